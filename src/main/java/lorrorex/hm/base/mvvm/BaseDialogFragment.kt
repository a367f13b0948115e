/*
 * Base dialog fragment that shows its layout as a bottom-anchored, full-width dialog and sets up
 * its binding and ViewModel. onCreateView inflates the binding for layoutId(). onViewCreated then
 * runs initParam, builds the ViewModel, and runs initView, initViewObservable and initData in that
 * order. Unlike the activity base, the ViewModel is only created in onViewCreated, so it is not
 * available in onCreateView or onCreateDialog.
 */
package lorrorex.hm.base.mvvm

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.lang.reflect.ParameterizedType

abstract class BaseDialogFragment<B : ViewDataBinding,VM: AndroidViewModel> : DialogFragment(){
    protected lateinit var binding: B
    protected lateinit var viewModel: VM
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // The fragment itself, not its view lifecycle owner, drives LiveData used by the layout.
        binding.lifecycleOwner = this
        return binding.root
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = Dialog(requireActivity())
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dlg.setContentView(layoutId())
        val win = dlg.window
        val lp = win?.attributes
        // Window changes are skipped entirely if the dialog has no window; height comes from
        // getHeight() so subclasses can shrink the sheet.
        lp?.gravity = Gravity.BOTTOM
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = getHeight()
        return dlg
    }

    /**
     * Defaults to full height; override with a pixel height or WRAP_CONTENT.
     */
    open fun getHeight() : Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * 初始化事件数据
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initParam()
        initViewModel()
        initView(savedInstanceState)
        initViewObservable()
        initData()
    }

    protected abstract fun layoutId(): Int

    // 初始化ViewModel
    private fun initViewModel(){
        // 未指定ViewModelStore时使用自身的
        viewModel = ViewModelProvider(
            getModelStore() ?: viewModelStore, getModelFactory()
        ).get(getModelClass())
    }

    /**
     * Returning another store, such as the host activity's, makes this dialog share that owner's
     * ViewModel instance instead of getting its own.
     */
    open fun getModelStore() : ViewModelStore? {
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
    /**
     * 初始化参数
     */
    protected open fun initParam() {

    }

    /**
     * 初始化控件的观察者
     */
    protected open fun initViewObservable() {

    }

    /**
     * 初始化数据
     */
    protected open fun initData() {

    }

    /**
     * 初始化View
     */
    protected open fun initView(savedInstanceState: Bundle?) {

    }

}
