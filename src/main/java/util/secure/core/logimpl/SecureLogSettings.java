package util.secure.core.logimpl;

/** Settings of the logger implementation. */
public class SecureLogSettings {
}
