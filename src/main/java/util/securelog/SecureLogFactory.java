package util.securelog;

import com.galtador.welrotec.securelog.SecureLog;
import com.galtador.welrotec.securelog.SecureLogConfig;

import util.secure.core.logimpl.SecureLogImpl;

/**
 * Logger factory to instantiate com.galtador.welrotec.securelog.SecureLog implementation.
 * 
 */
public final class SecureLogFactory {

	/**
	 * Creates a logger with specified configuration.
	 * <code>
	 * SecureLogConfig config;
	 * SecureLog logger = SecureLogFactory.createLogger(config);
	 * </code>
	 *
	 * @param config - SecureLogConfig logger settings
	 * @return com.galtador.welrotec.securelog.SecureLog logger
	 *
	 */
	public static SecureLog createLogger(SecureLogConfig config) {
		// Create the logger implementation
		return new SecureLogImpl(config);
	}
}
