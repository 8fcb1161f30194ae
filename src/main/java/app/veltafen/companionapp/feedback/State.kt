/*
 * Lists the keys that reported states use, each with its string value.
 */
package app.veltafen.companionapp.feedback

enum class State(val value: String){
    MANAGED_CONFIGURATION("managed_config"),
    KNOX_LICENSE("knox_license")
}
