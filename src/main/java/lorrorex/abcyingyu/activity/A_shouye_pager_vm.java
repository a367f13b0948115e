/*
 * View model bound to the home pager layout; it holds no fields and only passes the Application to
 * AndroidViewModel.
 */
package lorrorex.abcyingyu.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class A_shouye_pager_vm extends AndroidViewModel {
    public A_shouye_pager_vm(@NonNull Application application) {
        super(application);
    }
}
