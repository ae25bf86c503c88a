/*
 * Each method returns the singleton component's binding for its type. For scoped types, these are
 * the same instances that injected code receives, so state kept in them is shared between both
 * kinds of caller.
 */
package org.galvotec.gshockGoogleSync.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.data.repository.HealthRepository
import org.galvotec.gshockGoogleSync.scratchpad.ActionsStorage
import org.galvotec.gshockGoogleSync.scratchpad.AlarmNameStorage
import org.galvotec.gshockGoogleSync.scratchpad.EventStorage
import org.galvotec.gshockGoogleSync.ui.actions.PrayerAlarmsHelper
import org.galvotec.gshockGoogleSync.ui.actions.WatchTimeUpdater

/** The watch repository, the app's actions, the storages they use and the health data, for code that Hilt does not inject. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RepositoryEntryPoint {
    fun repository(): GShockRepository

    fun actionContainer(): ActionContainer

    fun alarmNameStorage(): AlarmNameStorage

    fun eventStorage(): EventStorage

    fun healthRepository(): HealthRepository

    fun actionsStorage(): ActionsStorage

    fun watchTimeUpdater(): WatchTimeUpdater

    fun prayerAlarmsHelper(): PrayerAlarmsHelper
}
