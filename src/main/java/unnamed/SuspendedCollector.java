/*
 * Function1 that captures drawer-related values and, on each call, configures the qu2 receiver it
 * is given. invoke wraps six of the captured values in a new SuspendedContent, registers it inside
 * an x0 under cu2.b, and passes the current isContentVisible value to ou2.h before returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SuspendedCollector
     implements Function1 {
    public final ye0 scope;
    public final f6 state;
    public final float maxTranslationX;
    public final boolean stopDrawerOnInteraction;
    public final az1 content;
    public final az1 leadingContent;
    public final m23 isContentVisible;

    public SuspendedCollector(
      ye0 scope,
      f6 state,
      float maxTranslationX,
      boolean stopDrawerOnInteraction,
      az1 content,
      az1 leadingContent,
      m23 isContentVisible
      ) {
        this.scope = scope ;
        this.state = state ;
        this.maxTranslationX = maxTranslationX ;
        this.stopDrawerOnInteraction = stopDrawerOnInteraction ;
        this.content = content ;
        this.leadingContent  = leadingContent ;
        this.isContentVisible = isContentVisible ;
    }

    @Override
    public final Object invoke(Object receiver) {
        qu2 receiverScope = (qu2) receiver;
        // isContentVisible is not handed to SuspendedContent; its value is read again on each
        // invoke, so later changes reach ou2.h.
        SuspendedContent action = new SuspendedContent(
            scope   ,
            state   ,
            maxTranslationX ,
            stopDrawerOnInteraction ,
            content ,
            leadingContent
            );
        fj1[] properties = ou2.a;
        receiverScope.b(cu2.b, new x0(null, action));
        ou2.h(receiverScope, (Boolean) isContentVisible.getValue());
        return Unit.INSTANCE;
    }
}
