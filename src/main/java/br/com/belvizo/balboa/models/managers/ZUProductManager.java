/*
 * Reads assets/catalogue.json into three lists, collections, promos and products, keeping the
 * file's order. Every lookup filters those lists afresh. Products hold the collection objects
 * loaded just before them, which lets later checks compare collections by identity. Ownership
 * questions go to the store with the context kept from load, which ZUDownloadManager also uses for
 * file paths and the content URL.
 */
package br.com.belvizo.balboa.models.managers;

import android.content.Context;

import br.com.belvizo.balboa.models.entities.ZUCollection;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.entities.ZUPromo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Predicate;

import store.Store;

/** The catalogue (assets/catalogue.json): collections, promos and products in catalogue order. */
public class ZUProductManager {
    private static ZUProductManager instance;

    /**
     * Package-private so ZUDownloadManager can reach it, and null until load runs.
     */
    Context context;
    private final ArrayList<ZUCollection> collections = new ArrayList<>();
    private final ArrayList<ZUPromo> promos = new ArrayList<>();
    private final ArrayList<ZUProduct> products = new ArrayList<>();

    public static ZUProductManager getInstance() {
        if (instance == null) {
            instance = new ZUProductManager();
        }
        return instance;
    }

    public void load(Context context) {
        this.context = context;
        // Clearing first makes a second load replace the catalogue rather than append to it.
        collections.clear();
        promos.clear();
        products.clear();
        try (InputStream in = context.getAssets().open("catalogue.json")) {
            // The \\A delimiter makes next() return the whole stream as one string.
            JSONObject catalogue = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            JSONArray list = catalogue.getJSONArray("collections");
            for (int i = 0; i < list.length(); i++) {
                JSONObject c = list.getJSONObject(i);
                collections.add(new ZUCollection(c.getString("id"), c.getInt("order"), c.getString("language")));
            }
            list = catalogue.getJSONArray("promos");
            for (int i = 0; i < list.length(); i++) {
                promos.add(new ZUPromo(list.getJSONObject(i).getString("id"), list.getJSONObject(i).getString("language")));
            }
            list = catalogue.getJSONArray("products");
            for (int i = 0; i < list.length(); i++) {
                JSONObject p = list.getJSONObject(i);
                String collectionID = p.getString("collection");
                // Collections are parsed first so each product can hold its collection object. An
                // unknown collection id makes get(0) throw.
                ZUCollection collection = filter(collections, c -> c.getCollectionID().equals(collectionID)).get(0);
                // free and embedded are optional and default to false.
                products.add(new ZUProduct(p.getString("id"), p.getString("name"), p.getString("assets"), collection,
                        p.optBoolean("free"), p.optBoolean("embedded")));
            }
        } catch (IOException | JSONException e) {
            // Any missing key or unreadable file stops start-up, since the application loads the
            // catalogue in onCreate.
            throw new IllegalStateException("catalogue.json", e);
        }
    }

    private static <T> ArrayList<T> filter(List<T> from, Predicate<T> keep) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : from) {
            if (keep.test(item)) {
                list.add(item);
            }
        }
        return list;
    }

    public boolean isOwned(String id) {
        // Each call asks the store anew, and nothing is cached here.
        return Store.owned(context).contains(id);
    }

    public boolean nothingOwned() {
        return Store.owned(context).isEmpty();
    }

    public ArrayList<ZUCollection> getCollections() {
        return collections;
    }

    public ArrayList<ZUPromo> getPromos() {
        return promos;
    }

    /**
     * Returns the first promo of that language in catalogue order, or null.
     */
    public ZUPromo promoWithLanguage(String language) {
        ArrayList<ZUPromo> list = filter(promos, p -> p.getLanguage().equals(language));
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<ZUCollection> collectionsWithLanguage(String language) {
        return filter(collections, c -> c.getLanguage().equals(language));
    }

    public ArrayList<ZUProduct> productsWithCollection(ZUCollection collection) {
        // Compares by reference, so the argument must be a collection object from this catalogue
        // load.
        return filter(products, p -> p.getCollection() == collection);
    }

    public ArrayList<ZUProduct> productsWithLanguage(String language) {
        return filter(products, p -> p.getCollection().getLanguage().equals(language));
    }

    public ZUProduct getProductWithID(String productID) {
        ArrayList<ZUProduct> list = filter(products, p -> p.getProductID().equals(productID));
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<ZUProduct> playableProducts() {
        return playableProducts(products);
    }

    public ArrayList<ZUProduct> playableProductsWithLanguage(String language) {
        return playableProducts(productsWithLanguage(language));
    }

    /**
     * Keeps the input order and checks purchase and file state for each product on every call.
     */
    public ArrayList<ZUProduct> playableProducts(List<ZUProduct> from) {
        return filter(from, ZUProduct::isPlayable);
    }

    public ArrayList<ZUProduct> downloadedProducts() {
        return filter(products, ZUProduct::isDownloaded);
    }
}
