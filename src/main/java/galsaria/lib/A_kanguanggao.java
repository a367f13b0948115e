/*
 * Activity_ subclass with layout resource 0 and empty setup hooks.
 */
package galsaria.lib;

import lorrorex.hm.base.Activity_;

public class A_kanguanggao extends Activity_ {

	@Override
	public int getLayoutRes() {
		return 0;
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void findView() {
		
	}

}
