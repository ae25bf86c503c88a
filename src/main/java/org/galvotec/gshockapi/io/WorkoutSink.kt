package org.galvotec.gshockapi.io

import org.galvotec.gshockapi.model.WorkoutSession

/**
 * Stores one downloaded workout; true once it is kept. The watch marks a workout as fetched only
 * after this returned true.
 */
typealias WorkoutSink = suspend (WorkoutSession) -> Boolean
