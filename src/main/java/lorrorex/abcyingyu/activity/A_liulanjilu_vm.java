/*
 * Empty AndroidViewModel bound as the browsing history layout's vm variable; it defines no state.
 */
package lorrorex.abcyingyu.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class A_liulanjilu_vm extends AndroidViewModel {
    public A_liulanjilu_vm(@NonNull Application application) {
        super(application);
    }
}
