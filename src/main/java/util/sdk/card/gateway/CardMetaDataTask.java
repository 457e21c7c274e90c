package util.sdk.card.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardMetaData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardMetaDataListener;
import com.welrotec.mfs.mwsdk.mobilegateway.MGConnectionConfiguration;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import util.card.gateway.CardError;
import util.card.gateway.ConnectionConfigImpl;
import util.h.transaction.AppContextHolder;
import util.h.transaction.ByteUtil;
import util.sdk.card.network.EnrollmentException;
import util.sdk.card.network.ServiceClient;
import util.sdk.card.network.ServiceResponse;

/** Asks the gateway what it tells about a digitized card ("metaData" of the answer) and hands it to the listener. */
final class CardMetaDataTask implements Runnable {
    final CardEnrollmentServiceImpl service;
    final String digitalCardId;
    final CardMetaDataListener listener;

    CardMetaDataTask(CardEnrollmentServiceImpl service, String digitalCardId, CardMetaDataListener listener) {
        this.service = service;
        this.digitalCardId = digitalCardId;
        this.listener = listener;
    }

    @Override
    public void run() {
        byte[] payload = null;
        byte[] nonce = null;
        try {
            payload = ((ConnectionConfigImpl) ResourceStore.getInstance().get(MGConnectionConfiguration.class.getName())).getPayload();
            nonce = ByteUtil.randomBytes();
            ServiceResponse response = ServiceClient.getInstance().send(CardEnrollmentServiceImpl.buildMetaDataRequest(this.service,
                    new String(payload, StandardCharsets.UTF_8), new String(nonce, StandardCharsets.UTF_8), this.digitalCardId));
            String code = ResponseParser.getInstance().parseCode(response);
            if (ServiceResponse.isSuccess(code)) {
                JSONObject metaData = ResponseParser.getInstance().parse(response.getBody()).getJSONObject("metaData");
                AppContextHolder.getInstance().post(new CardMetaDataNotifier(this, new CardMetaData(this.digitalCardId, metaData.toString())));
            } else {
                CardEnrollmentServiceImpl.reportMetaDataError(this.service, this.listener,
                        new CardError(code, ResponseParser.getInstance().parseMessage(response)));
            }
        } catch (EnrollmentException e) {
            CardEnrollmentServiceImpl.reportMetaDataError(this.service, this.listener, ByteUtil.errorOf(e));
        } catch (JSONException e) {
            CardEnrollmentServiceImpl.reportMetaDataError(this.service, this.listener,
                    new CardError(MGErrorCode.SERVER_RESPONSE_JSON_ERROR, e.getMessage()));
        } catch (Exception e) {
            CardEnrollmentServiceImpl.reportMetaDataError(this.service, this.listener, new CardError(MGErrorCode.INTERNAL_ERROR, e.getMessage()));
        } finally {
            ByteUtil.zeroize(payload, nonce);
        }
    }
}
