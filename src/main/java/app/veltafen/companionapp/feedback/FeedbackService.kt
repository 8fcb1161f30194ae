/*
 * Declares how keyed app states are built at info or error severity and then sent, with reported
 * data defaulting to an empty string.
 */
package app.veltafen.companionapp.feedback

import androidx.enterprise.feedback.KeyedAppState

interface FeedbackService {
    fun buildInfoState(state: State, message: String, data: String): KeyedAppState
    fun buildErrorState(state: State, message: String, data: String): KeyedAppState
    fun reportInfoState(state: State, message: String, data: String = "")
    fun reportErrorState(state: State, message: String, data: String = "")
    fun report(keyedAppState: KeyedAppState)
}
