/*
 * Implements a composable block that takes a composer and change flags, where caseIndex picks one
 * of ten UI pieces. They are a themed toggle box, a list selection button, a box with an attached
 * handler, an illumination duration row, locale and tone setting columns, forwarders to
 * LocalePanel and ItemList, a device list, and an OK button for time entry. The four untyped
 * fields hold each case's captures and are cast back per case, so the constructor and caseIndex
 * must agree. Most cases emit a layout node with children and cache their handlers in the
 * composer's remembered slots, rebuilding them only when their inputs change.
 */
package unnamed

import android.content.Context
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.ui.others.PreConnectionViewModel
import org.galvotec.gshockGoogleSync.ui.settings.SettingsViewModel
import org.galvotec.gshockGoogleSync.utils.Utils

class ScreenLambda : Callable2 {
    /**
     * Values 0 to 8 select a named case in invoke; any other value runs the final case, the time
     * entry OK button.
     */
    val caseIndex: Int
    val first: Any?
    val third: Any?
    val second: Any?
    val fourth: Any?

    constructor(onSelect: ComposeBlock, list: List<*>, flag: FlagState, label: String) {
        // This constructor always builds case 1, storing the list in third and the flag state in
        // second, which matches the casts in that case.
        caseIndex = 1
        first = onSelect
        third = list
        second = flag
        fourth = label
    }

