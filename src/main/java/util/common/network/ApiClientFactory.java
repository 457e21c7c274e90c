/*
 * Builds one OkHttpClient lazily and hands it to a new ApiCall for each base URL, so all ApiCall
 * instances share its connection pool, 60-second timeouts, certificate pins and interceptors.
 * buildClient pins two host patterns with one pin each, may add a body-logging interceptor, and
 * then adds a header interceptor. That interceptor adds three headers to every outgoing request:
 * the app MAC secret, a second decoded value, and the issuer id from TPCManager's config. Every
 * string it needs is built at runtime by XORing a char source with a position-dependent key. The
 * static counters flowCounter and flowState are read and rewritten on each call and decide which
 * branches run.
 */
package util.common.network;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.manager.TPCManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import util.log.LogHelper;
import util.enums.map.AppSecrets;

/**
 * Builds OkHttpClient instances and creates typed {@link ApiCall} wrappers.
 *
 * <h3>Certificate pinning</h3>
 * Pin strings are decoded at runtime via {@link #obfuscate(String, int)}
 * to prevent plain-text extraction.
 *
 * <h3>Interceptor chain</h3>
 * <ol>
 *   <li>Optional {@link HttpLoggingInterceptor} — added when two decoded values differ</li>
 *   <li>Custom header interceptor — injects the app secret, a decoded header and the issuer id</li>
 * </ol>
 */
public final class ApiClientFactory {

    // Branch state used by the control-flow scrambling.
    private static int flowCounter = 1;
    /**
     * Each method reads one of these counters and writes the other, always reduced modulo 128, so
     * values stay in 0..127 while the sums stay non-negative.
     */
    private static int flowState;
    // XOR key for obfuscate(String, int).
    private static long stringKey = -3302495933587726955L;
    // ── Singleton OkHttpClient ────────────────────────────────────────────────

    /**
     * The single OkHttpClient shared across all {@link ApiCall} instances.
     * Initialised lazily on first call to {@link #create}.
     */
    private static OkHttpClient sharedClient;

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Create an {@link ApiCall} bound to the given base URL.
     * The underlying OkHttpClient is built once and reused.
     *
     * @param baseUrl the base URL of the API
     */
    public static ApiCall create(String baseUrl) {
        // The bit expression on the next lines reduces to state + 0x67 (103); for example,
        // flowState 0 gives next 103.
        int state = flowState;
        int overlap = state & 0x67;
        int next = ((state ^ 0x67 | overlap) << 1) - ~-(~overlap & (state | 0x67)) - 1;
        flowCounter = next % 128;
        // Breaking out of this labeled block skips client construction and goes straight to
        // wrapping the existing client.
        initClient:
        {
            // With next 103 the parity is odd, so the selector is 79 and this branch builds the
            // client only when sharedClient is still null (marker 31).
            if ((next % 2 == 0 ? 23 : 79) != 23) {
                if ((sharedClient == null ? 31 : 44) == 44) {
                    break initClient;
                }
            } else {
                OkHttpClient current = sharedClient;
                int marker;
                try {
                    // always throws ArithmeticException
                    int trap = 25 / 0;
                    marker = current == null ? 66 : 45;
                } catch (Throwable e) {
                    throw e;
                }
                if (marker != 66) {
                    break initClient;
                }
            }
            // This simplifies to state + 13, using the state captured on entry rather than the
            // current field value.
            int step = ((state | 0xe) << 1) - (state ^ 0xe) - 1;
            flowCounter = step % 128;
            int stepParity = step % 2;
            sharedClient = buildClient();
            int counter = flowCounter;
            int counterOverlap = counter & 0x39;
            // This reduces to counter + 0x39, so flowCounter 103 gives mixed 160 and flowState 32.
            int mixed = ((counter ^ 0x39 | counterOverlap) << 1) - ((counter | 0x39) & ~counterOverlap);
            flowState = mixed % 128;
            int mixedParity = mixed % 2;
        }
        // Every call returns a fresh ApiCall, but each one holds the same shared client instance.
        ApiCall apiCall = new ApiCall(baseUrl, sharedClient);
        // This equals flowState + 87, kept modulo 128 in flowCounter.
        int last = flowState + 88 - 1;
        flowCounter = last % 128;
        int lastParity = last % 2;
        return apiCall;
    }

    // ── Internal ──────────────────────────────────────────────────────────────

