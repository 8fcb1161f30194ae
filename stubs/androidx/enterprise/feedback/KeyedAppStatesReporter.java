// Stand-in for androidx.enterprise:enterprise-feedback's KeyedAppStatesReporter (served by no
// registry here). The EMM that would receive the states is not here, so each state is written to
// the log, one line each: key, severity, message, data.
package androidx.enterprise.feedback;

import android.content.Context;
import android.util.Log;

import java.util.Collection;

public final class KeyedAppStatesReporter {
    private static final String TAG = "KeyedAppStatesReporter";

    private KeyedAppStatesReporter() {
    }

    /**
     * Context ignored here; the library's reporter uses it to reach EMM apps.
     */
    public static KeyedAppStatesReporter create(Context context) {
        return new KeyedAppStatesReporter();
    }

    public void setStatesImmediate(Collection<KeyedAppState> states) {
        for (KeyedAppState state : states) {
            Log.i(TAG, state.key + ", " + state.severity + ", " + state.message + ", " + state.data);
        }
    }
}
