/*
 * Empty view model that A_haoyou creates and binds to its layout.
 */
package lorrorex.abcyingyu.activity;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class A_haoyou_vm extends AndroidViewModel {
    public A_haoyou_vm(Application application) {
        super(application);
    }
}
