/*
 * Dismisses the WebViewDialog it was built with whenever the view it listens to is clicked.
 */
package com.velbevik.view.web;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private final WebViewDialog dialog;

    public CloseClickListener(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
		dialog.dismiss();
    }
}