    private static OkHttpClient buildClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Connect, read and write each get their own 60-second limit, so a slow response can
        // exceed 60 seconds in total as long as no single read stalls that long.
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);

        // ── Certificate pinning ───────────────────────────────────────────────
        CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder();
        int resolveOpacity = Drawable.resolveOpacity(0, 0);
        // The key passed in mixes a constant with the result of a platform call. intern() then
        // returns the canonical String instance.
        String pattern = obfuscate("",
                (resolveOpacity ^ 0xa44d) + ((0xa44d & resolveOpacity) << 1)).intern();
        String[] pins = new String[1];
        int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
        int lastOverlap = lastIndexOf & 0x4bae;
        pins[0] = obfuscate("",
                lastOverlap - ~-(-(lastIndexOf ^ 0x4bae | lastOverlap)) - 1).intern();
        // CertificatePinner.Builder.add returns the same builder, so the second pattern is chained
        // onto it when the pinner is built.
        CertificatePinner.Builder firstPinAdded = pinnerBuilder.add(pattern, pins);
        int edgeSlop = -(ViewConfiguration.getEdgeSlop() >> 16);
        int negated = -((edgeSlop | 0xffffffff) & ~(edgeSlop & ~0));
        int secondKey = (negated ^ 0xc7e1) + ((0xc7e1 & negated) << 1);
        String pattern2 = obfuscate("",
                ~secondKey + ((secondKey & ~0) << 1)).intern();
        String[] pins2 = new String[1];
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int threadSign = -(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        int threadOverlap = threadSign & 0x4bae;
        pins2[0] = obfuscate("",
                ((threadSign | 0x4bae) & ~threadOverlap) + (threadOverlap << 1)).intern();
        // Once this pinner is set, TLS connections to hosts that match either pattern fail with
        // SSLPeerUnverifiedException unless the certificate chain contains one of the listed pins.
        clientBuilder.certificatePinner(firstPinAdded.add(pattern2, pins2).build());

        // Body logging is enabled only when the two decoded values differ.
        String loggingValue = obfuscate("", TextUtils.lastIndexOf("", '0', 0, 0) + 32984)
                .intern();
        int emptyIndex = -TextUtils.indexOf("", "");
        int doubled = (emptyIndex | 0x80d7) << 1;
        int flipped = -(0x80d7 & ~emptyIndex | emptyIndex & ~0x80d7);
        if (!loggingValue.equals(obfuscate("", ((doubled | flipped) << 1) - (flipped ^ doubled)).intern())) {
            // This is added before the header interceptor, and application interceptors run in the
            // order they are added. As a result, the logger sees each request before the custom
            // headers are attached.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // At BODY level both request and response headers and bodies are logged, and that
            // includes anything sensitive sent on these calls.
            loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(loggingInterceptor);
            int counter = flowCounter;
            int overlap = counter & 0x23;
            int spread = -(-(counter ^ 0x23 | overlap));
            int next = ((overlap | spread) << 1) - (spread ^ overlap);
            // This reduces to flowCounter + 0x23, stored modulo 128.
            flowState = next % 128;
            int parity = next % 2;
        }

        // ── Custom header interceptor ────────────────────────────────────────
        clientBuilder.addInterceptor(new Interceptor() {
            // These counters belong to the anonymous interceptor class and are shared by all
            // requests passing through it, separately from the outer flowCounter and flowState.
            private static int branchState;
            private static int branchCounter = 1;
            // As with stringKey, only the low 16 bits survive the char narrowing in decode.
            private static long charKey = -5473238358398817205L;
            // decode reads encodedChars[offset + index], so every call needs offset + count to be
            // at most this array's length, or an ArrayIndexOutOfBoundsException is thrown.
            private static char[] encodedChars = {};

            // The original request is never modified. The method builds a copy, adds headers to
            // the copy and sends it down the chain, and any IOException from proceed reaches the
            // caller unchanged.
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                int counter = branchCounter;
                int overlap = counter & 0xd;
                // This reduces to branchCounter + 13, stored modulo 128 in branchState.
                int next = ((counter | 0xd) & ~overlap) + (overlap << 1);
                branchState = next % 128;
                int parity = next % 2;
                Request.Builder okBuilder = chain.request().newBuilder();
                // The secret is fetched on every request, so a changed secret is used from the
                // next request on without rebuilding the client.
                String appMacSecret = AppSecrets.getAppMacSecret();
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                int threadSign = currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1;
                int threadMasked = threadSign & ~0;
                int trimmedLength = -(-TextUtils.getTrimmedLength(""));
                int trimmedOverlap = trimmedLength & 7;
                String checkValue = decode(((threadSign | 0xffffffff) & ~threadMasked) - ~(threadMasked << 1) - 1,
                        trimmedOverlap - ~-(-(trimmedLength ^ 7 | trimmedOverlap)) - 1,
                        (char) ExpandableListView.getPackedPositionType(0L)).intern();
                long uptimeMillis = SystemClock.uptimeMillis();
                int uptimeSign = -(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                int resolvedSize = -View.resolveSize(0, 0);
                int sizeXor = resolvedSize ^ 7;
                int sizeCarry = (resolvedSize & 7) << 1;
                // Logs the secret header value when the two decoded values differ.
                if (!checkValue.equals(decode(((uptimeSign | 1) << 1) - ~-(uptimeSign & ~1 | ~uptimeSign & 1) - 1,
                        (sizeXor ^ sizeCarry) + ((sizeCarry & sizeXor) << 1),
                        (char) View.resolveSize(0, 0)).intern())) {
                    // The tag and the message prefix both come from decode, and the message has
                    // the raw secret appended to it.
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int frictionSign = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
                    int tagOffset = 6 - ~-(~frictionSign & ~0 | frictionSign & 0) - 1;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int tagLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 9;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int childSign = -(-(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                    int childOverlap = childSign & 0x64c8;
                    int childSpread = childSign ^ 0x64c8 | childOverlap;
                    String logTag = decode(((tagOffset | 0xffffffff) << 1) - ~tagOffset, tagLength,
                            (char) (((childOverlap | childSpread) << 1) - (childSpread ^ childOverlap))).intern();
                    int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    int mode = View.MeasureSpec.getMode(0);
                    LogHelper.logInfo(logTag,
                            decode(((makeMeasureSpec ^ 0x10 | makeMeasureSpec & 0x10) << 1)
                            - ~-(makeMeasureSpec & ~0x10 | ~makeMeasureSpec & 0x10) - 1,
                            (mode ^ 0xe) + ((mode & 0xe) << 1), (char) (ViewConfiguration.getDoubleTapTimeout() >> 16))
                            .intern() + appMacSecret);
                    int state = branchState;
                    // The next two lines reduce to branchState + 47, because ~x + 2x equals x - 1.
                    int stateSum = (state & 0x30) + (state | 0x30);
                    int stateNext = ~stateSum + ((stateSum & ~0) << 1);
                    branchCounter = stateNext % 128;
                    int stateParity = stateNext % 2;
                }
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int secretNameOffset = -(-(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                float minVolume = AudioTrack.getMinVolume();
                // AudioTrack.getMinVolume() returns 0.0, so the sign term is 0 and the name length
                // is 12.
                int secretNameLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 12;
                int emptyIndex = -TextUtils.indexOf("", "", 0, 0);
                // addHeader appends rather than replaces, so a header with this name that is
                // already on the request stays, and the new value is sent alongside it.
                okBuilder.addHeader(decode((secretNameOffset ^ 0x1d) + ((secretNameOffset & 0x1d) << 1), secretNameLength,
                        (char) ((emptyIndex ^ 0x37b9) - ~-(-((emptyIndex & 0x37b9) << 1)) - 1)).intern(), appMacSecret);
                int touchSlop = -(ViewConfiguration.getTouchSlop() >> 8);
                int jumpTap = -(ViewConfiguration.getJumpTapTimeout() >> 16);
                long threadMillis = SystemClock.currentThreadTimeMillis();
                String headerName = decode(((touchSlop ^ 0x2a | touchSlop & 0x2a) << 1) - (touchSlop & ~0x2a | ~touchSlop & 0x2a),
                        (~jumpTap & 0xc | jumpTap & ~0xc) + ((jumpTap & 0xc) << 1),
                        (char) ((threadMillis < -1L ? -1 : threadMillis == -1L ? 0 : 1) + 6435))
                        .intern();
                int lastIndex = -TextUtils.lastIndexOf("", '0', 0);
                int lastOverlap = lastIndex & 0x35;
                int lastDoubled = (lastIndex ^ 0x35 | lastOverlap) << 1;
                int lastNegated = -((lastIndex | 0x35) & ~lastOverlap);
                float complexToFloat = TypedValue.complexToFloat(0);
                int complexSign = -(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                int complexOverlap = complexSign & 0x10;
                int complexSpread = -(-(complexSign ^ 0x10 | complexOverlap));
                int jumpTapShift = -(ViewConfiguration.getJumpTapTimeout() >> 16);
                int jumpOverlap = jumpTapShift & 0x55cf;
                // Both the header name and its value are computed here for each request. Neither
                // depends on the request itself.
                okBuilder.addHeader(headerName,
                        decode((lastDoubled ^ lastNegated) + ((lastNegated & lastDoubled) << 1),
                        (complexOverlap & complexSpread) + (complexSpread | complexOverlap),
                        (char) (jumpOverlap - ~-(-(jumpTapShift ^ 0x55cf | jumpOverlap)) - 1)).intern());
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int elapsedSign = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                int elapsedXor = elapsedSign ^ 0x47;
                int elapsedCarry = (elapsedSign & 0x47) << 1;
                // Color.red(0) is 0, so the decoded name is 11 characters long.
                okBuilder.addHeader(decode(((elapsedXor | elapsedCarry) << 1) - (elapsedCarry ^ elapsedXor), 11 - Color.red(0),
                        (char) View.MeasureSpec.getMode(0)).intern(),
                        TPCManager.getInstance().getConfig().getIssuerId());
                // The response from the rest of the chain is returned unchanged, and only the
                // counters are updated afterwards.
                Response response = chain.proceed(okBuilder.build());
                int counterAfter = branchCounter;
                // The next two lines reduce to branchCounter + 23, because sum | -1 is -1.
                int sum = (counterAfter ^ 0x18) + ((counterAfter & 0x18) << 1);
                int decremented = (sum & ~0) + (sum | 0xffffffff);
                branchState = decremented % 128;
                int finalParity = decremented % 2;
                return response;
            }

            private static String decode(int offset, int count, char key) {
                // branchState becomes branchCounter + 25, and its parity selects the starting
                // index below.
                int step = branchCounter + 25;
                branchState = step % 128;
                int branch = step % 2 != 0 ? 79 : 57;
                int zero = 0;
                char[] chars;
                int index;
                if (branch != 79) {
                    chars = new char[count];
                    index = 0;
                } else {
                    chars = new char[count];
                    index = 1;
                }
                for (; (index < count ? 0 : 1) != 1; index++) {
                    // Each output char is the source char XOR index * charKey XOR key, narrowed to
                    // 16 bits. At index 0 the charKey term drops out, leaving the source char XOR
                    // key.
                    chars[index] = (char) (int) (encodedChars[offset + index] ^ index * charKey ^ key);
                }
                String decoded = new String(chars);
                // This adds 59 to branchState, and the parity of the result picks the return path.
                int nextStep = branchState + 59;
                branchCounter = nextStep % 128;
                if ((nextStep % 2 == 0 ? 1 : zero) != 0) {
                    try {
                        // always throws NullPointerException
                        int nullLength = ((Object[]) null).length;
                        return decoded;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return decoded;
            }
        });

        // The expression below reduces to flowCounter + 0x3f, stored modulo 128 in flowState.
        OkHttpClient okHttpClient = clientBuilder.build();
        int endCounter = flowCounter;
        int endXor = endCounter ^ 0x3f;
        int endCarry = -(-((endCounter & 0x3f) << 1));
        int endSum = (endXor & endCarry) + (endCarry | endXor);
        flowState = endSum % 128;
        int endParity = endSum % 2;
        return okHttpClient;
    }

    // XORs each char with a position-dependent key.
    private static String obfuscate(String encoded, int keyMask) {
        Object source = encoded;
        // encoded must be non-null. Otherwise source stays null and encodedChars.length below
        // throws a NullPointerException.
        int step = flowCounter + 103;
        flowState = step % 128;
        if (step % 2 != 0) {
            try {
                // always throws NullPointerException
                ((ApiClientFactory) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
            if (encoded != null) {
                source = encoded.toCharArray();
            }
        } else if ((encoded != null ? 4 : 77) == 4) {
            source = encoded.toCharArray();
        }
        char[] encodedChars = (char[]) source;
        // The output always has the same length as the input, one char out per char in.
        char[] decodedChars = new char[encodedChars.length];
        int nextStep = flowCounter + 77;
        flowState = nextStep % 128;
        int parity = nextStep % 2;
        for (int index = 0; (index < encodedChars.length ? 1 : 0) != 0; index++) {
            // For example, at index 0 the keyMask term is zero, so the first char is just the
            // source char XOR the low 16 bits of stringKey. Later positions also XOR in index *
            // keyMask.
            decodedChars[index] = (char) (int) (encodedChars[index] ^ index * keyMask ^ stringKey);
        }
        return new String(decodedChars);
    }

    /**
     * The class declares no hashCode override, so this returns Object's identity-based hash for
     * the instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
