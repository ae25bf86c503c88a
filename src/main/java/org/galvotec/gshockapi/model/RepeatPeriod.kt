package org.galvotec.gshockapi.model

/** How a reminder repeats. The app shows the lower-cased name ("Weekly"). */
enum class RepeatPeriod { NEVER, DAILY, WEEKLY, MONTHLY, YEARLY }
