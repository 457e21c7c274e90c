/*
 * Sink for one log entry: a format, a level, a tag and the text.
 */
package com.galtador.welrotec.securelog;

public interface SecureLog {
    void log(String format, SecureLogLevel level, String tag, String text);
}
