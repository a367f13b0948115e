/*
 * Empty AndroidViewModel for A_abcshouye that only passes the Application to its superclass.
 */
package lorrorex.abcyingyu.activity;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class A_abcshouye_vm extends AndroidViewModel {

    public A_abcshouye_vm(Application application) {
        super(application);
    }
}
