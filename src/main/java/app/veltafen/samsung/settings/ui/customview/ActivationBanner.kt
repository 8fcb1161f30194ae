/*
 * Shows an on/off banner whose background colour, title text and title colour all follow one
 * boolean state, with a switch the user can flip. The titles and the starting state come from the
 * ActivationBanner XML attributes in init, which then draws that state through updateState. A
 * click on the switch runs updateState with the new value and then calls onChange, while an owner
 * can call updateState directly to mirror outside state without onChange firing.
 */
package app.veltafen.samsung.settings.ui.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import app.veltafen.samsung.settings.R
import app.veltafen.samsung.settings.databinding.ActivationBannerBinding

class ActivationBanner @JvmOverloads constructor(
    private val ctx: Context,
    private val attributeSet: AttributeSet? = null,
    private val defStyleAttr: Int = 0,
) : ConstraintLayout(ctx, attributeSet, defStyleAttr) {

    private val binding: ActivationBannerBinding
    private val activeTitle: String
    private val inactiveTitle: String

    var onChange: ((Boolean) -> Unit)? = null

    init {
        binding = ActivationBannerBinding.inflate(ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)
        val attr = ctx.obtainStyledAttributes(attributeSet, R.styleable.ActivationBanner)
        // A title attribute left out of the XML gives an empty title, not null.
        activeTitle = attr.getString(R.styleable.ActivationBanner_activeTitle) ?: ""
        inactiveTitle = attr.getString(R.styleable.ActivationBanner_inactiveTitle) ?: ""
        val active = attr.getBoolean(R.styleable.ActivationBanner_active, false)
        attr.recycle()
        updateState(active)
        // A click listener rather than a checked-change listener, so the isChecked writes inside
        // updateState never call onChange.
        binding.activationSwitch.setOnClickListener {
            val checked = (it as Switch).isChecked
            updateState(checked)
            onChange?.invoke(checked)
        }
    }

    fun updateState(active: Boolean) {
        if (active) {
            setBackgroundResource(R.color.teal_700)
            binding.activationTitle.text = activeTitle
            binding.activationTitle.setTextColor(Color.WHITE)
            binding.activationSwitch.isChecked = active
        } else {
            setBackgroundResource(R.color.gray_400)
            binding.activationTitle.text = inactiveTitle
            binding.activationTitle.setTextColor(Color.DKGRAY)
            binding.activationSwitch.isChecked = active
        }
    }
}
