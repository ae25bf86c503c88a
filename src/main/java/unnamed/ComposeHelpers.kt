/*
 * Holds standalone helpers and a set of screen functions that all run one protocol on a w51
 * obtained by casting the passed v90. Each screen function opens with X(key) and builds a bit mask
 * from the caller's flags and per-argument checks. N then chooses between emitting content and
 * calling Q, and finally the object returned by r() gets a block that holds the same arguments.
 * Inside content, values come from K() and are rebuilt and handed to g0 whenever K() yields the
 * sentinel u90.a or a check on their inputs is true. animateFloatValue feeds runAnimationSuspend,
 * which drives frames through updateAnimationFrame and copyAnimationState, and
 * rememberVectorPainter relies on addVectorChildren to copy a vector tree.
 */
package unnamed

import android.content.Context
import android.graphics.Path
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import java.lang.reflect.Modifier
import java.time.LocalDate
import java.time.Month
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.regex.Pattern

import kotlin.coroutines.coroutineContext

import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.ui.settings.SettingsViewModel
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel
import org.galvotec.gshockapi.model.Event
import org.galvotec.gshockapi.model.EventDate
import org.galvotec.gshockapi.model.RepeatPeriod

/**
 * Helper object containing utility methods
 */
object ComposeHelpers {

    /**
     * Resolves attrRes against the context's current theme with reference resolution turned on
     * (third argument true), so an attribute that points at another attribute or resource is
     * followed to its final value. Returns the filled TypedValue on success and null when the
     * theme does not define the attribute, which leaves it to the caller to decide whether a
     * missing value is an error.
     */
    fun resolveThemeAttr(context: android.content.Context, attrRes: Int): android.util.TypedValue? {
        val typedValue = android.util.TypedValue()
        val theme = context.theme
        return if (theme.resolveAttribute(attrRes, typedValue, true)) typedValue else null
    }

