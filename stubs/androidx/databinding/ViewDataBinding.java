/* Stand-in for the androidx data-binding runtime (not served here): the members this app calls. */
package androidx.databinding;

import android.view.View;

/** Base of the generated bindings: holds the root view and runs the pending bindings. */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Writes the bound values into the views now. */
    public void executePendingBindings() {
        executeBindings();
    }

    protected abstract void executeBindings();
}
