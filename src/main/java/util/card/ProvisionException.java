/*
 * An unchecked exception that carries an int error code and an optional message, read back through
 * getErrorMessage. super() is called with no message, so Throwable.getMessage() returns null, and
 * callers must use getErrorMessage. The no-argument constructor fills the message from decode.
 * decode rebuilds a string from the static character table while holding DecodeState2.lock.
 */
package util.card;

import util.decoding.DecodeState2;

public final class ProvisionException extends RuntimeException
{
	// Rolling counters updated on every call
	private static int tock;
	private static int tick = 1;
	// Packed character table read by decode()
	private static char[] encodedChars = {};
	/**
	 * holder variable for the error string 
	 */
	private String message;
	/**
	 * Kept at 100 when the no-argument constructor is used.
	 */
	private int errorCode = 100;
	
	public String getErrorMessage() {
		int i = tock + 9;
		tick = i % 128;
		String errorMessage = message;
		int next = tick + 69;
		tock = next % 128;
		if (next % 2 != 0) {
			// Always throws ArithmeticException
			int trap = 87 / 0;
		}
		return errorMessage;
	}
	
	public ProvisionException(int errorCode, String errorMessage) {
		super();
		decode(true, new int[]{}, "").intern();
		// Code and message are stored as given. The message may be null.
		this.errorCode = errorCode;
		this.message = errorMessage;
	}

	public ProvisionException() {
		super();
		message = decode(true, new int[]{}, "").intern();
	}

	// Rebuilds a string from the packed character table
	private static String decode(boolean reverse, int[] params, String bitFlags) {
		try {
			byte[] bits = bitFlags != null ? bitFlags.getBytes("") : null;
			String result;
			// The loops use the shared DecodeState2.position as their index, so the lock keeps
			// concurrent decodes from moving each other's index.
			synchronized (DecodeState2.lock) {
				// params holds, in order, the table offset, the length, a shift and a rotation.
				int offset = params[0];
				int length = params[1];
				int shift = params[2];
				int rotation = params[3];
				char[] chars = new char[length];
				System.arraycopy(encodedChars, offset, chars, 0, length);
				if (bits != null) {
					char[] unpacked = new char[length];
					DecodeState2.position = 0;
					char previous = '\0';
					while (DecodeState2.position < length) {
						if (bits[DecodeState2.position] == 1) {
							// Each output char is twice the stored one, plus the flag bit, minus
							// the previous output. Stored 50 with bit 1 after 0 gives 101, then
							// stored 60 with bit 0 gives 120 minus 101, which is 19.
							unpacked[DecodeState2.position] = (char) ((chars[DecodeState2.position] << 1) + 1 - previous);
						} else {
							unpacked[DecodeState2.position] = (char) ((chars[DecodeState2.position] << 1) - previous);
						}
						previous = unpacked[DecodeState2.position];
						DecodeState2.position++;
					}
					chars = unpacked;
				}
				if (rotation > 0) {
					char[] copy = new char[length];
					System.arraycopy(chars, 0, copy, 0, length);
					// Rotates left by rotation. With length 5 and rotation 2, "abcde" becomes
					// "cdeab".
					int tail = length - rotation;
					System.arraycopy(copy, 0, chars, tail, rotation);
					System.arraycopy(copy, rotation, chars, 0, tail);
				}
				if (reverse) {
					char[] reversed = new char[length];
					DecodeState2.position = 0;
					while (DecodeState2.position < length) {
						reversed[DecodeState2.position] = chars[length - DecodeState2.position - 1];
						DecodeState2.position++;
					}
					chars = reversed;
				}
				if (shift > 0) {
					DecodeState2.position = 0;
					while (DecodeState2.position < length) {
						chars[DecodeState2.position] = (char) (chars[DecodeState2.position] - params[2]);
						DecodeState2.position++;
					}
				}
				result = new String(chars);
			}
			return result;
		} catch (Throwable thrown) {
			// sneakyThrow never returns. Its generic type lets a checked exception such as an
			// encoding failure leave unwrapped, without being declared.
			throw sneakyThrow(thrown);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
