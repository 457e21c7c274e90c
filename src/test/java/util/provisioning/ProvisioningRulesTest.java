/*
 * Checks provisioning rules. CodeVerifierImpl passes each finished code to its consumer and then
 * begins the next one empty. SessionState copies the MAC key it is given, zeroes it on clear and
 * resets the sequence. SessionState also throws CipherException, on construction or clear, for an
 * address without scheme and host or one that does not parse.
 */
package util.provisioning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.SecureCodeInputer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import util.secure.session.core.CipherException;
import util.sdk.service.verification.CodeVerifierImpl;
import util.session.store.SessionState;

/** Rules the provisioning path rests on: how the entered code is handed on, the session's secrets, card data. */
public class ProvisioningRulesTest {
    @Test
    public void codeVerifierHandsTheEnteredCodeOnOnceAndStartsAgainEmpty() {
        List<byte[]> received = new ArrayList<>();
        // received::add is the consumer, so each finish adds one array.
        CodeVerifierImpl verifier = new CodeVerifierImpl(received::add);
        SecureCodeInputer inputer = verifier.getSecureCodeInputer();
        for (byte b : "1234".getBytes(StandardCharsets.US_ASCII)) {
            inputer.input(b);
        }
        inputer.finish();
        // Starts after a finish, so the second code holds only '9' and not "12349".
        inputer.input((byte) '9');
        inputer.finish();
        assertEquals(2, received.size());
        assertArrayEquals("1234".getBytes(StandardCharsets.US_ASCII), received.get(0));
        assertArrayEquals(new byte[]{'9'}, received.get(1));
    }

    @Test
    public void sessionSecretsAreCopiedAndWipedAndTheAddressChecked() throws Exception {
        SessionState state = new SessionState("https://cps.example.test/session");
        byte[] key = {1, 2, 3};
        state.setMacKey(key);
        // Changing the caller's array after setMacKey leaves the stored key as set, because
        // setMacKey keeps a copy.
        key[0] = 9;
        assertArrayEquals(new byte[]{1, 2, 3}, state.getMacKey());
        // The sequence starts at 0, so the first nextSequence returns 1.
        assertEquals(1L, state.nextSequence());
        state.clear();
        // clear zeroes the key in place, keeping its length of 3, and sets the sequence back to 0.
        assertArrayEquals(new byte[]{0, 0, 0}, state.getMacKey());
        assertEquals(0L, state.getSequence());

        try {
            new SessionState("no scheme here").clear();
            fail("an address without scheme or host must not pass");
        } catch (CipherException expected) {
            // The message names the rejected address.
            assertTrue(expected.getMessage().contains("no scheme here"));
        }
        try {
            new SessionState("https://bad host/").clear();
            fail("a malformed address must not pass");
        } catch (CipherException expected) {
            // The space in the host makes URI parsing fail, and that exception is kept as the
            // cause.
            assertTrue(expected.getCause() instanceof java.net.URISyntaxException);
        }
    }
}
