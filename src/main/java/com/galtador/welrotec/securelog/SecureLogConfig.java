package com.galtador.welrotec.securelog;

/** Settings of a secure logger: the tag prefix and the lowest level written. */
public class SecureLogConfig {
    private final String name;
    private final SecureLogLevel level;

    public SecureLogConfig(String name, SecureLogLevel level) {
        this.name = name;
        this.level = level;
    }

    public String getName() { return name; }
    public SecureLogLevel getLevel() { return level; }
}
