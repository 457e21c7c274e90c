/*
 * Pushes cards into a Google Pay wallet by coordinating GooglePayManager, which talks to the
 * wallet, with ProvisioningService, which talks to the token server. initialize must run before
 * the other operations, because it creates both collaborators and they are dereferenced without
 * null checks elsewhere; it also makes sure an active wallet exists, creating one if none is
 * found. addCard chains wallet id, then hardware id, then server provisioning, then
 * SchemeCheckListener and pushTokenize. isCardDigitized fetches server tokens and lets
 * TokenListener sync them. Each callback in these chains forwards onStart and onError to the
 * caller's listener, and log text is decoded at runtime with a class key.
 */
package util.payment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.tapandpay.TapAndPayClient;
import com.galtador.tpcsdk.manager.TPCManager;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKDataChangedListener;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;
import com.galtador.tpcsdk.provisioning.PushProvisioning;

import util.payment.crypto.BlockCipher;
import util.log.LogHelper;
import util.common.network.ApiClientFactory;
import util.payment.googlepay.GooglePayManager;

public class PushProvisioner extends PushProvisioning<String> {

	/**
	 * Key for decode, set once in the static block; decode clones it per call so the shared array
	 * is never passed to BlockCipher.transform.
	 */
	private static int[] stringKey;
	private static String TAG;
	private Activity activity;
	private ProvisioningService provisioningService;
	/**
	 * Package-private so SchemeCheckListener and TokenListener can reach the card manager through
	 * their pushProvisioner field.
	 */
	GooglePayManager cardManager;

	static {
		initStringKey();
		TAG = PushProvisioner.class.getName();
	}

	static String getTag() {
		return TAG;
	}

	public PushProvisioner(Activity activity) {
		this.activity = activity;
	}

	public void initialize(TPCSDKListener<Boolean> listener) {
		// With a null activity but a listener present, the listener receives
		// TPC_SERVER_MISSING_PARAM; with a null listener the method just returns.
		if (listener == null || activity == null) {
			// Logs only when the two decoded values differ
			if (!decode(new int[]{}, 7).intern().equals(decode(new int[]{}, 7).intern())) {
				LogHelper.logError(TAG, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
			}
			if (listener != null) {
				listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
			}
			return;
		}
		if (!decode(new int[]{}, 7).intern().equals(decode(new int[]{}, 7).intern())) {
			LogHelper.logInfo(TAG, decode(new int[]{}, 28).intern());
		}
		// Created lazily, so repeated initialize calls reuse the same service and manager, while
		// the TapAndPayClient and token service are bound again on every call.
		if (provisioningService == null) {
			String TokenServerUrl = TPCManager.getInstance().getConfig().getUrl();
			provisioningService = new ProvisioningService(ApiClientFactory.create(TokenServerUrl));
		}
		if (cardManager == null) {
			cardManager = GooglePayManager.getInstance(this.activity);
		}
		cardManager.setTapAndPayClient(TapAndPayClient.getClient(this.activity));
		cardManager.setTokenService(provisioningService);
		cardManager.fetchActiveWalletId(new TPCSDKListener() {
			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(TPCResult result) {
				listener.onSuccess(() -> true);
			}

			@Override
			public void onError(TPCSDKException error) {
				TPCSDKExceptionType type = error.getExceptionType();
				// Only a missing active wallet leads to createWallet; any other failure goes
				// straight to the caller, and both success paths report true.
				if (type == TPCSDKExceptionType.TPC_GPAY_NO_ACTIVE_WALLET) {
					cardManager.createWallet(new TPCSDKListener() {
						@Override
						public void onStart() {
							listener.onStart();
						}

						@Override
						public void onSuccess(TPCResult result) {
							listener.onSuccess(() -> Boolean.TRUE);
						}

						@Override
						public void onError(TPCSDKException error) {
							listener.onError(error);
						}
					});
				} else {
					listener.onError(error);
				}
			}
		});

	}

	@Override
	public void isCardDigitized(CardInfo card, TPCSDKListener<CardDigitizationStatus> listener) {
		if (listener == null || card == null) {
			if (!decode(new int[]{}, 7).intern().equals(decode(new int[]{}, 7).intern())) {
				LogHelper.logError(TAG, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
			}
			if (listener != null) {
				listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
			}
			return;
		}
		if (!decode(new int[]{}, 7).intern().equals(decode(new int[]{}, 7).intern())) {
			LogHelper.logInfo(TAG, decode(new int[]{}, 48).intern());
		}
		// Requires initialize to have set provisioningService; TokenListener turns the fetched
		// tokens into a digitization status for the caller.
		provisioningService.fetchTokens(card, true, new TokenListener(this, listener, card));
	}

	@Override
	public void addCard(CardInfo card, TPCSDKListener<String> listener) {
		if (listener == null || card == null) {
			if (!decode(new int[]{}, 7).intern().equals(decode(new int[]{}, 7).intern())) {
				LogHelper.logError(TAG, TPCSDKExceptionType.INVALID_CALLBACK_LISTENER_LOG.getErrorMsg());
			}
			if (listener != null) {
				listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
			}
			return;
		}
		if (!decode(new int[]{}, 7).intern().equals(decode(new int[]{}, 7).intern())) {
			LogHelper.logInfo(TAG, decode(new int[]{}, 30).intern());
		}
		// A one-element array lets the anonymous listeners share the wallet result, since captured
		// locals must be effectively final. Order: tempListener1 stores the wallet id and starts
		// fetchHardwareId, whose success in tempListener calls provision with the stored wallet
		// result in the idvMethodValue slot and the hardware result in additionCardDetails.
		String[] pending = {null};
		TPCSDKListener tempListener = new TPCSDKListener() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(TPCResult result) {
				provision(card, pending[0], (String) result.getResult(), listener);
			}

			@Override
			public void onError(TPCSDKException error) {
				listener.onError(error);
			}
		};
		TPCSDKListener tempListener1 = new TPCSDKListener() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(TPCResult result) {
				pending[0] = (String) result.getResult();
				cardManager.fetchHardwareId(tempListener);
			}

			@Override
			public void onError(TPCSDKException error) {
				listener.onError(error);
			}
		};
		cardManager.fetchActiveWalletId(tempListener1);
	}

