/*
 * Composable-style function that finds the phone-dial action in the view model's action list and
 * keeps a PhoneDialState for it across passes. It passes that state with contentFactory into the
 * card content. The argument flags in i decide which change checks run. At the end it registers a
 * PhoneDialRestart carrying the same arguments, so the function can be run again with them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.galvotec.gshockGoogleSync.ActionContainer;
import org.galvotec.gshockGoogleSync.ui.actions.ActionsViewModel;

public abstract class ActionDialKt {

    public static final void PhoneDialButton(final b41 contentFactory, final ActionsViewModel viewModel, v90 composer, final int i) {
        w51 impl = (w51) composer;
        impl.X(-1746456065);
        // If bit 6 of i is clear, the flag word gains 4 when h reports contentFactory as changed
        // and 2 otherwise; if any of those bits is set, i is used as it stands.
        int i2 = (i & 6) == 0 ? (impl.h(contentFactory) ? 4 : 2) | i : i;
        if ((i & 48) == 0) {
            // Bit 64 of i chooses whether the view model is checked with f or with h; the result
            // adds 32 or 16.
            i2 |= ((i & 64) == 0 ? impl.f(viewModel) : impl.h(viewModel)) ? 32 : 16;
        }
        if (impl.N(i2 & 1, (i2 & 19) != 18)) {
            impl.S();
            if ((i & 1) != 0 && !impl.x()) {
                impl.Q();
            }
            impl.q();
            m23 actionsState = cw2.o(viewModel.getActions(), impl);
            Iterable iterable = (List) actionsState.getValue();
            ArrayList arrayList = new ArrayList();
            for (Object next : iterable) {
                if (next instanceof ActionContainer.PhoneDialAction) {
                    arrayList.add(next);
                }
            }
            // If x0 yields null, the action is looked up on the view model by class instead.
            ActionContainer.PhoneDialAction action = (ActionContainer.PhoneDialAction) x50.x0(arrayList);
            if (action == null) {
                action = viewModel.getAction(ActionContainer.PhoneDialAction.class);
            }
            ActionContainer.PhoneDialAction phoneDialAction = action;
            // The non-short-circuit | makes sure both f calls run on every pass, so the composer
            // records both the list and the action.
            boolean changed = impl.f((List) actionsState.getValue()) | impl.f(phoneDialAction);
            Object remembered = impl.K();
            // The state is rebuilt only when the list or the action changed, or when K returned
            // u90.a; otherwise the stored object is reused as is.
            if (changed || remembered == u90.a) {
                boolean enabled = phoneDialAction.getEnabled();
                String phoneNumber = phoneDialAction.getPhoneNumber();
                // A number for which Z holds is set to null, so it ends in the same placeholder as
                // a missing one.
                if (x33.Z(phoneNumber)) {
                    phoneNumber = null;
                }
                String str;
                // Blank or missing numbers fall back to a placeholder
                if (phoneNumber == null || (str = x33.k0(phoneNumber).toString()) == null) {
                    str = "000-000-0000";
                }
                remembered = ca1.u(new PhoneDialState(enabled, str, false, phoneDialAction));
                // g0 stores the new state so that K returns it on later passes.
                impl.g0(remembered);
            }
            az1 dialState = (az1) remembered;
            av.c(cz2.d(dw1.S, 1.0f), 0.0f, 0.0f, 0L, 0L, oh1.J(1854941535, new PhoneDialCard(dialState, contentFactory), impl), impl, 1572870, 62);
        } else {
            impl.Q();
        }
        yi2 endRestartGroup = impl.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new PhoneDialRestart(contentFactory, viewModel, i, 0);
        }
    }
}
