/*
 * Routes a View click to a stored Listener along with a fixed source id, so one listener can serve
 * many views and tell them apart.
 */
package com.app.mylibrary.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {

    final Listener mListener;

    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        // A null listener makes every click throw; the id passed is the one fixed at construction.
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }
    public interface Listener {
        public void _internalCallbackOnClick(int mSourceId , android.view.View callbackArg_0);
    }
}
