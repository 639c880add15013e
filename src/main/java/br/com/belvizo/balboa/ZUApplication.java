/*
 * Loads the catalogue once at process start, before any screen reads ZUProductManager.
 */
package br.com.belvizo.balboa;

import android.app.Application;

import br.com.belvizo.balboa.models.managers.ZUProductManager;

public class ZUApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ZUProductManager.getInstance().load(this);
    }
}
