/*
 * Robolectric tests that drive the app's activities against the product manager singleton and the
 * Store billing class. The helpers build MainActivity, find its tiles in the videos container, and
 * click and idle the main looper so that work posted to it (ad loads, click handlers) runs before
 * the assertions. Store.paying is static and is cleared after each test; a test sets it to make
 * purchases succeed. The download tests serve a folder from a local HTTP server on port 8765 and
 * poll until the download manager stops reporting the product as downloading.
 */
package br.com.belvizo.cristaozinho;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import br.com.belvizo.balboa.addons.videoplayer.ZUPlaylistManager;
import br.com.belvizo.balboa.models.entities.ZUCollection;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUDownloadManager;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.balboa.support.ui.ZUProductView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import store.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final ZUProductManager manager = ZUProductManager.getInstance();
    private HttpServer server;

    /**
     * Clearing paying here stops one test's paid purchases from leaking into later tests; stopping
     * the server with no delay frees port 8765 for the next download test.
     */
    @After
    public void reset() {
        Store.paying = false;
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Catalogue ids are the package prefix plus the assets name, so product("jonas") looks up
     * "br.com.belvizo.cristaozinho.jonas".
     */
    private ZUProduct product(String assets) {
        return manager.getProductWithID("br.com.belvizo.cristaozinho." + assets);
    }

    private ZUProduct downloaded(String assets) throws Exception {
        // Creates an empty file at the path the download manager uses for this product; the
        // catalogue test shows that this alone makes the product count as downloaded.
        new FileOutputStream(ZUDownloadManager.getInstance().getFile(product(assets))).close();
        return product(assets);
    }

    /**
     * Store.buy answers false unless paying is set and prices.properties has the id; when it
     * succeeds it records the id in the "store" shared preferences.
     */
    private static boolean buy(String id) {
        return Store.buy(RuntimeEnvironment.getApplication(), "br.com.belvizo.cristaozinho." + id);
    }

    private static MainActivity home() {
        // setup() runs the activity through create, start and resume; idling then runs anything
        // posted during setup, such as the interstitial ad's load callback.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home.getMainLooper()).idle();
        return home;
    }

    private static ZUProductView tile(MainActivity home, int index) {
        // Tiles are the container's children in display order; the cast holds only if every child
        // is a ZUProductView.
        return (ZUProductView) ((LinearLayout) home.findViewById(R.id.hm_videos_container)).getChildAt(index);
    }

    private static void click(Activity activity, View view) {
        view.performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private static void tap(MainActivity home, int index) {
        // A tap on a tile is a click on its hm_thumb child, which is the view these tests expect
        // to carry the tile's click handling.
        click(home, tile(home, index).findViewById(R.id.hm_thumb));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        // Robolectric removes each started intent from its queue as it is read, so successive
        // calls return successive launches; with nothing left the chained call throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void catalogueQueries() throws Exception {
        // The fourth collection (index 3) lists 6 products, while getTotalProducts(true) reports 2
        // for it.
        ZUCollection fourth = manager.getCollections().get(3);
        assertEquals(6, manager.productsWithCollection(fourth).size());
        assertEquals(2, fourth.getTotalProducts(true));
        assertEquals(2, manager.collectionsWithLanguage("pt").size());
        assertEquals(7, product("jonas").getPromo().getTotalProducts());
        // Order matters here: playableProducts yields noahsark before aarcadenoe, and the
        // Portuguese filter keeps only aarcadenoe.
        assertEquals(List.of(product("noahsark"), product("aarcadenoe")), manager.playableProducts());
        assertEquals(List.of(product("aarcadenoe")), manager.playableProductsWithLanguage("pt"));
        assertEquals(List.of(downloaded("davidegolias")), manager.downloadedProducts());

        Parcel parcel = Parcel.obtain();
        product("natal").writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the start; assertSame then shows
        // that the CREATOR returns the manager's own instance, not a new object.
        parcel.setDataPosition(0);
        assertSame(product("natal"), ZUProduct.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void onlyFreeOrPaidProductsArePurchased() {
        assertTrue(product("aarcadenoe").isPurchased());
        assertFalse(buy("promo_pt"));
        assertFalse(product("jonas").isPurchased());
        Store.paying = true;
        assertTrue(buy("promo_pt"));
        assertTrue(product("jonas").isPurchased());
        assertFalse(product("jonah").isPurchased());
    }

    @Test
    public void homeOpensOnboardingOnceAndSwitchesTabs() {
        MainActivity home = home();
        // The first launch of the home screen starts onboarding; the second home() at the end of
        // this test starts nothing, so onboarding opens only once.
        assertEquals(OnBoardActivity.class.getName(), started(home));
        assertEquals("Davi e Golias", tile(home, 1).product.getName());
        // Collection button 1 swaps the container's six tiles for two, with Noah's Ark first.
        home.findViewById(R.id.btColecao1).performClick();
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.hm_videos_container)).getChildCount());
        assertEquals("Noah's Ark", tile(home, 0).product.getName());
        assertNull(shadowOf(home()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletSplitsFivePlusRest() {
        // With the sw600dp qualifier, the six tiles split into a first row of 5 and a second row
        // holding the remaining 1.
        MainActivity home = home();
        assertEquals(5, ((LinearLayout) home.findViewById(R.id.videoLine1)).getChildCount());
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.videoLine2)).getChildCount());
    }

    @Test
    public void lockedTileOpensShopAndUnpaidBuyKeepsItLocked() {
        MainActivity home = home();
        tap(home, 2);
        assertEquals("R$3.90", text(home, R.id.btnBuy1));
        assertEquals("R$14.90", text(home, R.id.btnBuy2));
        assertEquals("R$17.90", text(home, R.id.btnBuyAll));
        assertEquals(View.GONE, home.findViewById(R.id.loading).getVisibility());
        click(home, home.findViewById(R.id.btnBuy2));
        assertFalse(tile(home, 2).product.isPurchased());
        home.onBackPressed();
        shadowOf(home.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("shop"));
    }

    @Test
    public void paidCollectionUnlocksTilesHidesItsRowAndStopsAds() {
        Store.paying = true;
        MainActivity home = home();
        ZUProductView before = tile(home, 2);
        tap(home, 2);
        click(home, home.findViewById(R.id.btnBuy2));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("shop"));
        assertNotSame(before, tile(home, 2));
        assertTrue(tile(home, 2).product.isPurchased());
        home.onClickColecao3(null);
        tap(home, 0);
        assertEquals(View.GONE, home.findViewById(R.id.lineColl2).getVisibility());
        assertNull(home().interstitialAdMob);
    }

    @Test
    public void playableTileShowsAdThenPlayer() {
        MainActivity home = home();
        // Consumes the onboarding launch so that the next started() call sees the player.
        started(home);
        assertNotNull(home.interstitialAdMob);
        // The tap shows the loaded ad, which clears the field, and only then starts VideoActivity
        // with aarcadenoe as the playlist's current item.
        tap(home, 0);
        assertNull(home.interstitialAdMob);
        assertEquals(VideoActivity.class.getName(), started(home));
        assertEquals("aarcadenoe", ZUPlaylistManager.getInstance().getCurrentItem().getAssets());
    }

    @Test
    public void shopAndPromoScreensShowStorePrices() {
        // The shop screen for natal shows its single, bundle and all-access store prices; the
        // promo screen shows its discount line and price.
        Intent intent = new Intent().putExtra("product", product("natal"));
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        assertEquals("R$4.90", text(shop, R.id.txtCompraSingle));
        assertEquals("R$14.90", text(shop, R.id.txtPrecoBundle));
        assertEquals("6 clipes", text(shop, R.id.tvClipesDescontoColecao));
        assertEquals("R$17.90", text(shop, R.id.txtPrecoAll));
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
        assertEquals("Desconto de 25% - 3 clipes", text(promo, R.id.desconto));
        assertEquals("$2.99", text(promo, R.id.botao));
    }

    /** Serves the folder at R.string.content_url, taps the free downloadable tile, rebuilds it and waits. */
    private ZUProductView download(File folder) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved inside the served folder. A missing file gets a 404
            // with length -1, which HttpServer treats as no response body.
            File file = new File(folder, exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? file.length() : -1);
            if (file.isFile()) {
                Files.copy(file.toPath(), exchange.getResponseBody());
            }
            // Closing the exchange ends the response, so the client sees the full body and the
            // download finishes.
            exchange.close();
        });
        server.start();
        MainActivity home = home();
        // Tile 1 (Davi e Golias) is free and not yet on the device, so this click starts a
        // download instead of opening the shop or the player.
        tile(home, 1).findViewById(R.id.hm_thumb).performClick();
        // A tile rebuilt while the download runs shows it running and takes over its callbacks.
        ZUProductView tile = new ProductView(home, tile(home, 1).product);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.download_progressbar).getVisibility());
        // Polls at most 500 times with 20 ms waits, about 10 s, and idles the looper on each pass
        // so that download callbacks posted to the main thread reach the rebuilt tile.
        for (int i = 0; i < 500 && ZUDownloadManager.getInstance().isDownloadingProduct(tile.product); i++) {
            Thread.sleep(20);
            shadowOf(home.getMainLooper()).idle();
        }
        return tile;
    }

    @Test
    public void downloadMakesProductPlayable() throws Exception {
        // Served from stubs/content, the file exists, so the download completes: the product
        // becomes playable and the progress bar is hidden again.
        ZUProductView tile = download(new File("stubs/content"));
        assertTrue(tile.product.isPlayable());
        assertEquals(View.INVISIBLE, tile.findViewById(R.id.download_progressbar).getVisibility());
    }

    @Test
    public void missingFileFailsDownload() throws Exception {
        // An empty temporary folder makes the server answer 404, so the product stays undownloaded
        // and the tile shows its download button again.
        ZUProductView tile = download(Files.createTempDirectory("empty").toFile());
        assertFalse(tile.product.isDownloaded());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.download).getVisibility());
    }

    @Test
    public void deleteScreenRemovesDownloads() throws Exception {
        // The empty file gives the delete list one row; clicking its delete icon removes the file
        // and the row, and the no-content view appears.
        ZUProduct product = downloaded("davidegolias");
        DeleteActivity delete = Robolectric.buildActivity(DeleteActivity.class).setup().get();
        ListView list = delete.findViewById(R.id.list);
        assertEquals(View.GONE, delete.findViewById(R.id.no_content).getVisibility());
        list.getAdapter().getView(0, null, list).findViewById(R.id.imgDelete).performClick();
        assertFalse(product.isDownloaded());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, delete.findViewById(R.id.no_content).getVisibility());
    }

    @Test
    public void onboardingPagesMarkersAndStart() {
        OnBoardActivity onboard = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        LinearLayout markers = onboard.findViewById(R.id.ob_page_markers);
        // Drawables are compared by constant state, which tells which marker shows the active
        // image.
        Object active = ((ImageView) markers.getChildAt(0)).getDrawable().getConstantState();
        // Next, next, previous leaves the pager on page 1, and the active image moves from marker
        // 0 to marker 1.
        click(onboard, onboard.findViewById(R.id.on_next));
        click(onboard, onboard.findViewById(R.id.on_next));
        click(onboard, onboard.findViewById(R.id.on_prev));
        assertEquals(1, ((ViewPager) onboard.findViewById(R.id.ob_pager)).getCurrentItem());
        assertSame(active, ((ImageView) markers.getChildAt(1)).getDrawable().getConstantState());
        assertNotSame(active, ((ImageView) markers.getChildAt(0)).getDrawable().getConstantState());
        click(onboard, onboard.findViewById(R.id.on_next));
        // From the next page, the start button plays aarcadenoe; one more next finishes the
        // onboarding activity.
        click(onboard, onboard.findViewById(R.id.btn_start));
        assertEquals("aarcadenoe", ZUPlaylistManager.getInstance().getCurrentItem().getAssets());
        assertEquals(VideoActivity.class.getName(), started(onboard));
        click(onboard, onboard.findViewById(R.id.on_next));
        assertTrue(onboard.isFinishing());
    }

    @Test
    public void optionsShowsNameAndOpensScreens() {
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        assertEquals("Cristãozinho", text(options, R.id.tvAppName));
        // Each options handler starts its screen, and started() pops those launches in the same
        // order.
        options.onClickPlaylist(null);
        assertEquals(PlaylistActivity.class.getName(), started(options));
        options.onClickDelete(null);
        assertEquals(DeleteActivity.class.getName(), started(options));
        options.onClickPromo(null);
        assertEquals(PromoActivity.class.getName(), started(options));
    }

    @Test
    public void playlistListsPlayableByLanguageAndPlaysTapped() {
        PlaylistActivity playlist = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        ListView list = playlist.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // A view tagged "en" stands in for the English button, and the filter cuts the list from 2
        // playable products to 1, which plays noahsark when tapped.
        View english = new View(playlist);
        english.setTag("en");
        playlist.onClickLanguage(english);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertEquals(VideoActivity.class.getName(), started(playlist));
        assertEquals("noahsark", ZUPlaylistManager.getInstance().getCurrentItem().getAssets());
    }

    @Test
    public void playerPlaysItemsInTurnThenFinishes() {
        // The player starts at index 0 (noahsark). Each completion advances to the next item, and
        // a completion on the last item finishes the activity.
        ZUPlaylistManager.getInstance().setItems(manager.playableProducts(), 0);
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class).setup().get();
        VideoView video = player.findViewById(R.id.video);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.noahsark));
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.aarcadenoe));
        assertFalse(player.isFinishing());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }
}
