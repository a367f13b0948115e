/*
 * Holds no fields or methods beyond its constructor; A_kuaiyuedu binds it as vm.
 */
package lorrorex.abcyingyu.activity;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class A_kuaiyuedu_vm extends AndroidViewModel {

    public A_kuaiyuedu_vm(Application application) {
        super(application);
    }

}
