package util.internal.core.errors;

/** Describes a throwable for the SDK's log: its class name and message. */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    public static String describe(Throwable t) {
        return t == null ? "" : t.getClass().getName() + ": " + t.getMessage();
    }
}
