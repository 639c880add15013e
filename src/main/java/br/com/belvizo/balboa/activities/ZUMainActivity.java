/*
 * Base of the home screen. On the first launch it records the run in shared preferences and opens
 * the app's onboarding screen, then asks the subclass for its consent form. Fragments opened over
 * it sit on the back stack, and back or closeFragments pops one and hides the loading view.
 */
package br.com.belvizo.balboa.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import br.com.belvizo.balboa.R;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUProductManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

/** Home screen base: onboarding on the first run, fragments, loading view, player and ads. */
public abstract class ZUMainActivity extends ZUActivity {
    public InterstitialAd interstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("balboa", MODE_PRIVATE);
        if (preferences.getBoolean("firstRun", true)) {
            // The flag is written before onboarding starts, so onboarding runs once even if the
            // user leaves it early.
            preferences.edit().putBoolean("firstRun", false).apply();
            startScreen("OnBoardActivity");
        }
        openConsentForm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on each return to this screen, so the subclass decides there
        // whether to open a shop.
        openShopOnResume();
    }

    public abstract void loadCollection();

    public abstract void loadInterstitial();

    public abstract void openConsentForm();

    public abstract void openShopOnResume();

    protected abstract void openShop(ZUProduct product);

    protected abstract void openFragment(Fragment frag, String tag, boolean add_back_stack);

    public void closeFragments() {
        // popBackStack is asynchronous, so the fragment may still be on screen when the loading
        // view is hidden.
        getSupportFragmentManager().popBackStack();
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            closeFragments();
        } else {
            super.onBackPressed();
        }
    }

    /** Plays the product, then the rest of its collection that can be played. */
    public void openVideo(ZUProduct product) {
        ZUProductManager manager = ZUProductManager.getInstance();
        // Example: in a collection A, B, C where B is not playable, tapping A gives the list A, C
        // and play starts at index 0.
        ArrayList<ZUProduct> items = manager.playableProducts(manager.productsWithCollection(product.getCollection()));
        ZUVideoActivity.play(this, items, items.indexOf(product));
    }

    public void onClickOptions(View view) {
        startScreen("OptionsActivity");
    }

    public void showLoading() {
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        findViewById(R.id.loading).setVisibility(View.GONE);
    }

    /** Ads are for users who have bought nothing. */
    protected boolean shouldLoadAd() {
        return ZUProductManager.getInstance().nothingOwned();
    }

    protected boolean canShowAd() {
        // No ad shows until an interstitial has been stored in the field, and only while the store
        // reports nothing owned.
        return interstitialAdMob != null && shouldLoadAd();
    }

    protected AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
