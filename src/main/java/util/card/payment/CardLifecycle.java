/*
 * Drives digitized card flows through shared singletons. Activation prepares and refreshes the
 * card in the parser, creates or loads its byte record, sets it ACTIVE, saves it to the secure
 * store as contactless, makes it the contactless default, and then registers it with the channel
 * holder. State updates refresh the card, change its state and reset its byte record. Syncing
 * passes every listed card id through addCard, which reuses removeCard. Some fixed strings are
 * rebuilt at run time by decode from static tables that the static initializer fills.
 */
package util.card.payment;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import util.card.common.decode.DecodeState3;
import util.card.core.async.AsyncResults;
import util.card.core.bytes.ByteUtils;
import util.card.core.channel.ChannelHolder;
import util.aid.tlv.CardConfig;
import util.aid.tlv.Mode;
import util.card.core.keys.CardBytes;
import util.card.gateway.TokenRegistry;
import util.h.xy.signature.ProfileChannelChecker;
import util.h.xy.signature.StringCodec;
import util.card.core.store.CardCleanup;
import util.card.core.store.EventType;
import util.card.core.store.SecureStore;

/**
 * Coordinates card lifecycle flows: adding, removing, activating and
 * changing the state of digitized cards.
 */
public final class CardLifecycle {
	/**
	 * Character tables read by decode: byteTable is used whenever it is non-null, and shortTable
	 * is read only while byteTable is null.
	 */
	private static short[] shortTable;
	private static byte[] byteTable;
	/**
	 * decode adds lengthOffset to its length argument to get the character count, adds charOffset
	 * to its first character, and adds indexOffset to tableIndex to find the table slot.
	 */
	private static int lengthOffset;
	private static int charOffset;
	/**
	 * counter and parity are recomputed modulo 128 by most methods, but no card call receives
	 * either of them as an argument.
	 */
	private static int counter = 1;
	private static int indexOffset;
	private static final String TAG;
	private static int parity;

	static {
		// initTables must run before the first decode call, because decode reads the tables and
		// offsets that it sets.
		initTables();
		TAG = CardLifecycle.class.getName();
		int step = counter + 79;
		parity = step % 128;
		if (step % 2 != 0) {
			int trap = 60 / 0;
		}
	}

	/**
	 * Sets the state with the flag false, where activateCard passes true. It then checks the
	 * contactless profile, discards that result, applies the state again through the static
	 * applyState, and refreshes the parser's view of the card.
	 */
	public static void removeCard(String cardId, DigitalizedCardState state) throws InternalComponentException {
		int step = counter + 115;
		parity = step % 128;
		CardParser.INSTANCE.setState(cardId, state, false);
		ProfileChannelChecker.matchesContactlessProfile(cardId);
		CardParser.applyState(cardId, state);
		CardParser.INSTANCE.refresh(cardId);
		int next = counter + 63;
		parity = next % 128;
	}

	/**
	 * Looks the card up by its UTF-8 bytes and returns early when its status is
	 * CardConfig.IGNORED. Otherwise it pushes the given state through removeCard, so adding and
	 * removing share one path.
	 */
	public static void addCard(String cardId, DigitalizedCardState state) throws InternalComponentException {
		int step = counter + 85;
		parity = step % 128;
		if (CardParser.INSTANCE.find(cardId.getBytes(StandardCharsets.UTF_8)).getStatus() == CardConfig.IGNORED) {
			int skip = counter + 55;
			parity = skip % 128;
			return;
		}
		removeCard(cardId, state);
		int next = parity + 39;
		counter = next % 128;
		if (next % 2 == 0) {
			((CardLifecycle) null).hashCode();
		}
	}

