/*
 * Sets up an activity in onCreate: initParam runs first, then the data binding for layoutId() and
 * a ViewModel bound to this activity are created, then initView, initViewObservable and initData
 * run. Every hook after initParam can therefore use binding and viewModel, but initParam cannot.
 */
package lorrorex.hm.base.mvvm

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<B : ViewDataBinding,VM: AndroidViewModel> : AppCompatActivity(), IBaseView{
    protected lateinit var binding: B
    protected lateinit var viewModel: VM
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParam()
        initViewDataBinding()
        initView(savedInstanceState)
        initViewObservable()
        initData()
    }

    //注入绑定
    private fun initViewDataBinding() {
        binding = DataBindingUtil.setContentView(this, layoutId())
        // 设置生命周期
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this, getModelFactory()).get(getModelClass())
    }

    // layoutId 布局
    abstract fun layoutId(): Int

    // 泛型
    @Suppress("UNCHECKED_CAST")
    open fun getModelClass(): Class<VM> {
        // Reads the ViewModel class from the second type argument of the direct superclass, e.g.
        // MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() yields MainViewModel;
        // if the direct superclass is not parameterized with a concrete class there, a cast
        // throws.
        return (((javaClass.genericSuperclass) as ParameterizedType).actualTypeArguments[1] as Class<VM>)
    }

    open fun getModelFactory(): AppViewModelFactory {
        return AppViewModelFactory.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 初始化参数
     */
    override fun initParam() {

    }

    /**
     * 初始化控件的观察者
     */
    override fun initViewObservable() {
    }

    /**
     * 初始化数据
     */
    override fun initData() {
    }
}
