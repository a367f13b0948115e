/*
 * A view model holding only the Application; F_zhutimulu obtains it through an
 * AndroidViewModelFactory and binds it to its layout.
 */
package lorrorex.abcyingyu.activity.abc;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class F_zhutimulu_vm extends AndroidViewModel {

    public F_zhutimulu_vm(@NonNull Application application) {
        super(application);
    }
}
