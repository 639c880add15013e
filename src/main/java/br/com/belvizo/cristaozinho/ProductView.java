/*
 * Draws one product tile: a thumbnail button with pressed and normal images, a title, a download
 * indicator and a progress bar. The constructor lets the base class build the view, then
 * setupInterface finds the widgets and sets their initial state from the product. The download
 * callbacks switch the tile between idle, downloading, failed and restored looks, and onProgress
 * turns the progress and max counts into a percentage.
 */
package br.com.belvizo.cristaozinho;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUDownloadManager;
import br.com.belvizo.balboa.support.ui.ZUProductView;

public class ProductView extends ZUProductView {
    private ImageButton thumbBtn;
    private ImageView downloading;
    private TextView title;
    private ProgressBar progressBar;

    public ProductView(Context context, ZUProduct product) {
        super(context, product);
        setupInterface();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.product_view;
    }

    private void setupInterface() {
        thumbBtn = findViewById(R.id.hm_thumb);
        title = findViewById(R.id.hm_title);
        downloading = findViewById(R.id.download);
        progressBar = findViewById(R.id.download_progressbar);

        // Suffix for the locked artwork, used only when the product is not purchased.
        String bloqueado = product.isPurchased() ? "" : "_bloq";
        int img_normal, img_pressed;

        // verifica se esta bloqueado
        if (!product.isPurchased()) {
            // The indicator shows only for a purchased product that is neither embedded nor
            // downloaded, meaning it still needs a download; locked products hide it.
            downloading.setVisibility(INVISIBLE);
        } else if (!product.isEmbedded() && !product.isDownloaded()) {
            downloading.setVisibility(VISIBLE);
        } else {
            downloading.setVisibility(INVISIBLE);
        }


        // carrega imagens
        String collection = "" + product.getCollection().getOrder() + "_";

        // Example: collection order 2, assets "abc", not purchased gives hm_th_colecao2_abc_bloq,
        // then hm_th_colecao2_abc_bloq_normal and _pressed; both drawables must exist in the app
        // package, since getIdentifier returns 0 for a missing name.
        String rec_thumb = "hm_th_colecao" + collection + product.getAssets() + bloqueado;
        img_normal = getResources().getIdentifier(rec_thumb + "_normal", "drawable", getContext().getPackageName());
        img_pressed = getResources().getIdentifier(rec_thumb + "_pressed", "drawable", getContext().getPackageName());

        Log.d("svn", rec_thumb);
        // Coloca imagem
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state goes first because a StateListDrawable uses the first matching entry
        // and the empty state set matches every state; in reverse order the pressed image would
        // never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(img_pressed));
        drawable.addState(new int[]{}, getResources().getDrawable(img_normal));
        thumbBtn.setImageDrawable(drawable);


        thumbBtn.setOnClickListener(onClickProductView());

        title.setText(product.getName());

        // A download already running when the tile is built gets the in-progress look at once.
        if (ZUDownloadManager.getInstance().isDownloadingProduct(product)) {
            onDownloadStarted();
        }
    }

    @Override
    public void onDownloadStarted() {
        super.onDownloadStarted();

        // The thumbnail ignores taps while the download runs.
        thumbBtn.setClickable(false);
        downloading.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onDownloadFinished() {
        super.onDownloadFinished();

        thumbBtn.setClickable(true);
        progressBar.setVisibility(INVISIBLE);
        progressBar.setProgress(0);
        downloading.setVisibility(INVISIBLE);
    }

    @Override
    public void onDownloadFailed() {
        super.onDownloadFailed();

        thumbBtn.setClickable(true);
        progressBar.setVisibility(INVISIBLE);
        progressBar.setProgress(0);
        // After a failure the product is still not downloaded, so the indicator stays visible,
        // unlike onDownloadFinished, which hides it.
        downloading.setVisibility(VISIBLE);
    }

    @Override
    public void onProgress(long progress, long max) {
        super.onProgress(progress, max);
        // Multiplying by 1.0d makes the division floating point; 512 of 2048 gives 0.25 * 100 =
        // 25, where integer division would give 0 for any progress below max.
        progressBar.setProgress((int) (1.0d * progress / max * 100d));
    }

    @Override
    public void onRestore() {
        super.onRestore();

        thumbBtn.setClickable(true);
        // The indicator is only shown here, never hidden, so a downloaded product keeps whatever
        // visibility it had.
        if (!product.isDownloaded()) {
            downloading.setVisibility(VISIBLE);
        }
    }
}
