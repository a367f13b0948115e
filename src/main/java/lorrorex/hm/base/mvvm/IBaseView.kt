/*
 * Setup hooks that base screens call in declared order during creation.
 */
package lorrorex.hm.base.mvvm

import android.os.Bundle

interface IBaseView {
    //初始化参数
    fun initParam()
    //初始化控件
    fun initView(savedInstanceState: Bundle?)
    //初始化控件的观察者
    fun initViewObservable()
    //初始化数据
    fun initData()
}
