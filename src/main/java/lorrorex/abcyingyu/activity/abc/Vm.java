/*
 * Android view model with no instance state, exposing one static string that starts empty.
 */
package lorrorex.abcyingyu.activity.abc;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class Vm extends AndroidViewModel {
    public static String ad_tx_adid_pipei = "";

    public Vm(Application application) {
        super(application);
    }
}
