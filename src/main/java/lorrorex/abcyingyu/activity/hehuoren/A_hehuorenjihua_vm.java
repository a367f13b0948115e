/*
 * Holds no state or logic; it only passes the Application to AndroidViewModel so the layout can
 * bind it.
 */
package lorrorex.abcyingyu.activity.hehuoren;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class A_hehuorenjihua_vm extends AndroidViewModel {

    public A_hehuorenjihua_vm(Application application) {
        super(application);
    }
}