	public static void activateCard(String cardId) throws InternalComponentException {
		// The id is validated before its bytes are taken and before any parser call.
		StringCodec.checkCardId(cardId);
		byte[] cardIdBytes = cardId.getBytes(StandardCharsets.UTF_8);
		// Whether the card is the default is read before any change, so the profile checks further
		// down depend on the card's role before activation.
		boolean isDefault = CardParser.INSTANCE.isDefaultCard(cardId);
		try {
			CardParser.INSTANCE.prepare(cardId);
			CardParser.INSTANCE.refresh(cardId);
			// The DEFAULT-mode profile key feeds two decryptions: the token below, which is
			// registered and stored as bytes, and the wallet value that is saved with the card.
			String profileKey = ProfileNames.lookup(cardId, Mode.DEFAULT);
			if (profileKey != null) {
				int step = counter + 125;
				parity = step % 128;
				String token = StringCodec.decrypt(profileKey,
						decode((short) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) - 90),
						-77 - ExpandableListView.getPackedPositionGroup(0L),
						(byte) ((ViewConfiguration.getLongPressTimeout() >> 16) - 125), 373620465 - Color.alpha(0),
						ExpandableListView.getPackedPositionGroup(0L) - 1011823708).intern());
				TokenRegistry.INSTANCE.add(token);
				CardBytes.INSTANCE.store(token.getBytes());
				int next = counter + 89;
				parity = next % 128;
			}
			// Creates the byte record only when ByteUtils.hasContent reports nothing for it, so an
			// activation that repeats reuses the existing record.
			if (!ByteUtils.hasContent(CardBytes.INSTANCE.read(cardIdBytes))) {
				CardBytes.INSTANCE.create(cardIdBytes);
			}
			// Load, validate and apply run in this order before the state becomes ACTIVE. Reset
			// follows the state change, and commit comes only after the ACTIVATED event.
			CardBytes.INSTANCE.load(cardIdBytes);
			CardBytes.INSTANCE.validate(cardIdBytes);
			CardBytes.INSTANCE.apply(cardIdBytes);
			CardParser.INSTANCE.setState(cardId, DigitalizedCardState.ACTIVE, true);
			CardBytes.INSTANCE.reset(cardIdBytes);
			SecureStore.INSTANCE.notifyEvent(EventType.ACTIVATED);
			CardBytes.INSTANCE.commit(cardIdBytes);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			String wallet = StringCodec.decrypt(profileKey,
					decode((short) (111 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
					-78 - View.resolveSize(0, 0), (byte) (AndroidCharacter.getMirror('0') - 97),
					373620471 - KeyEvent.keyCodeFromString(""),
					(byte) KeyEvent.getModifierMetaStateMask() - 1011823708).intern());
			SecureStore.INSTANCE.saveCard(cardId, wallet, PaymentType.CONTACTLESS);
			CardParser.INSTANCE.setDefaultCard(PaymentType.CONTACTLESS, cardId);
			// The permission checks run only for a card that was default before activation, and
			// their results are not used here.
			if (isDefault) {
				ProfileChannelChecker.isContactlessAllowed();
				ProfileChannelChecker.isQrAllowed();
				ProfileChannelChecker.isFeatureOneEnabled();
			}
			ProfileChannelChecker.matchesStoredHash(cardId);
			// checkStoredValue may enable the channel for this card before register, sync and
			// publish run.
			checkStoredValue(cardId);
			ChannelHolder.INSTANCE.register(cardId);
			ChannelHolder.INSTANCE.sync(cardId);
			ChannelHolder.INSTANCE.publish(cardId);
		} finally {
			// Runs even when a step throws, so the card is always released and its UTF-8 id bytes
			// are always wiped.
			CardCleanup.INSTANCE.release(cardId);
			ByteUtils.wipe(cardIdBytes);
		}
	}

	/**
	 * Unlike activateCard, this creates and commits no byte record: it refreshes the card, changes
	 * its state and resets its record.
	 */
	public static void updateCardState(String cardId, DigitalizedCardState state) throws InternalComponentException {
		int step = counter + 95;
		parity = step % 128;
		StringCodec.checkCardId(cardId);
		byte[] cardIdBytes = cardId.getBytes(StandardCharsets.UTF_8);
		boolean isDefault = CardParser.INSTANCE.isDefaultCard(cardId);
		try {
			CardParser.INSTANCE.refresh(cardId);
			CardParser.INSTANCE.changeState(cardId, state);
			CardBytes.INSTANCE.reset(cardIdBytes);
			if (isDefault) {
				int signal = counter + 65;
				parity = signal % 128;
				ProfileChannelChecker.isContactlessAllowed();
				ProfileChannelChecker.isFeatureOneEnabled();
				if (signal % 2 != 0) {
					int length = ((Object[]) null).length;
				}
			}
		} finally {
			ByteUtils.wipe(cardIdBytes);
		}
		int next = parity + 89;
		counter = next % 128;
	}

	/**
	 * Enables the card's channel only when the secure store holds a value equal, ignoring case, to
	 * a string decoded from the tables. A null id skips the lookup.
	 */
	private static void checkStoredValue(String cardId) throws InternalComponentException {
		if (cardId != null) {
			int step = counter + 109;
			parity = step % 128;
			try {
				// A JSONException from this read is caught below, which leaves the channel
				// untouched.
				String stored = SecureStore.INSTANCE.readValue(cardId);
				if (step % 2 != 0) {
					int trap = 69 / 0;
				}
				if (stored != null) {
					short keyShift = (short) (-32 - (ViewConfiguration.getLongPressTimeout() >> 16));
					int length = View.resolveSize(0, 0) - 80;
					byte xorKey = (byte) (60 - ExpandableListView.getPackedPositionType(0L));
					int tableIndex = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 373620476;
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					if (stored.equalsIgnoreCase(decode(keyShift, length, xorKey, tableIndex,
							(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 1011823737)
							.intern())) {
						ChannelHolder.INSTANCE.enable(cardId);
					}
				}
			} catch (JSONException e) {
				// an unreadable stored value is treated as no match
			}
		}
		int next = parity + 89;
		counter = next % 128;
		if (next % 2 == 0) {
			int trap = 36 / 0;
		}
	}

	/**
	 * Clears the default card for the type and runs the profile checks. It reports the outcome as
	 * an AsyncResult instead of throwing: success with null, or failure wrapping the
	 * InternalComponentException.
	 */
	public static AsyncResult<Void> clearPaymentType(PaymentType type) {
		int step = parity + 43;
		counter = step % 128;
		try {
			CardParser.INSTANCE.setDefaultCard(type, null);
			ProfileChannelChecker.isContactlessAllowed();
			ProfileChannelChecker.isQrAllowed();
			ProfileChannelChecker.isFeatureOneEnabled();
			AsyncResult<Void> result = AsyncResults.success(null);
			if (step % 2 == 0) {
				int length = ((Object[]) null).length;
			}
			return result;
		} catch (InternalComponentException exc) {
			return AsyncResults.failure(exc);
		}
	}

	/**
	 * Converts each card's stored state, read from its UTF-8 id bytes, and hands it to addCard, so
	 * ignored cards are skipped. An exception from any card stops the loop.
	 */
	public static void syncAllCards() throws InternalComponentException {
		for (String cardId : ProfileNames.listCardIds()) {
			addCard(cardId, StringCodec.toCardState(CardParser.readState(cardId.getBytes(StandardCharsets.UTF_8))));
			int signal = counter + 17;
			parity = signal % 128;
		}
		int next = counter + 95;
		parity = next % 128;
	}

	// Rebuilds an obfuscated string from the encoded character table.
	private static String decode(short keyShift, int length, byte xorKey, int tableIndex, int firstChar) {
		String result;
		// The lock guards DecodeState3's static cursor and character fields, which every decode
		// call shares.
		synchronized (DecodeState3.LOCK) {
			StringBuilder accum = new StringBuilder();
			int offset = lengthOffset;
			// The count is length plus lengthOffset. The value -1 means the count is read from the
			// table instead; for example, a length of -85 with lengthOffset 84 gives -1.
			int count = length + offset;
			boolean lengthFromTable = count == -1;
			if (lengthFromTable) {
				byte[] bytes = byteTable;
				if (bytes != null) {
					count = (byte) (bytes[indexOffset + tableIndex] + offset);
				} else {
					count = (short) (shortTable[indexOffset + tableIndex] + offset);
				}
			}
			// A count of zero or less yields an empty string.
			if (count > 0) {
				// Reading starts at the slot of the last character and walks backwards. With
				// tableIndex plus indexOffset equal to 0 and a count of 3, it reads slots 1 and
				// then 0. When the count came from the table, it reads slots 2 and 1 instead,
				// because slot 0 held the length.
				DecodeState3.index = tableIndex + count - 2 + indexOffset + (lengthFromTable ? 1 : 0);
				// The first character comes from firstChar plus charOffset, not from the table.
				DecodeState3.current = (char) (firstChar + charOffset);
				accum.append(DecodeState3.current);
				DecodeState3.previous = DecodeState3.current;
				DecodeState3.position = 1;
				while (DecodeState3.position < count) {
					byte[] bytes = byteTable;
					if (bytes != null) {
						byte value = bytes[DecodeState3.index--];
						// Each later character is the previous one plus the table value shifted by
						// keyShift and XORed with xorKey, so the result is a running sum.
						DecodeState3.current = (char) (DecodeState3.previous + ((byte) (value + keyShift) ^ xorKey));
					} else {
						short value = shortTable[DecodeState3.index--];
						DecodeState3.current = (char) (DecodeState3.previous + ((short) (value + keyShift) ^ xorKey));
					}
					accum.append(DecodeState3.current);
					DecodeState3.previous = DecodeState3.current;
					DecodeState3.position++;
				}
			}
			result = accum.toString();
		}
		return result;
	}

	/**
	 * Sets the offsets and byteTable that decode reads. shortTable is never assigned here, so
	 * decode takes the byteTable branch.
	 */
	static void initTables() {
		charOffset = 1011823824;
		indexOffset = -373620465;
		lengthOffset = 84;
		byteTable = new byte[] { -46, -78, -28, -45, -39, -46, -55, 89, -60, 92, -47, -14, 86, -17, 0, 0, 0 };
	}
}
