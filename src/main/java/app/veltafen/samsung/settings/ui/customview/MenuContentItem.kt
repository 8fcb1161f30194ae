/*
 * Builds one settings menu row with a title, an optional icon, optional extra text and an optional
 * switch, all read from MenuContentItem XML attributes in init. Row clicks go to onOpen and switch
 * clicks go to onActivateClick; both callbacks are read when the click happens, so an owner can
 * set them after construction. The menuEnabled flag is shared between setMenuEnabled and the row
 * click handler: while it is false the row is greyed out, hides its switch and ignores opens.
 */
package app.veltafen.samsung.settings.ui.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import app.veltafen.samsung.settings.R
import app.veltafen.samsung.settings.databinding.MenuContentItemBinding

class MenuContentItem @JvmOverloads constructor(
    private val ctx: Context,
    private val attributeSet: AttributeSet? = null,
    private val defStyleAttr: Int = 0,
) : ConstraintLayout(ctx, attributeSet, defStyleAttr) {

    private var menuEnabled: Boolean = true
    private val binding: MenuContentItemBinding

    init {
        binding = MenuContentItemBinding.inflate(ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)
        val attr = ctx.obtainStyledAttributes(attributeSet, R.styleable.MenuContentItem)
        val menuTitle = attr.getString(R.styleable.MenuContentItem_menuTitle) ?: ""
        val additionalText = attr.getString(R.styleable.MenuContentItem_additionalText) ?: ""
        val active = attr.getBoolean(R.styleable.MenuContentItem_active, false)
        val isActive = attr.getBoolean(R.styleable.MenuContentItem_activeChecked, false)
        menuEnabled = attr.getBoolean(R.styleable.MenuContentItem_menuEnabled, true)
        // The empty drawable is both the default and a marker: only a menuIcon resource other than
        // it replaces the layout's own icon.
        val icon = attr.getResourceId(R.styleable.MenuContentItem_menuIcon, R.drawable.ic_baseline_empty_24)
        attr.recycle()

        binding.menuTitle.text = menuTitle

        if (icon != R.drawable.ic_baseline_empty_24) binding.menuIcon.setImageResource(icon)
        setAdditionalText(additionalText)

        // The switch is shown only when the active attribute is true and the row is enabled;
        // otherwise it is gone and the divider is made invisible, so the divider keeps its space.
        if (active && menuEnabled) {
            binding.menuActive.isChecked = isActive
        } else {
            binding.menuActive.visibility = View.GONE
            binding.divider.visibility = View.INVISIBLE
        }
        // A click listener, so setIsActive never triggers onActivateClick. It is set in every case,
        // since setMenuEnabled(true) shows the switch later.
        binding.menuActive.setOnClickListener {
            onActivateClick?.invoke((it as Switch).isChecked)
        }

        if (!menuEnabled) {
            binding.menuTitle.setTextColor(Color.LTGRAY)
            binding.menuIcon.setColorFilter(Color.LTGRAY)
        }

        binding.clickableGroup.setOnClickListener {
            // A disabled row still takes the click but drops it, so onOpen is never called while
            // menuEnabled is false.
            if (menuEnabled) {
                onOpen?.invoke()
            }
        }
        // A Group has no size and takes no touches, so the views it references hand their clicks
        // to it.
        binding.clickableGroup.referencedIds.forEach { id ->
            findViewById<View>(id)!!.setOnClickListener { binding.clickableGroup.performClick() }
        }
    }

    var onOpen: (() -> Unit)? = null
    var onActivateClick: ((Boolean) -> Unit)? = null

    fun setIsActive(active: Boolean) {
        binding.menuActive.isChecked = active
    }

    /**
     * Enabling shows the switch and divider even when the active attribute was false in XML.
     */
    fun setMenuEnabled(enabled: Boolean) {
        this.menuEnabled = enabled
        if (enabled) {
            binding.menuTitle.setTextColor(context.getColor(R.color.gray_600))
            binding.menuIcon.setColorFilter(context.getColor(R.color.gray_600))
            binding.menuActive.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.menuTitle.setTextColor(Color.LTGRAY)
            binding.menuIcon.setColorFilter(Color.LTGRAY)
            binding.menuActive.visibility = View.GONE
            binding.divider.visibility = View.INVISIBLE
        }
    }

    fun setAdditionalText(text: String) {
        binding.menuAdditional.text = text
        // Empty text removes the view from the layout instead of leaving a blank line.
        if (text.isEmpty()) binding.menuAdditional.visibility = View.GONE
        else binding.menuAdditional.visibility = View.VISIBLE
    }
}
