/*
 * An AndroidViewModel with no state, bound to the reading feed layout as vm.
 */
package lorrorex.abcyingyu.activity.kuaiyuedu;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class F_kuaiyuedu_vm extends AndroidViewModel {


    public F_kuaiyuedu_vm(@NonNull Application application) {
        super(application);
    }
}
