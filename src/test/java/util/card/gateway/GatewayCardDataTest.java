/*
 * Checks two gateway paths under Robolectric. The first is MGCardInfoEncryptor's card-data
 * envelope, opened by hand with a fresh RSA pair to pin its layout and ciphers. The second is the
 * request and answer side: SignedRequest signs its body with HMAC-SHA256, ResponseParser reads
 * code, terms and message from a ServiceResponse, and CardError carries either a server code
 * string or an SDK MGErrorCode.
 */
package util.card.gateway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.solmeno.silkpay.thales.wallet.sdk.util.Constants;
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.utils.MGCardInfoEncryptor;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.sdk.card.gateway.ResponseParser;
import util.sdk.card.gateway.TncItem;
import util.sdk.card.network.ServiceResponse;
import util.sdk.card.network.SignedRequest;

/** Card data the wallet sends to the gateway, and how the gateway's answers and errors are read. */
@RunWith(RobolectricTestRunner.class)
public class GatewayCardDataTest {

    /** Encrypted card data opens with the gateway's private key and holds the card; the app's key parses. */
    @Test
    public void cardDataOpensWithTheGatewayKey() throws Exception {
        // A fresh 2048-bit pair gives the test the private key needed to open the envelope, and
        // its RSA-OAEP output is 256 bytes.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair gateway = generator.generateKeyPair();
        // The envelope records this id's length in a single byte, which 20 fits.
        byte[] sid = MGCardInfoEncryptor.parseHex(Constants.SUBJECT_IDENTIFIER);
        assertEquals(20, sid.length);

        byte[] data = MGCardInfoEncryptor.encrypt(gateway.getPublic().getEncoded(), sid,
                "4422941212346808".getBytes(), "1225".getBytes(), "123".getBytes());
        // Envelope layout, read big-endian: version byte 1, a one-byte length and the subject id,
        // a two-byte length and the RSA-wrapped AES key, a 12-byte GCM IV, then the ciphertext
        // with its tag.
        ByteBuffer in = ByteBuffer.wrap(data);
        assertEquals(1, in.get());
        // Masking keeps a length byte above 127 from turning negative.
        byte[] readSid = new byte[in.get() & 0xff];
        in.get(readSid);
        assertArrayEquals(sid, readSid);
        // The wrapped key is 256 bytes here, too long for one byte, so a masked unsigned short is
        // read.
        byte[] wrapped = new byte[in.getShort() & 0xffff];
        in.get(wrapped);
        byte[] iv = new byte[12];
        in.get(iv);
        byte[] sealed = new byte[in.remaining()];
        in.get(sealed);

        // SHA-256 is set for both the OAEP digest and MGF1. Decryption only succeeds if these
        // match the encryptor's parameters.
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
        rsa.init(Cipher.DECRYPT_MODE, gateway.getPrivate(),
                new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        // The unwrapped bytes are the AES key. With a 128-bit tag, GCM expects the tag at the end
        // of sealed and fails if the data was altered.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rsa.doFinal(wrapped), "AES"), new GCMParameterSpec(128, iv));
        // The plaintext is UTF-8 JSON with pan, exp and cvv fields.
        JSONObject card = new JSONObject(new String(aes.doFinal(sealed), StandardCharsets.UTF_8));
        assertEquals("4422941212346808", card.getString("pan"));
        assertEquals("1225", card.getString("exp"));
        assertEquals("123", card.getString("cvv"));

        // generatePublic throws unless the hex constant is an X.509 SubjectPublicKeyInfo RSA key,
        // so this line alone checks that the app's key parses.
        byte[] appKey = MGCardInfoEncryptor.parseHex(Constants.PUBLIC_KEY);
        KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(appKey));
        assertTrue(MGCardInfoEncryptor.encrypt(appKey, sid, "1".getBytes(), "2".getBytes(), "3".getBytes()).length > 256);
    }

    /** Requests carry an HMAC of their body; answers give code, terms; server codes reach the app's error text. */
    @Test
    public void requestsAnswersAndErrors() throws Exception {
        byte[] secret = "wallet-7".getBytes(StandardCharsets.UTF_8);
        // The path is appended to the base as is, giving the URL checked below.
        SignedRequest request = new SignedRequest("https://gw.example/mg/", "eligibility",
                new JSONObject().put("nonce", "ab12"), secret);
        assertEquals("https://gw.example/mg/eligibility", request.getUrl());
        // Recomputes the HMAC over the body's UTF-8 bytes with the same secret, Base64 without
        // line breaks, and it must equal the request's signature.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        assertEquals(Base64.encodeToString(mac.doFinal(request.getBody().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP),
                request.getSignature());

        // isSuccess counts code "0" as success.
        ServiceResponse ok = new ServiceResponse(200, ("{\"code\":\"0\",\"digitalCardId\":\"dc1\","
                + "\"tnc\":[{\"id\":\"t1\",\"type\":\"text/plain\",\"content\":\"terms\"}]}").getBytes(StandardCharsets.UTF_8));
        String code = ResponseParser.getInstance().parseCode(ok);
        assertTrue(ServiceResponse.isSuccess(code));
        List<TncItem> items = ResponseParser.getInstance().parseTncItems(ok.getBody());
        assertEquals("t1", items.get(0).getId());

        // This answer is HTTP 200, yet its code fails isSuccess, since success is judged from the
        // body's code.
        ServiceResponse refused = new ServiceResponse(200,
                "{\"code\":\"CARD_ALREADY_PROVISIONED_IN_WALLET\",\"message\":\"card in wallet\"}".getBytes(StandardCharsets.UTF_8));
        String refusedCode = ResponseParser.getInstance().parseCode(refused);
        assertFalse(ServiceResponse.isSuccess(refusedCode));
        // getServerErrorCode returns the string given to this constructor, which here equals the
        // MGErrorCode name.
        MobileGatewayError error = new CardError(refusedCode, ResponseParser.getInstance().parseMessage(refused));
        assertEquals(MGErrorCode.CARD_ALREADY_PROVISIONED_IN_WALLET.name(), error.getServerErrorCode());
        assertEquals("card in wallet", error.getMessage());
        // The other constructor takes the enum, which getErrorCode returns.
        CardError sdkError = new CardError(MGErrorCode.NO_TNC_RESOURCE_ID, "none");
        assertEquals(MGErrorCode.NO_TNC_RESOURCE_ID, sdkError.getErrorCode());
    }
}
