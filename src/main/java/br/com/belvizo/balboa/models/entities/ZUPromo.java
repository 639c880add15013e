/*
 * Catalogue promo covering a whole language. Its product count is the number of catalogue products
 * whose collection has that language.
 */
package br.com.belvizo.balboa.models.entities;

import br.com.belvizo.balboa.models.managers.ZUProductManager;

public class ZUPromo {
    private final String promoID;
    private final String language;

    public ZUPromo(String promoID, String language) {
        this.promoID = promoID;
        this.language = language;
    }

    public String getPromoID() {
        return promoID;
    }

    public String getLanguage() {
        return language;
    }

    public int getTotalProducts() {
        return ZUProductManager.getInstance().productsWithLanguage(language).size();
    }
}
