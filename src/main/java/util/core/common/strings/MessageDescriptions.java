package util.core.common.strings;

/** Descriptions of the provisioning message classes (hidden strings in the SDK; emptied here). */
public final class MessageDescriptions {
    public static String warningDescription;
    public static String infoDescription;
    public static String errorDescription;

    private MessageDescriptions() {
    }
}
