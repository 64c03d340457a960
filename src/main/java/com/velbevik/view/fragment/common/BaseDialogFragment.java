package com.velbevik.view.fragment.common;

import android.location.Location;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's dialogs.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * True once the host activity is gone or finishing, or this dialog is detached or being removed.
     */
    public boolean isFinishingOrDetached() {
        final FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing() || isDetached() || isRemoving();
    }

    public abstract void onLocationChanged(int firstValue, int secondValue, Location location);

    public abstract boolean isLocationEnabled();
}
