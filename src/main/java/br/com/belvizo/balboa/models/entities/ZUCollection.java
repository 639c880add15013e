/*
 * Catalogue collection with its id, order and language. Its product counts come from the shared
 * catalogue in ZUProductManager, not from a stored list.
 */
package br.com.belvizo.balboa.models.entities;

import br.com.belvizo.balboa.models.managers.ZUProductManager;

public class ZUCollection {
    private final String collectionID;
    private final int order;
    private final String language;

    public ZUCollection(String collectionID, int order, String language) {
        this.collectionID = collectionID;
        this.order = order;
        this.language = language;
    }

    public String getCollectionID() {
        return collectionID;
    }

    public int getOrder() {
        return order;
    }

    public String getLanguage() {
        return language;
    }

    /** Number of the collection's products, or of those already purchased only. */
    public int getTotalProducts(boolean onlyPurchased) {
        int total = 0;
        // Products are matched by identity with this object. Example: 4 products, one free and one
        // owned, give 4 in total or 2 purchased.
        for (ZUProduct product : ZUProductManager.getInstance().productsWithCollection(this)) {
            if (!onlyPurchased || product.isPurchased()) {
                total++;
            }
        }
        return total;
    }
}
