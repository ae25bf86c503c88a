/*
 * Builds the screen shown before a watch connects. PreConnectionContent resolves a
 * PreConnectionViewModel and reads its watch name, pairing trigger, paired devices and preparing
 * flag. It ties a receiver, a launcher from ct3.G and a pairing effect to one shared
 * selected-address holder. The other functions draw parts of the screen: a flashing add button, a
 * scrollable device list with a remove button per row and an icon on the selected row, a pairing
 * prompt and a connection-state image. Most functions merge per-parameter checks into a dirty
 * mask; all of them run their body only when N returns true and otherwise call Q.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.galvotec.gshockGoogleSync.R;
import org.galvotec.gshockGoogleSync.ui.others.PreConnectionViewModel;
import org.galvotec.gshockGoogleSync.utils.Utils;

public abstract class PreConnectionScreens {
    public static final void AddWatchButton(int changed, v90 composer, z31 onAddWatch, gw1 modifier, boolean flashing) {
        // getClass() is called only for its effect: a null onAddWatch throws NullPointerException
        // here, before anything is drawn.
        onAddWatch.getClass();
        w51 composerImpl = (w51) composer;
        composerImpl.X(-305499101);
        // Each parameter has a slot in dirty: modifier uses bits 2 and 4, onAddWatch uses 16 and
        // 32, and flashing uses 128 and 256. The higher bit is taken when f, h or g returns true
        // for that value and the lower one otherwise, and the caller's changed bits are ORed in.
        int dirty = (composerImpl.f(modifier) ? 4 : 2) | changed | (composerImpl.h(onAddWatch) ? 32 : 16)
                | (composerImpl.g(flashing) ? 256 : 128);
        // The second argument is false only when bits 2, 16 and 128 are all set and bit 1 is
        // clear. For example, with changed 0 and all three checks false, dirty is 146 and 146 &
        // 0x93 is 146. When N returns false, the else branch calls Q and nothing below runs.
        if (composerImpl.N(dirty & 1, (dirty & 0x93) != 146)) {
            // The alpha value is created whether or not flashing is set, running between 1.0 and
            // 0.2 on a tz1.L spec built with 1000; only the flashing case reads it.
            je1 alpha = ca1.i(ca1.x("flashing", composerImpl, 0), 1.0F, 0.2F, tz1.x(tz1.L(1000, 2, pr0.b), 4), "alpha",
                    composerImpl, 29112, 0);
            wm verticalAlignment = cs0.d0;
            zo2 rowPolicy = yo2.a(ct3.a, verticalAlignment, composerImpl, 48);
            int keyHash = Long.hashCode(composerImpl.T);
            fa2 locals = composerImpl.l();
            gw1 rowModifier = bh3.H(composerImpl, modifier);
            o90.i.getClass();
            composerImpl.Z();
            // S picks k with the factory bl1.K0 or j0. Every layout block in this file repeats
            // this step and then sets policy, locals, key hash and modifier, in that order, before
            // its children.
            if (composerImpl.S) {
                composerImpl.k(bl1.K0);
            } else {
                composerImpl.j0();
            }
            s91.D(composerImpl, cs0.t0, rowPolicy);
            s91.D(composerImpl, cs0.s0, locals);
            Integer keyHashValue = keyHash;
            s91.D(composerImpl, cs0.u0, keyHashValue);
            s91.C(composerImpl);
            s91.D(composerImpl, cs0.r0, rowModifier);
            // The add_watch string goes through Utils.Companion.wrapString with 10 before drawing,
            // using the h style of the object read with j(qh3.a).
            ct3.a(Utils.Companion.wrapString(cw2.Q(composerImpl, R.string.add_watch), 10), null, 0L, 0L, null, 0L, null,
                    0L, 0, false, 0, 0, ((oh3) composerImpl.j(qh3.a)).h, composerImpl, 0, 65534);
            gb1.c(composerImpl, cz2.m(12.0F));
            // While flashing, the button's alpha follows the infinite animation.
            gw1 sizedModifier = nh1.l(cz2.i(dw1.S, 56.0F),
                    flashing ? ((Number) alpha.U.getValue()).floatValue() : 1.0F);
            long borderColor = d60.c;
            so2 shape = to2.a;
            h13 borderBrush = new h13(borderColor);
            // The 1.0 border and the button below share the shape to2.a, and the border colour
            // d60.c is also passed as the button's second colour.
            gw1 borderedModifier = sizedModifier.c(new fo(1.0F, borderBrush, shape));
            e82 defaultPadding = pq.a;
            long containerColor = d60.b;
            long disabledColor = d60.g;
            // dirty >> 3 & 0xe moves onAddWatch's slot into the lowest slot, since it is the first
            // argument here: a changed callback gives 32, which shifts to 4. The padding is an
            // all-zero e82, and the container and disabled colours come from pq.a over the j60
            // read with j(l60.a).
            zi.c(onAddWatch, borderedModifier, false, shape,
                    pq.a((j60) composerImpl.j(l60.a)).a(containerColor, borderColor, disabledColor, disabledColor), null,
                    null, new e82(0.0F, 0.0F, 0.0F, 0.0F), bh3.V, composerImpl, dirty >> 3 & 0xe | 0x30c00000, 356);
            // Closes the group opened by Z. In this file each Z is closed by a later p(true) and
            // each W by a later p(false), innermost first.
            composerImpl.p(true);
        } else {
            composerImpl.Q();
        }
        // When r() returns a scope, yd2 stores modifier, onAddWatch, flashing and the caller's
        // original changed value, not dirty, in its d field.
        yi2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new yd2(modifier, onAddWatch, flashing, changed);
        }
    }

    public static final void PairedDeviceList(List pairedDevices, b41 onSelect, b41 onRemove, gw1 modifier, v90 composer,
            int changed) {
        // The four s91.D targets are held in locals because the box, the column and every row
        // reuse them.
        q80 setModifier = cs0.r0;
        q80 setKeyHash = cs0.u0;
        q80 setLocals = cs0.s0;
        q80 setPolicy = cs0.t0;
        // These getClass() calls make a null list or callback throw NullPointerException before
        // any drawing.
        pairedDevices.getClass();
        onSelect.getClass();
        onRemove.getClass();
        w51 composerImpl = (w51) composer;
        composerImpl.X(1028905140);
        // Slots: pairedDevices at 2 and 4, onSelect at 16 and 32, onRemove at 128 and 256.
        // modifier has no check here, so any bits in its 1024 slot come only from changed.
        int dirty = changed | (composerImpl.f(pairedDevices) ? 4 : 2) | (composerImpl.h(onSelect) ? 32 : 16)
                | (composerImpl.h(onRemove) ? 256 : 128);
        // 0x493 adds bit 1024 to the mask, so the second argument is false only when bits 2, 16,
        // 128 and 1024 are set and bit 1 is clear. For example, changed 1024 with all three checks
        // false gives dirty 1170, and N receives false.
        if (composerImpl.N(dirty & 1, (dirty & 0x493) != 1170)) {
            // oh1.U combines the scroll state from oh1.K with the modifier derived from the
            // caller's modifier, and the result becomes the outer box's modifier.
            ur2 scrollState = oh1.K(composerImpl);
            gw1 scrollModifier = oh1.U(cz2.c(modifier, 1.0F), scrollState);
            iu1 boxPolicy = dp.c(cs0.T, false);
            int keyHash = Long.hashCode(composerImpl.T);
            fa2 locals = composerImpl.l();
            gw1 boxModifier = bh3.H(composerImpl, scrollModifier);
            o90.i.getClass();
            composerImpl.Z();
            boolean inserting = composerImpl.S;
            ib1 nodeFactory = bl1.K0;
            if (inserting) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.j0();
            }
            s91.D(composerImpl, setPolicy, boxPolicy);
            s91.D(composerImpl, setLocals, locals);
            le0.t(keyHash, composerImpl, setKeyHash, composerImpl);
            s91.D(composerImpl, setModifier, boxModifier);
            dw1 base = dw1.S;
            gw1 columnBase = cz2.d(base, 1.0F);
            u60 columnPolicy = s60.a(ct3.c, cs0.f0, composerImpl, 0);
            int columnKeyHash = Long.hashCode(composerImpl.T);
            fa2 columnLocals = composerImpl.l();
            gw1 columnModifier = bh3.H(composerImpl, columnBase);
            composerImpl.Z();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.j0();
            }
            s91.D(composerImpl, setPolicy, columnPolicy);
            s91.D(composerImpl, setLocals, columnLocals);
            le0.t(columnKeyHash, composerImpl, setKeyHash, composerImpl);
            s91.D(composerImpl, setModifier, columnModifier);
            // Opens a group around the whole loop; the p(false) right after the loop closes it.
            composerImpl.W(-610535709);
            // The raw list is cast per element, so an element that is not a PairedDevice throws
            // ClassCastException. An empty list draws an empty column.
            for (PairedDevice device : (List<PairedDevice>) pairedDevices) {
                gw1 rowBase = bh3.Q(cz2.d(base, 1.0F), 0.0F, 4.0F, 1);
                wm verticalAlignment = cs0.d0;
                zo2 rowPolicy = yo2.a(ct3.a, verticalAlignment, composerImpl, 48);
                int rowKeyHash = Long.hashCode(composerImpl.T);
                fa2 rowLocals = composerImpl.l();
                gw1 rowModifier = bh3.H(composerImpl, rowBase);
                o90.i.getClass();
                composerImpl.Z();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.j0();
                }
                s91.D(composerImpl, setPolicy, rowPolicy);
                s91.D(composerImpl, setLocals, rowLocals);
                le0.t(rowKeyHash, composerImpl, setKeyHash, composerImpl);
                s91.D(composerImpl, setModifier, rowModifier);
                // 0x380 covers onRemove's slot bits 128, 256 and 512, so this is true only when
                // the slot value is exactly 256, for example when h(onRemove) returned true and
                // changed added nothing to that slot.
                boolean removeChanged = (dirty & 0x380) == 256;
                boolean invalidRemove = composerImpl.h(device) | removeChanged;
                // A new zd2 for this device is made only when invalidRemove holds or K() returned
                // the u90.a sentinel; otherwise the object from K() is reused.
                Object removeAction = composerImpl.K();
                r9 empty = u90.a;
                if (invalidRemove || removeAction == empty) {
                    removeAction = new zd2(onRemove, device, 0);
                    composerImpl.g0(removeAction);
                }
                // Passing 0 as changed leaves every slot of the button to its own check.
                RemovePairedWatchButton((z31) removeAction, composerImpl, 0);
                gb1.c(composerImpl, cz2.m(4.0F));
                String name = device.name;
                cc3 textStyle = ((oh3) composerImpl.j(qh3.a)).j;
                // (dirty & 0x70) == 32 means the onSelect slot shows exactly 32. h(device) is ORed
                // in, so a changed device also forces a new select action.
                boolean invalidSelect = (dirty & 0x70) == 32 | composerImpl.h(device);
                Object selectAction = composerImpl.K();
                if (invalidSelect || selectAction == empty) {
                    // The remove and select actions are both zd2 objects; the trailing 0 and 1 are
                    // the only difference in how they are built.
                    selectAction = new zd2(onSelect, device, 1);
                    composerImpl.g0(selectAction);
                }
                // selectAction goes to rs1.r for the name text's modifier, which is then combined
                // with ql1(1.0F, true). The text is device.name in the j style.
                lb3.b(name, rs1.r(base, false, null, null, (z31) selectAction, 15).c(new ql1(1.0F, true)), 0L, 0L, null,
                        0L, null, 0L, 2, false, 1, 0, textStyle, composerImpl, 0, 28032, 102396);
                // The two branches open groups with different W keys, and each closes with
                // p(false), so the group count matches either way.
                if (device.selected) {
                    composerImpl.W(615662599);
                    // Build the play-arrow icon once and cache it.
                    pc1 playIcon = s91.b;
                    // s91.b is static, so the icon built here on first use is shared by every
                    // selected row and every later call.
                    if (playIcon == null) {
                        oc1 builder = new oc1("Filled.PlayArrow", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int defaultFill = pl3.a;
                        h13 fill = new h13(d60.b);
                        ArrayList path = new ArrayList<>(32);
                        path.add(new j92(8.0F, 5.0F));
                        path.add(new v92(14.0F));
                        path.add(new q92(11.0F, -7.0F));
                        path.add(f92.c);
                        oc1.a(builder, path, fill);
                        playIcon = builder.b();
                        s91.b = playIcon;
                    }
                    long iconTint = d60.d;
                    // The icon is drawn at size 24 with tint d60.d and the description Selected,
                    // after oh1.C adjusts the modifier with -1.0 as its first value.
                    ub1.a(playIcon, "Selected",
                            oh1.C(cz2.i(base, 24.0F), -1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0L, null, false, 0L, 0L, 1048574),
                            iconTint, composerImpl, 3120, 0);
                    composerImpl.p(false);
                } else {
                    composerImpl.W(616029422);
                    composerImpl.p(false);
                }
                composerImpl.p(true);
            }
            // Closes, in order, the loop group, the column and the box.
            composerImpl.p(false);
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            composerImpl.Q();
        }
        yi2 scope = composerImpl.r();
        if (scope != null) {
            // t4 keeps the three list arguments, modifier and changed; the trailing 7 is a further
            // constructor argument.
            scope.d = new t4(pairedDevices, onSelect, onRemove, modifier, changed, 7);
        }
    }

    public static final void PreConnectionContent(PreConnectionViewModel model, v90 composer, int changed) {
        w51 composerImpl = (w51) composer;
        composerImpl.X(1708256066);
        // Bit 2 is always set, so dirty & 3 is 2 or 3. Changed 0 gives 2 and N receives false,
        // while changed 1 gives 3 and N receives true.
        int dirty = changed | 2;
        if (composerImpl.N(dirty & 1, (dirty & 3) != 2)) {
            composerImpl.S();
            // When changed has bit 1 and x() returns false, Q is called and the given model is
            // used as is. Otherwise a model is fetched for the owner below, replacing the
            // argument.
            if ((changed & 1) != 0 && !composerImpl.x()) {
                composerImpl.Q();
            } else {
                // Default view model from the current ViewModelStoreOwner.
                bo3 owner = fq1.a(composerImpl);
                // Without an owner, dg.j gets the message and the function returns, before q() and
                // before any scope object is stored.
                if (owner == null) {
                    dg.j("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                // The extras from s91.v(owner) and the class key from rk2.a go to m91.N, which
                // yields the model.
                if0 extras = s91.v(owner);
                model = (PreConnectionViewModel) m91.N(rk2.a(PreConnectionViewModel.class), owner, null, extras,
                        composerImpl);
            }
            PreConnectionViewModel viewModel = model;
            // Ends the section begun by S() above.
            composerImpl.q();
            Context context = (Context) composerImpl.j(j8.b);
            Object scopeValue = composerImpl.K();
            r9 empty = u90.a;
            // The ye0 scope is made by qs1.A only when K() returns the sentinel, so later runs
            // reuse the first one.
            if (scopeValue == empty) {
                scopeValue = qs1.A(composerImpl);
                composerImpl.g0(scopeValue);
            }
            ye0 coroutineScope = (ye0) scopeValue;
            // Each of these four values is read from the model through cw2.o; later code reads
            // them with getValue().
            az1 watchName = cw2.o(viewModel.getWatchName(), composerImpl);
            az1 triggerPairing = cw2.o(viewModel.getTriggerPairing(), composerImpl);
            az1 pairedDevices = cw2.o(viewModel.getPairedDevices(), composerImpl);
            m23 showPreparing = cw2.o(viewModel.getShowPreparing(), composerImpl);
            // The address holder starts as ca1.u(null) and, like the scope, is made once.
            // startSync, the receiver and the launcher callback all receive this same holder.
            Object selectedValue = composerImpl.K();
            if (selectedValue == empty) {
                selectedValue = ca1.u(null);
                composerImpl.g0(selectedValue);
            }
            az1 selectedAddress = (az1) selectedValue;
            boolean modelChanged = composerImpl.h(viewModel);
            Object syncValue = composerImpl.K();
            // startSync depends only on the model and the holder, so it is rebuilt only when
            // h(viewModel) reports a change.
            if (modelChanged || syncValue == empty) {
                syncValue = new ud2(0, selectedAddress, viewModel);
                composerImpl.g0(syncValue);
            }
            b41 startSync = (b41) syncValue;
            // The receiver object is rebuilt when startSync or context changes. It and the
            // launcher callback are both v1 objects, told apart by the trailing 16 and 17.
            boolean invalidReceiver = composerImpl.f(startSync) | composerImpl.h(context);
            Object receiverValue = composerImpl.K();
            if (invalidReceiver || receiverValue == empty) {
                receiverValue = new v1(context, startSync, selectedAddress, 16);
                composerImpl.g0(receiverValue);
            }
            // qs1.e receives the context and the receiver object.
            qs1.e(context, (b41) receiverValue, composerImpl);
            p3 contract = new p3(2);
            boolean invalidCallback = composerImpl.f(startSync) | composerImpl.h(coroutineScope);
            Object launcherCallback = composerImpl.K();
            if (invalidCallback || launcherCallback == empty) {
                launcherCallback = new v1(startSync, selectedAddress, coroutineScope, 17);
                composerImpl.g0(launcherCallback);
            }
            // The launcher comes from ct3.G with contract p3(2) and the callback; the pairing
            // effect and the content both capture it.
            ts1 launcher = ct3.G(contract, (b41) launcherCallback, composerImpl, 0);
            // $stable << 3 places the model's flag in the bits PairingPrompt reads for its second
            // parameter. The show slot stays 0, so PairingPrompt checks show itself.
            PairingPrompt((Boolean) showPreparing.getValue(), viewModel, composerImpl, PreConnectionViewModel.$stable << 3);
            Boolean pairingValue = (Boolean) triggerPairing.getValue();
            // getClass() makes a null trigger value throw NullPointerException before the effect
            // is set up.
            pairingValue.getClass();
            // The effect object is rebuilt when triggerPairing, the model, context or launcher
            // changes, and qs1.h gets it together with the current trigger value.
            boolean invalidEffect = composerImpl.f(triggerPairing) | composerImpl.h(viewModel) | composerImpl.h(context)
                    | composerImpl.h(launcher);
            Object pairingEffect = composerImpl.K();
            if (invalidEffect || pairingEffect == empty) {
                pairingEffect = new i30(viewModel, context, triggerPairing, launcher, null);
                composerImpl.g0(pairingEffect);
            }
            qs1.h(composerImpl, (p41) pairingEffect, pairingValue);
            // The content lambda from oh1.J captures the model, context, launcher, watch name,
            // scope and paired devices, but not the selected-address holder.
            lc3.a(false, false, oh1.J(-1299429549,
                    new td2(viewModel, context, launcher, watchName, coroutineScope, pairedDevices, 1), composerImpl),
                    composerImpl, 384);
            // Writing the value back lets the vd2 stored below carry the resolved model rather
            // than the caller's argument.
            model = viewModel;
        } else {
            composerImpl.Q();
        }
        yi2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new vd2(model, changed);
        }
    }

    public static final void PairingPrompt(boolean show, PreConnectionViewModel viewModel, v90 composer, int changed) {
        w51 composerImpl = (w51) composer;
        composerImpl.X(-1011276021);
        int dirty;
        // show's bits are computed only when the caller left bits 2 and 4 clear; otherwise changed
        // already describes show.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.g(show) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The model slot works the same way: if bits 16 and 32 are clear, bit 64 of changed picks
        // h over f for the check.
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composerImpl.f(viewModel) : composerImpl.h(viewModel)) ? 32 : 16;
        }
        yi2 scope;
        wd2 restart;
        // With mask 0x13 compared against 18, the second argument is false only when bits 2 and 16
        // are set and bit 1 is clear, for example dirty 18.
        if (composerImpl.N(dirty & 1, (dirty & 0x13) != 18)) {
            // A hidden prompt draws nothing: the scope, if any, gets wd2 with tag 0, and the
            // function returns at once.
            if (!show) {
                scope = composerImpl.r();
                if (scope != null) {
                    restart = new wd2(show, viewModel, changed, 0);
                    scope.d = restart;
                    return;
                }
                return;
            }
            // invalid is 1 when the model slot is exactly 32, or when bit 64 is set and
            // h(viewModel) is true. For dirty 32, the xd2 is rebuilt.
            int invalid = (dirty & 0x70) != 32 && ((dirty & 0x40) == 0 || !composerImpl.h(viewModel)) ? 0 : 1;
            Object onDismiss = composerImpl.K();
            if (invalid != 0 || onDismiss == u90.a) {
                onDismiss = new xd2(viewModel, 0);
                composerImpl.g0(onDismiss);
            }
            // onDismiss and a content lambda wrapping vd2(viewModel) go to oh1.a together with
            // bh3.W, bh3.X and bh3.Y.
            oh1.a((z31) onDismiss, bh3.W, null, oh1.J(1364075905, new vd2(viewModel), composerImpl), bh3.X, bh3.Y, null,
                    0L, 0L, 0L, 0L, null, composerImpl, 1772592, 16276);
        } else {
            composerImpl.Q();
        }
        scope = composerImpl.r();
        if (scope == null) {
            return;
        }
        // This path stores wd2 with tag 1, unlike the hidden path above.
        restart = new wd2(show, viewModel, changed, 1);
        scope.d = restart;
    }

    public static final void RemovePairedWatchButton(z31 onForget, v90 composer, int changed) {
        // A null onForget throws NullPointerException here, before drawing.
        onForget.getClass();
        w51 composerImpl = (w51) composer;
        composerImpl.X(207245066);
        // There is only one slot: bit 4 when h(onForget) is true, otherwise bit 2. The check below
        // is false only when bit 2 is set and bit 1 is clear.
        int dirty = (composerImpl.h(onForget) ? 4 : 2) | changed;
        if (composerImpl.N(dirty & 1, (dirty & 3) != 2)) {
            dw1 base = dw1.S;
            // onForget reaches rs1.r together with jo2(0) and the size from cz2.l(base, 48, 24, 0,
            // 12); that modifier belongs to the outer box.
            gw1 clickArea = rs1.r(cz2.l(base, 48.0F, 24.0F, 0.0F, 12), false, null, new jo2(0), onForget, 11);
            xm center = cs0.X;
            iu1 outerPolicy = dp.c(center, false);
            int keyHash = Long.hashCode(composerImpl.T);
            fa2 locals = composerImpl.l();
            gw1 outerModifier = bh3.H(composerImpl, clickArea);
            o90.i.getClass();
            composerImpl.Z();
            boolean inserting = composerImpl.S;
            ib1 nodeFactory = bl1.K0;
            if (inserting) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.j0();
            }
            q80 setPolicy = cs0.t0;
            s91.D(composerImpl, setPolicy, outerPolicy);
            q80 setLocals = cs0.s0;
            s91.D(composerImpl, setLocals, locals);
            Integer keyHashValue = keyHash;
            q80 setKeyHash = cs0.u0;
            s91.D(composerImpl, setKeyHash, keyHashValue);
            s91.C(composerImpl);
            q80 setModifier = cs0.r0;
            s91.D(composerImpl, setModifier, outerModifier);
            gw1 circleBase = cz2.i(base, 24.0F);
            long iconColor = d60.c;
            // The 0.5-width border colour comes from d60.b(0.5F, iconColor), so it follows the
            // icon colour d60.c.
            long borderColor = d60.b(0.5F, iconColor);
            so2 shape = to2.a;
            h13 borderBrush = new h13(borderColor);
            gw1 borderedModifier = circleBase.c(new fo(0.5F, borderBrush, shape));
            long backgroundColor = d60.b;
            // i8.k fills the same shape with d60.b, which is also the fill of the cached icon
            // path.
            gw1 circleModifier = i8.k(borderedModifier, backgroundColor, shape);
            iu1 innerPolicy = dp.c(center, false);
            int innerKeyHash = Long.hashCode(composerImpl.T);
            fa2 innerLocals = composerImpl.l();
            gw1 innerModifier = bh3.H(composerImpl, circleModifier);
            composerImpl.Z();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.j0();
            }
            s91.D(composerImpl, setPolicy, innerPolicy);
            s91.D(composerImpl, setLocals, innerLocals);
            le0.t(innerKeyHash, composerImpl, setKeyHash, composerImpl);
            s91.D(composerImpl, setModifier, innerModifier);
            // Build the remove icon once and cache it.
            pc1 removeIcon = gb1.c;
            if (removeIcon == null) {
                oc1 builder = new oc1("Filled.Remove", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int defaultFill = pl3.a;
                h13 fill = new h13(backgroundColor);
                ArrayList path = new ArrayList<>(32);
                path.add(new j92(19.0F, 13.0F));
                path.add(new h92(5.0F));
                path.add(new v92(-2.0F));
                path.add(new p92(14.0F));
                path.add(new v92(2.0F));
                path.add(f92.c);
                oc1.a(builder, path, fill);
                removeIcon = builder.b();
                gb1.c = removeIcon;
            }
            // The icon is drawn at size 12 inside the 24-unit circle, tinted d60.c, with the
            // description Remove paired watch.
            ub1.a(removeIcon, "Remove paired watch", cz2.i(base, 12.0F), iconColor, composerImpl, 3504, 0);
            // Closes the inner circle block, then the outer box.
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            composerImpl.Q();
        }
        yi2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new hh(onForget, changed);
        }
    }

    public static final void ConnectionStateIcon(int imageRes, boolean connected, gw1 modifier, v90 composer, int changed) {
        w51 composerImpl = (w51) composer;
        composerImpl.X(-1806125335);
        // imageRes is checked with d and connected with g. modifier has no check, so its slot bits
        // come only from changed.
        int dirty = (composerImpl.d(imageRes) ? 4 : 2) | changed | (composerImpl.g(connected) ? 32 : 16);
        // The second argument is false only when bits 2, 16 and 128 are set and bit 1 is clear;
        // bit 128 can only come from changed.
        if (composerImpl.N(dirty & 1, (dirty & 0x93) != 146)) {
            iu1 boxPolicy = dp.c(cs0.T, false);
            int keyHash = Long.hashCode(composerImpl.T);
            fa2 locals = composerImpl.l();
            gw1 boxModifier = bh3.H(composerImpl, modifier);
            o90.i.getClass();
            composerImpl.Z();
            if (composerImpl.S) {
                composerImpl.k(bl1.K0);
            } else {
                composerImpl.j0();
            }
            s91.D(composerImpl, cs0.t0, boxPolicy);
            s91.D(composerImpl, cs0.s0, locals);
            Integer keyHashValue = keyHash;
            s91.D(composerImpl, cs0.u0, keyHashValue);
            s91.C(composerImpl);
            s91.D(composerImpl, cs0.r0, boxModifier);
            // connected selects ct3.j or ct3.i, each inside a W group with its own key.
            if (connected) {
                composerImpl.W(-1514102835);
                // dirty << 3 & 0x70 moves imageRes's slot up one slot for the callee. A changed
                // image gives 4, which shifts to 32, so the flags are 38.
                ct3.j(imageRes, composerImpl, dirty << 3 & 0x70 | 6);
                composerImpl.p(false);
            } else {
                composerImpl.W(-1514015787);
                // Same shift, with 0x186 in place of 6 as the fixed bits.
                ct3.i(imageRes, composerImpl, dirty << 3 & 0x70 | 0x186);
                composerImpl.p(false);
            }
            composerImpl.p(true);
        } else {
            composerImpl.Q();
        }
        yi2 scope = composerImpl.r();
        if (scope != null) {
            // pl keeps imageRes, connected, modifier and changed.
            scope.d = new pl(imageRes, connected, modifier, changed);
        }
    }
}
