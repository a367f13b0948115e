/*
 * Empty view model bound to the unit detail layout; it holds no state or logic.
 */
package lorrorex.abcyingyu.activity.abc;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class A_danyuanxiangqing_vm extends AndroidViewModel
{
	public A_danyuanxiangqing_vm(Application application)
	{
		super(application);
	}
}
