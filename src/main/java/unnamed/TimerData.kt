package unnamed

/** What the Time tab asks of its view model (`TimeViewModel.onAction`). */
interface TimerData

/** Sends [seconds] to the watch as its timer. */
class TimerDataHolder(val seconds: Int) : TimerData

/** Sets the timer shown on the tab (the dialog's OK); Send to watch sends it. */
class SetTimeAction(val hours: Int, val minutes: Int, val seconds: Int) : TimerData
