package com.velbevik.view.component.navigation;

import android.view.View;

/**
 * A previous/next pair of buttons. Subclasses say how to move and when each button is enabled.
 *
 * @param <T> the item that the buttons move between
 */
public abstract class NavigationButtons<T> {
    protected final View previousView;
    protected final View nextView;

    public NavigationButtons(View previousView, View nextView, byte mode) {
        this.previousView = previousView;
        this.nextView = nextView;
        previousView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                goBack();
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                goForward();
            }
        });
    }

    public abstract void goForward();

    public abstract void goBack();

    public abstract void updateForwardState(View forwardView, boolean refreshVisibility);

    public abstract void updateBackState(View backView, boolean refreshVisibility);

    /**
     * Refreshes both buttons after the current item changed.
     */
    public void updateForwardState(T item, int position) {
        updateForwardState(nextView, false);
        updateBackState(previousView, false);
    }
}
