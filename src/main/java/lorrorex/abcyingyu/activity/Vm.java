/*
 * Holds three static `MutableLiveData` values, starting as "" or 0, which any class reaches
 * without an instance; every observer of one sees each value set on it.
 */
package lorrorex.abcyingyu.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class Vm extends AndroidViewModel
{
    public static MutableLiveData<String> sousuodeneirong = new MutableLiveData<>("");
    public static MutableLiveData<String> kuaiyueduxianshimoshi = new MutableLiveData<>("");
    public static MutableLiveData<Integer> _liulanjilushuliang = new MutableLiveData<>(0);

    public Vm(@NonNull Application application) { super(application); }

    /**
     * This anonymous `LiveData` only passes `observe` on to the base class and adds no behaviour.
     */
    LiveData ld = new LiveData() {
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer observer) {
            super.observe(owner, observer);
        }
    };

}
