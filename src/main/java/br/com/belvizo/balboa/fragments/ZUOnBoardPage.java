/*
 * Builds one onboarding page from the layout list at the "page" argument. When the subclass
 * supplies a play button, it wires that button to play a single product.
 */
package br.com.belvizo.balboa.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.com.belvizo.balboa.activities.ZUVideoActivity;
import br.com.belvizo.balboa.models.entities.ZUProduct;

import java.util.ArrayList;

/** One onboarding page (argument "page"); its play button, where it has one, plays the product. */
public abstract class ZUOnBoardPage extends Fragment {
    protected View pageLayout;

    public abstract View getPlayVideoButton();

    public abstract ZUProduct getProductToPlay();

    public abstract ArrayList<Integer> getPagesLayouts();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pageLayout is assigned before getPlayVideoButton is called, so that method can read it.
        // The page index must lie within getPagesLayouts.
        pageLayout = inflater.inflate(getPagesLayouts().get(getArguments().getInt("page")), container, false);
        View button = getPlayVideoButton();
        if (button != null) {
            button.setOnClickListener(v -> {
                // A one-item playlist starting at index 0, so the video screen closes after this
                // product.
                ArrayList<ZUProduct> items = new ArrayList<>();
                items.add(getProductToPlay());
                ZUVideoActivity.play(getActivity(), items, 0);
            });
        }
        return pageLayout;
    }
}
