package lorrorex.hm.base.mvvm;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import lorrorex.hm.a.hm;

/**
 * The factory that the MVVM bases ask for their ViewModels: it makes each AndroidViewModel with
 * the running application (hm.appContext, set when the app starts).
 */
public class AppViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private static AppViewModelFactory instance;

    private AppViewModelFactory(Application application) {
        super(application);
    }

    public static AppViewModelFactory getInstance() {
        if (instance == null) {
            instance = new AppViewModelFactory((Application) hm.appContext);
        }
        return instance;
    }
}
