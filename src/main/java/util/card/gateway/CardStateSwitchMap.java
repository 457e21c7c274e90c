/*
 * Maps the ordinal of each CardState constant to a fixed case number (SELECTED 1, LOADED 2,
 * SUSPENDED 3) for switch statements on CardState, filled once during class initialization. Each
 * assignment is guarded by NoSuchFieldError, so a constant missing at runtime leaves its slot at 0
 * instead of making class loading fail.
 */
package util.card.gateway;

final class CardStateSwitchMap {
    static final int[] $SwitchMap$util$card$sdk$gateway$CardState;
    // Opaque counters advanced during class initialization
    private static int phase;
    private static int cycle;

    static {
        phase = 1;
        // Sized from values(), so any constant without an assignment keeps the default 0 and
        // matches no case.
        $SwitchMap$util$card$sdk$gateway$CardState = new int[CardState.values().length];
        try {
            $SwitchMap$util$card$sdk$gateway$CardState[CardState.SELECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {
            // constant absent at runtime
        }
        l1: {
            try {
                $SwitchMap$util$card$sdk$gateway$CardState[CardState.LOADED.ordinal()] = 2;
            } catch (NoSuchFieldError e1) {
                break l1;
            }
            // These phase and cycle updates are bookkeeping and leave the table unchanged.
            int i = cycle;
            int i1 = ((i | 0x1b) << 1) - (i ^ 0x1b);
            phase = i1 % 128;
            int i2 = i1 % 2;
        }
        l2: {
            try {
                $SwitchMap$util$card$sdk$gateway$CardState[CardState.SUSPENDED.ordinal()] = 3;
            } catch (NoSuchFieldError e1) {
                break l2;
            }
            int i = cycle;
            int i1 = (i ^ 0x35) + ((i & 0x35) << 1);
            phase = i1 % 128;
            int i2 = i1 % 2;
        }
        int i = phase + 109;
        cycle = i % 128;
        if ((i % 2 != 0 ? 0 : 50) == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e1) {
                throw e1;
            }
        }
    }
}
