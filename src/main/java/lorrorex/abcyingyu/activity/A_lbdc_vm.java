/*
 * View model for A_lbdc that holds no state beyond the Application passed to its base class.
 */
package lorrorex.abcyingyu.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class A_lbdc_vm extends AndroidViewModel {

    public A_lbdc_vm(@NonNull Application application) {
        super(application);
    }

}
