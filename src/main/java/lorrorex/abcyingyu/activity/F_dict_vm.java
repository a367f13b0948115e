/*
 * Empty AndroidViewModel that initView binds to the layout's vm variable.
 */
package lorrorex.abcyingyu.activity;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class F_dict_vm extends AndroidViewModel {

    public F_dict_vm(Application application) {
        super(application);

    }
}