	@Override
	public void activateCardWithIdv(CardInfo card, String idvMethodValue, TPCSDKListener<CardDigitizationStatus> listener) {
		// Unlike the other entry points, bad input here throws IllegalArgumentException instead of
		// calling the listener with an error.
		if (card == null || TextUtils.isEmpty(card.getUserDetails().getName()) || TextUtils.isEmpty(card.getScheme())
				|| TextUtils.isEmpty(idvMethodValue)) {
			if (!decode(new int[]{}, 7).intern().equals(decode(new int[]{}, 7).intern())) {
				LogHelper.logError(TAG, TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM.getErrorMsg());
			}
			throw new IllegalArgumentException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM.getErrorMsg());
		}
		// tokenizeCard's result reaches the caller cast to CardDigitizationStatus by
		// DigitizationStatusListener.
		cardManager.tokenizeCard(card, idvMethodValue, new DigitizationStatusListener(this,listener));
	}

	@Override
	public void registerDataChangedListener(TPCSDKDataChangedListener listener) {
		cardManager.setDataChangedListener(listener);
	}

	@Override
	public void removeDataChangedListener() {
		cardManager.clearListeners();
	}


	@Override
	public void handleWalletResult(int requestCode, int resultCode, Intent intent) {
		cardManager.onActivityResult(requestCode, resultCode, intent);
	}

	private void provision(CardInfo additionCard, String idvMethodValue, String additionCardDetails, TPCSDKListener<String> listener) {
		if (!decode(new int[]{}, 7).intern().equals(decode(new int[]{}, 7).intern())) {
			LogHelper.logInfo(TAG, decode(new int[]{}, 33).intern());
		}
		// The byte[] result of provisionCard goes to SchemeCheckListener, which checks the scheme
		// before pushTokenize.
		provisioningService.provisionCard(OEMPayType.GOOGLE_PAY, additionCard, idvMethodValue, additionCardDetails, new SchemeCheckListener(this, listener, additionCard));
	}

	// Decrypts an encoded string, two characters per int, with the class key
	private static String decode(int[] data, int length) {
		// Each int holds two 16-bit chars, high half first, and each pair of ints forms one 4-char
		// block that BlockCipher.transform rewrites in place with the false flag. Preconditions:
		// data has an even length, because data[index + 1] is read, and length is at most twice
		// data.length.
		char[] block = new char[4];
		char[] chars = new char[data.length << 1];
		int[] key = stringKey.clone();
		int index = 0;
		while (index < data.length) {
			block[0] = (char) (data[index] >> 16);
			block[1] = (char) data[index];
			int next = index + 1;
			block[2] = (char) (data[next] >> 16);
			block[3] = (char) data[next];
			BlockCipher.transform(block, key, false);
			// Two chars per int, so the block read from ints 2 and 3 lands in chars 4 to 7.
			int offset = index << 1;
			chars[offset] = block[0];
			chars[offset + 1] = block[1];
			chars[offset + 2] = block[2];
			chars[offset + 3] = block[3];
			index += 2;
		}
		return new String(chars, 0, length);
	}

	static void initStringKey() {
		stringKey = new int[]{};
	}
}
