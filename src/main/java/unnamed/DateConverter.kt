package unnamed

import android.content.Context
import java.util.TimeZone

/** The phone's time as Send time gives it to the watch. */
object DateConverter {
    /**
     * Now, in epoch milliseconds, shifted by [offset] so that the watch, which takes the phone's
     * time zone, shows the wall-clock time of [option].
     */
    fun currentTime(context: Context, option: TimeZoneOption): Long {
        val now = System.currentTimeMillis()
        return now + offset(option, now)
    }

    /** How far the wall clock of [option] is from the phone's at [at], in milliseconds. */
    fun offset(option: TimeZoneOption, at: Long): Long = when (option) {
        TimeZoneOption.PHONE_TIME -> 0L
        TimeZoneOption.UTC -> -TimeZone.getDefault().getOffset(at).toLong()
    }
}
