/*
 * Loads a resource by id through one ResourceParser that the constructor creates. load passes a
 * null stream to loadFromStream. loadFromStream turns away a null context with ProvisionException
 * code 103, logs the id, and returns the parser's untyped result. The static tick and tock values
 * are shared by every instance and kept within 0 to 127 by the modulo.
 */
package util.card;

import android.content.Context;

import java.io.InputStream;

import util.resource.parse.Logger;
import util.resource.parse.ResourceParser;

public final class CardLoader {
	// Rolling counters updated on every call
	private static int tick = 1;
	private static final String TAG = null;
	private static int tock;

	/**
	 * Set once in createParser, so every call on this instance uses the same parser.
	 */
	private ResourceParser loader;

	static {
		int start = 16;
		tock = start % 128;
		if (start % 2 != 0) {
			// Fails with a NullPointerException on this path
			((CardLoader) null).baseHashCode();
		}
	}

	public CardLoader() {
		createParser();
	}

	private void createParser() {
		loader = new ResourceParser();
		int i = tock + 59;
		tick = i % 128;
		if (i % 2 == 0) {
			// Always throws ArithmeticException
			int trap = 99 / 0;
		}
	}
	
	public Object load(final Context context, 
					   final int resId) 
							throws ProvisionException {
		int i = tick + 65;
		tock = i % 128;
		boolean odd = i % 2 != 0;
		// No stream is supplied here, so the parser gets only the context and the resource id.
		Object result = loadFromStream(context, resId, null);
		if (odd) {
			// Always throws ArithmeticException
			int trap = 47 / 0;
		}
		int next = tick + 101;
		tock = next % 128;
		return result;
	}
	
	public Object loadFromStream(final Context context,
			  final int resId,
			  final InputStream strm) 
	throws ProvisionException {
		int i = tick + 15;
		tock = i % 128;
		
		// Sanity Check
		if(context == null) throw new ProvisionException(103, null);
				
		// The log happens only after the context check, so a rejected call logs nothing.
		Logger.log(resId);
		
		Object result = loader.parse(context, resId, strm);
		int next = tick + 109;
		tock = next % 128;
		return result;
	}

	private int baseHashCode() {
		return super.hashCode();
	}
}
