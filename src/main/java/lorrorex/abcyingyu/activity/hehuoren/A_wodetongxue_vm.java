/*
 * An AndroidViewModel with no state, bound to the classmate list layout as vm.
 */
package lorrorex.abcyingyu.activity.hehuoren;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class A_wodetongxue_vm extends AndroidViewModel {

    public A_wodetongxue_vm(@NonNull Application application) {
        super(application);
    }
}
