/*
 * Whether device admin is granted, stored by name; UNKNOWN is read when nothing is saved.
 */
package app.veltafen.samsung.settings.license

enum class DeviceAdminStatus {
    GRANTED,
    DENIED,
    UNKNOWN
}
