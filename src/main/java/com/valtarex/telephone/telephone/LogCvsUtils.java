package com.valtarex.telephone.telephone;

/**
 * Argument checks for the CSV log classes.
 */
final class LogCvsUtils {

    private LogCvsUtils() {
    }

    static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
