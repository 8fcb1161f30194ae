/*
 * Holds no state, and MenuFragment obtains it scoped to itself.
 */
package app.veltafen.samsung.settings.ui.menu

import androidx.lifecycle.ViewModel

class MenuViewModel : ViewModel() {

}
