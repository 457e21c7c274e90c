/*
 * Each command APDU gets a fresh decoder: create splits out INS and the Lc body, then
 * decode(command) dispatches on INS. The same command must be passed again, because readRecord
 * reads P1 and P2 from it. A tap is expected in order: PPSE SELECT starts the payment service,
 * SELECT of the AID, GPO stores the unpredictable number and amount, READ RECORD, then GENERATE AC
 * uses that number and closes the service. The unpredictable number and the per-card ATC map are
 * static, shared by all decoders and guarded by the class lock.
 */
package util.payment.sdk.decoder;

import com.welrotec.mfs.mwsdk.dcm.Aid;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.aid.tlv.AidEntry;
import util.aid.tlv.AidTlvCodec;
import util.card.payment.SecureElementControl;
import util.contactless.CommandHandler;
import util.contactless.ContactlessPaymentHelper;
import util.contactless.ErrorFactory;
import util.contactless.ListenerHolder;
import util.contactless.PaymentListenerDispatcher;
import util.contactless.PaymentManager;
import util.core.card.tlv.ByteMixer;
import util.core.card.tlv.ByteUtils;
import util.core.card.tlv.TlvUtil;
import util.h.xy.activation.CardActivationHelper;
import util.mobile.wallet.payment.PaymentServiceImpl;
import util.sdk.cps.CpsService;

/**
 * Answers the POS commands of a contactless tap for the activated card: SELECT of the payment directory (PPSE) and
 * of the payment application, GET PROCESSING OPTIONS (amount and currency from the PDOL data), READ RECORD and
 * GENERATE AC. The responses are BER-TLV built from the card's profile; the cryptogram is a digest of the card,
 * its transaction counter and the transaction data.
 */
public final class ResponseDecoder {
    /** The payment directory the POS selects first ("2PAY.SYS.DDF01"). */
    public static final String PPSE = "325041592E5359532E4444463031";
    /** The payment application of the SDK's card profiles. */
    public static final String PAYMENT_AID = "A0000000041010";

    /**
     * Matched against command[1]; any other INS gets CommandHandler.COMMAND_THREE.
     */
    private static final byte INS_SELECT = (byte) 0xA4;
    private static final byte INS_GPO = (byte) 0xA8;
    private static final byte INS_READ_RECORD = (byte) 0xB2;
    private static final byte INS_GENERATE_AC = (byte) 0xAE;
    /**
     * Appended to every successful response after its TLV body.
     */
    private static final byte[] SW_OK = {(byte) 0x90, 0x00};
    /** 6986: command not allowed (the card-holder verification is pending). */
    private static final byte[] SW_NOT_ALLOWED = {0x69, (byte) 0x86};
    /** 6700: wrong length. */
    private static final byte[] SW_WRONG_LENGTH = {0x67, 0x00};
    /** 6A83: record not found. */
    private static final byte[] SW_NO_RECORD = {0x6A, (byte) 0x83};
    /** PDOL: amount authorised (9F02, 6), transaction currency (5F2A, 2), unpredictable number (9F37, 4). */
    private static final byte[] PDOL = {(byte) 0x9F, 0x02, 0x06, 0x5F, 0x2A, 0x02, (byte) 0x9F, 0x37, 0x04};
    /** Application transaction counters of the cards, by tokenized card id. */
    private static final Map<String, Integer> ATC = new HashMap<>();
    /** The unpredictable number of the running transaction. */
    private static byte[] unpredictableNumber = new byte[4];

    /**
     * Taken from command[1]; it is zero for commands shorter than four bytes.
     */
    private final byte ins;
    /**
     * Null when the command is shorter than four bytes or Lc disagrees with the bytes present;
     * empty when there is no body.
     */
    private final byte[] data;

    private ResponseDecoder(byte ins, byte[] data) {
        this.ins = ins;
        this.data = data;
    }

    /** The decoder of one command APDU (CLA INS P1 P2 [Lc data] [Le]). */
    public static ResponseDecoder create(byte[] command) {
        // Such a decoder has null data, so decode answers 6700.
        if (command == null || command.length < 4) {
            return new ResponseDecoder((byte) 0, null);
        }
        byte[] body = new byte[0];
        // A five-byte command has no body, only a fifth header byte, so data stays empty.
        if (command.length > 5) {
            int lc = command[4] & 0xFF;
            // Bytes after the Lc body, such as Le, are ignored. Example: 00 A4 04 00 07 plus seven
            // AID bytes plus 00 gives lc 7 and copies bytes 5..11. If Lc were 8 with seven bytes
            // present, the copy would be 7 long and data would become null.
            body = Arrays.copyOfRange(command, 5, Math.min(command.length, 5 + lc));
            if (body.length != lc) {
                body = null;
            }
        }
        return new ResponseDecoder(command[1], body);
    }

    /**
     * Only readRecord uses the argument; the other cases use the fields set by create.
     */
    public byte[] decode(byte[] command) {
        if (data == null) {
            return SW_WRONG_LENGTH;
        }
        switch (ins) {
            case INS_SELECT:
                return select();
            case INS_GPO:
                return getProcessingOptions();
            case INS_READ_RECORD:
                return readRecord(command);
            case INS_GENERATE_AC:
                return generateAc();
            default:
                return CommandHandler.COMMAND_THREE;
        }
    }

