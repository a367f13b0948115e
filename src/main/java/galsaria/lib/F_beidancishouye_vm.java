/*
 * Holds the current mode as a LiveData string that starts empty; as a ViewModel, it survives
 * configuration changes.
 */
package galsaria.lib;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class F_beidancishouye_vm extends AndroidViewModel {
    public MutableLiveData<String> _当前模式 = new MutableLiveData<String>("");
    public F_beidancishouye_vm(Application application) {
        super(application);
    }
}
