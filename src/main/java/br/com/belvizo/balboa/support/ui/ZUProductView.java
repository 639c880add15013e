/*
 * Builds a product tile: the constructor stores the product, inflates the layout id the subclass
 * returns into this frame, then registers the tile with the download manager singleton. Clicks
 * pick one of three paths from the product's purchase and download state. The download callbacks
 * are empty hooks that a subclass overrides to show the download's progress.
 */
package br.com.belvizo.balboa.support.ui;

import android.content.Context;
import android.widget.FrameLayout;

import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUDownloadManager;

/** A product's tile: inflates the subclass's layout into itself and is told how its download goes. */
public abstract class ZUProductView extends FrameLayout {
    public interface OnProductClickListener {
        void openShopWithProduct(ZUProduct product);

        void openVideoWithProduct(ZUProduct product);
    }

    public ZUProduct product;
    /**
     * Must be set before a click on a locked or playable product, because the click lambda calls
     * it without a null check.
     */
    public OnProductClickListener onProductClickListener;

    public ZUProductView(Context context, ZUProduct product) {
        super(context);
        this.product = product;
        inflate(context, getLayoutResourceId(), this);
        ZUDownloadManager.getInstance().setProductView(this);
    }

    /**
     * Called from this class's constructor, before the subclass's field initializers have run, so
     * an override must not read the subclass's own fields.
     */
    protected abstract int getLayoutResourceId();

    /** Locked opens the shop, owned but not on the device downloads, else plays. */
    public OnClickListener onClickProductView() {
        return v -> {
            if (!product.isPurchased()) {
                onProductClickListener.openShopWithProduct(product);
            } else if (!product.isEmbedded() && !product.isDownloaded()) {
                ZUDownloadManager.getInstance().download(product);
            } else {
                onProductClickListener.openVideoWithProduct(product);
            }
        };
    }

    /**
     * Each hook below does nothing here, so a subclass that doesn't override one simply ignores
     * that event.
     */
    public void onDownloadStarted() {
    }

    public void onDownloadFinished() {
    }

    public void onDownloadFailed() {
    }

    public void onProgress(long progress, long max) {
    }

    public void onRestore() {
    }
}
