/*
 * Declares an `AndroidViewModel` tied to the `Application`; it holds no state of its own.
 */
package lorrorex.abcyingyu.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class Quanxian_vm extends AndroidViewModel
{
    public Quanxian_vm(@NonNull Application application) { super(application); }
}
