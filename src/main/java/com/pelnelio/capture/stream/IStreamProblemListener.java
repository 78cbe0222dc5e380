package com.pelnelio.capture.stream;

import com.pelnelio.java.utils.enums.Severity;

/**
 * Receives problems met while processing a stream. The cause may describe the underlying failure.
 */
public interface IStreamProblemListener {

    void streamProblem(StreamProblemType type, String message, Throwable cause);

    /**
     * Each problem type has a fixed severity. Only STORAGE and INTERNAL are errors.
     * ADDITIONAL_KEYS is informational.
     */
    public static enum StreamProblemType {

        /** Encrypted data could not be decrypted. */
        DECRYPTION(Severity.WARNING),

        /** The stream data was not formatted as expected. */
        FILE_FORMAT(Severity.WARNING),

        /** Stream information could not be stored. */
        STORAGE(Severity.ERROR),

        /** Events could not be put in time order. */
        TIME_SORT(Severity.WARNING),

        /** Additional keys were received. */
        ADDITIONAL_KEYS(Severity.INFO),

        /** An internal software error */
        INTERNAL(Severity.ERROR);

        private final Severity severity;

        StreamProblemType(Severity severity) {
            this.severity = severity;
        }

        public Severity severity() {
            return this.severity;
        }
    }
}
