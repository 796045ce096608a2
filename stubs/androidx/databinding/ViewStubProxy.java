/* Stand-in for the data binding runtime (not served): a ViewStub in a binding, with the view it inflates. */
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {
    private ViewStub viewStub;
    private View root;
    private ViewDataBinding containingBinding;
    private ViewStub.OnInflateListener listener;
    private ViewDataBinding binding;

    public ViewStubProxy(ViewStub viewStub) {
        this.viewStub = viewStub;
        // Unlike the library, the view is bound by its tag rather than by the stub's layout
        // resource. The containing binding is also not invalidated or re-run after inflation.
        viewStub.setOnInflateListener((stub, inflated) -> {
            root = inflated;
            this.viewStub = null;
            if (inflated.getTag() instanceof String && ((String) inflated.getTag()).startsWith("layout/")) {
                binding = DataBindingUtil.bind(inflated, containingBinding != null
                        ? containingBinding.mBindingComponent : DataBindingUtil.getDefaultComponent());
            }
            if (listener != null) {
                listener.onInflate(stub, inflated);
                listener = null;
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        this.containingBinding = containingBinding;
    }

    public boolean isInflated() {
        return root != null;
    }

    public View getRoot() {
        return root;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public ViewStub getViewStub() {
        return viewStub;
    }

    public void setOnInflateListener(ViewStub.OnInflateListener listener) {
        if (viewStub != null) {
            this.listener = listener;
        }
    }
}
