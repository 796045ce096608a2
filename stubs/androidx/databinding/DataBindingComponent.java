/* Stand-in for the data binding runtime (not served): the app's binding component, with no adapters. */
package androidx.databinding;

public interface DataBindingComponent {
}
