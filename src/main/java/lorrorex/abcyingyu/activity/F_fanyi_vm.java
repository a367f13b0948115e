/*
 * An AndroidViewModel with no fields, bound to the translation layout as vm.
 */
package lorrorex.abcyingyu.activity;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class F_fanyi_vm extends AndroidViewModel {
    public F_fanyi_vm(Application application) {
        super(application);
    }
}
