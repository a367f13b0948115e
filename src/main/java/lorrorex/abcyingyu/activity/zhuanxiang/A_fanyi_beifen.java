/*
 * An empty screen that only inflates the same `a_fanyi` layout as `A_fanyi`, with no views bound.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import lorrorex.abcyingyu.R;
import lorrorex.hm.base.Activity_transStatus;

public class A_fanyi_beifen extends Activity_transStatus {

    @Override
    public int getLayoutRes() {
        return R.layout.a_fanyi;
    }

    @Override
    public void findView() {
    }

    @Override
    public void initView() {
    }
}