    private static PaymentServiceListener listener() {
        return ListenerHolder.instance.getListener();
    }

    /**
     * Null when there is no active session or it is another PaymentService type.
     */
    private static PaymentServiceImpl activeService() {
        PaymentService service = CardActivationHelper.instance.getActiveSession();
        return service instanceof PaymentServiceImpl ? (PaymentServiceImpl) service : null;
    }

    /**
     * The selected name is compared as a string with the PPSE and PAYMENT_AID constants.
     */
    private byte[] select() {
        String name = ByteUtils.bytesToString(data);
        if (PPSE.equals(name)) {
            // With the secure element disabled, the POS is refused before any listener call or
            // service start.
            if (!SecureElementControl.isEnabled()) {
                return CommandHandler.COMMAND_ONE;
            }
            // The SDK state, upgrade and device checks run in this order. The first non-null
            // answer is returned to the POS, and later checks are skipped.
            byte[] refused = ContactlessPaymentHelper.reportSdkState(listener());
            if (refused == null) {
                refused = ContactlessPaymentHelper.notifyUpgradeRequired(listener(), false);
            }
            if (refused == null) {
                refused = ContactlessPaymentHelper.notifyUnsupportedDevice(listener());
            }
            if (refused != null) {
                return refused;
            }
            // Marks the transaction as started and starts the contactless service before asking
            // for it. If no PaymentServiceImpl session follows, the answer is COMMAND_TWO.
            ContactlessPaymentHelper.initializeIfNeeded();
            PaymentManager.instance.getFlags().setStarted(true);
            ErrorFactory.startPaymentService(PaymentType.CONTACTLESS, listener());
            PaymentServiceImpl service = activeService();
            if (service == null) {
                return CommandHandler.COMMAND_TWO;
            }
            PaymentListenerDispatcher.notifyTransactionStarted(service.getPaymentServiceListener());
            // The directory lists only PAYMENT_AID, labelled with the card's "label" entry.
            List<AidEntry> aids = Collections.singletonList(
                    new AidEntry(PAYMENT_AID, card(service).get("label"), 1, Aid.LockStatus.UNLOCKED));
            byte[] directory = ByteMixer.wrap(new byte[]{(byte) 0xBF, 0x0C},
                    AidTlvCodec.buildAidEntries(aids, new ArrayList<>()));
            // FCI template 6F: tag 84 echoes the selected name from the command, and tag A5 holds
            // the BF0C directory.
            byte[] fci = ByteMixer.wrap(new byte[]{0x6F}, concat(
                    ByteMixer.wrap(new byte[]{(byte) 0x84}, data),
                    ByteMixer.wrap(new byte[]{(byte) 0xA5}, directory)));
            return concat(fci, SW_OK);
        }
        // Selecting the application needs the exact PAYMENT_AID and an active session, which the
        // PPSE SELECT started.
        PaymentServiceImpl service = activeService();
        if (service == null || !PAYMENT_AID.equals(name)) {
            return CommandHandler.COMMAND_TWO;
        }
        String label = card(service).get("label");
        byte[] proprietary = ByteMixer.wrap(new byte[]{(byte) 0x9F, 0x38}, PDOL);
        // Tag 50 is added only for a non-empty label and comes before the PDOL tag 9F38.
        if (label != null && !label.isEmpty()) {
            proprietary = concat(ByteMixer.wrap(new byte[]{0x50}, ByteUtils.encodeLabel(label)), proprietary);
        }
        byte[] fci = ByteMixer.wrap(new byte[]{0x6F}, concat(
                ByteMixer.wrap(new byte[]{(byte) 0x84}, data),
                ByteMixer.wrap(new byte[]{(byte) 0xA5}, proprietary)));
        return concat(fci, SW_OK);
    }

    private byte[] getProcessingOptions() {
        PaymentServiceImpl service = activeService();
        if (service == null) {
            return CommandHandler.COMMAND_ONE;
        }
        byte[] pdolData = TlvUtil.getTlvValue(data, new byte[]{(byte) 0x83});
        // The three PDOL entries total 6 + 2 + 4 = 12 bytes; any other length of tag 83's value is
        // refused with 6700.
        if (pdolData.length != 12) {
            return SW_WRONG_LENGTH;
        }
        // Amount and currency are parsed as decimal text from ByteUtils.decodeDigits. Output that
        // is not digits makes parseLong or parseInt throw NumberFormatException, which decode does
        // not catch.
        long amount = Long.parseLong(ByteUtils.decodeDigits(Arrays.copyOfRange(pdolData, 0, 6)));
        int currency = Integer.parseInt(ByteUtils.decodeDigits(Arrays.copyOfRange(pdolData, 6, 8)));
        PaymentManager.instance.setTransactionData(amount, currency);
        synchronized (ResponseDecoder.class) {
            // Kept under the class lock for generateAc; with several taps, the latest GPO's number
            // is the one used.
            unpredictableNumber = Arrays.copyOfRange(pdolData, 8, 12);
        }
        service.prepare(null);
        // Without a satisfied CVM, verification is requested and the command answers 6986 instead
        // of 9000.
        if (!service.isCvmSatisfied()) {
            service.requestVerification(PaymentType.CONTACTLESS);
            return SW_NOT_ALLOWED;
        }
        service.notifyReadyToTap();
        byte[] aip = ByteMixer.wrap(new byte[]{(byte) 0x82}, new byte[]{0x19, (byte) 0x80});
        byte[] afl = ByteMixer.wrap(new byte[]{(byte) 0x94}, new byte[]{0x08, 0x01, 0x01, 0x00});
        // Response template 77 holding tag 82 and tag 94.
        return concat(ByteMixer.wrap(new byte[]{0x77}, concat(aip, afl)), SW_OK);
    }