    /**
     * Wraps resolveThemeAttr for attributes that must be present. A null lookup becomes an
     * IllegalArgumentException whose message names componentPath and the attribute's resource
     * name. Otherwise only the raw data word of the TypedValue is returned, and callers must know
     * how to read it for that attribute's type.
     */
    fun getRequiredThemeAttrData(context: android.content.Context, attrRes: Int, componentPath: String?): Int {
        val resolved = resolveThemeAttr(context, attrRes)
        if (resolved == null) {
            throw java.lang.IllegalArgumentException(
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    componentPath,
                    context.resources.getResourceName(attrRes)
                )
            )
        }
        return resolved.data
    }

    /**
     * Uses the view's own context, so a themed wrapper context applied to that view is honoured.
     * The view class's canonical name labels the error; canonicalName is null for anonymous and
     * local classes, and the message then reads "null".
     */
    fun getViewThemeAttrData(view: android.view.View, attrRes: Int): Int {
        return getRequiredThemeAttrData(view.context, attrRes, view.javaClass.canonicalName)
    }

    /**
     * Packs the two values into an l82 in the order given, with no copying or null checks of
     * either value.
     */
    fun pairOf(first: Any?, second: Any?): l82 = l82(first, second)

    /**
     * Copies the platform BackEvent into a k12. The constructor takes swipeEdge, progress, touchX,
     * touchY and frame time in that order, which differs from the order the fields are read here,
     * so any edit must keep the positions aligned.
     */
    fun toBackEventCompat(backEvent: android.window.BackEvent): k12 {
        val touchX = backEvent.touchX
        val touchY = backEvent.touchY
        val progress = backEvent.progress
        val swipeEdge = backEvent.swipeEdge
        // BackEvent.frameTimeMillis only exists from SDK 36. Calling it on an older device would
        // fail at runtime, so those devices report 0 instead.
        val frameTimeMillis: Long = if (android.os.Build.VERSION.SDK_INT >= 36) {
            backEvent.frameTimeMillis
        } else {
            0L
        }
        return k12(swipeEdge, progress, touchX, touchY, frameTimeMillis)
    }

    /**
     * Pushes one me snapshot into an oe target: the value of e goes into T, then h, g and the
     * Boolean in i go into W, V and X. It runs at the end of every updateAnimationFrame so the
     * target always shows the latest frame.
     */
    fun copyAnimationState(source: me, target: oe) {
        val currentValue = source.e.value
        target.T.setValue(currentValue)
        // The loop bound comes from the target's U.b(), not from the source, so source.f must
        // supply at least that many entries through a(k).
        for (k in 0 until target.U.b()) {
            target.U.e(k, source.f.a(k))
        }
        target.W = source.h
        target.V = source.g
        // The cast fails with ClassCastException if i holds anything other than a Boolean.
        target.X = source.i.value as Boolean
    }

    /**
     * Chooses one of six entries of the xw1 read from the w51 by role.ordinal: 0 gives b and 5
     * gives g, so ordinal 3 returns typographies.e. Any other ordinal calls vv0.c() and returns
     * null. A typography that is not a w51 makes the first cast throw.
     */
    fun pickTypographyStyle(role: yw1, typography: v90): w13? {
        val typographies = (typography as w51).j(au1.a) as xw1
        return when (role.ordinal) {
            0 -> typographies.b
            1 -> typographies.c
            2 -> typographies.d
            3 -> typographies.e
            4 -> typographies.f
            5 -> typographies.g
            else -> {
                vv0.c()
                null
            }
        }
    }

    /**
     * Shows the text held in a remembered holder, which is first seeded from resolvedText, and
     * registers a p41 through qs1.h with the background from the view model's state. When the
     * defaults branch runs, the passed text is replaced by "" and the view model is fetched from
     * the ViewModelStoreOwner.
     */
    fun TimeDisplay(modifier: gw1, text: String, viewModel: TimeViewModel, typography: v90, flags: Int) {
        val composer = typography as w51
        composer.X(1834645138)
        // Worked mask: flags 0 with composer.f(modifier) false gives 2 | 0xb0 = 178. With f true
        // it gives 4 | 0xb0 = 180.
        val p = flags or (if (composer.f(modifier)) 4 else 2) or 0xb0
        var resolvedViewModel: TimeViewModel
        var resolvedText: String
        // 0x93 keeps bits 0, 1, 4 and 7, and 146 is bits 1, 4 and 7. Content is emitted unless bit
        // 0 is clear and those three bits are all set. So 178 & 0x93 = 146 skips, while 180 & 0x93
        // = 144 draws.
        if (composer.N(p and 1, (p and 0x93) != 146)) {
            composer.S()
            val defaultsFlags: Int
            // The defaults branch is taken when bit 0 of flags is clear or composer.x() returns
            // true. Otherwise Q() runs and the caller's text and view model are kept unchanged.
            if ((flags and 1) == 0 || composer.x()) {
                // When fq1.a returns null, the message is passed to dg.j and the function returns
                // early. In that case neither composer.q() nor the restart block at the end is
                // reached.
                val owner = fq1.a(composer) ?: run {
                    dg.j("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    return
                }
                val factory = la1.C(s91.w(owner), composer)
                val extras = s91.v(owner)
                // The view model is looked up by class key through m91.N, using the factory and
                // extras derived from the same owner. Anything other than a TimeViewModel coming
                // back makes the cast throw.
                resolvedViewModel = m91.N(rk2.a(TimeViewModel::class.java), owner, factory, extras, composer) as TimeViewModel
                // Clearing 0x380 (bits 7 to 9) does not change what reaches ct3.a, because only
                // bits 1 to 3 survive the later shift and mask.
                defaultsFlags = p and 0x380.inv()
                resolvedText = ""
            } else {
                composer.Q()
                defaultsFlags = p and 0x380.inv()
                resolvedText = text
                resolvedViewModel = viewModel
            }
            composer.q()
            val stateFlow = cw2.o(resolvedViewModel.state, composer)
            val hapticFeedback = composer.j(cp3.a) as pb1
            // timeState is created only while K() still returns u90.a. Later passes reuse it, so a
            // changed resolvedText does not reseed the holder.
            var saver = composer.K()
            val empty = u90.a
            if (saver === empty) {
                saver = ca1.u(resolvedText)
                composer.g0(saver)
            }
            val timeState = saver as az1
            val backgroundColor = (stateFlow.value as le3).b
            // The non-short-circuit `or` makes both checks run on every pass, so the sequence of
            // calls on composer stays the same whatever the first result is.
            val changed = composer.h(hapticFeedback) or composer.f(stateFlow)
            var lambda = composer.K()
            if (changed || lambda === empty) {
                // b5 captures hapticFeedback, resolvedText, stateFlow and timeState. It is rebuilt
                // only when a check reports a change or nothing has been stored yet.
                lambda = b5(hapticFeedback, resolvedText, stateFlow, timeState, null, 4)
                composer.g0(lambda)
            }
            qs1.h(composer, lambda as p41, backgroundColor)
            val value = timeState.value as String
            // (defaultsFlags shl 3) and 0x70 moves the modifier bits to bits 4 to 6. A mask of 180
            // becomes 1440, and 1440 & 0x70 = 32, while 178 yields 16.
            ct3.a(value, modifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, (defaultsFlags shl 3) and 0x70, 131068)
        } else {
            // In the skip branch Q() runs and the arguments pass through unchanged into the
            // restart block.
            composer.Q()
            resolvedText = text
            resolvedViewModel = viewModel
        }
        // Lets recomposition restart this function with the same arguments
        val scope = composer.r()
        if (scope != null) {
            // The jv0 block (tag 9) captures the resolved values rather than the parameters. After
            // the defaults branch, a restart therefore replays "" and the fetched view model
            // together with the original flags.
            scope.d = jv0(modifier, resolvedText, resolvedViewModel, flags, 9)
        }
    }

    /**
     * Drives a switch whose checked state lives in a holder seeded from the sw2 entry of the
     * settings state. It registers a q4 block through qs1.h and passes a v4 callback built from
     * modifier to i8.b.
     */
    fun PowerSavingSwitch(modifier: b41, viewModel: SettingsViewModel, typography: v90, flags: Int) {
        val composer = typography as w51
        composer.X(1204624559)
        // 0x10 is always set here, so the 0x13/18 test at the next line depends only on bits 0 and
        // 1. For example, h(modifier) false with flags 0 gives 18, which skips, and h true gives
        // 20, whose masked value 16 draws.
        val q = (if (composer.h(modifier)) 4 else 2) or flags or 0x10
        var resolvedViewModel = viewModel
        if (composer.N(q and 1, (q and 0x13) != 18)) {
            composer.S()
            val p: Int
            if ((flags and 1) == 0 || composer.x()) {
                val owner = fq1.a(composer) ?: run {
                    dg.j("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    return
                }
                val factory = la1.C(s91.w(owner), composer)
                val extras = s91.v(owner)
                resolvedViewModel = m91.N(rk2.a(SettingsViewModel::class.java), owner, factory, extras, composer) as SettingsViewModel
                // Both branches clear bits 4 to 6 (0x70). p is then only read through p and 0xe at
                // the enabled line.
                p = q and 0x70.inv()
            } else {
                composer.Q()
                p = q and 0x70.inv()
            }
            composer.q()

            val contentState = cw2.o(resolvedViewModel.state, composer)
            // The hw2 map is keyed by class. If it has no sw2 entry the lookup yields null and the
            // cast to sw2 throws.
            val contentState30 = (contentState.value as hw2).b[sw2::class.java] as sw2
            var isContentVisible = composer.K()
            val empty = u90.a
            if (isContentVisible === empty) {
                // The holder is seeded from contentState30.a only while nothing is stored. It is
                // not reseeded afterwards when the state changes.
                isContentVisible = ca1.u(contentState30.a)
                composer.g0(isContentVisible)
            }
            val isContentVisibleState = isContentVisible as az1
            val indicationColor = (contentState.value as hw2).a
            val changed = composer.h(contentState30)
            var lambda = composer.K()
            if (changed || lambda === empty) {
                // q4 captures contentState30 and the holder. It is rebuilt whenever
                // composer.h(contentState30) reports true.
                lambda = q4(contentState30, isContentVisibleState, null, 15)
                composer.g0(lambda)
            }
            qs1.h(composer, lambda as p41, indicationColor)
            val text = cw2.Q(composer, R.string.power_saving_mode)
            val checked = isContentVisibleState.value as Boolean
            // Holds true exactly when bits 1 to 3 of p read 4, for example flags 0 with
            // composer.h(modifier) true. It is then used only as an extra rebuild trigger for the
            // callback.
            val enabled = (p and 0xe) == 4
            val changed2 = composer.h(contentState30) or enabled
            var onCheckedChange = composer.K()
            if (changed2 || onCheckedChange === empty) {
                // v4 captures modifier, the sw2 entry and the holder. A new modifier callback
                // therefore only takes effect once this rebuild runs.
                onCheckedChange = v4(modifier, contentState30, isContentVisibleState)
                composer.g0(onCheckedChange)
            }
            i8.b(text, checked, "settings.power_saving", onCheckedChange as b41, composer, 384)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            // Tag 5 selects this function inside x11. The block receives the resolved view model,
            // so a restart reuses the one fetched on the defaults path.
            scope.d = x11(modifier, resolvedViewModel, flags, 5)
        }
    }

    /**
     * Seeds editable holders for title, start date, end date, end-date visibility, repeat period
     * and days of week from an Event. It reads the fields by reflection, registers an i30 block
     * through qs1.i, and lays everything out with oh1.a using three oh1.J blocks.
     */
    fun EventEditorContent(event: Event, colors: z31, layout: b41, composer: v90, flags: Int) {
        val composer = composer as w51
        composer.X(1857048372)
        // No bits are derived for colors (the 32/16 position), so bit 4 only comes from flags.
        // With flags 0 and both checks false, v = 130 and 130 & 0x93 = 130, which is not 146, so
        // the content still runs.
        val v = flags or (if (composer.h(event)) 4 else 2) or (if (composer.h(layout)) 256 else 128)
        if (composer.N(v and 1, (v and 0x93) != 146)) {
            // The change check must run before the remembered value is read
            var changed = composer.f(event)
            // All the blocks below use the same step: composer.f(event) first, then K(), then a
            // rebuild when f is true or nothing is stored. Switching to a new event therefore
            // discards every seeded value.
            var eventStartDate = composer.K()
            val empty = u90.a
            if (changed || eventStartDate === empty) {
                // startDate, endDate, repeatPeriod and daysOfWeek are read through getFieldValue.
                // A missing field, or a reflection failure, gives null here rather than an
                // exception.
                eventStartDate = getFieldValue(event, "startDate") as EventDate?
                composer.g0(eventStartDate)
            }
            val startDate = eventStartDate as EventDate?
            changed = composer.f(event)
            var eventEndDate = composer.K()
            if (changed || eventEndDate === empty) {
                eventEndDate = getFieldValue(event, "endDate") as EventDate?
                composer.g0(eventEndDate)
            }
            val endDate = eventEndDate as EventDate?
            changed = composer.f(event)
            var eventRepeatPeriod = composer.K()
            if (changed || eventRepeatPeriod === empty) {
                // A null repeat period falls back to RepeatPeriod.NEVER, so the later cast to a
                // non-null RepeatPeriod cannot fail on null.
                eventRepeatPeriod = getFieldValue(event, "repeatPeriod") as RepeatPeriod? ?: RepeatPeriod.NEVER
                composer.g0(eventRepeatPeriod)
            }
            val repeatPeriod = eventRepeatPeriod as RepeatPeriod
            changed = composer.f(event)
            var eventDaysOfWeek = composer.K()
            if (changed || eventDaysOfWeek === empty) {
                eventDaysOfWeek = getFieldValue(event, "daysOfWeek") as List<*>?
                composer.g0(eventDaysOfWeek)
            }
            val daysOfWeek = eventDaysOfWeek as List<*>?
            changed = composer.f(event)
            var rememberedTitle = composer.K()
            if (changed || rememberedTitle === empty) {
                // The title holder starts from event.title. User edits then live only in the
                // holder until the event changes.
                rememberedTitle = ca1.u(event.title)
                composer.g0(rememberedTitle)
            }
            val title = rememberedTitle as az1
            changed = composer.f(event)
            var rememberedStartDate = composer.K()
            if (changed || rememberedStartDate === empty) {
                // With no start date the holder starts from LocalDate.now(). Otherwise
                // LocalDate.of is given year, month and day, and it throws DateTimeException for a
                // day that does not exist in that month.
                rememberedStartDate = ca1.u(
                    if (startDate != null) LocalDate.of(startDate.year, startDate.month, startDate.day) else LocalDate.now()
                )
                composer.g0(rememberedStartDate)
            }
            val selectedStartDate = rememberedStartDate as az1
            changed = composer.f(event)
            var rememberedRepeatPeriod = composer.K()
            if (changed || rememberedRepeatPeriod === empty) {
                rememberedRepeatPeriod = ca1.u(repeatPeriod)
                composer.g0(rememberedRepeatPeriod)
            }
            val selectedRepeatPeriod = rememberedRepeatPeriod as az1
            changed = composer.f(event)
            var rememberedDaysOfWeek = composer.K()
            if (changed || rememberedDaysOfWeek === empty) {
                // A null daysOfWeek list is replaced by mt0.S before seeding.
                rememberedDaysOfWeek = ca1.u(daysOfWeek ?: mt0.S)
                composer.g0(rememberedDaysOfWeek)
            }
            val selectedDaysOfWeek = rememberedDaysOfWeek as az1
            changed = composer.f(event)
            var rememberedEndDateVisible = composer.K()
            if (changed || rememberedEndDateVisible === empty) {
                // The end date counts as shown only if it exists and differs from the start date.
                // If the start date is null, the comparison is against EventDate(0, Month.JANUARY,
                // 1) instead, using EventDate equality.
                val hasEndDate = endDate != null && endDate != (startDate ?: EventDate(0, Month.JANUARY, 1))
                rememberedEndDateVisible = ca1.u(hasEndDate)
                composer.g0(rememberedEndDateVisible)
            }
            val showEndDate = rememberedEndDateVisible as az1
            val currentStartDate = selectedStartDate.value as LocalDate
            changed = composer.f(event)
            // The start holder's current value is also checked, so picking a new start date
            // recomputes the end-date holder.
            val composerChanged = composer.f(currentStartDate) or changed
            var rememberedEndDate = composer.K()
            if (composerChanged || rememberedEndDate === empty) {
                // When the event has no distinct end date, the default is the selected start plus
                // one month. LocalDate.plusMonths clamps to the last valid day, so a start on the
                // 31st followed by a 30-day month ends on the 30th.
                val computedEndDate = if (endDate != null && endDate != startDate) LocalDate.of(endDate.year, endDate.month, endDate.day) else (selectedStartDate.value as LocalDate).plusMonths(1)
                rememberedEndDate = ca1.u(computedEndDate)
                composer.g0(rememberedEndDate)
            }
            val selectedEndDate = rememberedEndDate as az1
            val currentRepeatPeriod = selectedRepeatPeriod.value as RepeatPeriod
            val effectStartDate = selectedStartDate.value as LocalDate
            // i30 is rebuilt whenever any of the four holders passes composer.f. The `or` chain
            // runs all four checks every time.
            val composerChanged2 = composer.f(selectedRepeatPeriod) or composer.f(selectedDaysOfWeek) or composer.f(selectedStartDate) or composer.f(selectedEndDate)
            var rememberedLambda = composer.K()
            if (composerChanged2 || rememberedLambda === empty) {
                rememberedLambda = i30(selectedRepeatPeriod, selectedDaysOfWeek, selectedStartDate, selectedEndDate, null)
                composer.g0(rememberedLambda)
            }
            // qs1.i receives the current repeat period and start date values along with the block,
            // rather than the holders.
            qs1.i(currentRepeatPeriod, effectStartDate, rememberedLambda as p41, composer)
            val statusBarInsets = oh1.K(composer)
            val startDateState = selectedStartDate
            val endDateState = showEndDate
            // ll2 receives layout, the state holders and the event. hh wraps colors, and r4
            // receives the status bar insets from oh1.K plus the holders. The last two integers
            // are fixed masks passed through unchanged.
            oh1.a(
                colors,
                oh1.J(
                    -918874644,
                    ll2(layout, startDateState, selectedRepeatPeriod, endDateState, selectedEndDate, title, selectedDaysOfWeek, event),
                    composer
                ),
                null,
                oh1.J(
                    -1459304150,
                    hh(colors, 3, 0.toByte()),
                    composer
                ),
                i8.i,
                oh1.J(
                    -122464761,
                    r4(statusBarInsets, title, selectedStartDate, selectedEndDate, selectedRepeatPeriod, selectedDaysOfWeek, showEndDate),
                    composer
                ),
                null,
                0L,
                0L,
                0L,
                0L,
                null,
                composer,
                1772598,
                16276
            )
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            // Tag 14 routes the restart through jv0 with the event, colors, layout and flags. The
            // seeded holders survive the restart only when composer.f(event) reports false.
            scope.d = jv0(event, colors, layout, flags, 14)
        }
    }

    /**
     * Shows the start date as read-only text inside a full-width box. The box wraps a y8 block
     * built from context, both dates and layout. The endDate parameter only affects that block and
     * the change mask, not the shown text.
     */
    fun DateLabel(startDate: LocalDate, endDate: LocalDate, layout: b41, composer: v90, flags: Int) {
        val navController = composer as w51
        navController.X(1441994250)
        // Worked mask: flags 0 with all three checks false gives 2 | 16 | 128 = 146, which skips
        // the content. Any single check returning true draws.
        val p = flags or (if (navController.h(startDate)) 4 else 2) or (if (navController.h(endDate)) 32 else 16) or (if (navController.h(layout)) 256 else 128)
        if (navController.N(p and 1, (p and 0x93) != 146)) {
            val context = navController.j(j8.b) as Context
            val defaultModifier = dw1.S
            val modifier = cz2.d(defaultModifier, 1.0F)
            // (p and 0x380) == 256 holds when composer.h(layout) returned true and flags added
            // nothing in bits 7 to 9. The `or` chain still runs the three other checks.
            val key = ((p and 0x380) == 256) or navController.h(context) or navController.h(startDate) or navController.h(endDate)
            var content = navController.K()
            val empty = u90.a
            if (key || content === empty) {
                content = y8(context, startDate, endDate, layout, 4)
                navController.g0(content)
            }
            val boxModifier = rs1.r(modifier, false, null, null, content as z31, 15)
            val boxBlock = dp.c(cs0.T, false)
            // java.lang.Long.hashCode folds the 64-bit T into an int as (T xor (T ushr
            // 32)).toInt().
            val uniqueId = java.lang.Long.hashCode(navController.T)
            val currentCompositionLocals = navController.l()
            val resolvedModifier = bh3.H(navController, boxModifier)
            // This opening sequence appears in three functions: Z(), then k(bl1.K0) when S is true
            // or j0() otherwise, then the s91.D writes in this order with s91.C between u0 and r0.
            // Each of those functions later ends the block with p(true).
            navController.Z()
            if (navController.S) {
                navController.k(bl1.K0)
            } else {
                navController.j0()
            }
            s91.D(navController, cs0.t0, boxBlock)
            s91.D(navController, cs0.s0, currentCompositionLocals)
            s91.D(navController, cs0.u0, uniqueId)
            s91.C(navController)
            s91.D(navController, cs0.r0, resolvedModifier)

            // Numbers are not zero-padded, so month 3 and day 7 follow the year as "-3-7" rather
            // than "-03-07".
            val text = "${startDate.year}-${startDate.monthValue}-${startDate.dayOfMonth}"

            val textModifier = cz2.d(defaultModifier, 1.0F)
            val colorSchemeLocal = l60.a
            val disabledTextColor = (navController.j(colorSchemeLocal) as j60).q
            val disabledIndicatorColor = (navController.j(colorSchemeLocal) as j60).A
            val disabledLabelColor = (navController.j(colorSchemeLocal) as j60).s
            val focusedTextColor = l60.e(rs1.w, navController)
            val unfocusedTextColor = l60.e(rs1.B, navController)
            val errorTextColor = l60.e(rs1.r, navController)
            val transparent = d60.f
            val cursorColor = l60.e(rs1.j, navController)
            val errorCursorColor = l60.e(rs1.q, navController)
            val selectionColors = navController.j(xb3.a) as wb3
            val focusedIndicatorColor = l60.e(rs1.z, navController)
            val unfocusedIndicatorColor = l60.e(rs1.E, navController)
            val errorIndicatorColor = l60.e(rs1.u, navController)
            val focusedLeadingIconColor = l60.e(rs1.y, navController)
            val unfocusedLeadingIconColor = l60.e(rs1.D, navController)
            val leadingIconColor = l60.e(rs1.k, navController)
            // Disabled colors are derived through d60.b from a token and a base color, while the
            // other states come straight from l60.e lookups.
            val disabledLeadingIconColor = d60.b(rs1.l, leadingIconColor)
            val errorLeadingIconColor = l60.e(rs1.t, navController)
            val focusedTrailingIconColor = l60.e(rs1.A, navController)
            val unfocusedTrailingIconColor = l60.e(rs1.G, navController)
            val trailingIconColor = l60.e(rs1.o, navController)
            val disabledTrailingIconColor = d60.b(rs1.p, trailingIconColor)
            val errorTrailingIconColor = l60.e(rs1.v, navController)
            val focusedLabelColor = l60.e(rs1.x, navController)
            val unfocusedLabelColor = l60.e(rs1.C, navController)
            val errorLabelColor = l60.e(rs1.s, navController)
            // One placeholder token feeds the placeholder, prefix and suffix colors for the
            // focused, unfocused and error states. Only the disabled variants use the separate
            // token and alpha.
            val placeholderToken = rs1.F
            val focusedPlaceholderColor = l60.e(placeholderToken, navController)
            val unfocusedPlaceholderColor = l60.e(placeholderToken, navController)
            val disabledToken = rs1.m
            val disabledBaseColor = l60.e(disabledToken, navController)
            val disabledAlpha = rs1.n
            val disabledPlaceholderColor = d60.b(disabledAlpha, disabledBaseColor)
            val errorPlaceholderColor = l60.e(placeholderToken, navController)
            val focusedPrefixColor = l60.e(placeholderToken, navController)
            val unfocusedPrefixColor = l60.e(placeholderToken, navController)
            val disabledPrefixColor = d60.b(disabledAlpha, l60.e(disabledToken, navController))
            val errorPrefixColor = l60.e(placeholderToken, navController)
            val focusedSuffixColor = l60.e(placeholderToken, navController)
            val unfocusedSuffixColor = l60.e(placeholderToken, navController)
            val disabledSuffixColor = d60.b(disabledAlpha, l60.e(disabledToken, navController))
            val errorSuffixColor = l60.e(placeholderToken, navController)
            val unspecified = d60.g
            // All 43 colors are passed by position. The four container slots get transparent and
            // four later slots get d60.g, so moving one argument silently swaps two colors.
            val fieldColors = n22.p(navController.j(colorSchemeLocal) as j60, navController).a(
                focusedTextColor, unfocusedTextColor, disabledTextColor, errorTextColor,
                transparent, transparent, transparent, transparent,
                cursorColor, errorCursorColor, selectionColors,
                focusedIndicatorColor, unfocusedIndicatorColor, disabledIndicatorColor, errorIndicatorColor,
                focusedLeadingIconColor, unfocusedLeadingIconColor, disabledLeadingIconColor, errorLeadingIconColor,
                focusedTrailingIconColor, unfocusedTrailingIconColor, disabledTrailingIconColor, errorTrailingIconColor,
                focusedLabelColor, unfocusedLabelColor, disabledLabelColor, errorLabelColor,
                focusedPlaceholderColor, unfocusedPlaceholderColor, disabledPlaceholderColor, errorPlaceholderColor,
                unspecified, unspecified, unspecified, unspecified,
                focusedPrefixColor, unfocusedPrefixColor, disabledPrefixColor, errorPrefixColor,
                focusedSuffixColor, unfocusedSuffixColor, disabledSuffixColor, errorSuffixColor
            )
            var onValueChange = navController.K()
            // The f12(28) callback has no change key and is stored once. Every later pass reuses
            // the same instance.
            if (onValueChange === empty) {
                onValueChange = f12(28)
                navController.g0(onValueChange)
            }

            xa1.c(
                text,
                onValueChange as b41,
                textModifier,
                false,
                true,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                false,
                0,
                0,
                null,
                fieldColors,
                navController,
                28080,
                0,
                4194272
            )
            // Ends the block opened by the Z() sequence. Any content added between the two must
            // stay inside it.
            navController.p(true)
        } else {
            navController.Q()
        }
        val scope = navController.r()
        if (scope != null) {
            // Tag 13 selects the DateLabel path inside jv0 with the same three arguments and
            // flags.
            scope.d = jv0(startDate, endDate, layout, flags, 13)
        }
    }

    /**
     * Opens a layout block with the b9.h policy and the given modifier, runs lettersContent inside
     * it with the fixed mask 6, and ends the block with p(true).
     */
    fun ContentContainer(modifier: gw1, lettersContent: l80, layout: v90, flags: Int) {
        val navController = layout as w51
        navController.X(-1854833411)
        // Worked mask: flags 0 gives 2 or 4. Under the 0x13/18 test at the next line, 2 draws
        // because bit 4 is clear, and flags carrying 16 with a false check skip.
        val q = (if (navController.f(modifier)) 4 else 2) or flags
        if (navController.N(q and 1, (q and 0x13) != 18)) {
            var policy = navController.K()
            if (policy === u90.a) {
                // The policy object is stored once with no change key.
                policy = b9.h
                navController.g0(policy)
            }
            val measurePolicy = policy as iu1
            val uniqueId = java.lang.Long.hashCode(navController.T)
            val currentCompositionLocals = navController.l()
            val resolvedModifier = bh3.H(navController, modifier)
            navController.Z()
            if (navController.S) {
                navController.k(bl1.K0)
            } else {
                navController.j0()
            }
            s91.D(navController, cs0.t0, measurePolicy)
            s91.D(navController, cs0.s0, currentCompositionLocals)
            s91.D(navController, cs0.u0, uniqueId)
            s91.C(navController)
            s91.D(navController, cs0.r0, resolvedModifier)

            // lettersContent must be invoked between the opening writes and p(true) so that what
            // it emits lands inside this block.
            lettersContent.invoke(navController, 6)

            navController.p(true)
        } else {
            navController.Q()
        }
        val scope = navController.r()
        if (scope != null) {
            // Tag 0 selects this function inside qy2.
            scope.d = qy2(modifier, lettersContent, flags, 0)
        }
    }

    /**
     * Builds the providers for one selection handle, works out a vertical offset from the text
     * layout for the chosen end, and passes everything to qs1.j with a pointer handler attached.
     */
    fun TextSelectionHandle(isStart: Boolean, direction: tm2, state: na3, composer: v90, flags: Int) {
        val composer = composer as w51
        composer.X(-1344558920)
        var p = flags
        // Each argument's bits are only derived when the caller left that field empty, so bits
        // already present in flags win. With flags 0 and every check false, p = 146, which skips.
        if ((flags and 6) == 0) {
            p = p or (if (composer.g(isStart)) 4 else 2)
        }
        if ((flags and 0x30) == 0) {
            p = p or (if (composer.d(direction.ordinal)) 32 else 16)
        }
        if ((flags and 0x180) == 0) {
            p = p or (if (composer.h(state)) 256 else 128)
        }
        if (composer.N(p and 1, (p and 0x93) != 146)) {
            val empty = u90.a
            // (p and 0xe) == 4 reflects the isStart bits. The ka3 provider is rebuilt when those
            // bits read 4 or when composer.f(state) is true, while the oa3 provider uses
            // composer.h(state) instead.
            val changed1 = ((p and 0xe) == 4) or composer.f(state)
            var postrotateProvider = composer.K()
            if (changed1 || postrotateProvider === empty) {
                postrotateProvider = ka3(state, isStart)
                composer.g0(postrotateProvider)
            }
            val postRotateProvider = postrotateProvider as j93
            val changed2 = ((p and 0xe) == 4) or composer.h(state)
            var provider = composer.K()
            if (changed2 || provider === empty) {
                provider = oa3(state, isStart)
                composer.g0(provider)
            }
            val provider2 = provider as c42
            val handleAnchor = vb3.g(state.l().b)
            // state.l().b packs two ints, and isStart picks the high half. For example, b = (5L
            // shl 32) or 9 gives 5 for the start and 9 for the end.
            val offset = if (isStart) (state.l().b shr 32).toInt() else (state.l().b and 0xffffffffL).toInt()
            var yOffset = 0f
            val layoutCoordinates = state.d
            if (layoutCoordinates != null) {
                val childCoordinates = layoutCoordinates.d()
                if (childCoordinates != null) {
                    val textLayoutResultProxy = childCoordinates.a
                    // yOffset stays 0 unless both coordinate lookups are non-null, the offset is
                    // non-negative and the text is non-empty.
                    if (offset >= 0) {
                        val textLayoutResult = textLayoutResultProxy.a
                        val layoutResult = textLayoutResultProxy.b
                        if (textLayoutResult.a.T.length != 0) {
                            // The index passed on is never larger than layoutResult.b - 1 or
                            // layoutResult.f - 1. A value returned by d(offset) beyond either
                            // bound is cut down to the smaller of the two.
                            val offsetToCheck = Math.min(layoutResult.d(offset), Math.min(layoutResult.b - 1, layoutResult.f - 1))
                            if (offset <= layoutResult.c(offsetToCheck, false)) {
                                layoutResult.l(offsetToCheck)
                                val textLines = layoutResult.h
                                // s81.p selects the entry of h that covers offsetToCheck.
                                // Subtracting that entry's d turns the index into one relative to
                                // that entry before g is called.
                                val textLine = textLines[s81.p(offsetToCheck, textLines)] as o82
                                val textParagraph = textLine.a
                                yOffset = textParagraph.d.g(offsetToCheck - textLine.d)
                            }
                        }
                    }
                }
            }
            val composerChanged = composer.h(postRotateProvider)
            var pointerIcon = composer.K()
            if (composerChanged || pointerIcon === empty) {
                // h9 (tag 7) wraps the postrotate provider. It is rebuilt only when composer.h
                // reports a change to that provider.
                pointerIcon = h9(7, postRotateProvider)
                composer.g0(pointerIcon)
            }
            val handler = pointerIcon as PointerInputEventHandler
            val handleModifier = n63.b(dw1.S, postRotateProvider, handler)
            // (p shl 3) and 0x3f0 moves bits 1 to 6 to bits 4 to 9, and the old bit 7 falls off. A
            // mask of 148 becomes 1184, and 1184 & 0x3f0 = 160.
            qs1.j(provider2, isStart, direction, handleAnchor, 0L, yOffset, handleModifier, composer, (p shl 3) and 0x3f0)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            // The vb block captures isStart, direction, state and the original flags.
            scope.d = vb(isStart, direction, state, flags)
        }
    }

    /**
     * Fetches a TimeViewModel on the defaults path and then calls lc3.a with two false values,
     * w00.V and the fixed mask 384. The view model itself is not passed to lc3.a.
     */
    fun TimeScaffold(viewModel: TimeViewModel, typography: v90, flags: Int) {
        var viewModel = viewModel
        val composer = typography as w51
        composer.X(-1046293230)
        val p = flags and 1
        // Bit 0 of flags is passed both as N's first argument and, through p != 0, as its second.
        if (composer.N(p, p != 0)) {
            composer.S()
            // A caller-supplied view model is kept only when bit 0 is set and composer.x() returns
            // false. Every other case goes back to the ViewModelStoreOwner.
            if (p != 0 && !composer.x()) {
                composer.Q()
            } else {
                val owner = fq1.a(composer) ?: run {
                    dg.j("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    return
                }
                val factory = la1.C(s91.w(owner), composer)
                val extras = s91.v(owner)
                viewModel = m91.N(rk2.a(TimeViewModel::class.java), owner, factory, extras, composer) as TimeViewModel
            }
            composer.q()
            val w = w00.V
            lc3.a(false, false, w, composer, 384)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = sm(viewModel, flags, 2)
        }
    }

    /**
     * Draws a 48 by 48 box wrapped by rs1.r with colors. When selected, an rg2.a circle is drawn
     * under it, then a 24-unit voice icon tinted with color w when selected and a otherwise.
     */
    fun VoiceAssistIcon(flags: Int, layout: v90, colors: z31, modifier: gw1, isSelected: Boolean) {
        val composer = layout as w51
        composer.X(-2117073884)
        // The constant 6 sets bits 1 and 2. With flags 0 and both checks false, p = 150 and 150 &
        // 0x93 = 146, so nothing is drawn.
        val p = flags or 6 or (if (composer.g(isSelected)) 32 else 16) or (if (composer.h(colors)) 256 else 128)
        val scopeModifier: gw1
        if (composer.N(p and 1, (p and 0x93) != 146)) {
            val defaultModifier = dw1.S
            val selectableModifier = rs1.r(cz2.l(defaultModifier, 48.0F, 48.0F, 0.0F, 12), false, null, null, colors, 15)
            val boxBlock = dp.c(cs0.X, false)
            val uniqueId = java.lang.Long.hashCode(composer.T)
            val currentCompositionLocals = composer.l()
            val resolvedModifier = bh3.H(composer, selectableModifier)
            composer.Z()
            if (composer.S) {
                composer.k(bl1.K0)
            } else {
                composer.j0()
            }
            s91.D(composer, cs0.t0, boxBlock)
            s91.D(composer, cs0.s0, currentCompositionLocals)
            s91.D(composer, cs0.u0, uniqueId)
            s91.C(composer)
            s91.D(composer, cs0.r0, resolvedModifier)
            if (isSelected) {
                // Each branch opens its own W group with a distinct key and closes it with
                // p(false). The group count is therefore the same whether or not the circle is
                // drawn.
                composer.W(-1840549073)
                val circleSize = cz2.i(defaultModifier, 32.0F)
                val primary = (composer.j(l60.a) as j60).w
                // In the content branch scopeModifier becomes dw1.S rather than the passed
                // modifier. That value is the one handed to yd2 for restarts.
                scopeModifier = defaultModifier
                rg2.a(circleSize, primary, 2.0F, 0L, 0, 0.0F, composer, 390, 56)
                composer.p(false)
            } else {
                scopeModifier = defaultModifier
                composer.W(-1840365212)
                composer.p(false)
            }
            val voiceIcon = gb1.B(R.drawable.voice_assist, composer, 6)
            val iconSize = cz2.i(scopeModifier, 24.0F)
            val tint: Long
            if (isSelected) {
                composer.W(1880303747)
                tint = (composer.j(l60.a) as j60).w
            } else {
                composer.W(1880304933)
                tint = (composer.j(l60.a) as j60).a
            }
            composer.p(false)
            // "Voice Command" is the fixed content description passed to ub1.b alongside the icon,
            // size and tint.
            ub1.b(voiceIcon, "Voice Command", iconSize, tint, composer, 440)
            composer.p(true)
        } else {
            composer.Q()
            scopeModifier = modifier
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = yd2(scopeModifier, isSelected, colors, flags)
        }
    }

    /**
     * Shows text with a newline added after each pattern match, at full width. It passes cz2.p
     * with 2, the m91.v(48) typeface and e83(3) to ct3.a.
     */
    fun CasioTitle(flags: Int, layout: v90, modifier: gw1, text: String) {
        val composer = layout as w51
        composer.X(287749176)
        val v = (if (composer.f(modifier)) 4 else 2) or flags or (if (composer.f(text)) 32 else 16)
        if (composer.N(v and 1, (v and 0x13) != 18)) {
            // Puts a line break after the brand name
            val replaced = Pattern.compile("(CASIO)").matcher(text).replaceAll("\$1\n")
            val typeface = m91.v(48)
            ct3.a(replaced, cz2.p(cz2.d(modifier, 1.0F), 2), 0L, typeface, null, 0L, e83(3), 0L, 0, false, 0, 0, null, composer, 3072, 130548)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            // Tag 2 selects this function inside wh, with the modifier and the original text.
            scope.d = wh(modifier, text, flags, 2)
        }
    }

    /**
     * Fetches a TimeViewModel when needed and hands av.c a zp1 block, keyed -1182150841, that
     * captures the collected state and the view model.
     */
    fun TimeCard(modifier: gw1, viewModel: TimeViewModel, typography: v90, flags: Int) {
        var viewModel = viewModel
        val composer = typography as w51
        composer.X(-1156326745)
        val q = (if (composer.f(modifier)) 4 else 2) or flags or 0x10
        if (composer.N(q and 1, (q and 0x13) != 18)) {
            composer.S()
            val p: Int
            if ((flags and 1) == 0 || composer.x()) {
                val owner = fq1.a(composer) ?: run {
                    dg.j("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    return
                }
                val factory = la1.C(s91.w(owner), composer)
                val extras = s91.v(owner)
                viewModel = m91.N(rk2.a(TimeViewModel::class.java), owner, factory, extras, composer) as TimeViewModel
                p = q and 0x70.inv()
            } else {
                composer.Q()
                p = q and 0x70.inv()
            }
            composer.q()
            val state = cw2.o(viewModel.state, composer)

            // (p and 0xe) keeps only the modifier bits 1 to 3. 0x180000 adds bits 19 and 20, so a
            // mask of 20 becomes 1572868.
            av.c(modifier, 0.0F, 0.0F, 0L, 0L, oh1.J(-1182150841, zp1(1, state, viewModel), composer), composer, (p and 0xe) or 0x180000, 62)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = bq1(modifier, viewModel, flags, 2)
        }
    }

    /**
     * Runs an animation frame by frame until the me held in lateInitState.S reports i false.
     * Long.MIN_VALUE for initialFrameNanos means no start frame is given, and the first frame then
     * comes through h63. Any other value builds the me directly and applies that frame at once.
     */
    suspend fun runAnimationSuspend(state: oe, animation: je, initialFrameNanos: Long, onFrame: b41) {
        val initialValue = animation.b(0L)
        val initialVelocity = animation.f(0L)
        val lateInitState = pk2()
        try {
            if (initialFrameNanos == Long.MIN_VALUE) {
                val durationScale = getFontScale(coroutineContext)
                val firstFrame = h63(lateInitState, initialValue, animation, initialVelocity, state, durationScale, onFrame)
                if (animation.a()) {
                    // When animation.a() is true and the context holds a cs0.L0 element, the loop
                    // throws ClassCastException instead of requesting a frame. Otherwise the frame
                    // block is passed to xa1.o as is, or wrapped in gh(3, …) when a() is false.
                    if (coroutineContext.r(cs0.L0) != null) {
                        throw ClassCastException()
                    }
                    xa1.o(coroutineContext).a(firstFrame)
                } else {
                    xa1.o(coroutineContext).a(gh(3, firstFrame))
                }
            } else {
                // initialFrameNanos fills two positions of the new me, so the elapsed time for the
                // first updateAnimationFrame call starts from that value.
                val animationState = me(initialValue, animation.d(), initialVelocity, initialFrameNanos, animation.e(), initialFrameNanos, i63(state, 0))
                updateAnimationFrame(animationState, initialFrameNanos, getFontScale(coroutineContext), animation, state, onFrame)
                lateInitState.S = animationState
            }
            // Keep requesting frames while the animation is running
            while ((lateInitState.S as me).i.value as Boolean) {
                // The scale is read again on every frame, so a change in the context's element
                // takes effect from the next frame.
                val durationScale = getFontScale(coroutineContext)
                val nextFrame = j63(lateInitState, durationScale, animation, state, onFrame)
                if (animation.a()) {
                    if (coroutineContext.r(cs0.L0) != null) {
                        throw ClassCastException()
                    }
                    xa1.o(coroutineContext).a(nextFrame)
                } else {
                    xa1.o(coroutineContext).a(gh(3, nextFrame))
                }
            }
        } catch (e: CancellationException) {
            // On cancellation the running flag is cleared first. X on the target is reset only if
            // this run's last frame time equals state.V, and the exception is always rethrown so
            // the caller still sees the cancellation.
            val current = lateInitState.S as me?
            if (current != null) {
                current.i.setValue(false)
            }
            val last = lateInitState.S as me?
            if (last != null && last.g == state.V) {
                state.X = false
            }
            throw e
        }
    }

    /**
     * Builds the initial oe and the x73 target animation from the spec and converter, then runs it
     * with Long.MIN_VALUE so the first frame is taken from the frame callback. The decay block is
     * wrapped in sz2(6, …) as the per-frame callback.
     */
    suspend fun animateFloatValue(initialValue: Float, targetValue: Float, animationSpec: ne = tz1.I(0.0F, 0.0F, null, 7), decay: p41) {
        val typeConverter = bu1.T
        val convertToVector = typeConverter.a
        // The converted zero is used as the initial velocity. Only if that conversion returns null
        // does the code fall back to c() applied to the converted initialValue.
        val zeroVector = convertToVector.invoke(0.0f) as ue?
        val initialVelocity = zeroVector ?: (convertToVector.invoke(initialValue) as ue).c()
        val targetAnimation = x73(animationSpec, typeConverter, initialValue, targetValue, initialVelocity)
        val initialState = oe(typeConverter, initialValue, initialVelocity, 56)
        runAnimationSuspend(initialState, targetAnimation, Long.MIN_VALUE, sz2(6, decay))
    }

    /**
     * Compares two Bundles by content. It returns true early for the same instance and false for
     * different sizes, then checks every key of bundle1 against bundle2.
     */
    fun areBundlesEqual(bundle1: Bundle, bundle2: Bundle): Boolean {
        if (bundle1 === bundle2) return true
        if (bundle1.size() != bundle2.size()) return false

        for (key: String? in bundle1.keySet()) {
            val value1 = bundle1.get(key)
            val value2 = bundle2.get(key)
            // Values that are identical or equal by equals() skip the type-specific checks. A key
            // missing from bundle2 reads as null and so fails against a non-null value1.
            if (value1 !== value2 && !(value1 == value2)) {
                if (value1 == null || value2 == null) return false
                // Nested Bundles are compared by recursion, object arrays through wi.P, and
                // primitive arrays of the same type by contentEquals. Any other pair that already
                // failed equals, including arrays of different element types, makes the result
                // false.
                if (value1 is Bundle && value2 is Bundle) {
                    if (!areBundlesEqual(value1, value2)) return false
                } else if (value1 is Array<*> && value2 is Array<*>) {
                    if (!wi.P(value1, value2)) return false
                } else if (value1 is ByteArray && value2 is ByteArray) {
                    if (!value1.contentEquals(value2)) return false
                } else if (value1 is ShortArray && value2 is ShortArray) {
                    if (!value1.contentEquals(value2)) return false
                } else if (value1 is IntArray && value2 is IntArray) {
                    if (!value1.contentEquals(value2)) return false
                } else if (value1 is LongArray && value2 is LongArray) {
                    if (!value1.contentEquals(value2)) return false
                } else if (value1 is FloatArray && value2 is FloatArray) {
                    if (!value1.contentEquals(value2)) return false
                } else if (value1 is DoubleArray && value2 is DoubleArray) {
                    if (!value1.contentEquals(value2)) return false
                } else if (value1 is CharArray && value2 is CharArray) {
                    if (!value1.contentEquals(value2)) return false
                } else if (value1 is BooleanArray && value2 is BooleanArray) {
                    if (!value1.contentEquals(value2)) return false
                } else if (value1 !== value2) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Starts from 1 and folds each value in with 31 * result + hash, in keySet order. Keys
     * themselves are not hashed. Example: a single IntArray [1] hashes to 32, so the result is 31
     * + 32 = 63.
     */
    fun bundleHashCode(bundle: Bundle): Int {
        var result = 1
        for (key: String? in bundle.keySet()) {
            val value = bundle.get(key)
            result = 31 * result + when (value) {
                is Bundle -> bundleHashCode(value)
                is Array<*> -> value.contentDeepHashCode()
                is ByteArray -> value.contentHashCode()
                is ShortArray -> value.contentHashCode()
                is IntArray -> value.contentHashCode()
                is LongArray -> value.contentHashCode()
                is FloatArray -> value.contentHashCode()
                is DoubleArray -> value.contentHashCode()
                is CharArray -> value.contentHashCode()
                is BooleanArray -> value.contentHashCode()
                else -> value?.hashCode() ?: 0
            }
        }
        return result
    }

    /**
     * Copies the children of vectorGroup.b0 into group, keeping each child's source index in the
     * call to group.e. Each sl3 becomes a d92 and each ol3 becomes an i81 filled by recursion. A
     * child of any other subtype is skipped, but its index is still consumed.
     */
    fun addVectorChildren(group: i81, vectorGroup: ol3) {
        val children = vectorGroup.b0
        val size = children.size
        var i = 0
        while (i < size) {
            when (val child = children[i] as ql3) {
                is sl3 -> {
                    val d = d92()
                    d.d = child.T
                    d.n = true
                    d.c()
                    // A U of 1 selects EVEN_ODD fill, and every other value selects WINDING.
                    d.s.a.setFillType(if (child.U == 1) Path.FillType.EVEN_ODD else Path.FillType.WINDING)
                    d.c()
                    d.c()
                    d.b = child.V
                    d.c()
                    d.c = child.W
                    d.c()
                    d.g = child.X
                    d.c()
                    d.e = child.Y
                    d.c()
                    d.f = child.Z
                    // After each assignment d.c() runs. o is set after f, h, i and j, and p is set
                    // after k, l and m, so new properties must follow the same pattern.
                    d.o = true
                    d.c()
                    d.h = child.a0
                    d.o = true
                    d.c()
                    d.i = child.b0
                    d.o = true
                    d.c()
                    d.j = child.c0
                    d.o = true
                    d.c()
                    d.k = child.d0
                    d.p = true
                    d.c()
                    d.l = child.e0
                    d.p = true
                    d.c()
                    d.m = child.f0
                    d.p = true
                    d.c()
                    group.e(i, d)
                }

                is ol3 -> {
                    val childGroup = i81()
                    val childVector: ol3 = child
                    childGroup.k = childVector.S
                    childGroup.c()
                    childGroup.l = childVector.T
                    childGroup.s = true
                    childGroup.c()
                    childGroup.o = childVector.W
                    childGroup.s = true
                    childGroup.c()
                    childGroup.p = childVector.X
                    childGroup.s = true
                    childGroup.c()
                    childGroup.q = childVector.Y
                    childGroup.s = true
                    childGroup.c()
                    childGroup.r = childVector.Z
                    childGroup.s = true
                    childGroup.c()
                    childGroup.m = childVector.U
                    childGroup.s = true
                    childGroup.c()
                    childGroup.n = childVector.V
                    childGroup.s = true
                    childGroup.c()
                    childGroup.f = childVector.a0
                    childGroup.g = true
                    childGroup.c()
                    // The child group is fully filled by recursion before it is inserted, so
                    // recursion depth equals the nesting depth of the vector tree.
                    addVectorChildren(childGroup, childVector)
                    group.e(i, childGroup)
                }
            }
            i++
        }
    }

    /**
     * Creates modelClass through its declared no-argument constructor. A missing constructor,
     * InstantiationException or IllegalAccessException is reported through vv0.m and gives null,
     * and a non-public constructor raises RuntimeException instead.
     */
    fun newInstanceOf(modelClass: Class<*>): un3? {
        val constructor = try {
            modelClass.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            vv0.m("Cannot create an instance of ", modelClass, e)
            return null
        }
        if (!Modifier.isPublic(constructor.modifiers)) {
            throw RuntimeException("Cannot create an instance of $modelClass")
        }
        return try {
            // An exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException, which is not caught here and propagates. A result that is
            // not an un3 makes the cast throw.
            constructor.newInstance() as un3
        } catch (e: InstantiationException) {
            vv0.m("Cannot create an instance of ", modelClass, e)
            null
        } catch (e: IllegalAccessException) {
            vv0.m("Cannot create an instance of ", modelClass, e)
            null
        }
    }

    /**
     * The third parameter acts as a divisor. At 0 the play time is animation.c(); otherwise it is
     * (frameTimeNanos - state.c) / scale, so a frame at 16,000,000 with c = 0 and scale 2.0 gives
     * 8,000,000.
     */
    fun updateAnimationFrame(state: me, frameTimeNanos: Long, playTimeNanos: Float, animation: je, animationFactory: oe, controller: b41) {
        val playTimeResult = if (playTimeNanos == 0.0f) animation.c()
        else ((frameTimeNanos - state.c) / playTimeNanos).toLong()

        state.g = frameTimeNanos
        val currentValue = animation.b(playTimeResult)
        state.e.setValue(currentValue)
        state.f = animation.f(playTimeResult)
        // When animation.g reports the play time as finished, h takes the frame time and the
        // running flag i is cleared. That ends the loop in runAnimationSuspend.
        if (animation.g(playTimeResult)) {
            state.h = state.g
            state.i.setValue(false)
        }
        // Copying happens before the controller runs, so the callback already sees the target
        // updated to this frame.
        copyAnimationState(state, animationFactory)
        controller.invoke(state)
    }

    fun coerceConstraints(constraints: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
        // The maximum width becomes Int.MAX_VALUE when soft wrap is off and overflow is not 2, 4
        // or 5, or when wb0.d(constraints) is false. Otherwise it comes from wb0.h(constraints).
        val maxWidth = if ((!softWrap && overflow != 2 && overflow != 4 && overflow != 5) || !wb0.d(constraints)) Int.MAX_VALUE else wb0.h(constraints)
        val width = wb0.j(constraints)
        var max = maxWidth
        // When the minimum from wb0.j already equals the maximum, that value is used directly.
        // Otherwise c91.n is given t91.g(maxIntrinsicWidth), the minimum and the maximum.
        if (width != maxWidth) max = c91.n(t91.g(maxIntrinsicWidth), wb0.j(constraints), maxWidth)
        // The returned constraints always have zero as their minimum width and minimum height,
        // whatever the input minimums were.
        return w00.w(0, max, 0, wb0.g(constraints))
    }

    fun measureTextBounds(paint: TextPaint, charSequence: CharSequence, start: Int, end: Int): Rect {
        if (charSequence is Spanned) {
            // Spans that change metrics are measured piece by piece
            if (charSequence.nextSpanTransition(start - 1, end, MetricAffectingSpan::class.java) != end) {
                val bounds = Rect()
                val spanBounds = Rect()
                val spanPaint = TextPaint()
                var i = start
                while (i < end) {
                    val nextSpanTransition = charSequence.nextSpanTransition(i, end, MetricAffectingSpan::class.java)
                    val spans = charSequence.getSpans(i, nextSpanTransition, MetricAffectingSpan::class.java)
                    // The span paint is reset from paint for every run, so one run's span styling
                    // never carries into the next. Empty spans are skipped.
                    spanPaint.set(paint)
                    for (span in spans) {
                        if (charSequence.getSpanStart(span) != charSequence.getSpanEnd(span)) {
                            span.updateMeasureState(spanPaint)
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 29) {
                        spanPaint.getTextBounds(charSequence, i, nextSpanTransition, spanBounds)
                    } else {
                        spanPaint.getTextBounds(charSequence.toString(), i, nextSpanTransition, spanBounds)
                    }
                    // Runs are placed side by side. For example, widths 10 and 12 give right = 22,
                    // left stays 0, and top and bottom cannot pass 0 because the Rect starts at
                    // zero.
                    bounds.right += spanBounds.width()
                    bounds.top = Math.min(bounds.top, spanBounds.top)
                    bounds.bottom = Math.max(bounds.bottom, spanBounds.bottom)
                    i = nextSpanTransition
                }
                return bounds
            }
        }
        val rect = Rect()
        // The CharSequence overload of getTextBounds exists only from SDK 29. Older devices
        // measure a String copy, which loses span information.
        if (Build.VERSION.SDK_INT >= 29) {
            paint.getTextBounds(charSequence, start, end, rect)
            return rect
        }
        paint.getTextBounds(charSequence.toString(), start, end, rect)
        return rect
    }

    /**
     * Reads the rw1 element stored under cs0.Q0 in the coroutine context and uses y() from it, or
     * 1.0 when the element is absent. A negative or NaN value makes !(scale >= 0) true, which
     * calls ke2.b, and the value is still returned if that call returns.
     */
    fun getFontScale(context: pe0): Float {
        val scale = (context.r(cs0.Q0) as rw1?)?.y() ?: 1.0f
        if (!(scale >= 0.0f)) {
            ke2.b("negative scale factor")
        }
        return scale
    }

    /**
     * Returns whatever config.S.g(key) yields for the key, passing it through without casting.
     */
    fun getValueOrNull(config: du2, key: pu2): Any? = config.S.g(key)

    /**
     * Searches Event and then each superclass for a declared field by name, making it accessible
     * before reading it. The search starts at Event itself, not at the runtime class, so fields
     * declared only in subclasses are never found.
     */
    fun getFieldValue(event: Event, fieldName: String): Any? {
        var currentClass: Class<*>? = Event::class.java
        while (currentClass != null) {
            try {
                val field = currentClass.getDeclaredField(fieldName)
                field.isAccessible = true
                return field.get(event)
            } catch (_: NoSuchFieldException) {
                currentClass = currentClass.superclass
            } catch (e: Exception) {
                x63.c(arrayOf<Any>())
                return null
            }
        }
        return null
    }

    /**
     * Returns the last value reached from start by steps of step without passing end. Examples:
     * (0, 10, 3) gives 9, (1, 10, 3) gives 10, and (10, 0, -4) gives 2.
     */
    fun alignToStep(start: Int, end: Int, step: Int): Int {
        if (step > 0) {
            if (start < end) {
                val endRemainder = end % step
                // Remainders are shifted into 0 until step, so negative bounds work. For example,
                // -1 % 3 = -1 becomes 2.
                val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
                val startRemainder = start % step
                val difference = (endMod - (if (startRemainder < 0) startRemainder + step else startRemainder)) % step
                return end - (if (difference < 0) difference + step else difference)
            }
        } else {
            if (step >= 0) {
                // A zero step is reported through vv0.q and the function returns 0.
                vv0.q("Step is zero.")
                return 0
            }
            if (start > end) {
                val absStep = -step
                val startRemainder = start % absStep
                val startMod = if (startRemainder < 0) startRemainder + absStep else startRemainder
                val endRemainder = end % absStep
                val difference = (startMod - (if (endRemainder < 0) endRemainder + absStep else endRemainder)) % absStep
                return (if (difference < 0) difference + absStep else difference) + end
            }
        }
        // Empty ranges, where start >= end for a positive step or start <= end for a negative one,
        // return end unchanged.
        return end
    }

    /**
     * Returns false when either coordinate lookup is missing. Otherwise it tests the packed point
     * from state.j against the bounds from xa1.C, with the edges included.
     */
    fun isOffsetWithinText(state: na3, isStart: Boolean): Boolean {
        val layoutCoordinates = state.d ?: return false
        val coordinates = layoutCoordinates.c() ?: return false
        val bounds = xa1.C(coordinates)
        val offset = state.j(isStart)
        // The offset packs x in the high and y in the low 32 bits
        val x = Float.fromBits((offset shr 32).toInt())
        // A NaN coordinate fails both comparisons and so yields false.
        if (bounds.a <= x && x <= bounds.c) {
            val y = Float.fromBits((offset and 0xffffffffL).toInt())
            if (bounds.b <= y && y <= bounds.d) {
                return true
            }
        }
        return false
    }

    /**
     * Grows a value from nothing to a single item to a list. appendItem(null, a) returns a,
     * appendItem(a, b) returns a new list [a, b], and a later call adds to that same ArrayList and
     * returns it.
     */
    fun appendItem(list: Any?, item: Any?): Any? {
        if (list == null) {
            return item
        }

        if (list is ArrayList<*>) {
            (list as ArrayList<Any?>).add(item)
            return list
        }

        return ArrayList<Any?>(4).apply {
            add(list)
            add(item)
        }
    }

    /**
     * Builds an rl3 from the ImageVector's tree, default size, viewport, name, tint and
     * auto-mirror flag. The result is reused until the density or the generation id changes.
     */
    fun rememberVectorPainter(imageVector: pc1, composer: v90): rl3 {
        val composerImpl = composer as w51
        val density = composerImpl.j(ka0.h) as jl0
        val generationId = imageVector.j.toFloat()
        val densityValue = density.b()
        // Density fills the low 32 bits and the generation id the high 32 bits. Density 2.0
        // (0x40000000) with id 1 (1.0f = 0x3F800000) gives key 0x3F80000040000000.
        val key = (densityValue.toRawBits().toLong() and 0xffffffffL) or (generationId.toRawBits().toLong() shl 32)
        val changed = composerImpl.e(key)
        var painter = composerImpl.K()
        if (changed || painter === u90.a) {
            val group = i81()
            addVectorChildren(group, imageVector.f)
            val defaultWidth = density.A(imageVector.b)
            val defaultHeight = density.A(imageVector.c)
            // Width goes in the high half and height in the low half. The viewport lines below
            // unpack the same layout.
            val defaultSize = (defaultWidth.toRawBits().toLong() shl 32) or (defaultHeight.toRawBits().toLong() and 0xffffffffL)
            // A NaN viewport dimension falls back to the matching default size dimension, taken
            // from the packed default size.
            val viewportWidth = if (imageVector.d.isNaN()) Float.fromBits((defaultSize shr 32).toInt()) else imageVector.d
            val viewportHeight = if (imageVector.e.isNaN()) Float.fromBits((defaultSize and 0xffffffffL).toInt()) else imageVector.e
            val viewportSize = (viewportWidth.toRawBits().toLong() shl 32) or (viewportHeight.toRawBits().toLong() and 0xffffffffL)
            val vectorPainter = rl3(group)
            val name = imageVector.a
            val color = imageVector.g
            val overrideColor = imageVector.h
            // An rn filter is built only when color differs from 16L. Otherwise no tint filter is
            // applied.
            val tintFilter = if (color != 16L) rn(color, overrideColor) else null
            val autoMirror = imageVector.i
            vectorPainter.e.setValue(az2(defaultSize))
            vectorPainter.f.setValue(autoMirror)
            val vp = vectorPainter.g
            vp.g.setValue(tintFilter)
            vp.i.setValue(az2(viewportSize))
            vp.c = name
            // The new painter is stored before it is returned, so the next pass with the same key
            // reuses the same instance.
            composerImpl.g0(vectorPainter)
            painter = vectorPainter
        }
        return painter as rl3
    }
}
