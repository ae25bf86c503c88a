/*
 * Supplies GShockAPI to Dagger by taking a Context from the held provider and handing it to
 * ApiModule.INSTANCE.provideGShockAPI. get() and the static provideGShockAPI follow the same path,
 * so both apply the same null check.
 */
package org.galvotec.gshockGoogleSync.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import org.galvotec.gshockapi.GShockAPI;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApiModule_ProvideGShockAPIFactory implements Factory<GShockAPI> {
  private final Provider<Context> contextProvider;

  private ApiModule_ProvideGShockAPIFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GShockAPI get() {
    return provideGShockAPI(contextProvider.get());
  }

  public static ApiModule_ProvideGShockAPIFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideGShockAPIFactory(contextProvider);
  }

  public static GShockAPI provideGShockAPI(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null API fails here
    // rather than later inside a consumer.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideGShockAPI(context));
  }
}
