/*
 * Supplies a DynamicTranslator taken from the TranslateApiModule singleton. create hands out one
 * shared factory, and get delegates to the static provideTranslateAPI, which calls the module
 * method and checks its result.
 */
package org.galvotec.gshockGoogleSync.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.galvotec.translateapi.DynamicTranslator;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class TranslateApiModule_ProvideTranslateAPIFactory implements Factory<DynamicTranslator> {
    @Override
    public DynamicTranslator get() {
        return provideTranslateAPI();
    }

    public static TranslateApiModule_ProvideTranslateAPIFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DynamicTranslator provideTranslateAPI() {
        // checkNotNullFromProvides throws if the module method returns null, so callers never
        // receive a null translator.
        return Preconditions.checkNotNullFromProvides(TranslateApiModule.INSTANCE.provideTranslateAPI());
    }

    // The holder class defers building the shared factory until create first touches it, and class
    // initialization makes that a one-time step.
    private static final class InstanceHolder {
        private static final TranslateApiModule_ProvideTranslateAPIFactory INSTANCE = new TranslateApiModule_ProvideTranslateAPIFactory();
    }
}
