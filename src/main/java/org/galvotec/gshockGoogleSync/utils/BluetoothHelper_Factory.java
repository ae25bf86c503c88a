/*
 * Supplies BluetoothHelper objects through Dagger's Factory interface. The static create method
 * stores five providers, and each get call pulls one value from every provider and passes them to
 * newInstance, which calls the BluetoothHelper constructor. The providers are the only state kept
 * between calls, so each get call builds a separate helper.
 */
package org.galvotec.gshockGoogleSync.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BluetoothHelper_Factory implements Factory<BluetoothHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<ActivityResultLauncher<Intent>> requestBluetoothProvider;

  private final Provider<Function0<Unit>> onBluetoothEnabledProvider;

  private final Provider<Function0<Unit>> onBluetoothNotEnabledProvider;

  /**
   * Private, so instances come only through create. The providers stay unresolved until get runs.
   */
  private BluetoothHelper_Factory(Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<ActivityResultLauncher<Intent>> requestBluetoothProvider,
      Provider<Function0<Unit>> onBluetoothEnabledProvider,
      Provider<Function0<Unit>> onBluetoothNotEnabledProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.requestBluetoothProvider = requestBluetoothProvider;
    this.onBluetoothEnabledProvider = onBluetoothEnabledProvider;
    this.onBluetoothNotEnabledProvider = onBluetoothNotEnabledProvider;
  }

  @Override
  public BluetoothHelper get() {
    // Arguments are resolved in the constructor's parameter order: context, activity, launcher,
    // then the enabled and not-enabled callbacks. Swapping the two Function0 providers would still
    // compile but would invert the callbacks.
    return newInstance(contextProvider.get(), activityProvider.get(), requestBluetoothProvider.get(), onBluetoothEnabledProvider.get(), onBluetoothNotEnabledProvider.get());
  }

  public static BluetoothHelper_Factory create(Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<ActivityResultLauncher<Intent>> requestBluetoothProvider,
      Provider<Function0<Unit>> onBluetoothEnabledProvider,
      Provider<Function0<Unit>> onBluetoothNotEnabledProvider) {
    return new BluetoothHelper_Factory(contextProvider, activityProvider, requestBluetoothProvider, onBluetoothEnabledProvider, onBluetoothNotEnabledProvider);
  }

  public static BluetoothHelper newInstance(Context context, Activity activity,
      ActivityResultLauncher<Intent> requestBluetooth, Function0<Unit> onBluetoothEnabled,
      Function0<Unit> onBluetoothNotEnabled) {
    // Builds the helper directly, without providers, for callers that already hold the values.
    return new BluetoothHelper(context, activity, requestBluetooth, onBluetoothEnabled, onBluetoothNotEnabled);
  }
}
