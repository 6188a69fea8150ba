/* Stand-in for the Hyphenate (Easemob) chat library (not served on Maven Central): only the members this app calls. */
package com.hyphenate.exceptions;

/**
 * A failed chat request, with its error code.
 */
public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
