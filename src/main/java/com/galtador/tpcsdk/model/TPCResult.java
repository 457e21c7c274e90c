package com.galtador.tpcsdk.model;

/**
 * Result of a TPC SDK call.
 */
@FunctionalInterface
public interface TPCResult<T> {
    T getResult();
}
