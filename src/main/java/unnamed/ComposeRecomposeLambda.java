/*
 * Two-argument callback whose action is picked by kind, either forwarding two integers to a
 * view-model handler or calling a composable content function again with the given composer. Kinds
 * 2, 3 and 4 pass changed | 1 through updateChangedFlags. Kind 1 passes a flag of 1 and hands the
 * stored value over as a separate argument. Every branch returns Unit.
 */
package unnamed;

import org.galvotec.gshockGoogleSync.AppNavigationViewModel;
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;
import org.galvotec.gshockGoogleSync.ui.alarms.AlarmViewModel;

public final class ComposeRecomposeLambda implements ComposeLambda2 {


    public final int changed;
    public final Object target;
    public final int kind;

    /**
     * Fixes kind 1. The middle argument is ignored and the third becomes changed, so new
     * ComposeRecomposeLambda(builder, 5, 7) stores 7.
     */
    public ComposeRecomposeLambda(CenteredTextBuilder builder, int i, int i2) {
        kind = 1;
        this.target = builder;
        changed = i2;
    }

    /**
     * Here the third argument picks the kind and the second becomes changed, the reverse of how
     * the other constructor uses its third argument.
     */
    public ComposeRecomposeLambda(Object target, int i, int i2) {
        kind = i2;
        this.target = target;
        changed = i;
    }

    @Override public final Object invoke(Object a, Object c) {
        Unit unit = Unit.INSTANCE;
        int changed = this.changed;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((AlarmViewModel) target).onTimeChanged(changed, (Integer) a, (Integer) c);
                return unit;
            case 1: {
                CenteredTextBuilder builder = (CenteredTextBuilder) target;
                ComposerScope composer = (ComposerScope) a;
                ((Integer) c).getClass();
                TextLayouts.centeredText(builder, composer, ComposeRuntime.updateChangedFlags(1), changed);
                return unit;
            }
            case 2: {
                ComposerScope composer = (ComposerScope) a;
                ((Integer) c).getClass();
                Screens.appNavigation((AppNavigationViewModel) target, composer, ComposeRuntime.updateChangedFlags(changed | 1));
                return unit;
            }
            case 3: {
                ComposerScope composer = (ComposerScope) a;
                ((Integer) c).intValue();
                GShockRepository repository = (GShockRepository) target;
                RepositoryScreens.repositoryContent(repository, composer, ComposeRuntime.updateChangedFlags(changed | 1));
                return unit;
            }
            // Any kind outside 0 to 3 treats target as a Producer.
            default: {
                Producer action = (Producer) target;
                ComposerScope composer = (ComposerScope) a;
                ((Integer) c).getClass();
                Screens.actionContent(action, composer, ComposeRuntime.updateChangedFlags(changed | 1));
                return unit;
            }
        }
    }
}
