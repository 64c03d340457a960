/*
 * Full-screen web dialog with a login button, built from a URL and a button label. WebViewDialog
 * sets up the page, while this class supplies its own layout, wires the button and makes back
 * close the host activity.
 */
package com.velbevik.view.web;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lybianspider.guide.benghazi.R;
import com.velbevik.view.fragment.common.FragmentUtils;

public class LoginWebViewDialog extends WebViewDialog {
    public static LoginWebViewDialog showLoginDialog(FragmentManager manager, String conditionUrlWithParams, String LoginBtnTxt) {
    	// The tag is the class string plus -1, e.g. "class
    	// com.velbevik.view.web.LoginWebViewDialog-1", so an earlier login dialog with that tag is
    	// removed before the new one is shown.
    	FragmentUtils.removeByTag(manager, LoginWebViewDialog.class.toString() + -1);

        LoginWebViewDialog webViewDialog = new LoginWebViewDialog();
        webViewDialog.setStyle(STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
        final Bundle args = new Bundle();
        args.putInt("id", -1);
        args.putString("login_btn_txt", LoginBtnTxt);
        args.putString("url_web_view_key", conditionUrlWithParams);
        webViewDialog.setArguments(args);
        webViewDialog.show(manager, LoginWebViewDialog.class.toString() + -1);
        return webViewDialog;
    }

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View goLoginBtn = view.findViewById(R.id.goLoginBtn);
        goLoginBtn.setOnClickListener(new LoginClickListener(this));
        
        final Bundle args = getArguments();
        // The string fallback applies only when there are no arguments. Dialogs made by
        // showLoginDialog always have arguments, so a null label gives an empty button.
        final String loginLbl = (args != null) ? args.getString("login_btn_txt") : getString(R.string.Access_your_trips);

        ((TextView) goLoginBtn).setText(loginLbl);
    }

    @Override
    protected final int getLayoutId() {
        // Replaces the layout that WebViewDialog.onCreateView inflates; it must contain goLoginBtn
        // as a TextView.
        return R.layout.web_view_cosmos_dialog;
    }

    public LoginWebViewDialog() {
        super();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public final void onBackPressed() {
                // Back closes the whole host activity, not just the dialog.
                getActivity().finish();
            }
        };
        dialog.setCancelable(true);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    public interface DismissHost {

    }
}
