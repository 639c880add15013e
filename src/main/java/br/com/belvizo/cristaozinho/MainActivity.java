/*
 * Builds the home screen: on each resume it requests an interstitial ad and fills the video strip
 * with one ProductView per product of the active collection. The four collection buttons change
 * activeCollectionIndex, reload the strip and move the selected state, which onCreate starts on
 * the fourth button to match index 3. Product clicks lead either to openShop, which shows
 * ShopFragment2 through openFragment, or to openVideo, which shows a loaded interstitial first and
 * opens the player once the ad is dismissed or fails to show. closeFragments undoes the tablet
 * tint that openFragment sets.
 */
package br.com.belvizo.cristaozinho;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.com.belvizo.balboa.activities.ZUMainActivity;
import br.com.belvizo.balboa.models.entities.ZUCollection;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.balboa.support.ui.ZUProductView;
import br.com.belvizo.cristaozinho.fragments.ShopFragment2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

public class MainActivity extends ZUMainActivity {
    /**
     * Zero-based index into the product manager's collection list; 0 to 3 map to btColecao1 to
     * btColecao4, and loadCollection reads it on every rebuild.
     */
    int activeCollectionIndex;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableImmersiveMode(getWindow().getDecorView());
        // Starts on the fourth collection; the selected states below must match this index, or the
        // highlighted button would disagree with the strip that onResume loads.
        activeCollectionIndex = 3;
        findViewById(R.id.btColecao1).setSelected(false);
        findViewById(R.id.btColecao2).setSelected(false);
        findViewById(R.id.btColecao3).setSelected(false);
        findViewById(R.id.btColecao4).setSelected(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a new ad can be requested after the previous one was consumed
        // and cleared by the callbacks in openVideo; the strip is also rebuilt from the manager's
        // current data each time.
        loadInterstitial();
        loadCollection();
    }


