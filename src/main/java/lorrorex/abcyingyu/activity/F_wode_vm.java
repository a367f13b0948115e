/*
 * AndroidViewModel bound as vm in the profile layout; it adds no fields or methods.
 */
package lorrorex.abcyingyu.activity;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class F_wode_vm extends AndroidViewModel {

	public F_wode_vm(Application application) {
		super(application);
	}
}
