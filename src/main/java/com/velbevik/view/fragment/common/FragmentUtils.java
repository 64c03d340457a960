package com.velbevik.view.fragment.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Removes the fragment added under this tag, if there is one.
     */
    public static void removeByTag(FragmentManager manager, String tag) {
        final Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commit();
        }
    }
}