    /**
     * Every case returns Unit; flagsArg must be an Int and composerArg the type each case casts it
     * to.
     */
    override operator fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        val index = caseIndex
        val root = ModifierRoot.EMPTY
        val factory = LayoutNodes.CONSTRUCTOR
        val empty = ComposerConstants.EMPTY_VALUE
        val unit = UnitValue.INSTANCE
        when (index) {
            // Case 0 draws a box with the theme background tone and 16 padding, holding a toggle
            // wired to callback, both flags and the string state.
            0 -> {
                val callback = first as Callable2
                val firstFlag = second as FlagState
                val secondFlag = third as FlagState
                val state = fourth as MutableStringState
                val composer = composerArg as Composer
                val intValue = flagsArg as Int
                // Bits 0 and 1 of the flags drive the skip check, and changed is false only when
                // they equal 2. Flags of 6 give changed false and a low bit of 0, while flags of 3
                // give changed true and a low bit of 1; both values go to shouldExecute.
                val changed = (intValue and 3) != 2
                if (composer.shouldExecute(intValue and 1, changed)) {
                    val modifier = CommonOps.padding(
                        UiParts.background(
                            root,
                            (composer.consume(ThemeLocals.COLORS) as ThemeColors).backgroundTone,
                            UiParts.RECT_SHAPE
                        ),
                        16.0f
                    )
                    val policy = BoxLayouts.measurePolicy(SharedKeys.BOX_ALIGNMENT, false)
                    // The 64-bit compound key hash is folded to an Int by Long.hashCode, which
                    // XORs the high and low 32 bits.
                    val hashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val locals = composer.currentLocals()
                    val materialized = CommonOps.materialize(composer, modifier)
                    composer.startNode()
                    // A new layout node is created from factory only while the composer is
                    // inserting; otherwise the existing node is reused and the setters below
                    // update it.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeSupport.set(composer, SharedKeys.SET_MEASURE_POLICY, policy)
                    RuntimeSupport.set(composer, SharedKeys.SET_LOCALS, locals)
                    RuntimeSupport.set(composer, SharedKeys.SET_HASH, hashCode)
                    RuntimeSupport.syncHash(composer)
                    RuntimeSupport.set(composer, SharedKeys.SET_MODIFIER, materialized)
                    val isChanged = composer.changed(callback)
                    var onChange = composer.rememberedValue()
                    // The toggle handler is rebuilt when callback changes or the slot is still
                    // empty; the flags and state it captured are not compared.
                    if (isChanged || onChange === empty) {
                        onChange = ToggleHandler(callback, firstFlag, secondFlag, state)
                        composer.updateRememberedValue(onChange)
                    }
                    val block = onChange as ComposeBlock
                    var onDismiss = composer.rememberedValue()
                    // The dismiss task is built once, on first composition, and then reused from
                    // the slot.
                    if (onDismiss === empty) {
                        onDismiss = StateTask(state, 2)
                        composer.updateRememberedValue(onDismiss)
                    }
                    // The toggle receives the current values of both flags, as read during this
                    // composition.
                    ToggleWidgets.toggle(
                        null,
                        block,
                        onDismiss as FlowContext,
                        (firstFlag as FlagStateImpl).current(),
                        (secondFlag as FlagStateImpl).current(),
                        false,
                        0L,
                        composer,
                        384
                    )
                    // Closes the node opened by startNode above; every node-emitting case pairs
                    // them this way.
                    composer.endNode(true)
                } else {
                    // When the skip check fails, skipToGroupEnd is called instead of emitting
                    // anything, and each case that checks ends this way.
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Case 1 shows a button whose click handler selects from list using onSelect and flag,
            // with the label drawn inside through a LabelContent lambda.
            1 -> {
                val onSelect = first as ComposeBlock
                val list = third as List<*>
                val flag = second as FlagState
                val label = fourth as String
                val composer = composerArg as Composer
                val intValue = flagsArg as Int
                val changed = (intValue and 3) != 2
                if (composer.shouldExecute(intValue and 1, changed)) {
                    // Kotlin's or does not short-circuit, so both change checks run every time,
                    // even when onSelect alone has changed.
                    val stale = composer.changed(onSelect) or composer.changedInstance(list)
                    var onClick = composer.rememberedValue()
                    if (stale || onClick === empty) {
                        onClick = ListSelectAction(onSelect, list, flag, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    // The button gets the remembered handler and a composable lambda created with
                    // a fixed key for its label content.
                    Buttons.button((onClick as FlowContext), null, false, null, null, null, ComposeSupport.composableLambda(454405979, LabelContent(label, 2), composer), composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Case 2 builds a box whose modifier carries a remembered StateUpdate on state, runs
            // content inside it, and then shows extra with a dismiss task.
            2 -> {
                val modifier = first as ComposeModifier
                val state = fourth as MutableStringState
                val content = second as ComposableLambda
                val extra = third as ExtraContent
                val composer = composerArg as Composer
                val intValue = flagsArg as Int
                val changed = (intValue and 3) != 2
                if (composer.shouldExecute(intValue and 1, changed)) {
                    var onPlaced = composer.rememberedValue()
                    if (onPlaced === empty) {
                        onPlaced = StateUpdate(state, 2)
                        composer.updateRememberedValue(onPlaced)
                    }
                    // The remembered StateUpdate is attached to the caller's modifier before
                    // materialize, so the modifier set on the node is built from the attached one.
                    val attached = CoreSupport.attach(modifier, onPlaced as ComposeBlock)
                    val policy = BoxLayouts.measurePolicy(SharedKeys.BOX_ALIGNMENT, true)
                    val hashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val locals = composer.currentLocals()
                    val materialized = CommonOps.materialize(composer, attached)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeSupport.set(composer, SharedKeys.SET_MEASURE_POLICY, policy)
                    RuntimeSupport.set(composer, SharedKeys.SET_LOCALS, locals)
                    RuntimeSupport.set(composer, SharedKeys.SET_HASH, hashCode)
                    RuntimeSupport.syncHash(composer)
                    RuntimeSupport.set(composer, SharedKeys.SET_MODIFIER, materialized)
                    // content is invoked with flags 0 after the node setters and before the
                    // dismiss task, so it is emitted inside this box.
                    content.invoke(composer, 0)
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = StateTask(state, 8)
                        composer.updateRememberedValue(onDismiss)
                    }
                    extra.show(onDismiss as FlowContext, composer, 6)
                    composer.endNode(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Case 3 draws a full-width row with the illumination period title, followed by an
            // inner row of two radio buttons that choose LightDuration.TWO_SECONDS or
            // FOUR_SECONDS, each labelled from repository.
            3 -> {
                val onChange = first as ComposeBlock
                val settings = second as IlluminationSettings
                val repository = third as AlarmRepository
                val state = fourth as MutableStringState
                val composer = composerArg as Composer
                val intValue = flagsArg as Int
                val changed = (intValue and 3) != 2
                val lowBit = intValue and 1
                if (composer.shouldExecute(lowBit, changed)) {
                    val baseModifier = ModifierRoot.EMPTY
                    val modifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0f)
                    val rowAlignment = SharedKeys.ROW_ALIGNMENT
                    val rowPolicy = RowLayouts.measurePolicy(LayoutSpecs.OUTER_ROW_ARRANGEMENT, rowAlignment, composer, 54)
                    val hashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val locals = composer.currentLocals()
                    val materialized = CommonOps.materialize(composer, modifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = SharedKeys.SET_MEASURE_POLICY
                    RuntimeSupport.set(composer, setPolicy, rowPolicy)
                    val setLocals = SharedKeys.SET_LOCALS
                    RuntimeSupport.set(composer, setLocals, locals)
                    val setHash = SharedKeys.SET_HASH
                    RuntimeSupport.set(composer, setHash, hashCode)
                    RuntimeSupport.syncHash(composer)
                    val setModifier = SharedKeys.SET_MODIFIER
                    RuntimeSupport.set(composer, setModifier, materialized)

                    val title = ResourceText.stringResource(composer, R.string.illumination_period)

                    // The title is passed through Utils.shortenString with a limit of 20.
                    UiParts.label(Utils.shortenString(title, 20), null, null, 0L, 0L, 0, false, 0, 0, composer, 0, 32766)

                    // The inner row is opened while the outer one is still open, so it becomes the
                    // outer row's child after the title.
                    val innerPolicy = RowLayouts.measurePolicy(LayoutSpecs.INNER_ROW_ARRANGEMENT, rowAlignment, composer, 54)
                    val hashCode1 = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val innerLocals = composer.currentLocals()
                    val innerModifier = CommonOps.materialize(composer, baseModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeSupport.set(composer, setPolicy, innerPolicy)
                    RuntimeSupport.set(composer, setLocals, innerLocals)
                    NodeUpdates.updateHash(hashCode1, composer, setHash, composer)
                    RuntimeSupport.set(composer, setModifier, innerModifier)
                    // state.value must hold a LightDuration; the short button is selected only
                    // when it equals TWO_SECONDS.
                    val shortSelected = (state.value as LightDuration) == LightDuration.TWO_SECONDS
                    val shortStale = composer.changed(onChange) or composer.changedInstance(settings)
                    var onShort = composer.rememberedValue()
                    if (shortStale || onShort === empty) {
                        // DurationSelect index 0 is the short choice and index 1 the long one;
                        // each has its own remembered slot and the same rebuild rule on onChange
                        // and settings.
                        onShort = DurationSelect(onChange, settings, state, 0)
                        composer.updateRememberedValue(onShort)
                    }
                    Radios.radioButton(shortSelected, onShort as FlowContext, CommonOps.paddingMasked(baseModifier, 0.0f, 0.0f, 0.0f, 0.0f, 11), false, null, composer, 384, 56)
                    val shortLabel = repository.getString("light.short_duration")
                    LayoutSpecs.text(shortLabel, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 131070)
                    val longSelected = (state.value as LightDuration) == LightDuration.FOUR_SECONDS
                    val longStale = composer.changed(onChange) or composer.changedInstance(settings)
                    var onLong = composer.rememberedValue()
                    if (longStale || onLong === empty) {
                        onLong = DurationSelect(onChange, settings, state, 1)
                        composer.updateRememberedValue(onLong)
                    }
                    Radios.radioButton(longSelected, onLong as FlowContext, CommonOps.paddingMasked(baseModifier, 0.0f, 0.0f, 0.0f, 0.0f, 11), false, null, composer, 384, 56)
                    val longLabel = repository.getString("light.long_duration")
                    LayoutSpecs.text(longLabel, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 131070)
                    // The first endNode closes the inner row and the second closes the outer row.
                    composer.endNode(true)
                    composer.endNode(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Case 4 draws a padded full-width column of three locale rows: time format and date
            // format use FormatOption with state and state2, and week language uses SettingAction.
            4 -> {
                val localeSettings = first as LocaleSettings
                val onChange = second as ComposeBlock
                val state = fourth as MutableStringState
                val state2 = third as MutableStringState
                val composer = composerArg as Composer
                val intValue = flagsArg as Int
                val changed = (intValue and 3) != 2
                val lowBit = intValue and 1
                if (composer.shouldExecute(lowBit, changed)) {
                    val modifier = CommonOps.paddingSides(SizeModifiers.fillMaxWidth(root, 1.0f), 12.0f, 2.0f, 12.0f, 2.0f)
                    val columnPolicy = ColumnLayouts.measurePolicy(LayoutSpecs.COLUMN_ARRANGEMENT, SharedKeys.COLUMN_ALIGNMENT, composer, 0)
                    val hashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val locals = composer.currentLocals()
                    val materialized = CommonOps.materialize(composer, modifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeSupport.set(composer, SharedKeys.SET_MEASURE_POLICY, columnPolicy)
                    RuntimeSupport.set(composer, SharedKeys.SET_LOCALS, locals)
                    RuntimeSupport.set(composer, SharedKeys.SET_HASH, hashCode)
                    RuntimeSupport.syncHash(composer)
                    RuntimeSupport.set(composer, SharedKeys.SET_MODIFIER, materialized)
                    SettingRows.row("locale.time_format", ComposeSupport.composableLambda(926317112, FormatOption(localeSettings, onChange, state, 0), composer), composer, 54)
                    SettingRows.row("locale.date_format", ComposeSupport.composableLambda(1194948193, FormatOption(localeSettings, onChange, state2, 1), composer), composer, 54)
                    // The week language row uses SettingAction with case 22 on onChange and
                    // localeSettings, with no state of its own.
                    SettingRows.row("locale.week_language", ComposeSupport.composableLambda(-1917786368, SettingAction(22, onChange, localeSettings), composer), composer, 54)
                    composer.endNode(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Case 5 forwards its four captures to LocalePanel.show; flagsArg is not read, and a
            // value from RuntimeSupport.changedFlags(65) is passed instead.
            5 -> {
                LocalePanel.show(
                    (first as ComposeBlock),
                    (second as LocaleSettings),
                    (third as ComposeModifier),
                    (fourth as SettingsViewModel),
                    (composerArg as ComposerBase),
                    RuntimeSupport.changedFlags(65)
                )
                return unit
            }

            // Case 6 draws a column with sound and vibrate rows, each a ToneOption on toneSettings
            // with its own state and index 0 or 1.
            6 -> {
                val onChange = first as ComposeBlock
                val toneSettings = second as ToneSettings
                val state = fourth as MutableStringState
                val state2 = third as MutableStringState
                val composer = composerArg as Composer
                val intValue = flagsArg as Int
                val changed = (intValue and 3) != 2
                val lowBit = intValue and 1
                if (composer.shouldExecute(lowBit, changed)) {
                    val columnPolicy = ColumnLayouts.measurePolicy(LayoutSpecs.COLUMN_ARRANGEMENT, SharedKeys.COLUMN_ALIGNMENT, composer, 0)
                    val hashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val locals = composer.currentLocals()
                    val materialized = CommonOps.materialize(composer, root)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeSupport.set(composer, SharedKeys.SET_MEASURE_POLICY, columnPolicy)
                    RuntimeSupport.set(composer, SharedKeys.SET_LOCALS, locals)
                    RuntimeSupport.set(composer, SharedKeys.SET_HASH, hashCode)
                    RuntimeSupport.syncHash(composer)
                    RuntimeSupport.set(composer, SharedKeys.SET_MODIFIER, materialized)
                    SettingRows.row("operation_tone.sound", ComposeSupport.composableLambda(1225458843, ToneOption(onChange, toneSettings, state, 0), composer), composer, 54)
                    SettingRows.row("operation_tone.vibrate", ComposeSupport.composableLambda(919244484, ToneOption(onChange, toneSettings, state2, 1), composer), composer, 54)
                    composer.endNode(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Case 7 forwards to ItemList.show with its captured list, two handlers and modifier,
            // passing changedFlags(3073) rather than flagsArg.
            7 -> {
                val list = first as List<*>
                val onFirst = second as ComposeBlock
                val onSecond = third as ComposeBlock
                val modifier = fourth as ComposeModifier
                val composer = composerArg as ComposerBase
                ItemList.show(list, onFirst, onSecond, modifier, composer, RuntimeSupport.changedFlags(3073))
                return unit
            }
            // Case 8 shows the devices list, read from devices.value on each run, with an item
            // handler rebuilt when model changes and a connect handler rebuilt when model, context
            // or scope changes.
            8 -> {
                val model = first as PreConnectionViewModel
                val context = second as Context
                val scope = third as CoroutineScope2
                val devices = fourth as ValueSource
                val composer = composerArg as Composer
                val intValue = flagsArg as Int
                val changed = (intValue and 3) != 2
                val lowBit = intValue and 1
                if (composer.shouldExecute(lowBit, changed)) {
                    val value = devices.value as List<*>
                    val stale = composer.changedInstance(model)
                    var onItem = composer.rememberedValue()
                    if (stale || onItem === empty) {
                        onItem = ModelAction(10, model)
                        composer.updateRememberedValue(onItem)
                    }
                    val block = onItem as ComposeBlock
                    // All three checks run without short-circuiting, and the connect handler
                    // captures model, context and scope together.
                    val scopeStale = composer.changedInstance(model) or composer.changedInstance(context) or composer.changedInstance(scope)
                    var onConnect = composer.rememberedValue()
                    if (scopeStale || onConnect === empty) {
                        onConnect = ScopedAction(model, context, scope, 18)
                        composer.updateRememberedValue(onConnect)
                    }
                    // The modifier pads by 8 and then fills the full width.
                    ItemList.show(value, block, onConnect as ComposeBlock, SizeModifiers.fillMaxWidth(CommonOps.padding(root, 8.0f), 1.0f), composer, 3072)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // The final case renders the OK button, whose handler captures onConfirm and the
                // three time fields; the button is enabled only when all three fields parse to
                // valid times.
                val onConfirm = first as TripleFunction
                val hours: ValueSource = fourth as MutableStringState
                val minutes: ValueSource = second as MutableStringState
                val seconds: ValueSource = third as MutableStringState
                val composer = composerArg as Composer
                val intValue = flagsArg as Int
                val changed = (intValue and 3) != 2
                val lowBit = intValue and 1
                if (composer.shouldExecute(lowBit, changed)) {
                    val label = ResourceText.stringResource(composer, R.string.ok)
                    val stale = composer.changed(onConfirm)
                    var remembered = composer.rememberedValue()
                    if (stale || remembered === empty) {
                        // The callback is rebuilt only when onConfirm changes; the three state
                        // holders themselves are not compared.
                        val callback = StateCallback(onConfirm, hours, minutes, seconds, 5)
                        composer.updateRememberedValue(callback)
                        remembered = callback
                    }
                    val onClick = remembered as FlowContext
                    val secondRange = ValueRange(0, 59, 1)
                    // Each field's value must be a TimeSlotSpec, and its text is parsed with
                    // toIntOrNull, so a non-numeric entry such as 7a gives null and disables the
                    // button.
                    val secondValue = TextParsing.toIntOrNull((seconds.value as TimeSlotSpec).content.text)
                    val valid: Boolean
                    // Seconds are checked first, then minutes, then hours, and a failure stops the
                    // chain, so seconds of 60 disable the button without parsing minutes or hours.
                    // With seconds 30, minutes 5 and hours 24, the hour range 0 to 23 fails and
                    // valid is false.
                    if (secondValue != null && secondRange.includes(secondValue)) {
                        val minuteRange = ValueRange(0, 59, 1)
                        val minuteValue = TextParsing.toIntOrNull((minutes.value as TimeSlotSpec).content.text)
                        if (minuteValue != null && minuteRange.includes(minuteValue)) {
                            val hourRange = ValueRange(0, 23, 1)
                            val hourValue = TextParsing.toIntOrNull((hours.value as TimeSlotSpec).content.text)
                            valid = hourValue != null && hourRange.includes(hourValue)
                        } else {
                            valid = false
                        }
                    } else {
                        valid = false
                    }
                    Buttons.textButton(label, onClick, null, valid, composer, 0, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }

    /**
     * Stores the state in fourth and the other values in first, second and third, in that order,
     * for cases that read fourth as a state.
     */
    constructor(first: Any?, state: MutableStringState, second: Any?, third: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.fourth = state
        this.second = second
        this.third = third
    }

    /**
     * Stores state in fourth and state2 in third, which is where cases 4 and 6 read state and
     * state2.
     */
    constructor(first: Any?, second: Any?, state: MutableStringState, state2: MutableStringState, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.fourth = state
        this.third = state2
    }

    /**
     * Keeps the value source in fourth, where case 8 reads its devices list.
     */
    constructor(first: Any?, second: Any?, third: Any?, source: ValueSource, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.third = third
        this.fourth = source
    }

    /**
     * Stores four values by position, for cases that read the fields in plain first to fourth
     * order.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, marker: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }
}
