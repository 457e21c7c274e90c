package util.securelog;

import com.sun.jna.Pointer;
import com.galtador.welrotec.securelog.SecureLog;
import com.galtador.welrotec.securelog.SecureLogConfig;
import com.galtador.welrotec.securelog.SecureLogLevel;

import util.secure.core.logimpl.SecureLogImpl;
import util.secure.core.logimpl.SecureLogSettings;
import util.secure.core.encoding.BytesEncoder;
import util.secure.core.transform.ByteTransform;
import util.secure.core.transformimpl.ByteTransformImpl;
import util.secure.core.natives.SecureLogNative;
import util.secure.support.text.DecodeState2;

/**
 * Logger implementation using native SecureLog
 * 
 */
public final class SecureLogger {

	private static SecureLogImpl logger = null;
	private static boolean initialized = false;

	/**
	 * Create secure logger initializing requirements.
	 *
	 * @param config Secure Logger configuration
	 * @return com.galtador.welrotec.securelog.SecureLog object
	 */
	public static synchronized SecureLog createLogger(SecureLogConfig config) {

		if (logger != null) {
			return logger;
		}

		if (config != null) {

			logger = (SecureLogImpl) SecureLogFactory.createLogger(config);

			// Initialize logger settings
			logger.setSettings(new SecureLogSettings());

			// Initialize key and seed
			String key = decodeString(true, new int[]{}, null).intern();
			logger.setKey(key);

			String seedText = decodeString(true, new int[]{}, "").intern();
			int count = 50;
			logger.setSeed(count, seedText);

			// Configure the native logger with the key and seed bytes
			Pointer handle = (Pointer) logger.getNativeHandle();
			String configText = decodeString(true, new int[]{}, "").intern();
			SecureLogNative.INSTANCE.configure(handle, configText, count, logger.getKeyBytes(), logger.getKeyBytes().length,
					logger.getSeedBytes(), logger.getSeedBytes().length);
		}

		initialized = true;

		return logger;
	}

	/**
	 * Debug log.
	 *
	 * @param tag String
	 * @param text String
	 */
	public static void logDebug(String tag, String text) {
		if (logger != null) {
			if (tag != null && text != null) {
				if (tag.length() > 0) {
					if (text.length() > 0) {
						logger.log(decodeString(true, new int[]{}, "").intern(), SecureLogLevel.DEBUG, tag, text);
					}
				}
			}
		}
	}

	/**
	 * Error log.
	 *
	 * @param tag String
	 * @param text String
	 */
	public static void logError(String tag, String text) {
		if (logger != null && tag != null && text != null) {
			if (tag.length() > 0) {
				if (text.length() > 0) {
					logger.log(decodeString(true, new int[]{}, "").intern(), SecureLogLevel.ERROR, tag, text);
				}
			}
		}
	}

	/**
	 * Info log.
	 *
	 * @param tag String
	 * @param text String
	 */
	public static void logInfo(String tag, String text) {
		if (logger != null && tag != null && text != null) {
			if (tag.length() > 0) {
				if (text.length() > 0) {
					logger.log(decodeString(true, new int[]{}, "").intern(), SecureLogLevel.INFO, tag, text);
				}
			}
		}
	}

	/**
	 * Byte log.
	 *
	 * @param tag String
	 * @param bytes byte[]
	 */
	public static void logBytes(String tag, byte[] bytes) {
		if (logger != null && tag != null && tag.length() > 0) {
			String text = decodeString(true, new int[]{}, "").intern();
			if (bytes != null && bytes.length > 0) {
				text = BytesEncoder.encode(decompress(bytes));
			}

			logger.log(decodeString(true, new int[]{}, "").intern(), SecureLogLevel.INFO, tag, text);
		}
	}

	/**
	 * Runs the bytes through the byte transform and returns its output.
	 *
	 * @param input byte[]
	 * @return byte[]
	 */
	public static byte[] decompress(byte[] input) {

		ByteTransform decompressor = new ByteTransformImpl();
		decompressor.write(input, 0, input.length);

		byte[] output = new byte[decompressor.getOutputSize()];
		decompressor.read(output, 0);

		return output;
	}

	static {
		initKeyTable();
	}

	private static char[] keyTable;

	static void initKeyTable() {
		keyTable = new char[]{};
	}

	/**
	 * Builds a string from a slice of the key table: optional mask step,
	 * rotation, optional reversal and a shift of every character.
	 */
	private static String decodeString(boolean reverse, int[] params, String mask) {
		try {
			byte[] maskBytes = mask != null ? mask.getBytes("") : null;
			String result;
			synchronized (DecodeState2.lock) {
				int offset = params[0];
				int length = params[1];
				int shift = params[2];
				int rotation = params[3];
				char[] chars = new char[length];
				System.arraycopy(keyTable, offset, chars, 0, length);
				if (maskBytes != null) {
					char[] decoded = new char[length];
					DecodeState2.index = 0;
					char previous = '\0';
					while (DecodeState2.index < length) {
						if (maskBytes[DecodeState2.index] == 1) {
							decoded[DecodeState2.index] = (char) ((chars[DecodeState2.index] << 1) + 1 - previous);
						} else {
							decoded[DecodeState2.index] = (char) ((chars[DecodeState2.index] << 1) - previous);
						}
						previous = decoded[DecodeState2.index];
						DecodeState2.index++;
					}
					chars = decoded;
				}
				if (rotation > 0) {
					char[] copy = new char[length];
					System.arraycopy(chars, 0, copy, 0, length);
					int split = length - rotation;
					System.arraycopy(copy, 0, chars, split, rotation);
					System.arraycopy(copy, rotation, chars, 0, split);
				}
				if (reverse) {
					char[] reversed = new char[length];
					DecodeState2.index = 0;
					while (DecodeState2.index < length) {
						reversed[DecodeState2.index] = chars[length - DecodeState2.index - 1];
						DecodeState2.index++;
					}
					chars = reversed;
				}
				if (shift > 0) {
					DecodeState2.index = 0;
					while (DecodeState2.index < length) {
						chars[DecodeState2.index] = (char) (chars[DecodeState2.index] - params[2]);
						DecodeState2.index++;
					}
				}
				result = new String(chars);
			}
			return result;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
