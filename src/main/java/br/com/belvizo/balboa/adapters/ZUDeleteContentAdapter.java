/*
 * Base adapter over a list of products for a delete screen. Rows can attach deleteContentListener
 * to a control that deletes the file and drops the row.
 */
package br.com.belvizo.balboa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUDownloadManager;

import java.util.ArrayList;

public abstract class ZUDeleteContentAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    private final ArrayList<ZUProduct> products;

    public ZUDeleteContentAdapter(Context context, ArrayList<ZUProduct> products) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after a delete.
        return position;
    }

    protected View.OnClickListener deleteContentListener(ZUProduct product) {
        return v -> {
            ZUDownloadManager.getInstance().delete(product);
            // The field holds the caller's own list, so removing here changes it for the caller
            // too. notifyDataSetChanged then redraws the rows.
            products.remove(product);
            notifyDataSetChanged();
        };
    }
}
