/*
 * Builds the settings UI in Compose. SettingsScreen and SettingsCards resolve a SettingsViewModel
 * from the current ViewModelStoreOwner and emit nested layout nodes by hand, giving each a measure
 * policy, the composition locals, the composite key hash and a modifier. The screen wires two
 * chips to view-model methods, and the cards pass the view model to six card bodies. Each function
 * opens a restart group, runs or skips its body, and on close registers an update block that
 * re-invokes it with the same arguments.
 */
package unnamed;

import org.galvotec.gshockGoogleSync.R;
import org.galvotec.gshockGoogleSync.ui.settings.SettingsViewModel;
import org.galvotec.gshockGoogleSync.utils.Utils;

public abstract class SettingsScreens {

    /**
     * Lays out a help text box, a two-chip group and a spacer in a row inside a centered outer
     * node; the view model argument is used only when the caller's flags say it was supplied.
     */
    public static final void SettingsScreen(ComposeModifier modifier, SettingsViewModel settingsViewModel, Composer composer, int i) {
        SettingsViewModel settingsViewModel2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1420973609);
        // Bit 16 is always forced on, so the second check fails only when bit 2 is set and bit 1
        // is clear: i = 2 gives 18 & 19 = 18 (false), while i = 0 gives 16 (true).
        int i2 = i | 16;
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            composerImpl.startDefaults();
            // The view model is resolved only when the default value has to be computed
            if ((i & 1) == 0 || composerImpl.isSkipping()) {
                // Resolving needs a ViewModelStoreOwner from the composition; without one, fail is
                // called with a message and the method returns.
                ViewModelStoreOwner current = Locals.current(composerImpl);
                if (current == null) {
                    ContinuationKt.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                // The view model is looked up by its Kotlin class in the owner's store, using the
                // owner's extras, so repeated compositions with the same owner ask for the same
                // instance.
                settingsViewModel2 = (SettingsViewModel) ViewModelResolver.resolve(Reflection.kotlinClass(SettingsViewModel.class), current, CameraUtils.create(Composables.storeOf(current), composerImpl), Composables.extrasOf(current), composerImpl);
            } else {
                // When no default is needed, the caller's view model is kept as given.
                composerImpl.skipCurrentGroup();
                settingsViewModel2 = settingsViewModel;
            }
            composerImpl.endDefaults();
            MeasurePolicy measurePolicyOf = Layouts.measurePolicyOf(Arrangements.Center, ComposeConstants.CenterHorizontally, composerImpl, 6);
            // The key hash and locals map are read before startNode so they describe this node's
            // position, not a child's.
            int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
            CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            ComposeModifier composeModifierMaterialize = CoroutineUtils.materialize(composerImpl, modifier);
            // getClass() here only forces a null check on the node constructor.
            ComposeNodes.Constructor.getClass();
            composerImpl.startNode();
            // A node is created on first insertion; on recomposition the existing node at this
            // position is reused and only its values are updated.
            if (composerImpl.inserting) {
                composerImpl.createNode(LayoutNodes.Factory);
            } else {
                composerImpl.useNode();
            }
            Composables.setValue(composerImpl, ComposeConstants.SetMeasurePolicy, measurePolicyOf);
            Composables.setValue(composerImpl, ComposeConstants.SetCompositionLocals, currentCompositionLocalMap);
            Composables.setValue(composerImpl, ComposeConstants.SetCompositeKeyHash, Integer.valueOf(hashCode));
            Composables.endNode(composerImpl);
            Composables.setValue(composerImpl, ComposeConstants.SetModifier, composeModifierMaterialize);
            // The row takes a fill modifier with fraction 1.0 on an empty chain.
            ComposeModifier composeModifierMaterialize2 = SizeModifiers.fillMax(Modifiers.Empty, 1.0f);
            RowMeasurePolicy rowMeasurePolicy = ColumnLayouts.measurePolicyOf(Arrangements.Start, ComposeConstants.CenterVertically, composerImpl, 54);
            int hashCode2 = Long.hashCode(composerImpl.compositeKeyHash);
            CompositionLocalMap currentCompositionLocalMap2 = composerImpl.getCurrentCompositionLocalMap();
            ComposeModifier composeModifierMaterialize3 = CoroutineUtils.materialize(composerImpl, composeModifierMaterialize2);
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(LayoutNodes.Factory);
            } else {
                composerImpl.useNode();
            }
            Composables.setValue(composerImpl, ComposeConstants.SetMeasurePolicy, rowMeasurePolicy);
            Composables.setValue(composerImpl, ComposeConstants.SetCompositionLocals, currentCompositionLocalMap2);
            // Unlike the outer node, the row and box set their key hash through NodeUpdaters
            // instead of a direct setValue.
            NodeUpdaters.setCompositeKeyHash(hashCode2, composerImpl, ComposeConstants.SetCompositeKeyHash, composerImpl);
            Composables.setValue(composerImpl, ComposeConstants.SetModifier, composeModifierMaterialize3);
            ColumnScopes columnScopes = ColumnScopes.instance;
            // The three children carry weights 1.0, 2.5 and 0.5, summing to 4.0, so the chip
            // group's weight is 2.5 times the help box's and five times the spacer's.
            ComposeModifier composeModifierWeight = ColumnScopes.weight(columnScopes, Modifiers.Empty, 1.0f);
            ComposeModifier composeModifierFillMax = SizeModifiers.fillMax(composeModifierWeight, 1.0f);
            BoxMeasurePolicy boxMeasurePolicy = Boxes.boxMeasurePolicy(ComposeConstants.Start, false);
            int hashCode3 = Long.hashCode(composerImpl.compositeKeyHash);
            CompositionLocalMap currentCompositionLocalMap3 = composerImpl.getCurrentCompositionLocalMap();
            ComposeModifier composeModifierMaterialize4 = CoroutineUtils.materialize(composerImpl, composeModifierFillMax);
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(LayoutNodes.Factory);
            } else {
                composerImpl.useNode();
            }
            Composables.setValue(composerImpl, ComposeConstants.SetMeasurePolicy, boxMeasurePolicy);
            Composables.setValue(composerImpl, ComposeConstants.SetCompositionLocals, currentCompositionLocalMap3);
            NodeUpdaters.setCompositeKeyHash(hashCode3, composerImpl, ComposeConstants.SetCompositeKeyHash, composerImpl);
            Composables.setValue(composerImpl, ComposeConstants.SetModifier, composeModifierMaterialize4);
            CameraUtils.text(Resources.stringResource(composerImpl, R.string.auto_fill_help), null, 0.0f, 0L, null, null, composerImpl, 0, 126);
            // Each endToggle(true) pairs with a startNode: this one with the box, the next two
            // with the row and the outer node, in reverse order of opening.
            composerImpl.endToggle(true);
            Utils.Companion companion = Utils.Companion;
            // The auto-configure label goes through shortenStringNewLine with 15 and "AUTO" before
            // it becomes the first chip's text.
            String shortenedLabel = companion.shortenStringNewLine(Resources.stringResource(composerImpl, R.string.auto_configure_settings), 15, "AUTO");
            // The callback is rebuilt only if the view model changed or the slot still holds the
            // empty sentinel; otherwise the remembered reference is reused, so the chip receives
            // the same object across recompositions.
            boolean zChanged = composerImpl.changed(settingsViewModel2);
            Object rememberedValue = composerImpl.rememberedValue();
            ClockSource clockSource = ComposerDefaults.Empty;
            if (zChanged || rememberedValue == clockSource) {
                FunctionReference functionReference = new FunctionReference(0, settingsViewModel2, SettingsViewModel.class, "setSmartDefaults", "setSmartDefaults()V", 0, 6);
                composerImpl.updateRememberedValue(functionReference);
                rememberedValue = functionReference;
            }
            // The double cast only succeeds if the remembered FunctionReference implements both
            // Function0 and Producer; otherwise it throws ClassCastException.
            SettingsItem settingsItem = new SettingsItem(shortenedLabel, (Producer) ((Function0) rememberedValue));
            String stringResource2 = Resources.stringResource(composerImpl, R.string.send_to_watch);
            boolean zChanged2 = composerImpl.changed(settingsViewModel2);
            // The two remembered slots are read in a fixed order, so reordering or conditionally
            // skipping one block would pair a value with the wrong slot.
            Object rememberedValue2 = composerImpl.rememberedValue();
            if (zChanged2 || rememberedValue2 == clockSource) {
                FunctionReference functionReference2 = new FunctionReference(0, settingsViewModel2, SettingsViewModel.class, "sendToWatch", "sendToWatch()V", 0, 7);
                composerImpl.updateRememberedValue(functionReference2);
                rememberedValue2 = functionReference2;
            }
            // Chips appear in list order: auto-configure first, then send-to-watch.
            Cards.ChipGroup(CoroutineUtils.listOf(new SettingsItem[]{settingsItem, new SettingsItem(stringResource2, (Producer) ((Function0) rememberedValue2))}), ColumnScopes.weight(columnScopes, Modifiers.Empty, 2.5f), null, null, 0, 0, composerImpl, 0);
            Lazies.spacer(composerImpl, ColumnScopes.weight(columnScopes, Modifiers.Empty, 0.5f));
            composerImpl.endToggle(true);
            composerImpl.endToggle(true);
        } else {
            composerImpl.skipCurrentGroup();
            // On skip, the caller's view model is kept so the update block below can re-invoke the
            // screen with it.
            settingsViewModel2 = settingsViewModel;
        }
        // A null scope means nothing needs to re-run this group; otherwise the block captures the
        // modifier, the view model in use and the original flags.
        RecomposeScope recomposeScopeEndRestartGroup = composerImpl.endRestartGroup();
        if (recomposeScopeEndRestartGroup != null) {
            recomposeScopeEndRestartGroup.updateBlock = new SettingsScreenUpdate(modifier, settingsViewModel2, i, 29);
        }
    }
    /**
     * Always resolves its own view model, since it takes none as a parameter, and stacks six
     * settings cards top-down in a fixed order.
     */
    public static final void SettingsCards(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(416256963);
        // The second check is just i != 0, so a call with i = 0 passes false.
        if (composerImpl.shouldExecute(i & 1, i != 0)) {
            ViewModelStoreOwner current = Locals.current(composerImpl);
            if (current == null) {
                ContinuationKt.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return;
            }
            SettingsViewModel settingsViewModel = (SettingsViewModel) ViewModelResolver.resolve(Reflection.kotlinClass(SettingsViewModel.class), current, CameraUtils.create(Composables.storeOf(current), composerImpl), Composables.extrasOf(current), composerImpl);
            MeasurePolicy measurePolicyOf = Layouts.measurePolicyOf(Arrangements.Top, ComposeConstants.CenterHorizontally, composerImpl, 0);
            int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
            CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            ComposeModifier composeModifierMaterialize = CoroutineUtils.materialize(composerImpl, Modifiers.Empty);
            ComposeNodes.Constructor.getClass();
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(LayoutNodes.Factory);
            } else {
                composerImpl.useNode();
            }
            Composables.setValue(composerImpl, ComposeConstants.SetMeasurePolicy, measurePolicyOf);
            Composables.setValue(composerImpl, ComposeConstants.SetCompositionLocals, currentCompositionLocalMap);
            Composables.setValue(composerImpl, ComposeConstants.SetCompositeKeyHash, Integer.valueOf(hashCode));
            Composables.endNode(composerImpl);
            Composables.setValue(composerImpl, ComposeConstants.SetModifier, composeModifierMaterialize);
            // Every card gets a distinct tag, a distinct lambda key and a CardContent index from 0
            // to 5, all sharing the same view model instance.
            CardComposables.SettingsCard("locale_card", Intrinsics.composableLambda(325315064, new CardContent(settingsViewModel, 0), composerImpl), composerImpl, 54);
            CardComposables.SettingsCard("operation_tone_card", Intrinsics.composableLambda(-1822929183, new CardContent(settingsViewModel, 1), composerImpl), composerImpl, 54);
            CardComposables.SettingsCard("light_card", Intrinsics.composableLambda(-1653785408, new CardContent(settingsViewModel, 2), composerImpl), composerImpl, 54);
            CardComposables.SettingsCard("power_saving_card", Intrinsics.composableLambda(-1484641633, new CardContent(settingsViewModel, 3), composerImpl), composerImpl, 54);
            CardComposables.SettingsCard("font_card", Intrinsics.composableLambda(-1315497858, new CardContent(settingsViewModel, 4), composerImpl), composerImpl, 54);
            CardComposables.SettingsCard("time_adjustment_card", Intrinsics.composableLambda(-1146354083, new CardContent(settingsViewModel, 5), composerImpl), composerImpl, 54);
            // One endToggle matches the single column node opened above.
            composerImpl.endToggle(true);
        } else {
            composerImpl.skipCurrentGroup();
        }
        RecomposeScope recomposeScopeEndRestartGroup = composerImpl.endRestartGroup();
        if (recomposeScopeEndRestartGroup != null) {
            recomposeScopeEndRestartGroup.updateBlock = new ScopeUpdate(i, 9);
        }
    }

    /**
     * Shows a Toggle with the settings icon and both boolean arguments false, and re-invokes
     * itself with the same flags when recomposed.
     */
    public static final void SettingsEmptyState(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(766591441);
        if (composerImpl.shouldExecute(i & 1, i != 0)) {
            SwitchCompose.Toggle(false, false, SettingsIcon.Settings, composerImpl, 384);
        } else {
            composerImpl.skipCurrentGroup();
        }
        RecomposeScope recomposeScopeEndRestartGroup = composerImpl.endRestartGroup();
        if (recomposeScopeEndRestartGroup != null) {
            recomposeScopeEndRestartGroup.updateBlock = new ScopeUpdate(i, 8);
        }
    }
}
