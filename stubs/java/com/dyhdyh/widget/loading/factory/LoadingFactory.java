/*
 * Replacement for LoadingBar's factory interface (com.dyhdyh loadingbar is served by no
 * registry): makes the view that a LoadingBar lays over its parent.
 */
package com.dyhdyh.widget.loading.factory;

import android.view.View;
import android.view.ViewGroup;

public interface LoadingFactory {

    View onCreateView(ViewGroup parent);
}
