package util.sdk.card.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the gateway calls over OkHttp (POST, JSON), with the timeouts and retries of the connection configuration.
 * A call that gets no answer is tried again after the retry interval, up to the retry count; an HTTP error is not.
 * An HTTP error with a body is returned like an answer (the body tells the error); without a body it is thrown.
 */
public final class ServiceClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final ServiceClient INSTANCE = new ServiceClient();

    private OkHttpClient client = new OkHttpClient();
    private int retryCount;
    private long retryInterval;

    private ServiceClient() {
    }

    public static ServiceClient getInstance() {
        return INSTANCE;
    }

    /** Takes the connection settings: connect and read timeouts (ms), retry count and retry interval (ms). */
    public synchronized void configure(int connectTimeout, int readTimeout, int retryCount, int retryInterval) {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
        this.retryCount = Math.max(0, retryCount);
        this.retryInterval = Math.max(0, retryInterval);
    }

    public ServiceResponse send(SignedRequest request) throws EnrollmentException {
        OkHttpClient http;
        int retries;
        long interval;
        synchronized (this) {
            http = client;
            retries = retryCount;
            interval = retryInterval;
        }
        Request.Builder builder = new Request.Builder().url(request.getUrl()).post(RequestBody.create(request.getBody(), JSON));
        if (request.getSignature() != null) {
            builder.addHeader(SignedRequest.SIGNATURE_HEADER, request.getSignature());
        }
        Request httpRequest = builder.build();
        IOException last = null;
        for (int attempt = 0; attempt <= retries; attempt++) {
            if (attempt > 0) {
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            try (Response response = http.newCall(httpRequest).execute()) {
                ResponseBody body = response.body();
                byte[] bytes = body == null ? new byte[0] : body.bytes();
                if (!response.isSuccessful() && bytes.length == 0) {
                    throw new EnrollmentException("HTTP " + response.code(), response.code(), null);
                }
                return new ServiceResponse(response.code(), bytes);
            } catch (IOException e) {
                last = e;
            }
        }
        throw new EnrollmentException(last == null ? "interrupted" : last.getMessage(), 0, last);
    }
}
