/*
 * Picks one promo and gathers the promo id and the ids of every product in its language. It asks
 * the store for their details once and keeps them, so the subclass can show the bundle price and
 * the discount after didFinishLoadingProducts.
 */
package br.com.belvizo.balboa.activities;

import android.os.Bundle;

import br.com.belvizo.balboa.R;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.entities.ZUPromo;
import br.com.belvizo.balboa.models.managers.ZUProductManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/** Promo screen: the device language's bundle (else the first), its price and its buy control. */
public abstract class ZUPromoActivity extends ZUActivity {
    protected ZUPromo mPromo;
    protected String priceLanguageBundle;
    private ArrayList<ZUProduct> products;
    private JSONObject prices;

    protected abstract void didFinishLoadingProducts();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZUProductManager manager = ZUProductManager.getInstance();
        mPromo = manager.promoWithLanguage(Locale.getDefault().getLanguage());
        if (mPromo == null) {
            // Falls back to the first promo of the catalogue, so the catalogue needs at least one
            // promo.
            mPromo = manager.getPromos().get(0);
        }
        products = manager.productsWithLanguage(mPromo.getLanguage());
        ArrayList<String> ids = new ArrayList<>();
        ids.add(mPromo.getPromoID());
        for (ZUProduct product : products) {
            ids.add(product.getProductID());
        }
        prices = loadPrices(ids);
        priceLanguageBundle = priceOf(prices, mPromo.getPromoID());
        setBuyButton(R.id.botao, mPromo.getPromoID());
        didFinishLoadingProducts();
    }

    /** Percent saved by the bundle against its products bought one by one. */
    protected int discountForLanguageBundle() {
        long single = 0;
        for (ZUProduct product : products) {
            JSONObject details = prices.optJSONObject(product.getProductID());
            if (details != null) {
                single += details.optLong("price_amount_micros");
            }
        }
        JSONObject bundle = prices.optJSONObject(mPromo.getPromoID());
        if (bundle == null || single == 0) {
            return 0;
        }
        // Example: products at 1,000,000 and 2,000,000 micros sum to 3,000,000, and a bundle at
        // 2,100,000 gives 100 - 70 = 30 percent. Products the store does not return add nothing to
        // the sum.
        return (int) Math.round(100 - 100.0 * bundle.optLong("price_amount_micros") / single);
    }
}
