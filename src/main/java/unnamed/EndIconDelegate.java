/*
 * Sets up a TextInputLayout's end icon in one of three ways chosen by an integer type. Each way
 * reads listeners, drawables and the layout from an owner object of a matching subtype. Type 0
 * shows a non-checkable icon that depends on focus and text. Type 1 turns an AutoCompleteTextView
 * into a dropdown with its own background, touch, focus, dismiss and accessibility handling. Any
 * other type shows a checkable toggle. Repeated calls do not stack text watchers, because each
 * branch removes its watcher before adding it.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

import org.galvotec.gshockGoogleSync.R;

public final class EndIconDelegate {
    /**
     * Selects the branch in applyEndIconBehavior and decides which subtype delegate must be: 0
     * needs a PasswordToggleDelegate, 1 a DropdownMenuDelegate, and any other value a
     * ToggleEndIconDelegate; a mismatch fails with ClassCastException when the cast runs.
     */
    public final int type;
    public final EndIconOwner delegate;

    public EndIconDelegate(EndIconOwner delegate, int i) {
        this.type = i;
        this.delegate = delegate;
    }

    public final void applyEndIconBehavior(TextInputLayout layout) {
        switch (type) {
            case 0: {
                PasswordToggleDelegate passwordToggleDelegate = (PasswordToggleDelegate) this.delegate;
                IconTextWatcher watcher = passwordToggleDelegate.textWatcher;
                EditText editText = layout.getEditText();
                // The icon starts visible only when the field has focus and holds at least one
                // character; the layout must already have an EditText or this line throws
                // NullPointerException.
                layout.setEndIconVisible(editText.hasFocus() && editText.getText().length() > 0);
                layout.setEndIconCheckable(false);
                editText.setOnFocusChangeListener(passwordToggleDelegate.focusListener);
                // Removing first stops repeated calls from adding a second copy of the watcher,
                // which would otherwise fire twice for each edit.
                editText.removeTextChangedListener(watcher);
                editText.addTextChangedListener(watcher);
                return;
            }
            case 1: {
                EditText editText2 = layout.getEditText();
                // Any other EditText, null included, falls through to the exception at the end of
                // this case.
                if (editText2 instanceof AutoCompleteTextView) {
                    AutoCompleteTextView view = (AutoCompleteTextView) editText2;
                    DropdownMenuDelegate dropdownMenuDelegate = (DropdownMenuDelegate) this.delegate;
                    EndIconTextWatcher watcher = dropdownMenuDelegate.watcher;
                    TextInputLayout inputLayout = dropdownMenuDelegate.layout;
                    int boxBackgroundMode = inputLayout.getBoxBackgroundMode();
                    // The outlined mode 2 and mode 1 each get their own popup drawable; any other
                    // mode leaves the popup background unchanged.
                    if (boxBackgroundMode == 2) {
                        view.setDropDownBackgroundDrawable(dropdownMenuDelegate.dropdownDrawableOutlined);
                    } else if (boxBackgroundMode == 1) {
                        view.setDropDownBackgroundDrawable(dropdownMenuDelegate.dropdownDrawable);
                    }
                    // Only a view without a key listener, which cannot take typed input, gets the
                    // ripple background built below; editable views keep their own background.
                    if (view.getKeyListener() == null) {
                        int boxBackgroundMode2 = inputLayout.getBoxBackgroundMode();
                        BoxBackgroundDrawable boxBackground = inputLayout.getBoxBackground();
                        int viewThemeAttrData = ComposeHelpers.getViewThemeAttrData(view, R.attr.colorControlHighlight);
                        // The first entry is a single-state set and the second an empty set that
                        // matches every state, so in each list below the first color applies only
                        // in that one state and the second color everywhere else.
                        int[][] iArr = {new int[]{16842919}, new int[0]};
                        if (boxBackgroundMode2 == 2) {
                            int viewThemeAttrData2 = ComposeHelpers.getViewThemeAttrData(view, R.attr.colorSurface);
                            BoxBackgroundDrawable boxBackgroundDrawable = new BoxBackgroundDrawable(boxBackground.drawableState.shapeAppearance);
                            // Mixes the highlight and surface colors with weight 0.1; the mixed
                            // color is used for the ripple and for the fill in the first state.
                            int blendedColor = Lazies.blendColors(0.1f, viewThemeAttrData, viewThemeAttrData2);
                            boxBackgroundDrawable.setFillTintList(new ColorStateList(iArr, new int[]{blendedColor, 0}));
                            boxBackgroundDrawable.setTint(viewThemeAttrData2);
                            ColorStateList colorStateList = new ColorStateList(iArr, new int[]{blendedColor, viewThemeAttrData2});
                            BoxBackgroundDrawable boxBackgroundDrawable2 = new BoxBackgroundDrawable(boxBackground.drawableState.shapeAppearance);
                            boxBackgroundDrawable2.setTint(-1);
                            // LayerDrawable draws in array order, so the existing box background
                            // is painted on top of the ripple layer.
                            Drawable[] drawables = {new RippleDrawable(colorStateList, boxBackgroundDrawable, boxBackgroundDrawable2), boxBackground};
                            LayerDrawable layerDrawable = new LayerDrawable(drawables);
                            Field cachedField = ViewReflection.cachedField;
                            view.setBackground(layerDrawable);
                        } else if (boxBackgroundMode2 == 1) {
                            int boxBackgroundColor = inputLayout.getBoxBackgroundColor();
                            // In mode 1 the box background serves as both ripple content and mask,
                            // with the ripple color mixed from the highlight and the box color.
                            RippleDrawable rippleDrawable = new RippleDrawable(new ColorStateList(iArr, new int[]{Lazies.blendColors(0.1f, viewThemeAttrData, boxBackgroundColor), boxBackgroundColor}), boxBackground, boxBackground);
                            Field cachedField = ViewReflection.cachedField;
                            view.setBackground(rippleDrawable);
                        }
                    }


                    // Touch, focus and dismiss handling all receive the same DropdownMenuDelegate.
                    DropdownTouchListener dropdownTouchListener = new DropdownTouchListener(dropdownMenuDelegate, view);
                    view.setOnTouchListener(dropdownTouchListener);
                    view.setOnFocusChangeListener(dropdownMenuDelegate.focusListener);
                    view.setOnDismissListener(new DropdownDismissListener(dropdownMenuDelegate));
                    view.setThreshold(0);
                    // Uses the same remove-then-add pairing as type 0, for the dropdown's watcher.
                    view.removeTextChangedListener(watcher);
                    view.addTextChangedListener(watcher);
                    layout.setEndIconCheckable(true);
                    layout.setErrorIconDrawable((Drawable) null);
                    // Only a non-editable dropdown changes the accessibility importance of the
                    // delegate's accessibilityView, setting it to 2; editable ones leave it
                    // untouched.
                    if (view.getKeyListener() == null) {
                        View accessibilityView = dropdownMenuDelegate.accessibilityView;
                        Field cachedField = ViewReflection.cachedField;
                        accessibilityView.setImportantForAccessibility(2);
                    }
                    layout.setTextInputAccessibilityDelegate(dropdownMenuDelegate.accessibilityDelegate);
                    layout.setEndIconVisible(true);
                    return;
                }
                throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
            }
            default: {
                // Unlike type 0, this branch shows the icon unconditionally and makes it
                // checkable.
                TextView editText3 = layout.getEditText();
                layout.setEndIconVisible(true);
                layout.setEndIconCheckable(true);
                ToggleEndIconDelegate toggleDelegate = (ToggleEndIconDelegate) this.delegate;
                // The checked state is the inverse of isPasswordVisible, so a visible password
                // leaves the icon unchecked.
                toggleDelegate.checkedView.setChecked(!toggleDelegate.isPasswordVisible());
                EndIconTextWatcher endIconTextWatcher = toggleDelegate.watcher;
                editText3.removeTextChangedListener(endIconTextWatcher);
                editText3.addTextChangedListener(endIconTextWatcher);
                return;
            }
        }
    }
}
