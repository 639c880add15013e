/*
 * Keeps one tile per product id and the set of product ids being fetched. download adds the id and
 * starts a thread that streams the video into a .part file, then renames it into place. Progress,
 * then success or failure, is posted to whichever tile is registered for that id when each message
 * runs. delete removes the file and resets the tile.
 */
package br.com.belvizo.balboa.models.managers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import br.com.belvizo.balboa.R;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.support.ui.ZUProductView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Consumer;

/** Downloads videos from R.string.content_url off the main thread, telling each product's tile. */
public class ZUDownloadManager {
    private static ZUDownloadManager instance;

    private final HashMap<String, ZUProductView> views = new HashMap<>();
    /**
     * Blocks a second download of the same id. An id is removed only on the main thread after its
     * worker ends.
     */
    private final HashSet<String> downloading = new HashSet<>();

    public static ZUDownloadManager getInstance() {
        if (instance == null) {
            instance = new ZUDownloadManager();
        }
        return instance;
    }

    /** A tile built for a product takes over its download's callbacks. */
    public void setProductView(ZUProductView view) {
        views.put(view.product.getProductID(), view);
    }

    public File getFile(ZUProduct product) {
        return new File(ZUProductManager.getInstance().context.getFilesDir(), product.getAssets() + ".mp4");
    }

    public boolean isDownloadingProduct(ZUProduct product) {
        return downloading.contains(product.getProductID());
    }

    public void download(ZUProduct product) {
        String id = product.getProductID();
        if (!downloading.add(id)) {
            return;
        }
        // A tile must be registered for the id before download is called.
        views.get(id).onDownloadStarted();
        String url = ZUProductManager.getInstance().context.getString(R.string.content_url) + product.getAssets() + ".mp4";
        new Thread(() -> {
            File file = getFile(product);
            // Bytes go to a separate .part file, so the final name appears only once the stream
            // ends and the rename succeeds.
            File part = new File(file.getPath() + ".part");
            boolean finished = false;
            try {
                URLConnection connection = new URL(url).openConnection();
                // getContentLength gives -1 when the server sends no length, and that value
                // reaches onProgress as max.
                long max = connection.getContentLength();
                long progress = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        // done is a final copy of the running total, since the lambda can capture
                        // only effectively final values.
                        final long done = progress += n;
                        onMainThread(id, view -> view.onProgress(done, max));
                    }
                }
                finished = part.renameTo(file);
            } catch (IOException e) {
                Log.e("ZUDownloadManager", url, e);
                part.delete();
            }
            // ok copies finished for the same reason, and a failed rename counts as failure.
            boolean ok = finished;
            onMainThread(id, view -> {
                downloading.remove(id);
                if (ok) {
                    view.onDownloadFinished();
                } else {
                    view.onDownloadFailed();
                }
            });
        }).start();
    }

    private void onMainThread(String id, Consumer<ZUProductView> call) {
        new Handler(Looper.getMainLooper()).post(() -> call.accept(views.get(id)));
    }

    public void delete(ZUProduct product) {
        getFile(product).delete();
        ZUProductView view = views.get(product.getProductID());
        if (view != null) {
            view.onRestore();
        }
    }
}
