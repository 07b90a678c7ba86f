package android.databinding;

/**
 * The component that binding classes receive; this app binds no adapters through one, so it
 * declares nothing.
 */
public interface DataBindingComponent {
}
