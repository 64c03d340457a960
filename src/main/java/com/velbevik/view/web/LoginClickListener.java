/*
 * Handles a LoginWebViewDialog's login button: it checks whether the parent fragment or the
 * activity implements DismissHost, then dismisses the dialog in every case.
 */
package com.velbevik.view.web;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

    private final LoginWebViewDialog dialog;

    public LoginClickListener(LoginWebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.getParentFragment() instanceof LoginWebViewDialog.DismissHost) {
            dialog.getParentFragment();
        } else {
            if (dialog.getActivity() instanceof LoginWebViewDialog.DismissHost) {
                dialog.getActivity();
            }
        }
        dialog.dismiss();
    }
}
