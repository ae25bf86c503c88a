/*
 * Runs one of two slide animations on an action bar's top view, chosen by the mode fixed at
 * construction. Mode 0 slides the view back to a translation of zero, and any other mode slides it
 * up by its full height. Each run first halts the layout's hide animation, then stores the new
 * animator on the layout with the layout's own listener attached.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarOverlayAnimator implements Runnable {



    public final int mode;
    public final ActionBarOverlayLayout layout;

    public ActionBarOverlayAnimator(ActionBarOverlayLayout layout, int id) {
        this.mode = id;
        this.layout = layout;
    }

    @Override public final void run() {
        ActionBarOverlayLayout layout;

        switch (mode) {
            case 0 -> {
                layout = this.layout;
                layout.haltActionBarHideAnimation();
                layout.mCurrentActionBarTopAnimator = layout.mActionBarTop.animate().translationY(0)
                        .setListener(layout.mTopAnimatorListener);
            }
            default -> {
                layout = this.layout;
                layout.haltActionBarHideAnimation();
                layout.mCurrentActionBarTopAnimator = layout.mActionBarTop.animate()
                        .translationY(-layout.mActionBarTop.getHeight())
                        .setListener(layout.mTopAnimatorListener);
            }
        }
    }

}
