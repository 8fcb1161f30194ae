// Stand-in for androidx.enterprise:enterprise-feedback's KeyedAppState (served by no registry
// here): a keyed app state built with its builder.
package androidx.enterprise.feedback;

public final class KeyedAppState {
    public static final int SEVERITY_INFO = 1;
    public static final int SEVERITY_ERROR = 2;
    public static final int MAX_KEY_LENGTH = 100;
    public static final int MAX_MESSAGE_LENGTH = 1000;
    public static final int MAX_DATA_LENGTH = 1000;

    final String key;
    final int severity;
    final String message;
    final String data;

    private KeyedAppState(Builder builder) {
        key = builder.key;
        severity = builder.severity;
        message = builder.message;
        data = builder.data;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String key;
        private int severity = SEVERITY_INFO;
        private String message;
        private String data;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setSeverity(int severity) {
            this.severity = severity;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        /**
         * Checks nothing here; the library's build() throws IllegalStateException for a missing
         * key or a key, message or data over its maximum length.
         */
        public KeyedAppState build() {
            return new KeyedAppState(this);
        }
    }
}
