/*
 * Implements the feedback contract on top of a KeyedAppStatesReporter. The info and error builders
 * share one helper and differ only in severity. The report methods build a state and then send it
 * straight away.
 */
package app.veltafen.companionapp.feedback

import androidx.enterprise.feedback.KeyedAppState
import androidx.enterprise.feedback.KeyedAppStatesReporter

class KeyedAppStatesFeedbackService(
        private val reporter: KeyedAppStatesReporter
) : FeedbackService {
    override fun buildInfoState(
            state: State,
            message: String,
            data: String
    ) = buildState(state, KeyedAppState.SEVERITY_INFO, message, data)

    override fun buildErrorState(
            state: State,
            message: String,
            data: String
    ) = buildState(state, KeyedAppState.SEVERITY_ERROR, message, data)

    /**
     * Key, message and data are each cut to the library's maximum length, so over-long text is
     * sent truncated instead of failing to build.
     */
    private fun buildState(state: State, severity: Int, message: String, data: String): KeyedAppState {
        return KeyedAppState.builder()
                .setKey(state.value.take(KeyedAppState.MAX_KEY_LENGTH))
                .setSeverity(severity)
                .setMessage(message.take(KeyedAppState.MAX_MESSAGE_LENGTH))
                .setData(data.take(KeyedAppState.MAX_DATA_LENGTH))
                .build()
    }

    override fun reportInfoState(state: State, message: String, data: String) = report(buildInfoState(state, message, data))

    override fun reportErrorState(state: State, message: String, data: String) = report(buildErrorState(state, message, data))

    /**
     * Uses the reporter's immediate variant with a one-element set, so each call delivers only
     * this state.
     */
    override fun report(keyedAppState: KeyedAppState) = reporter.setStatesImmediate(hashSetOf(keyedAppState))
}
