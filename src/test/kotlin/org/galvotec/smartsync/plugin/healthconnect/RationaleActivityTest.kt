/*
 * Checks under Robolectric that the rationale activity takes its title and its single scrolling
 * body text from the app's string resources. It also checks that both Health Connect entry intents
 * resolve inside the app to that activity: the permission rationale action, and the
 * permission-usage view in the health category.
 */
package org.galvotec.smartsync.plugin.healthconnect

import android.content.Intent
import android.widget.ScrollView
import android.widget.TextView
import org.galvotec.gshockGoogleSync.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RationaleActivityTest {
    @Test
    fun showsTitleAndTextFromResources() {
        val activity = Robolectric.buildActivity(RationaleActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.hc_rationale_title), activity.title)
        // The body is found by layout shape: the content root's first child must be a ScrollView
        // whose first child is the TextView, so changing that nesting breaks these casts.
        val scroll = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ScrollView
        val body = scroll.getChildAt(0) as TextView
        assertEquals(activity.getString(R.string.hc_rationale_text), body.text.toString())
        // Pins the string's wording as well, so editing that resource fails this test and not only
        // the lookup.
        assertEquals("How this app uses your health data", activity.title)
    }

    @Test
    fun healthConnectsRationaleIntentsOpenIt() {
        val app = RuntimeEnvironment.getApplication()
        val rationale = Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE").setPackage(app.packageName)
        val usage = Intent("android.intent.action.VIEW_PERMISSION_USAGE").addCategory("android.intent.category.HEALTH_PERMISSIONS").setPackage(app.packageName)
        for (intent in listOf(rationale, usage)) {
            val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
            // An activity-alias resolves with targetActivity set to the real class, and a direct
            // declaration leaves it null, so either form passes.
            assertEquals(RationaleActivity::class.java.name, target.targetActivity ?: target.name)
        }
    }
}
