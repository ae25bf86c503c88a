/*
 * Global-layout listener that keeps a showing popup in step with its anchor view. Kind 0 handles a
 * cascading popup with a list of showing items, and any other kind handles a dropdown popup with a
 * single window. Nothing happens while the popup is hidden or its first window is modal. If the
 * anchor is missing or not shown, the popup is dismissed; otherwise show is called again on each
 * window.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {



    public final int kind;
    public final PopupHost owner;

    public PopupLayoutListener(PopupHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final void onGlobalLayout() {
        switch (kind) {
            case 0 -> {
                var owner = (CascadingPopup) this.owner;
                var staticDropDownItems = owner.showingItems;
                if (!owner.isShowing()) return;
                // Only the first item's window is checked for modality, and an empty list also
                // leaves everything unchanged.
                if (staticDropDownItems.size() <= 0 ||
                    ((PopupMenuItem) staticDropDownItems.get(0)).window.modal) {
                    // do nothing
                }
                else {
                    var dropDownAnchorView = owner.anchorView;
                    if (dropDownAnchorView == null || !dropDownAnchorView.isShown()) {
                        owner.dismiss();
                    }
                    else {
                        // The size is read once before the loop, so each item present at that
                        // moment gets show called once.
                        int size = staticDropDownItems.size();
                        for (int i = 0; i < size; i++) {
                            ((PopupMenuItem) staticDropDownItems.get(i)).window.show();
                        }
                    }
                }
            }
            default -> {
                var owner = (DropdownPopup) this.owner;
                var scroller = owner.popup;
                if (!owner.isShowing()) return;
                // A modal dropdown window is left as it is, even when its anchor has gone.
                if (scroller.modal) {
                    // do nothing
                }
                else {
                    var anchor = owner.anchorView;
                    if (anchor == null || !anchor.isShown()) {
                        owner.dismiss();
                    }
                    else {
                        scroller.show();
                    }
                }
            }
        }
    }

}
