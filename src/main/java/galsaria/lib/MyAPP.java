/*
 * Application subclass whose onCreate only calls the superclass and adds no setup.
 */
package galsaria.lib;

import android.app.Application;

public class MyAPP extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
