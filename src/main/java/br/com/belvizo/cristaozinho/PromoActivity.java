/*
 * Fills the promo screen once the base class reports that products have loaded: a discount line is
 * built and made visible, and the button shows the price.
 */
package br.com.belvizo.cristaozinho;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.belvizo.balboa.activities.ZUPromoActivity;
import br.com.belvizo.balboa.support.ui.ZUTextView;

public class PromoActivity extends ZUPromoActivity {
    @Override
    protected int getLayoutResourceId() { return R.layout.activity_promo; }

    @Override
    protected void didFinishLoadingProducts() {
        // Built as promo_desconto1, a space, the discount, "% - ", the product total, a space and
        // promo_desconto2; a 30 percent discount over 12 products gives "<desconto1> 30% - 12
        // <desconto2>".
        String desconto = "";
        desconto += this.getResources().getString(R.string.promo_desconto1) + " ";
        desconto += discountForLanguageBundle() + "% - ";
        desconto += mPromo.getTotalProducts() + " ";
        desconto += this.getResources().getString(R.string.promo_desconto2);

        TextView tvDesconto = findViewById(R.id.desconto);
        tvDesconto.setText(desconto);
        tvDesconto.setVisibility(View.VISIBLE);

        ZUTextView tvBt = findViewById(R.id.botao);
        // The button text is priceLanguageBundle, a field inherited from the base class.
        tvBt.setText(priceLanguageBundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
