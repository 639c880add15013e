package br.com.belvizo.balboa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import store.Store;

/** Base of the library's screens: sets the subclass's layout and reaches the app's screens by name. */
public abstract class ZUActivity extends FragmentActivity {
    /**
     * The layout is set in onCreate, so subclasses can find views only after super.onCreate.
     */
    protected abstract int getLayoutResourceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
    }

    /**
     * With the LAYOUT flags, content already fills the bar areas, so it does not jump when a swipe
     * briefly shows the bars.
     */
    public void enableImmersiveMode(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Starts the app's activity of that class name, e.g. "OptionsActivity". */
    protected void startScreen(String name) {
        startActivity(new Intent().setClassName(this, getPackageName() + "." + name));
    }

    /**
     * Entries are keyed by their own "productId", not by position in ids, so an id the store does
     * not return is simply absent. A malformed entry fails the screen with an unchecked exception.
     */
    protected static JSONObject loadPrices(List<String> ids) {
        JSONObject prices = new JSONObject();
        try {
            for (String json : Store.details(ids)) {
                JSONObject details = new JSONObject(json);
                prices.put(details.getString("productId"), details);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return prices;
    }

    /** The price text of an id, empty when the store does not sell it. */
    protected static String priceOf(JSONObject prices, String id) {
        JSONObject details = prices.optJSONObject(id);
        return details == null ? "" : details.optString("price");
    }

    /** A tap buys the id; a paid purchase closes the screen. */
    protected void setBuyButton(int viewId, String id) {
        // The screen stays open when Store.buy returns false.
        findViewById(viewId).setOnClickListener(v -> {
            if (Store.buy(this, id)) {
                finish();
            }
        });
    }
}
