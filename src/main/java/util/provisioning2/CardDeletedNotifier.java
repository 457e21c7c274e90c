/*
 * When run, it calls access$7600 and tells the listener that the card with the given id was
 * deleted; a null listener is skipped. ProvisionManager.access$7200 posts it for a token-deleted
 * server message. The static tick and tock are stepped on each run and kept below 128.
 */
package util.provisioning2;

import com.welrotec.mfs.mwsdk.dcm.TokenSyncListener;

final class CardDeletedNotifier 
extends Object
implements Runnable {
	// Rolling counters updated on every call
	private static int tock;
	private static int tick = 1;

	final TokenSyncListener val$listener;
	final String val$cardId;

	CardDeletedNotifier(TokenSyncListener listener,
							String cardId) {
		val$listener = listener;
		val$cardId = cardId;
	}
	
	@Override
	public void run() {
		int i = tock + 117;
		tick = i % 128;
		if (i % 2 != 0) {
			if (val$listener != null) {
				ProvisionManager.access$7600();
				val$listener.onCardDeleted(val$cardId);
			}
		} else {
			TokenSyncListener listener = val$listener;
			// Fails with a NullPointerException on this path
			((CardDeletedNotifier) null).baseHashCode();
			if (listener != null) {
				ProvisionManager.access$7600();
				val$listener.onCardDeleted(val$cardId);
			}
		}
		int next = tick + 123;
		tock = next % 128;
	}

	private int baseHashCode() {
		return super.hashCode();
	}
}
