package util.sdk.card.gateway;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardProduct;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.ProductListener;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import util.digitize.CardProductInfo;
import util.card.gateway.CardError;
import util.card.gateway.ConnectionConfigImpl;
import util.sdk.card.network.EnrollmentException;
import util.sdk.card.network.ServiceClient;
import util.sdk.card.network.ServiceResponse;
import util.sdk.card.network.SignedRequest;
import util.h.transaction.AppContextHolder;
import util.h.transaction.ByteUtil;
import util.sdk.text.cipher.CipherState;

final class ProductLookupTask implements Runnable {
    private static char[] cipherTable = {};
    private static char tableWidth = '\u0005';
    final CardEnrollmentServiceImpl service;
    final String productId;
    final String productType;
    final String region;
    final String locale;
    final ProductListener listener;

    ProductLookupTask(CardEnrollmentServiceImpl service, String productId, String productType, String region, String locale, ProductListener listener) {
        this.service = service;
        this.productId = productId;
        this.productType = productType;
        this.region = region;
        this.locale = locale;
        this.listener = listener;
    }

    @Override
    public void run() {
        byte[] payload = null;
        byte[] deviceBytes = null;
        byte[] randomBytes = null;
        try {
            payload = ((ConnectionConfigImpl) ResourceStore.getInstance()
                    .get(decode((byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 82),
                    "",
                    20 - KeyEvent.getDeadChar(0, 0)).intern())).getPayload();
            deviceBytes = ByteUtil.encode(AppContextHolder.getInstance().getContext()).getBytes();
            randomBytes = ByteUtil.randomBytes();
            String tag = CardEnrollmentServiceImpl.TAG;
            SignedRequest request = CardEnrollmentServiceImpl.buildProductRequest(this.service,
                    new String(payload, StandardCharsets.UTF_8),
                    new String(deviceBytes, StandardCharsets.UTF_8), new String(randomBytes, StandardCharsets.UTF_8),
                    this.productId, this.productType, this.region, this.locale);
            ServiceResponse response = ServiceClient.getInstance().send(request);
            String responseTag = CardEnrollmentServiceImpl.TAG;
            new String(response.getBody(), StandardCharsets.UTF_8);
            String code = ResponseParser.getInstance().parseCode(response);
            if (ServiceResponse.isSuccess(code)) {
                List<CardProduct> products = ResponseParser.getInstance().parseProducts(response);
                if (!products.isEmpty()) {
                    if (CardEnrollmentServiceImpl.getProductMap(this.service) == null) {
                        CardEnrollmentServiceImpl.setProductMap(this.service, Collections.synchronizedMap(new HashMap<>()));
                    }
                    for (int i = 0; i < products.size(); i++) {
                        CardProductInfo product = (CardProductInfo) products.get(i);
                        if (product.getData() != null) {
                            synchronized (CardEnrollmentServiceImpl.getProductMap(this.service)) {
                                CardEnrollmentServiceImpl.getProductMap(this.service).put(product.getProductId(), product.getData());
                            }
                        }
                    }
                    AppContextHolder.getInstance().post(new ProductListNotifier(this, products));
                } else {
                    String emptyTag = CardEnrollmentServiceImpl.TAG;
                    byte mask = (byte) (TextUtils.indexOf("", '0', 0, 0) + 68);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    String message = decode(mask,
                            "",
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 36)
                            .intern();
                    CardError error = new CardError(MGErrorCode.INTERNAL_ERROR, message);
                    CardEnrollmentServiceImpl.reportProductError(this.service, this.listener, error);
                }
            } else {
                String message = ResponseParser.getInstance().parseMessage(response);
                CardError error = new CardError(code, message);
                CardEnrollmentServiceImpl.reportProductError(this.service, this.listener, error);
            }
        } catch (EnrollmentException e) {
            try {
                CardError error = ByteUtil.errorOf(e);
                CardEnrollmentServiceImpl.reportProductError(this.service, this.listener, error);
            } finally {
                ByteUtil.zeroize(payload, deviceBytes, randomBytes);
            }
            return;
        } catch (JSONException e) {
            try {
                CardError error = new CardError(MGErrorCode.SERVER_RESPONSE_JSON_ERROR, e.getMessage());
                CardEnrollmentServiceImpl.reportProductError(this.service, this.listener, error);
            } finally {
                ByteUtil.zeroize(payload, deviceBytes, randomBytes);
            }
            return;
        } catch (Exception e) {
            try {
                CardError error = new CardError(MGErrorCode.INTERNAL_ERROR, e.getMessage());
                CardEnrollmentServiceImpl.reportProductError(this.service, this.listener, error);
            } finally {
                ByteUtil.zeroize(payload, deviceBytes, randomBytes);
            }
            return;
        } catch (Throwable t) {
            ByteUtil.zeroize(payload, deviceBytes, randomBytes);
            throw t;
        }
        ByteUtil.zeroize(payload, deviceBytes, randomBytes);
    }

    // Decodes an obfuscated string constant with a digraph substitution table.
    private static String decode(byte mask, String source, int length) {
        char[] chars = (char[]) (source != null ? source.toCharArray() : source);
        String decoded;
        synchronized (CipherState.lock) {
            char[] table = cipherTable;
            char width = ProductLookupTask.tableWidth;
            char[] result = new char[length];
            int pairedLength;
            if (length % 2 != 0) {
                pairedLength = length - 1;
                result[pairedLength] = (char) (chars[pairedLength] - mask);
            } else {
                pairedLength = length;
            }
            if (pairedLength > 1) {
                CipherState.index = 0;
                while (CipherState.index < pairedLength) {
                    CipherState.first = chars[CipherState.index];
                    CipherState.second = chars[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        result[CipherState.index] = (char) (CipherState.first - mask);
                        result[CipherState.index + 1] = (char) (CipherState.second - mask);
                    } else {
                        CipherState.row1 = CipherState.first / width;
                        CipherState.col2 = CipherState.first % width;
                        CipherState.row2 = CipherState.second / width;
                        CipherState.col1 = CipherState.second % width;
                        if (CipherState.col2 == CipherState.col1) {
                            CipherState.row1 = (CipherState.row1 + width - 1) % width;
                            CipherState.row2 = (CipherState.row2 + width - 1) % width;
                            int firstPos = CipherState.row1 * width + CipherState.col2;
                            int secondPos = CipherState.row2 * width + CipherState.col1;
                            result[CipherState.index] = table[firstPos];
                            result[CipherState.index + 1] = table[secondPos];
                        } else if (CipherState.row1 == CipherState.row2) {
                            CipherState.col2 = (CipherState.col2 + width - 1) % width;
                            CipherState.col1 = (CipherState.col1 + width - 1) % width;
                            int firstPos = CipherState.row1 * width + CipherState.col2;
                            int secondPos = CipherState.row2 * width + CipherState.col1;
                            result[CipherState.index] = table[firstPos];
                            result[CipherState.index + 1] = table[secondPos];
                        } else {
                            int firstPos = CipherState.row1 * width + CipherState.col1;
                            int secondPos = CipherState.row2 * width + CipherState.col2;
                            result[CipherState.index] = table[firstPos];
                            result[CipherState.index + 1] = table[secondPos];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            for (int pos = 0; pos < length; pos++) {
                result[pos] ^= 0x359a;
            }
            decoded = new String(result);
        }
        return decoded;
    }
}
