/*
 * Names the settings screens that the main menu's rows open through openMenu.
 */
package app.veltafen.samsung.settings.ui.menu

enum class MenuEntry {
    WIFI,
    LOCATION,
    DISPLAY,
    LOCALE,
    DATETIME,
    BLUETOOTH,
    ABOUT
}
