/*
 * Shop fragment shown over ZUMainActivity. It reads the product from its arguments, shows the
 * activity's loading view, fetches store details for the subclass's ids and hands them to
 * readResponseList before didFinishLoadingProducts. buyProduct closes the fragment and reloads the
 * collection after a paid purchase.
 */
package br.com.belvizo.balboa.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import br.com.belvizo.balboa.R;
import br.com.belvizo.balboa.activities.ZUMainActivity;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.entities.ZURevenue;

import java.util.ArrayList;

import store.Store;

/** Shop over the home screen; a paid purchase closes it and rebuilds the home tiles. */
public abstract class ZUShopFragment extends Fragment {
    protected ZUProduct mProduct;

    protected abstract ArrayList<String> productsID();

    protected abstract void readResponseList(ArrayList<String> jsonObjects);

    protected abstract void didFinishLoadingProducts();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProduct = getArguments().getParcelable("product");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast means the fragment works only inside a ZUMainActivity.
        ZUMainActivity main = (ZUMainActivity) getActivity();
        view.findViewById(R.id.btnClose).setOnClickListener(v -> main.closeFragments());
        main.showLoading();
        // The fetch is posted to the view's queue, so it runs after the view is attached and the
        // loading view is shown.
        view.post(() -> {
            readResponseList(Store.details(productsID()));
            didFinishLoadingProducts();
            main.hideLoading();
        });
    }

    protected void buyProduct(String productID, ZURevenue revenue) {
        if (Store.buy(getActivity(), productID)) {
            Log.i("ZUShopFragment", "bought " + productID + " for " + revenue.micros + " " + revenue.currency);
            ZUMainActivity main = (ZUMainActivity) getActivity();
            // Closing first pops the shop and hides the loading view, then the home tiles are
            // rebuilt with the new purchase.
            main.closeFragments();
            main.loadCollection();
        }
    }
}
