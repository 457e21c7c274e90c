package util.digitize;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardProduct;

/** A card product from the gateway: its id and the id of its terms-and-conditions resource (data). */
public final class CardProductInfo implements CardProduct {
    private final String productId;
    private final String data;

    public CardProductInfo(String productId, String data) {
        this.productId = productId;
        this.data = data;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    public String getData() {
        return data;
    }
}
