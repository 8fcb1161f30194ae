/*
 * Holds a single shared string constant, the key "error".
 */
package app.veltafen.samsung.settings

object Constants {
    val ERROR_KEY = "error"
}
