/*
 * Fills three int tables, one each for the Samsung Pay SDK Brand, TokenState and CardScheme enums.
 * Each table maps a constant's ordinal to a small case number that a switch can branch on. Each
 * table is sized from values().length when the class loads. Each entry is written in its own try
 * block, so a constant missing at runtime raises NoSuchFieldError, leaves its slot at 0 and skips
 * only that step. Alongside the entries, the initializer advances two shared counters, lastPhase
 * and currentPhase, each kept within 0–127.
 */
package util.enums.map;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.galtador.tpcsdk.enums.TokenState;
import com.galtador.tpcsdk.model.CardScheme;

// Ordinal lookup tables for switches over SDK enums; the phase arithmetic does not affect the tables.
final class PaymentEnumSwitchMap {
    /**
     * Slot values are VISA 1, MASTERCARD 2, PAGOBANCOMAT 3 and AMERICANEXPRESS 4; any other
     * ordinal reads 0.
     */
    static final int[] $SwitchMap$com$samsung$android$sdk$samsungpay$v2$SpaySdk$Brand;
    /**
     * Set to 1 at the start of the initializer while currentPhase starts at 0; the steps alternate
     * which counter they read and which they write, so the final values depend on step order and
     * on which steps were skipped.
     */
    private static int lastPhase;
    private static int currentPhase;
    static final int[] $SwitchMap$com$galtador$tpcsdk$enums$TokenState;
    /**
     * Slot values are MASTERCARD 1, VISA 2, AMEX 3 and PAGOBANCOMAT 4, a different numbering from
     * the Brand table, so one case number names different schemes in the two tables.
     */
    static final int[] $SwitchMap$com$galtador$tpcsdk$model$CardScheme;

    static {
        lastPhase = 1;

        $SwitchMap$com$samsung$android$sdk$samsungpay$v2$SpaySdk$Brand = new int[SpaySdk.Brand.values().length];

        try {
          $SwitchMap$com$samsung$android$sdk$samsungpay$v2$SpaySdk$Brand[SpaySdk.Brand.VISA.ordinal()] = 1;
          int phase = currentPhase;
          // These three lines amount to currentPhase + 0x1d: toggled is phase XOR 0x1d, carry is
          // the shared bits doubled, and sum adds them; from 0 this gives 29.
          int toggled = phase & ~0x1d | ~phase & 0x1d;
          int carry = -(-((phase & 0x1d) << 1));
          int sum = (toggled ^ carry) + ((carry & toggled) << 1);
          lastPhase = sum % 128;
          int parity = sum % 2;
        } catch (NoSuchFieldError ignored) { }

        try {
          $SwitchMap$com$samsung$android$sdk$samsungpay$v2$SpaySdk$Brand[SpaySdk.Brand.MASTERCARD.ordinal()] = 2;
          int sum = currentPhase + 11 - 1 - 1;
          lastPhase = sum % 128;
          int parity = sum % 2;
        } catch (NoSuchFieldError ignored) { }

        try {
          $SwitchMap$com$samsung$android$sdk$samsungpay$v2$SpaySdk$Brand[SpaySdk.Brand.PAGOBANCOMAT.ordinal()] = 3;
          int phase = currentPhase;
          int masked = phase & 0x7b;
          int merged = -(-(phase | 0x7b));
          // Since merged already contains masked, this is 2·(phase|0x7b) − (phase^0x7b), which
          // equals phase + 123.
          int sum = ((masked | merged) << 1) - (merged ^ masked);
          lastPhase = sum % 128;
          int parity = sum % 2;
        } catch (NoSuchFieldError ignored) { }

        try {
          $SwitchMap$com$samsung$android$sdk$samsungpay$v2$SpaySdk$Brand[SpaySdk.Brand.AMERICANEXPRESS.ordinal()] = 4;
          int phase = lastPhase;
          // Reduces to lastPhase + 27, and unlike the earlier steps it writes currentPhase.
          int sum = (phase & ~0x1b | ~phase & 0x1b) - ~-(-((phase & 0x1b) << 1)) - 1;
          currentPhase = sum % 128;
          int parity = sum % 2;
        } catch (NoSuchFieldError ignored) { }

        $SwitchMap$com$galtador$tpcsdk$enums$TokenState = new int[TokenState.values().length];

        try {
          $SwitchMap$com$galtador$tpcsdk$enums$TokenState[TokenState.ACTIVE.ordinal()] = 1;
          int sum = currentPhase + 85 - 1 - 1;
          lastPhase = sum % 128;
          int parity = sum % 2;
        } catch (NoSuchFieldError ignored) { }

        try {
          $SwitchMap$com$galtador$tpcsdk$enums$TokenState[TokenState.PENDING_IDV.ordinal()] = 2;
          int phase = currentPhase;
          int toggled = phase ^ 0x77;
          int carry = (phase & 0x77) << 1;
          // (toggled & carry) + (toggled | carry) equals toggled + carry, so the result is
          // currentPhase + 0x77.
          int sum = (toggled & carry) + (carry | toggled);
          lastPhase = sum % 128;
          int parity = sum % 2;
        } catch (NoSuchFieldError ignored) { }

        try {
          $SwitchMap$com$galtador$tpcsdk$enums$TokenState[TokenState.SUSPENDED.ordinal()] = 3;
          int sum = currentPhase + 4 - 1;
          lastPhase = sum % 128;
          int parity = sum % 2;
        } catch (NoSuchFieldError ignored) { }

        $SwitchMap$com$galtador$tpcsdk$model$CardScheme = new int[CardScheme.values().length];

        try {
          $SwitchMap$com$galtador$tpcsdk$model$CardScheme[CardScheme.MASTERCARD.ordinal()] = 1;
          int phase = currentPhase;
          int toggled = phase ^ 0x2d;
          int carry = -(-((phase & 0x2d) << 1));
          int sum = (toggled ^ carry) + ((carry & toggled) << 1);
          lastPhase = sum % 128;
          int parity = sum % 2;
        } catch (NoSuchFieldError ignored) { }

        try {
          $SwitchMap$com$galtador$tpcsdk$model$CardScheme[CardScheme.VISA.ordinal()] = 2;
          int phase = lastPhase;
          int sum = (phase ^ 0x35) + ((phase & 0x35) << 1);
          currentPhase = sum % 128;
          int parity = sum % 2;
        } catch (NoSuchFieldError ignored) { }

        try {
          $SwitchMap$com$galtador$tpcsdk$model$CardScheme[CardScheme.AMEX.ordinal()] = 3;
          int sum = lastPhase + 37 - 1 - 1;
          currentPhase = sum % 128;
          int parity = sum % 2;
        } catch (NoSuchFieldError ignored) { }

        try {
          $SwitchMap$com$galtador$tpcsdk$model$CardScheme[CardScheme.PAGOBANCOMAT.ordinal()] = 4;
          int phase = currentPhase;
          int sum = (phase ^ 0x15) + ((phase & 0x15) << 1);
          lastPhase = sum % 128;
          int parity = sum % 2;
        } catch (NoSuchFieldError ignored) { }

        int phase = currentPhase;
        // 2·(phase|0x2a) − (phase^0x2a) − 1 is currentPhase + 41; for example, 5 gives 46.
        int sum = ((phase | 0x2a) << 1) - (phase ^ 0x2a) - 1;
        lastPhase = sum % 128;
        int parity = sum % 2;
    }
}
