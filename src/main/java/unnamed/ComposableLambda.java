/*
 * Wraps a replaceable delegate function so it can be called at many arities with a composer and a
 * changed mask. Every invokeWith method follows one order: start a restart group under key, record
 * the current scope as a reader, build a dirty mask, check the delegate's arity and call it, end
 * the group, and then, if a restart scope came back, store in it an object that calls this wrapper
 * again with the same arguments. The generic invoke and combine overrides only cast and unbox
 * their Object arguments before forwarding. Because delegate is read on each call, replacing it
 * changes what later calls and restarts run.
 */
package unnamed;

import java.util.ArrayList;

public final class ComposableLambda implements ComposeLambda2, TripleFunction, ComposeLambda4, ComposeLambda5, ComposeLambda6, ComposeLambda7, ComposeLambda8, ComposeLambda9, ComposeLambda10, ComposeLambda11, ComposeLambda12, ComposeLambda13, ComposeLambda14, ComposeLambda15, ComposeLambda16, ComposeLambda17, ComposeLambda18, ComposeLambda19, ComposeLambda20 {
    /**
     * Scope stored last by recordReadScope; it is overwritten unless it is still valid, differs
     * from the new scope and has a different anchor.
     */
    public RestartScope lastScope;
    /**
     * Passed to every startRestartGroup call, so all invocations of this wrapper open a group
     * under the same key.
     */
    public final int key;
    /**
     * Extra reading scopes that could not replace lastScope; stays null until the first such scope
     * arrives.
     */
    public ArrayList pendingScopes;
    /**
     * When false, recordReadScope returns at once, so neither lastScope nor pendingScopes is ever
     * set.
     */
    public final boolean tracked;
    /**
     * Cast to the arity-specific interface on each call; it is not final, so a new delegate can be
     * swapped in after construction.
     */
    public Object delegate;

    public ComposableLambda(int key, Object delegate, boolean tracked) {
        this.key = key;
        this.tracked = tracked;
        this.delegate = delegate;
    }

    /**
     * Seven-argument entry point that unboxes changed and forwards to invokeWithFlag; a null
     * changed throws NullPointerException while unboxing.
     */
    @Override
    public final Object invoke(Object obj, Boolean flag, Object obj3, Object obj4, Object obj5, ComposerCore composer, Integer changed) {
        return invokeWithFlag(obj, flag, obj3, obj4, obj5, composer, changed.intValue());
    }

    /**
     * Three-argument entry point: the second argument must be a ComposerHandle and the third a
     * Number, or a ClassCastException is thrown before any group is started.
     */
    @Override
    public final Object combine(Object obj, Object obj2, Object obj3) {
        return invokeWithPair(obj, (ComposerHandle) obj2, ((Number) obj3).intValue());
    }

