/*
 * Renders each product held by the parent adapter as a row with its thumbnail, its name and an
 * alternating yellow background. The row's delete icon is wired to the listener the parent builds
 * for that product. Rows are reused through convertView, so each call resets every field it sets.
 */
package br.com.belvizo.cristaozinho.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.belvizo.balboa.adapters.ZUDeleteContentAdapter;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.cristaozinho.R;

import java.util.ArrayList;

public class DeleteListAdapter extends ZUDeleteContentAdapter {

    public DeleteListAdapter(Context context, ArrayList<ZUProduct> playable){
        super(context, playable);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZUProduct produto = (ZUProduct) this.getItem(position);
        View vi = convertView;

        if (vi == null) {
            // Inflated with no parent, so the root's layout params in row_delete are not applied.
            // A row is only inflated when there is no view to reuse.
            vi = inflater.inflate(R.layout.row_delete, null);
        }
        ImageView img = vi.findViewById(R.id.rowIcone);

        String imgName = "hm_th_colecao"+ produto.getCollection().getOrder() + "_";
        imgName += produto.getAssets();
        img.setImageResource(vi.getResources().getIdentifier(imgName + "_normal", "drawable", context.getPackageName()));
        ((TextView) vi.findViewById(R.id.rowTitulo)).setText(produto.getName());

        // Even positions get first_yellow and odd ones get second_yellow, so rows 0, 1, 2 come out
        // first, second, first. Both branches set a background because a reused view keeps its old
        // one.
        if (position % 2 == 0)
            vi.setBackgroundResource(R.color.first_yellow);
        else
            vi.setBackgroundResource(R.color.second_yellow);

        ImageView btnDelete = vi.findViewById(R.id.imgDelete);
        // A new listener is attached on every bind, so a reused row deletes the product it now
        // shows rather than the one it showed before.
        btnDelete.setOnClickListener(this.deleteContentListener(produto));

        return vi;
    }
}
