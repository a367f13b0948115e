/*
 * Base fragment that creates its ViewModel in onCreate and its data binding in onCreateView, then
 * runs initParam, initView, initViewObservable and initData in onViewCreated. The ViewModel is
 * created before the view, so it is kept across view recreation, while the binding is dropped in
 * onDestroyView. lazyData runs once per view, on the first onResume while the fragment is not
 * hidden, tracked by isLoaded.
 */
package lorrorex.hm.base.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.lang.reflect.ParameterizedType

abstract class BaseFragmentCore<V : ViewDataBinding, VM : AndroidViewModel> : Fragment(), IBaseView {

    var isLoaded = false
        private set

    private var viewBindingInternal: V? = null

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView; only use it while
     * the view exists.
     */
    protected val viewBinding: V
        get() = viewBindingInternal!!

    protected lateinit var viewModel: VM

    abstract fun layoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }


    /**
     * 创建fragment视图，绑定生命周期
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        viewBindingInternal =
                DataBindingUtil.inflate<V>(inflater, layoutId(), container, false).apply {
                    // Tying the binding to the view lifecycle stops layout observers when the view
                    // is destroyed, even if the fragment stays.
                    lifecycleOwner = viewLifecycleOwner
                }
        return viewBinding.root
    }

    /**
     * fragment 视图创建
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initParam()
        initView(savedInstanceState)
        initViewObservable()
        initData()
    }


    override fun onResume() {
        super.onResume()
        // A fragment hidden at resume skips lazyData until a later onResume finds it visible;
        // showing it alone does not trigger the call.
        if (!isLoaded && !this.isHidden) {
            lazyData()
            isLoaded = true
        }
    }

    /**
      * 初始化ViewModel
      */
    private fun initViewModel() {
        // 未指定ViewModelStore时使用自身的
        viewModel = ViewModelProvider(
            getModelStore() ?: viewModelStore, getModelFactory()
        ).get(getModelClass())
    }

    // ViewModelStore
    open fun getModelStore(): ViewModelStore? {
        // Null means the fragment's own store; return e.g. requireActivity().viewModelStore to
        // share the ViewModel with the activity.
        return null
    }

    // 泛型
    @Suppress("UNCHECKED_CAST")
    open fun getModelClass(): Class<VM> {
        return (((javaClass.genericSuperclass) as ParameterizedType).actualTypeArguments[1] as Class<VM>)
    }

    open fun getModelFactory(): AppViewModelFactory {
        return AppViewModelFactory.getInstance()
    }

    open fun lazyData() {

    }

    /**
     * 解绑ViewDataBinding
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
        viewBindingInternal = null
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

    /**
     * Needs the fragment attached, since requireContext() throws otherwise.
     */
    fun getResColor(res: Int): Int {
        return ContextCompat.getColor(requireContext(), res)
    }

    fun getResString(res: Int): String {
        return resources.getString(res)
    }
}