    /**
     * Five-argument entry point whose first argument must be a ComposableReceiver and whose fourth
     * must be a ComposerHandle.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        ComposerHandle composer = (ComposerHandle) obj4;
        int changed = ((Number) obj5).intValue();
        return invokeWithReceiver((ComposableReceiver) obj, obj2, obj3, composer, changed);
    }

    public final Object invokeWithReceiver(ComposableReceiver receiver, Object obj, Object obj2, ComposerHandle composer, int changed) {
        ComposerCore composerCore = (ComposerCore) composer;
        composerCore.startRestartGroup(this.key);
        recordReadScope(composerCore);
        // Adds to the caller's changed bits a value from bitsForSlot at slot 3, with 2 when
        // composerCore.changed(this) is true and 1 otherwise. The slot is the number of arguments
        // before the composer, which is three here.
        int dirty = (composerCore.changed(this) ? KotlinSupport.bitsForSlot(2, 3) : KotlinSupport.bitsForSlot(1, 3)) | changed;
        Object block = this.delegate;
        // Verifies that the delegate takes five arguments before it is cast to ComposeLambda5.
        TypeChecks.checkArity(5, block);
        Object result = ((ComposeLambda5) block).invoke(receiver, obj, obj2, composerCore, dirty);
        // Only a non-null scope returned by endRestartGroup gets a restart block.
        RestartScope scope = composerCore.endRestartGroup();
        if (scope != null) {
            // The capture keeps the original changed, not dirty, so a restart recomputes dirty
            // through this same method.
            scope.block = new ComposableCapture(this, receiver, obj, obj2, changed);
        }
        return result;
    }

    public final Object invokeBlock(ComposerHandle composer, int changed) {
        ComposerCore composerCore = (ComposerCore) composer;
        composerCore.startRestartGroup(this.key);
        recordReadScope(composerCore);
        // Slot 0 because no arguments come before the composer; invokeWithPair uses slot 1 and
        // invokeWithFlag slot 5 by the same rule.
        int dirty = changed | (composerCore.changed(this) ? KotlinSupport.bitsForSlot(2, 0) : KotlinSupport.bitsForSlot(1, 0));
        Object block = this.delegate;
        TypeChecks.checkArity(2, block);
        Object result = ((ComposeLambda2) block).invoke(composerCore, dirty);
        RestartScope scope = composerCore.endRestartGroup();
        if (scope != null) {
            // The restart block is a reference to this wrapper's two-argument invoke, which leads
            // back into invokeBlock.
            scope.block = new ComposableReference(2, this, ComposableLambda.class, "invoke", "invoke(Landroidx/compose/runtime/Composer;I)Ljava/lang/Object;", 8, 0);
        }
        return result;
    }

    public final Object invokeWithPair(Object obj, ComposerHandle composer, int changed) {
        ComposerCore composerCore = (ComposerCore) composer;
        composerCore.startRestartGroup(this.key);
        recordReadScope(composerCore);
        int dirty = (composerCore.changed(this) ? KotlinSupport.bitsForSlot(2, 1) : KotlinSupport.bitsForSlot(1, 1)) | changed;
        Object block = this.delegate;
        TypeChecks.checkArity(3, block);
        Object result = ((TripleFunction) block).combine(obj, composerCore, dirty);
        RestartScope scope = composerCore.endRestartGroup();
        if (scope != null) {
            scope.block = new ComposableCapture2(this, obj, changed, 2);
        }
        return result;
    }

    public final Object invokeWithFlag(Object obj, Boolean flag, Object obj3, Object obj4, Object obj5, ComposerHandle composer, int changed) {
        ComposerCore composerCore = (ComposerCore) composer;
        composerCore.startRestartGroup(this.key);
        recordReadScope(composerCore);
        int dirty = changed | (composerCore.changed(this) ? KotlinSupport.bitsForSlot(2, 5) : KotlinSupport.bitsForSlot(1, 5));
        Object block = this.delegate;
        TypeChecks.checkArity(7, block);
        Object result = ((ComposeLambda8) block).invoke(obj, flag, obj3, obj4, obj5, composerCore, dirty);
        RestartScope scope = composerCore.endRestartGroup();
        if (scope != null) {
            // All five leading arguments, flag included, are captured so that a restart repeats
            // the same call.
            scope.block = new ComposableCapture3(this, obj, flag, obj3, obj4, obj5, changed);
        }
        return result;
    }

    /**
     * Two-argument entry point; the restart reference built in invokeBlock also calls this.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return invokeBlock((ComposerHandle) composer, ((Number) changed).intValue());
    }

    public final Object invokeWithIntPair(Object obj, Object obj2, ComposerHandle composer, int changed) {
        ComposerCore composerCore = (ComposerCore) composer;
        composerCore.startRestartGroup(this.key);
        recordReadScope(composerCore);
        int dirty = (composerCore.changed(this) ? KotlinSupport.bitsForSlot(2, 2) : KotlinSupport.bitsForSlot(1, 2)) | changed;
        Object block = this.delegate;
        TypeChecks.checkArity(4, block);
        Object result = ((ComposeLambda4) block).invoke(obj, obj2, composerCore, dirty);
        RestartScope scope = composerCore.endRestartGroup();
        if (scope != null) {
            scope.block = new ComposableCapture4(this, obj, obj2, changed);
        }
        return result;
    }

    // Remembers the scope reading this lambda; a scope that cannot replace the last one is kept in pendingScopes.
    public final void recordReadScope(ComposerHandle composer) {
        // For an untracked lambda, lastScope and pendingScopes are left as they are.
        if (this.tracked) {
            RestartScope scope = ((ComposerCore) composer).currentScope();
            if (scope != null) {
                // Bit 0 of the scope's flags is set before the method decides where the scope is
                // stored.
                scope.flags |= 1;
                RestartScope previous = this.lastScope;
                // A new scope goes to the pending list only when the last one is still valid and
                // is neither the same object nor at an equal anchor; in every other case it simply
                // becomes lastScope.
                if (previous != null && previous.isValid() && previous != scope && !KotlinSupport.areEqual(previous.anchor, scope.anchor)) {
                    ArrayList scopes = this.pendingScopes;
                    if (scopes == null) {
                        (this.pendingScopes = new ArrayList()).add(scope);
                        return;
                    }
                    int size = scopes.size();
                    for (int i = 0; i < size; i++) {
                        RestartScope pending = (RestartScope) scopes.get(i);
                        // Reuses the first slot holding null, an invalid scope, this scope, or a
                        // scope at an equal anchor, so repeated reads by one scope don't grow the
                        // list. Example: with [A valid, B invalid] and a new scope C, slot 1
                        // becomes C, giving [A, C].
                        if (pending == null || !pending.isValid() || pending == scope || KotlinSupport.areEqual(pending.anchor, scope.anchor)) {
                            scopes.set(i, scope);
                            return;
                        }
                    }
                    // No slot could be reused, so the list grows by one.
                    scopes.add(scope);
                    return;
                }
                this.lastScope = scope;
            }
        }
    }

    /**
     * Four-argument entry point: casts the composer, unboxes changed and forwards to
     * invokeWithIntPair.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object composer, Object changed) {
        return invokeWithIntPair(obj, obj2, (ComposerHandle) composer, ((Number) changed).intValue());
    }
}
