package org.galvotec.smartsync.plugin.healthconnect

import android.widget.ScrollView
import android.widget.TextView
import org.galvotec.gshockGoogleSync.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RationaleActivityTest {
    @Test
    fun showsTitleAndTextFromResources() {
        val activity = Robolectric.buildActivity(RationaleActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.hc_rationale_title), activity.title)
        val scroll = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ScrollView
        val body = scroll.getChildAt(0) as TextView
        assertEquals(activity.getString(R.string.hc_rationale_text), body.text.toString())
        assertEquals("How this app uses your health data", activity.title)
    }
}
