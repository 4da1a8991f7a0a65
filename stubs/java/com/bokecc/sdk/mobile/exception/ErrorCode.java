/*
 * Stand-in for the CC video SDK's error codes (not served by any registry).
 */
package com.bokecc.sdk.mobile.exception;

public enum ErrorCode {
    NETWORK_ERROR(1), PROCESS_FAIL(2), INVALID_REQUEST(3);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int Value() {
        return value;
    }
}
