// Stand-in for the store's billing, which no registry here serves (README). Prices come from
// prices.properties beside this file; a purchase is unpaid unless a test has set `paying`.
package store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public final class Store {
    /** Set only by a test's own call: while false every purchase answers unpaid. */
    public static boolean paying;

    private static final Properties PRICES = new Properties();

    static {
        try (InputStream in = Store.class.getResourceAsStream("prices.properties")) {
            PRICES.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The details JSON of each asked id that the store sells. */
    public static ArrayList<String> details(List<String> ids) {
        ArrayList<String> list = new ArrayList<>();
        for (String id : ids) {
            String price = PRICES.getProperty(id);
            if (price == null) {
                continue;
            }
            String[] parts = price.split(" ");
            long micros = Long.parseLong(parts[0]);
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(Currency.getInstance(parts[1]));
            try {
                list.add(new JSONObject().put("productId", id).put("price", format.format(micros / 1e6))
                        .put("price_amount_micros", micros).put("price_currency_code", parts[1]).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    /** True when the purchase is paid, which marks the id owned. */
    public static boolean buy(Context context, String id) {
        if (!paying || !PRICES.containsKey(id)) {
            return false;
        }
        prefs(context).edit().putBoolean(id, true).apply();
        return true;
    }

    public static Set<String> owned(Context context) {
        return prefs(context).getAll().keySet();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("store", Context.MODE_PRIVATE);
    }
}