    private byte[] readRecord(byte[] command) {
        PaymentServiceImpl service = activeService();
        if (service == null) {
            return CommandHandler.COMMAND_ONE;
        }
        // Accepts only P1 = 1 with P2 >> 3 equal to 1. For example, P2 0x0C gives 1 and is
        // answered, while 0x14 gives 2 and gets 6A83.
        if (command[2] != 0x01 || (command[3] & 0xFF) >> 3 != 1) {
            return SW_NO_RECORD;
        }
        Map<String, String> card = card(service);
        String expiry = card.get("expiry"); // YYYY-MM
        String last4 = card.get("last4");
        if (expiry == null || last4 == null || expiry.length() < 7) {
            return SW_NO_RECORD;
        }
        // "2027-08" becomes "27" + "08" + "31" = "270831". An expiry of seven or more characters
        // not in that form still goes through.
        byte[] expiryDate = ByteUtils.stringToBytes(expiry.substring(2, 4) + expiry.substring(5, 7) + "31");
        // Record template 70 with expiry 5F24, the last four digits under 9F25, and 5F34 set to
        // 00.
        byte[] record = concat(
                ByteMixer.wrap(new byte[]{0x5F, 0x24}, expiryDate),
                ByteMixer.wrap(new byte[]{(byte) 0x9F, 0x25}, ByteUtils.stringToBytes(last4)),
                ByteMixer.wrap(new byte[]{0x5F, 0x34}, new byte[]{0x00}));
        return concat(ByteMixer.wrap(new byte[]{0x70}, record), SW_OK);
    }

    private byte[] generateAc() {
        PaymentServiceImpl service = activeService();
        // CVM is checked again, so an unverified GENERATE AC is refused even if GPO passed.
        if (service == null || !service.isCvmSatisfied()) {
            return CommandHandler.COMMAND_ONE;
        }
        String tokenId = service.getTokenizedCardId();
        int atc;
        byte[] un;
        synchronized (ResponseDecoder.class) {
            // The counter for each token starts at 1 on its first GENERATE AC in this process and
            // is held only in this static map.
            atc = ATC.getOrDefault(tokenId, 0) + 1;
            ATC.put(tokenId, atc);
            un = unpredictableNumber.clone();
        }
        // Only the low 16 bits are sent: ATC 258 gives 01 02, and above 65535 the bytes wrap while
        // the map keeps counting.
        byte[] atcBytes = {(byte) (atc >> 8), (byte) atc};
        byte[] cryptogram;
        try {
            // The cryptogram is the first 8 bytes of SHA-256 over the token id in UTF-8, the ATC
            // bytes, this command's data and the stored unpredictable number.
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(tokenId.getBytes(StandardCharsets.UTF_8));
            sha.update(atcBytes);
            sha.update(data);
            sha.update(un);
            cryptogram = Arrays.copyOf(sha.digest(), 8);
        } catch (NoSuchAlgorithmException e) {
            return CommandHandler.COMMAND_ONE;
        }
        // Tags 9F27 (value 80), 9F36 (ATC) and 9F26 (cryptogram), wrapped in template 77 below.
        byte[] response = concat(
                ByteMixer.wrap(new byte[]{(byte) 0x9F, 0x27}, new byte[]{(byte) 0x80}),
                ByteMixer.wrap(new byte[]{(byte) 0x9F, 0x36}, atcBytes),
                ByteMixer.wrap(new byte[]{(byte) 0x9F, 0x26}, cryptogram));
        // The transaction is marked complete and reported before the service is closed; the
        // response is built before all three steps.
        PaymentManager.instance.getFlags().setCompleted(true);
        PaymentListenerDispatcher.notifyTransactionCompleted(service.getPaymentServiceListener(),
                service.getTransactionContext());
        service.close(false);
        return concat(ByteMixer.wrap(new byte[]{0x77}, response), SW_OK);
    }

    private static Map<String, String> card(PaymentServiceImpl service) {
        Map<String, String> card = CpsService.get().card(service.getTokenizedCardId());
        // Never returns null, so lookups of "label", "expiry" or "last4" just give null for an
        // unknown card.
        return card == null ? new HashMap<>() : card;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            // Every part must be non-null; a null part throws NullPointerException.
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
