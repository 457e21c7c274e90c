/*
 * Carries the token array that TokenProvider parsed to the TPC SDK listener as a TPCResult.
 * getResult returns what getTokens returns, which is the array given at construction, as the same
 * reference.
 */
package util.net.callback;

import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.model.Token;

final class TokenListResult implements TPCResult<Token[]> {
    final /* synthetic */ TokenProvider outer;
    final /* synthetic */ Token[] tokens;

    TokenListResult(TokenProvider tokenProvider, Token[] tokenArr) {
        this.outer = tokenProvider;
        this.tokens = tokenArr;
    }

    @Override
    public Token[] getResult() {
        // Each counter step is lastCounter plus a constant mod 128, since (a^b)+((a&b)<<1) equals
        // a+b. Nothing in this class assigns lastCounter, so it stays 1: this line gives 90 and
        // getTokens gives 96, and both are even.
        int i = ((lastCounter ^ 89) + ((lastCounter & 89) << 1)) % 128;
        counter = i;
        Token[] result = getTokens();
        if (i % 2 != 0)
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        return result;
    }

    public Token[] getTokens() {
        int i = ((lastCounter ^ 95) + ((lastCounter & 95) << 1)) % 128;
        counter = i;
        Token[] result;
        if (i % 2 == 0) result = this.tokens;
        else {
            result = this.tokens;
            try {
                i = 86 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return result;
    }

    private static int counter = 0;
    private static int lastCounter = 1;
}
