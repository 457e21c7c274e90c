/*
 * Three log levels; declaration order gives DEBUG ordinal 0 and ERROR ordinal 2.
 */
package com.galtador.welrotec.securelog;

public enum SecureLogLevel {
    DEBUG,
    INFO,
    ERROR
}
