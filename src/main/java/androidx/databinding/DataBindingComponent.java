package androidx.databinding;

/**
 * What the data-binding compiler generates for an app with no binding adapters that take a
 * component: an empty interface. The app's *BindingImpl classes name it.
 */
public interface DataBindingComponent {
}
