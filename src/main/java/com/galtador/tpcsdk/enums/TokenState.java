/*
 * Three token states; declaration order fixes each constant's ordinal.
 */
package com.galtador.tpcsdk.enums;

public enum TokenState {
    ACTIVE,
    PENDING_IDV,
    SUSPENDED
}
