/*
 * Kinds of value a Field can hold, each marked by whether its length varies. The four terminated
 * or length-carrying kinds are variable and all others are fixed.
 */
package com.pelnelio.capture.field;

public enum FieldType {
    INT(false),
    LONG(false),
    BOOLEAN(false),
    BYTES(false),
    BYTES_WITH_TERMINATOR(true),
    EUI64(false),
    STRING(false),
    STRING_WITH_TERMINATOR(true),
    STRING_WITH_LENGTH(true),
    STRING_WITH_LONG_LENGTH(true),
    BUILD_NUMBER(false),
    FRAME(false),
    FLOAT(false);

    private boolean isVariableLength;

    private FieldType(boolean isVariableLength) {
        this.isVariableLength = isVariableLength;
    }

    public boolean isVariableLength() { return this.isVariableLength; }
}
