/*
 * Builds PrayerAlarmsHelper instances for dependency injection from an alarm name storage provider
 * and a Context provider. create() wraps the two providers, and each get() call pulls one value
 * from each provider and passes both to newInstance, which calls the PrayerAlarmsHelper
 * constructor directly.
 */
package org.galvotec.gshockGoogleSync.ui.actions;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.galvotec.gshockGoogleSync.scratchpad.AlarmNameStorage;

public final class PrayerAlarmsHelper_Factory implements Factory<PrayerAlarmsHelper> {
  private final Provider<AlarmNameStorage> alarmNameStorageProvider;

  private final Provider<Context> contextProvider;

  private PrayerAlarmsHelper_Factory(Provider<AlarmNameStorage> alarmNameStorageProvider,
      Provider<Context> contextProvider) {
    this.alarmNameStorageProvider = alarmNameStorageProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrayerAlarmsHelper get() {
    // Both providers are read on every call, not when the factory is built, so dependencies are
    // resolved only when an instance is requested.
    return newInstance(alarmNameStorageProvider.get(), contextProvider.get());
  }

  public static PrayerAlarmsHelper_Factory create(
      Provider<AlarmNameStorage> alarmNameStorageProvider, Provider<Context> contextProvider) {
    return new PrayerAlarmsHelper_Factory(alarmNameStorageProvider, contextProvider);
  }

  public static PrayerAlarmsHelper newInstance(AlarmNameStorage alarmNameStorage, Context context) {
    return new PrayerAlarmsHelper(alarmNameStorage, context);
  }
}
