/*
 * Shows the store for the current product's language: the full promo plus that language's
 * collections of order 1 and 2, each with a price and a buy button. onCreateView hides the line of
 * every collection whose products are all purchased. productsID asks for the product, every
 * collection of the language and the promo. readResponseList stores each returned JSON in prices
 * under its productId. didFinishLoadingProducts then reads that map to fill the texts and click
 * listeners, so it needs every ID it looks up to have been stored.
 */
package br.com.belvizo.cristaozinho.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.belvizo.balboa.fragments.ZUShopFragment;
import br.com.belvizo.balboa.models.entities.ZUCollection;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.entities.ZURevenue;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.cristaozinho.MainActivity;
import br.com.belvizo.cristaozinho.R;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;

import org.json.JSONObject;

// Loja
public class ShopFragment2 extends ZUShopFragment {

    /**
     * The six views are bound in onCreateView and filled in didFinishLoadingProducts. "All" is the
     * promo; 1 and 2 are the collections with those orders.
     */
    TextView descAll;
    TextView btnAll;
    TextView desc2;
    TextView btn2;
    TextView desc1;
    TextView btn1;

    private String currencyCode;

    /**
     * Maps a productId to a pair: the formatted price text, and a ZURevenue built from the micro
     * amount and the currency code.
     */
    private HashMap<String, Pair<String, ZURevenue>> prices = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shop2, container, false);

        descAll = root.findViewById(R.id.txtDescAll);
        btnAll = root.findViewById(R.id.btnBuyAll);
        desc2 = root.findViewById(R.id.txtDesc2);
        btn2 = root.findViewById(R.id.btnBuy2);
        desc1 = root.findViewById(R.id.txtDesc1);
        btn1 = root.findViewById(R.id.btnBuy1);

        ArrayList<ZUCollection> collections = ZUProductManager.getInstance().collectionsWithLanguage(mProduct.getCollection().getLanguage());

        for (ZUCollection c : collections) {
            if (hasCollection(c)) {
                // The row view is found by resource name, e.g. a collection of order 2 maps to the
                // id lineColl2.
                String resName = "lineColl" + c.getOrder();
                root.findViewById(getResources().getIdentifier(resName, "id", getActivity().getPackageName())).setVisibility(View.GONE);
            }
        }

        return root;
    }

    private boolean hasCollection(ZUCollection collection) {
        // A collection counts as owned only if every product in it is purchased. A collection with
        // no products also returns true, so its line is hidden.
        ArrayList<ZUProduct> products = ZUProductManager.getInstance().productsWithCollection(collection);
        for (ZUProduct p : products) {
            if (!p.isPurchased())
                return false;
        }

        return true;
    }

    @Override
    protected ArrayList<String> productsID() {
        ArrayList<String> productsID = new ArrayList<>();
        productsID.add(mProduct.getProductID());

        // Adds every collection of the language, not only the orders 1 and 2 that have views on
        // screen.
        ArrayList<ZUCollection> collections = ZUProductManager.getInstance().collectionsWithLanguage(mProduct.getCollection().getLanguage());

        for (ZUCollection c : collections) {
            productsID.add(c.getCollectionID());
        }

        productsID.add(mProduct.getPromo().getPromoID());

        return productsID;
    }

    @Override
    protected void readResponseList(ArrayList<String> jsonObjects) {

        try {
            for (String json : jsonObjects) {
                JSONObject object = new JSONObject(json);
                String productID = object.getString("productId");
                String price = object.getString("price");
                // Price in micros, i.e. millionths of a currency unit: 4990000 stands for 4.99.
                int priceMicro = object.getInt("price_amount_micros");
                String currency = object.getString("price_currency_code");
                currencyCode = Currency.getInstance(currency).getSymbol();
                Pair<String, ZURevenue> priceInfo = new Pair<String, ZURevenue>(price, new ZURevenue(priceMicro, currency));
                // A repeated productId replaces the earlier entry.
                prices.put(productID, priceInfo);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void didFinishLoadingProducts() {
        try {
            descAll.setText(getResources().getString(R.string.sh2_desc, mProduct.getPromo().getTotalProducts()));
            // If the promo ID has no entry, get returns null and .first throws. The catch below
            // then hides the loading indicator and the remaining views stay unfilled.
            btnAll.setText(prices.get(mProduct.getPromo().getPromoID()).first);

            ArrayList<ZUCollection> collections = ZUProductManager.getInstance().collectionsWithLanguage(mProduct.getCollection().getLanguage());

            for (final ZUCollection col : collections) {
                // Only orders 1 and 2 have views; any other collection of the language is skipped.
                switch (col.getOrder()) {
                    case 1:
                        desc1.setText(getResources().getString(R.string.sh2_desc, col.getTotalProducts(false)));
                        btn1.setText(prices.get(col.getCollectionID()).first);
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The price is looked up again when the button is clicked, and its
                                // ZURevenue is passed to buyProduct along with the collection ID.
                                buyProduct(col.getCollectionID(), prices.get(col.getCollectionID()).second);
                            }
                        });
                        break;
                    case 2:
                        desc2.setText(getResources().getString(R.string.sh2_desc, col.getTotalProducts(false)));
                        btn2.setText(prices.get(col.getCollectionID()).first);
                        btn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                buyProduct(col.getCollectionID(), prices.get(col.getCollectionID()).second);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

            btnAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyProduct(mProduct.getPromo().getPromoID(), prices.get(mProduct.getPromo().getPromoID()).second);
                }
            });

            // The views fade to full opacity only after all their texts and listeners are set.
            descAll.animate().alpha(1);
            btnAll.animate().alpha(1);

            btn2.animate().alpha(1);
            desc2.animate().alpha(1);

            btn1.animate().alpha(1);
            desc1.animate().alpha(1);
        } catch (Exception ex) {
            ((MainActivity)getActivity()).hideLoading();
            ex.printStackTrace();
        }
    }
}
