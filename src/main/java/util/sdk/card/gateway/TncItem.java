package util.sdk.card.gateway;

/** One terms-and-conditions document of a product as the gateway lists it: id, MIME type and content. */
public final class TncItem {
    private final String id;
    private final String type;
    private final String content;

    public TncItem(String id, String type, String content) {
        this.id = id;
        this.type = type;
        this.content = content;
    }

    public String getId() { return id; }
    public String getType() { return type; }
    public String getContent() { return content; }
}
