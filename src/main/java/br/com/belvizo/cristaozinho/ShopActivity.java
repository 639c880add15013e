/*
 * Fills a shop screen for one product. On creation it shows the product's name and thumbnail. It
 * hands the product, collection and promo IDs to the inherited loading logic through productsID.
 * Once loading finishes, it writes the single, collection and full-bundle prices and their product
 * counts into the layout. Every method reads the inherited mProduct, so it must be set before
 * onCreate reaches setupInterface.
 */
package br.com.belvizo.cristaozinho;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.belvizo.balboa.activities.ZUShopActivity;
import br.com.belvizo.balboa.support.ui.ZUTextView;

import java.util.ArrayList;

public class ShopActivity extends ZUShopActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the inherited setup it depends on, including mProduct, has
        // already run.
        setupInterface();
    }

    // Interface
    private void setupInterface() {
        ((TextView) findViewById(R.id.nomeClipe)).setText(mProduct.getName());

        ImageView videoIcon = findViewById(R.id.iconeVideo);
        // The drawable name is hm_th_colecao, then the collection order, "_", the assets value and
        // "_normal". For example, order 2 with assets "arca" gives hm_th_colecao2_arca_normal.
        // getIdentifier returns 0 when no drawable has that name.
        String imgName = "hm_th_colecao"+ mProduct.getCollection().getOrder() + "_";
        imgName += mProduct.getAssets();
        videoIcon.setImageResource(getResources().getIdentifier(imgName + "_normal", "drawable", getPackageName()));
    }

    @Override
    protected ArrayList<String> productsID() {
        // The IDs go in a fixed order: the product itself, then its collection, then its promo.
        ArrayList<String> productsID = new ArrayList<>();
        productsID.add(mProduct.getProductID());
        productsID.add(mProduct.collection.getCollectionID());
        productsID.add(mProduct.getPromo().getPromoID());
        return productsID;
    }

    @Override
    protected void didFinishLoadingProducts() {
        ((TextView)findViewById(R.id.txtCompraSingle)).setText(priceSingle);
        ((ZUTextView) findViewById(R.id.txtPrecoBundle)).setText(priceBundle);

        ((TextView) findViewById(R.id.tvTodaColecao)).setText("Toda a coleção " + mProduct.getCollection().getOrder());
        // The collection's product count and the localized price_bundle text are joined by one
        // space. For example, a count of 5 gives "5 " followed by that text.
        String desc = (mProduct.getCollection().getTotalProducts(false)) + " " + getString(R.string.price_bundle);
        ((TextView) findViewById(R.id.tvClipesDescontoColecao)).setText(desc);

        ((ZUTextView) findViewById(R.id.txtPrecoAll)).setText(priceLanguageBundle);

        // Same format as the collection line, but the count comes from the promo.
        desc = (mProduct.getPromo().getTotalProducts()) + " " + getString(R.string.price_bundle);
        ((TextView) findViewById(R.id.tvClipesDescontoTudo)).setText(desc);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_shop;
    }
}
