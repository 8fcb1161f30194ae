/*
 * Outcome of the Knox license broadcast, stored by name; UNKNOWN is read when nothing is saved.
 */
package app.veltafen.samsung.settings.license

enum class KnoxActivationStatus {
    ACTIVE,
    ERROR,
    UNKNOWN
}
