/*
 * An AndroidViewModel with no state, bound to the favourites activity's layout as vm.
 */
package lorrorex.abcyingyu.activity.kuaiyuedu;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class A_kuaiyuedushoucangxiangqing_vm extends AndroidViewModel {

    public A_kuaiyuedushoucangxiangqing_vm(@NonNull Application application) {
        super(application);
    }
}
