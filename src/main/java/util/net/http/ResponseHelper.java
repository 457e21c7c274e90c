package util.net.http;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * TPC server replies to SDK errors, and the reply body as text (tag: the caller's log tag, unused here). The server's convention: 404 = the card has no
 * token (not digitized), 400 = a request field is missing; anything else that is not 2xx is an invalid response.
 */
public final class ResponseHelper {
    private ResponseHelper() {
    }

    public static TPCSDKException errorFromIOException(IOException e, String tag) {
        return new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_RESPONSE);
    }

    /** Maps a failed response by its status code; its body is not read, so the response is closed here. */
    public static TPCSDKException errorFromResponse(Response response, String tag) {
        response.close();
        if (response.code() == 404) {
            return new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_CARD_IS_NOT_DIGITIZED);
        }
        if (response.code() == 400) {
            return new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM);
        }
        return new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_RESPONSE);
    }

    public static String readBody(Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}