    @Override
    protected void openFragment(Fragment frag, String tag, boolean add_back_stack) {
        // Does nothing when a fragment with this tag is already attached, so repeated taps do not
        // stack duplicate fragments.
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            // fundo semitransparente para tablets
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            if (isTablet) {
                findViewById(R.id.frag_container).setBackgroundColor(getResources().getColor(R.color.cr_alpha_bg));
            }

            // troca fragment
            FragmentTransaction f = getSupportFragmentManager().beginTransaction();
            if (add_back_stack) {
                f.addToBackStack(tag);
            }

            // The promo fragment enters with no animation and only slides down on exit; every
            // other tag slides up on enter and down on exit, for both push and pop.
            if (tag.equals("promo")) {
                f.setCustomAnimations(0, R.anim.anim_down, 0, R.anim.anim_down);
            } else {
                f.setCustomAnimations(R.anim.anim_up, R.anim.anim_down, R.anim.anim_up, R.anim.anim_down);
            }
            f.replace(R.id.frag_container, frag, tag);
            // Allows the commit even after the activity state was saved, where a plain commit
            // would throw; the change may then be lost if the activity is restored.
            f.commitAllowingStateLoss();
        }
    }

    @Override
    public void closeFragments() {
        // pseudo transparencia
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        if (isTablet) {
            // Transparent again, undoing the tint set in openFragment.
            findViewById(R.id.frag_container).setBackgroundColor(Color.TRANSPARENT);
        }
        super.closeFragments();
    }

    @Override
    public void loadCollection() {
        // The manager's collection list needs at least activeCollectionIndex + 1 entries, as get
        // throws otherwise.
        ZUCollection activeCollection = ZUProductManager.getInstance().getCollections().get(activeCollectionIndex);
        List<ZUProduct> products = ZUProductManager.getInstance().productsWithCollection(activeCollection);

        LinearLayout linear = findViewById(R.id.hm_videos_container);
        LinearLayout linearVideoLine1 = findViewById(R.id.videoLine1);
        LinearLayout linearVideoLine2 = findViewById(R.id.videoLine2);
        int count = 0;
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        // Only the containers used by the current layout are cleared: tablets split the strip over
        // two rows, phones use a single container.
        if (isTablet) {
            linearVideoLine1.removeAllViews();
            linearVideoLine2.removeAllViews();
        }else {
            linear.removeAllViews();
        }

        HorizontalScrollView horizontalScrollView = findViewById(R.id.horizontalScrollView);
        // Scrolls back to the start so a newly chosen collection is not shown at the old scroll
        // offset.
        horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
        for (ZUProduct product : products) {
            ZUProductView view = new ProductView(this, product);
            // Clicks are routed back to this activity, so its ad-gated openVideo and
            // fragment-based openShop overrides are the ones used.
            view.onProductClickListener = new ZUProductView.OnProductClickListener() {
                @Override
                public void openShopWithProduct(ZUProduct product) {
                    MainActivity.this.openShop(product);
                }

                @Override
                public void openVideoWithProduct(ZUProduct product) {
                    MainActivity.this.openVideo(product);
                }
            };
            if (isTablet) {
                // On tablets the first five products fill the first row and the rest go to the
                // second; with 7 products count runs 0 to 6, giving rows of 5 and 2. Phones never
                // use count.
                if (count < 5) {
                    linearVideoLine1.addView(view);
                } else {
                    linearVideoLine2.addView(view);
                }
                count++;
            }else {
                linear.addView(view);
            }
        }
    }

    public void onClickColecao1(View view) {
        // Skips the reload when this collection is already active; the four click handlers differ
        // only in the index they set and the button they select.
        if (activeCollectionIndex != 0) {
            activeCollectionIndex = 0;
            loadCollection();

            findViewById(R.id.btColecao1).setSelected(true);
            findViewById(R.id.btColecao2).setSelected(false);
            findViewById(R.id.btColecao3).setSelected(false);
            findViewById(R.id.btColecao4).setSelected(false);
        }
    }

    public void onClickColecao2(View view) {
        if (activeCollectionIndex != 1) {
            activeCollectionIndex = 1;
            loadCollection();

            findViewById(R.id.btColecao1).setSelected(false);
            findViewById(R.id.btColecao2).setSelected(true);
            findViewById(R.id.btColecao3).setSelected(false);
            findViewById(R.id.btColecao4).setSelected(false);
        }
    }

    public void onClickColecao3(View view) {
        if (activeCollectionIndex != 2) {
            activeCollectionIndex = 2;
            loadCollection();

            findViewById(R.id.btColecao1).setSelected(false);
            findViewById(R.id.btColecao2).setSelected(false);
            findViewById(R.id.btColecao3).setSelected(true);
            findViewById(R.id.btColecao4).setSelected(false);
        }
    }

    public void onClickColecao4(View  view) {
        if (activeCollectionIndex != 3) {
            activeCollectionIndex = 3;
            loadCollection();

            findViewById(R.id.btColecao1).setSelected(false);
            findViewById(R.id.btColecao2).setSelected(false);
            findViewById(R.id.btColecao3).setSelected(false);
            findViewById(R.id.btColecao4).setSelected(true);
        }
    }

    @Override
    public void openVideo(ZUProduct product) {
        // When an ad can be shown, the player opens only from the dismiss or failure callbacks, so
        // the video starts after the ad is gone; otherwise it opens at once.
        if (canShowAd()) {
            interstitialAdMob.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    super.onAdDismissedFullScreenContent();
                    Log.d("TAG", "The ad was dismissed.");
                    // Clearing the reference lets loadInterstitial, which only loads when it is
                    // null, request a new ad on the next resume.
                    interstitialAdMob = null;
                    openPlayer(product);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                    interstitialAdMob = null;
                    openPlayer(product);
                }

                // No player here: it opens from onAdDismissedFullScreenContent once the user
                // closes the shown ad.
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    interstitialAdMob = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            interstitialAdMob.show(this);
        } else {
            openPlayer(product);
        }
    }

    /**
     * Calls the base openVideo directly, skipping this class's ad-gated override; calling
     * openVideo from the ad callbacks instead would re-enter the ad path.
     */
    public void openPlayer(ZUProduct product) {
        super.openVideo(product);
    }

    @Override
    protected void openShop(ZUProduct product) {
        // The product reaches ShopFragment2 as a Parcelable argument under the key "product"; the
        // "shop" tag lets openFragment ignore a second open while one is shown, and the back stack
        // entry lets back close it.
        Bundle args = new Bundle();
        args.putParcelable("product", product);

        ShopFragment2 sf = new ShopFragment2();
        sf.setArguments(args);
        openFragment(sf, "shop", true);
    }

    @Override
    public void loadInterstitial() {
        // Requests an ad only when none is held, so later resumes keep an already loaded ad
        // instead of replacing it.
        if (shouldLoadAd() && interstitialAdMob == null) {
            InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", getAdRequest(),  new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The interstitialAdMob reference stays null until
                    // an ad is loaded.
                    super.onAdLoaded(interstitialAd);
                    interstitialAdMob = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load leaves the reference null, so the next resume tries again.
                    interstitialAdMob = null;
                }
            });
        }
    }

    /**
     * Empty override: calling openConsentForm on this activity does nothing.
     */
    @Override
    public void openConsentForm() {
    }

    /**
     * Empty override: calling openShopOnResume on this activity does nothing.
     */
    @Override
    public void openShopOnResume() {
    }
}
