/*
 * Empty view model bound to the history layout, with no state beyond AndroidViewModel's
 * Application.
 */
package lorrorex.abcyingyu.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class A_cihuiliangceshi_vm extends AndroidViewModel {

    public A_cihuiliangceshi_vm(@NonNull Application application) {
        super(application);
    }

}
