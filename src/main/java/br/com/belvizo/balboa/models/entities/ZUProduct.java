/*
 * One catalogue video and the checks built on it. Purchase state comes from the store through
 * ZUProductManager, download state from the file ZUDownloadManager names, and playability from
 * both.
 */
package br.com.belvizo.balboa.models.entities;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.belvizo.balboa.models.managers.ZUDownloadManager;
import br.com.belvizo.balboa.models.managers.ZUProductManager;

/** One video of the catalogue; parcelled by id, so it comes back as the same catalogue product. */
public class ZUProduct implements Parcelable {
    public ZUCollection collection;
    private final String productID;
    private final String name;
    private final String assets;
    private final boolean free;
    private final boolean embedded;

    public ZUProduct(String productID, String name, String assets, ZUCollection collection, boolean free, boolean embedded) {
        this.productID = productID;
        this.name = name;
        this.assets = assets;
        this.collection = collection;
        this.free = free;
        this.embedded = embedded;
    }

    public String getProductID() {
        return productID;
    }

    public String getName() {
        return name;
    }

    public String getAssets() {
        return assets;
    }

    public ZUCollection getCollection() {
        return collection;
    }

    public ZUPromo getPromo() {
        // Null when no promo has this collection's language, and isPurchased calls getPromoID on
        // it, so each language with products needs a promo.
        return ZUProductManager.getInstance().promoWithLanguage(collection.getLanguage());
    }

    /** Free, or the store owns the product, its collection or its language's promo. */
    public boolean isPurchased() {
        ZUProductManager manager = ZUProductManager.getInstance();
        // Each isOwned call asks the store again. The checks stop at the first true, so free
        // products never reach the store.
        return free || manager.isOwned(productID) || manager.isOwned(collection.getCollectionID())
                || manager.isOwned(getPromo().getPromoID());
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public boolean isDownloaded() {
        return ZUDownloadManager.getInstance().getFile(this).exists();
    }

    public boolean isPlayable() {
        // Embedded videos need no file. Others must be purchased and present on disk.
        return isPurchased() && (embedded || isDownloaded());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id is written, and createFromParcel looks it up in the loaded catalogue.
        // Reading therefore needs the catalogue loaded and yields null for an unknown id.
        dest.writeString(productID);
    }

    public static final Creator<ZUProduct> CREATOR = new Creator<ZUProduct>() {
        @Override
        public ZUProduct createFromParcel(Parcel in) {
            return ZUProductManager.getInstance().getProductWithID(in.readString());
        }

        @Override
        public ZUProduct[] newArray(int size) {
            return new ZUProduct[size];
        }
    };
}
