package com.velbevik.view;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: a support FragmentActivity, so that they can host support dialogs.
 */
public abstract class BaseMtripActivity extends FragmentActivity {
}
