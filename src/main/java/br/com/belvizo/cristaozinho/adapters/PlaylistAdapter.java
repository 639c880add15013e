/*
 * Adapts a list of products to playlist rows, each with the product's thumbnail, its name and an
 * alternating yellow background. The list position doubles as the item ID. Unlike the delete list,
 * it inflates a new row on every call and ignores the view passed in for reuse.
 */
package br.com.belvizo.cristaozinho.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.cristaozinho.R;

import java.util.ArrayList;

public class PlaylistAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes show up in getCount
     * and getView.
     */
    private ArrayList<ZUProduct> playable;
    private Context context;

    public PlaylistAdapter(Context context, ArrayList<ZUProduct> data){
        this.context = context;
        this.playable = data;
    }

    @Override
    public int getCount() {
        return this.playable.size();
    }

    @Override
    public Object getItem(int position) {
        return this.playable.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because the ID is the position, an item's ID changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ZUProduct produto = (ZUProduct) getItem(position);

        // Inflated against the parent with attachToRoot false, so the row's layout params apply
        // but the row is not added to the parent here.
        view = LayoutInflater.from(context).inflate(R.layout.row_playlist,
                viewGroup, false);

        ImageView img = view.findViewById(R.id.rowIcone);

        String imgName = "hm_th_colecao"+ produto.getCollection().getOrder() + "_";
        imgName += produto.getAssets();
        img.setImageResource(view.getResources().getIdentifier(imgName + "_normal", "drawable", context.getPackageName()));
        ((TextView) view.findViewById(R.id.rowTitulo)).setText(produto.getName());

        // Same even/odd pattern as the delete list, e.g. position 3 gets second_yellow.
        if (position % 2 == 0)
            view.setBackgroundResource(R.color.first_yellow);
        else
            view.setBackgroundResource(R.color.second_yellow);

        return view;
    }
}
