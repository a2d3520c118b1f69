/*
 * Token callback with an optional reason; both overloads do nothing by default.
 */
package com.valtarex.telephone.telephone;

public interface TokenListener {
    default void after(String token) {}

    default void after(String token, String reason) {}
}
