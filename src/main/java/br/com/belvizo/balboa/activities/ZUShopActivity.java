/*
 * Reads the product passed in the intent, fetches store details for the subclass's ids and keeps
 * their price texts before telling the subclass to draw them.
 */
package br.com.belvizo.balboa.activities;

import android.os.Bundle;

import br.com.belvizo.balboa.R;
import br.com.belvizo.balboa.models.entities.ZUProduct;

import org.json.JSONObject;

import java.util.ArrayList;

/** Shop screen of the "product" extra: single, collection and all prices, each with its buy control. */
public abstract class ZUShopActivity extends ZUActivity {
    protected ZUProduct mProduct;
    protected String priceSingle;
    protected String priceBundle;
    protected String priceLanguageBundle;

    protected abstract ArrayList<String> productsID();

    protected abstract void didFinishLoadingProducts();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProduct = getIntent().getParcelableExtra("product");
        ArrayList<String> ids = productsID();
        JSONObject prices = loadPrices(ids);
        // productsID must give at least three ids in this order: the single product, its
        // collection bundle and the all bundle. Each id is also bought through its own view.
        priceSingle = priceOf(prices, ids.get(0));
        priceBundle = priceOf(prices, ids.get(1));
        priceLanguageBundle = priceOf(prices, ids.get(2));
        setBuyButton(R.id.txtCompraSingle, ids.get(0));
        setBuyButton(R.id.txtPrecoBundle, ids.get(1));
        setBuyButton(R.id.txtPrecoAll, ids.get(2));
        didFinishLoadingProducts();
    }
}
