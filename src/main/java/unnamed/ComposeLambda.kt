/*
 * Implements q41's three-argument c as one class whose variant picks among seven bodies: a bottom
 * navigation bar, a forwarding call to g91.m, a builder-filled content block, a modifier driven by
 * an animated value, a font span applied to a Spannable, and a time-setting callback. The
 * composable bodies share one pattern. They read a slot with K, and when it is u90.a or a key
 * input changed, they build the value and pass it to g0, so later compositions reuse it. Only
 * variants 3 and 5 return a computed value; every other branch returns qi3.a.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel
import org.galvotec.gshockGoogleSync.utils.Utils

/**
 * Three-argument lambda whose body is chosen by [variant]; [first] and [second] are its captured values.
 */
class ComposeLambda(
    @JvmField val variant: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : q41 {

    /**
     * The first and second constructor values are cast per variant, and p1..p3 are cast to that
     * variant's argument types, so a caller passing the wrong types for its variant fails with a
     * ClassCastException.
     */
    override fun c(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = u90.a
        val unit = qi3.a
        return when (variant) {
            0 -> {
                // Bottom navigation bar: one item per screen, optional items depend on watch features
                val backStackEntry = first as g02?
                val navController = second as n02
                val rowScope = p1 as ap2
                val composer = p2 as v90
                val changed = p3 as Int
                // The low two bits of changed are filled in only when they are zero: 4 if
                // f(rowScope) is true, else 2. For example, changed = 0 with f true gives dirty =
                // 4.
                val dirty = if ((changed and 6) == 0) changed or (if ((composer as w51).f(rowScope)) 4 else 2) else changed
                val composerImpl = composer as w51
                // With dirty = 4, dirty and 0x13 is 0, which is not 18, so the second argument is
                // true. When N returns false, the whole bar is skipped and only Q is called.
                if (composerImpl.N(dirty and 1, (dirty and 0x13) != 18)) {
                    // The filled Home vector is built at most once per process and kept in xa1.a;
                    // later compositions find it non-null and skip the path building.
                    if (xa1.a == null) {
                        val builder = oc1("Filled.Home", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = pl3.a
                        val fill = h13(d60.b)
                        val path = k31(1)
                        path.h(10.0f, 20.0f)
                        path.j(-6.0f)
                        path.f(4.0f)
                        path.j(6.0f)
                        path.f(5.0f)
                        path.j(-8.0f)
                        path.f(3.0f)
                        path.g(12.0f, 3.0f)
                        path.g(2.0f, 12.0f)
                        path.f(3.0f)
                        path.j(8.0f)
                        path.b()
                        oc1.a(builder, path.a, fill)
                        xa1.a = builder.b()
                    }
                    val api = composerImpl.j(ApiLocals.LocalApi) as WatchApi
                    // Every label goes through Utils.shortenString with a limit of 7, so all tab
                    // titles share one length cap.
                    val timeLabel = Utils.shortenString(cw2.Q(composerImpl, R.string.time), 7)
                    val timeIcon = gb1.G(R.drawable.time, composerImpl)
                    // Tab order is Time, then Health if supported, Alarms, Events if supported,
                    // then Actions and Settings, giving four to six items.
                    val items = bh3.J(BottomNavItem(timeLabel, timeIcon, "Time"))
                    // The Health tab depends on the watch reporting "time.step_counter". Both
                    // branches call W with their own key and then p(false), so the calls stay
                    // paired whichever path runs.
                    if (api.isFeatureSupported("time.step_counter")) {
                        composerImpl.W(1881873225)
                        val healthLabel = Utils.shortenString(cw2.Q(composerImpl, R.string.health), 7)
                        // The outlined heart vector is cached in ct3.R the same way as the Home
                        // icon: it is built only while the field is null.
                        var healthIcon = ct3.R
                        if (healthIcon == null) {
                            val builder = oc1("Outlined.FavoriteBorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fillType = pl3.a
                            val fill = h13(d60.b)
                            val path = k31(1)
                            path.h(16.5f, 3.0f)
                            path.d(-1.74f, 0.0f, -3.41f, 0.81f, -4.5f, 2.09f)
                            path.c(10.91f, 3.81f, 9.24f, 3.0f, 7.5f, 3.0f)
                            path.c(4.42f, 3.0f, 2.0f, 5.42f, 2.0f, 8.5f)
                            path.d(0.0f, 3.78f, 3.4f, 6.86f, 8.55f, 11.54f)
                            path.g(12.0f, 21.35f)
                            val lineNode = q92(1.45f, -1.32f)
                            val nodes = path.a
                            nodes.add(lineNode)
                            path.c(18.6f, 15.36f, 22.0f, 12.28f, 22.0f, 8.5f)
                            path.c(22.0f, 5.42f, 19.58f, 3.0f, 16.5f, 3.0f)
                            path.b()
                            path.h(12.1f, 18.55f)
                            nodes.add(q92(-0.1f, 0.1f))
                            nodes.add(q92(-0.1f, -0.1f))
                            path.c(7.14f, 14.24f, 4.0f, 11.39f, 4.0f, 8.5f)
                            path.c(4.0f, 6.5f, 5.5f, 5.0f, 7.5f, 5.0f)
                            path.d(1.54f, 0.0f, 3.04f, 0.99f, 3.57f, 2.36f)
                            path.f(1.87f)
                            path.c(13.46f, 5.99f, 14.96f, 5.0f, 16.5f, 5.0f)
                            path.d(2.0f, 0.0f, 3.5f, 1.5f, 3.5f, 3.5f)
                            path.d(0.0f, 2.89f, -3.14f, 5.74f, -7.9f, 10.05f)
                            path.b()
                            oc1.a(builder, nodes, fill)
                            healthIcon = builder.b()
                            ct3.R = healthIcon
                        }
                        items.add(BottomNavItem(healthLabel, healthIcon, "Health"))
                        composerImpl.p(false)
                    } else {
                        composerImpl.W(1882205731)
                        composerImpl.p(false)
                    }
                    val alarmsLabel = Utils.shortenString(cw2.Q(composerImpl, R.string.alarms), 7)
                    val alarmsIcon = gb1.G(R.drawable.ic_alarm_black_24dp, composerImpl)
                    items.add(BottomNavItem(alarmsLabel, alarmsIcon, "Alarms"))
                    // The Events tab is added only when the watch reports "actions.reminders";
                    // otherwise Alarms is followed directly by Actions.
                    if (api.isFeatureSupported("actions.reminders")) {
                        composerImpl.W(1882624231)
                        val eventsLabel = Utils.shortenString(cw2.Q(composerImpl, R.string.events), 7)
                        val eventsIcon = gb1.G(R.drawable.ic_event_black_24dp, composerImpl)
                        items.add(BottomNavItem(eventsLabel, eventsIcon, "Events"))
                        composerImpl.p(false)
                    } else {
                        composerImpl.W(1882989411)
                        composerImpl.p(false)
                    }
                    val actionsLabel = Utils.shortenString(cw2.Q(composerImpl, R.string.actions), 7)
                    val actionsIcon = gb1.G(R.drawable.generic_action_item, composerImpl)
                    val actionsItem = BottomNavItem(actionsLabel, actionsIcon, "Actions")
                    val settingsLabel = Utils.shortenString(cw2.Q(composerImpl, R.string.settings), 7)
                    val settingsIcon = gb1.G(R.drawable.ic_settings, composerImpl)
                    val settingsItem = BottomNavItem(settingsLabel, settingsIcon, "Settings")
                    items.addAll(bh3.F(actionsItem, settingsItem))
                    items.forEachIndexed { _, item ->
                        val selected = item.route == (backStackEntry?.T?.e as String?)
                        // The click lambda is rebuilt only when navController or this item
                        // changes, or the slot is still empty; otherwise the stored instance is
                        // reused across compositions.
                        val clickChanged = composerImpl.h(navController) or composerImpl.h(item)
                        var onClick = composerImpl.K()
                        if (clickChanged || onClick === empty) {
                            onClick = ClickLambda(12, navController, item)
                            composerImpl.g0(onClick)
                        }
                        // Each item gets two separately keyed content lambdas built from the same
                        // item, variants 0 and 1 of ItemContentLambda. The row-scope bits of dirty
                        // are merged into the fixed flag value.
                        i12.b(
                            rowScope, selected, onClick as z31,
                            oh1.J(1868348197, ItemContentLambda(item, 0), composerImpl), null, false,
                            oh1.J(-1822893208, ItemContentLambda(item, 1), composerImpl), false, null,
                            composerImpl, (dirty and 0xe) or 0xd80c00
                        )
                    }
                } else {
                    composerImpl.Q()
                }
                unit
            }
            1 -> {
                // first must be a b41. It is passed to g91.m together with second and p3, which is
                // cast to pe0.
                val onUndelivered = first as b41
                val cause = p1 as Throwable
                g91.m(onUndelivered, second, p3 as pe0)
                unit
            }
            2 -> {
                val content = first as b41
                val target = second as uc0
                val scope = p1 as v60
                val composer = p2 as v90
                val changed = p3 as Int
                val composerImpl = composer as w51
                if (composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                    // The wc0 builder is created once and then stored, so the same instance
                    // survives recompositions.
                    var remembered = composerImpl.K()
                    if (remembered === empty) {
                        remembered = wc0()
                        composerImpl.g0(remembered)
                    }
                    val builder = remembered as wc0
                    // Rebuild the entries from scratch on every composition
                    builder.a.clear()
                    content.invoke(builder)
                    // The target is rendered only after content has filled the builder, so the
                    // order of these two calls matters.
                    builder.a(target, composerImpl, 0)
                } else {
                    composerImpl.Q()
                }
                unit
            }
            3 -> {
                val targetCalculation = first as z31
                val modifierFactory = second as b41
                val modifier = p1 as gw1
                val composer = p2 as v90
                p3 as Int
                val composerImpl = composer as w51
                // W with this key opens a group that the p(false) call just before the return
                // closes; both run on every call.
                composerImpl.W(759876635)
                var rememberedState = composerImpl.K()
                if (rememberedState === empty) {
                    // The target state comes from targetCalculation and is created only on the
                    // first composition.
                    rememberedState = v03.b(targetCalculation)
                    composerImpl.g0(rememberedState)
                }
                val targetState = rememberedState as m23
                var rememberedAnimatable = composerImpl.K()
                if (rememberedAnimatable === empty) {
                    // The animatable starts at the target's value as it stands at creation; later
                    // target changes reach it only through the effect below.
                    val initial = targetState.value as z32
                    val packed = initial.a
                    val converter = au2.b
                    val threshold = z32(au2.c)
                    rememberedAnimatable = jd(initial, converter, threshold, 8)
                    composerImpl.g0(rememberedAnimatable)
                }
                val animatable = rememberedAnimatable as jd
                val animatableChanged = composerImpl.h(animatable)
                var effect = composerImpl.K()
                // The coroutine block holding targetState and animatable is rebuilt whenever the
                // animatable instance changes. qs1.h is keyed on qi3.a, so the key itself never
                // changes.
                if (animatableChanged || effect === empty) {
                    effect = CoroutineBlock(targetState, animatable, null, 27)
                    composerImpl.g0(effect)
                }
                qs1.h(composerImpl, effect as p41, unit)
                val animationState = animatable.c
                val stateChanged = composerImpl.f(animationState)
                var reader = composerImpl.K()
                // The reader wraps the animatable's state and is handed to modifierFactory, which
                // returns the modifier this branch yields.
                if (stateChanged || reader === empty) {
                    reader = StateLambda(animationState, 3)
                    composerImpl.g0(reader)
                }
                val result = modifierFactory.invoke(reader as z31) as gw1
                composerImpl.p(false)
                result
            }
            4 -> {
                // Resolves the span's font and applies it as a typeface span
                val spannable = first as Spannable
                val resolver = second as mo
                val style = p1 as n13
                val start = p2 as Int
                val end = p3 as Int
                val fontFamily = style.f
                // Missing style parts fall back to defaults: weight to t21.U, style to 0 and
                // synthesis to 65535.
                val weight = style.c ?: t21.U
                val fontStyle = style.d?.a ?: 0
                val synthesis = style.e?.a ?: 65535
                val state = resolver.T as wa
                val resolved = (state.e as u11).b(fontFamily, weight, fontStyle, synthesis)
                val typeface: Typeface
                // A result that is not an mh3 is wrapped in a vg that links to the previous
                // state.j. That holder replaces state.j, and its V is used as the typeface.
                if (resolved !is mh3) {
                    val holder = vg(resolved, state.j)
                    state.j = holder
                    typeface = holder.V as Typeface
                } else {
                    typeface = resolved.S as Typeface
                }
                // The span covers exactly start to end of the Spannable and wraps the resolved
                // typeface in w11.
                spannable.setSpan(w11(1, typeface), start, end, 33)
                unit
            }
            5 -> {
                val state = first as aa3
                val source = second as ay1
                val modifier = p1 as gw1
                val composer = p2 as v90
                p3 as Int
                val composerImpl = composer as w51
                composerImpl.W(-102778667)
                // The coroutine scope and the nullable holder are each created once and kept for
                // the life of this composition slot.
                var rememberedScope = composerImpl.K()
                if (rememberedScope === empty) {
                    rememberedScope = qs1.A(composerImpl)
                    composerImpl.g0(rememberedScope)
                }
                val coroutineScope = rememberedScope as ye0
                var rememberedHolder = composerImpl.K()
                if (rememberedHolder === empty) {
                    rememberedHolder = ca1.u(null)
                    composerImpl.g0(rememberedHolder)
                }
                val holder = rememberedHolder as az1
                // currentState is the value from ca1.y for the latest state, so the handler built
                // below sees fresh state when it is rebuilt.
                val currentState = ca1.y(state, composerImpl)
                val sourceChanged = composerImpl.f(source)
                var disposeEffect = composerImpl.K()
                // The EffectLambda tied to holder and source is replaced whenever source changes;
                // qs1.e is keyed on source.
                if (sourceChanged || disposeEffect === empty) {
                    disposeEffect = EffectLambda(13, holder, source)
                    composerImpl.g0(disposeEffect)
                }
                qs1.e(source, disposeEffect as b41, composerImpl)
                val handlerChanged = composerImpl.h(coroutineScope) or composerImpl.f(source) or composerImpl.f(currentState)
                var rememberedHandler = composerImpl.K()
                // The pointer handler is rebuilt whenever the scope, source or currentState
                // changes, so it never holds a stale source.
                if (handlerChanged || rememberedHandler === empty) {
                    rememberedHandler = da3(coroutineScope, holder, source, currentState)
                    composerImpl.g0(rememberedHandler)
                }
                val handler = rememberedHandler as PointerInputEventHandler
                val result = n63.b(dw1.S, source, handler)
                composerImpl.p(false)
                result
            }
            else -> {
                // Every variant other than 0 to 5 ends here. It takes hour, minute and seconds as
                // the three arguments.
                val model = first as TimeViewModel
                val dialogState = second as az1
                val hour = p1 as Int
                val minute = p2 as Int
                val seconds = p3 as Int
                // The SetTimeAction is dispatched to the model before dialogState is set to false.
                model.onAction(SetTimeAction(hour, minute, seconds))
                dialogState.value = false
                unit
            }
        }
    }
}
