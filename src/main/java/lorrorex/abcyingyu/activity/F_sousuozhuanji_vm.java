/*
 * An empty AndroidViewModel; AndroidViewModelFactory builds it through this Application
 * constructor.
 */
package lorrorex.abcyingyu.activity;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class F_sousuozhuanji_vm extends AndroidViewModel {
    public F_sousuozhuanji_vm(Application application) {
        super(application);
    }

}
