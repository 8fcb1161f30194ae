/*
 * Looks up a drawable resource through AppCompatResources, so vector resources load through
 * AppCompat's compatibility path; the result may be null.
 */
package app.veltafen.samsung.settings.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

object VectorDrawableUtils {
    fun getDrawable(context: Context, drawableResId: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawableResId)
}
