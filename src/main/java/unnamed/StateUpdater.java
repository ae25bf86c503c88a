/*
 * A single Function1 whose branch is chosen by kind, with every branch working on one shared
 * MutableValueState. Most kinds store the argument or flip a stored Boolean, then return
 * UnitResult.INSTANCE. Kind 1 registers connection event actions under a random key and returns a
 * KeyedDisposable for that key. Kind 8 cleans up a text value, and kinds 11 and 12 pass the
 * argument to a function held in the state. The remaining kinds accept one or two digits within a
 * fixed range.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.text.Normalizer;
import java.time.LocalDate;
import java.util.UUID;
import java.util.regex.Pattern;

import org.galvotec.gshockapi.EventAction;
import org.galvotec.gshockapi.ProgressEvents;

public final class StateUpdater implements Function1 {
    public final int kind;
    public final MutableValueState state;

    public StateUpdater(MutableValueState mutableValueState, int i) {
        this.kind = i;
        this.state = mutableValueState;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        UnitResult unit = UnitResult.INSTANCE;
        MutableValueState state = this.state;
        switch (kind) {
            // Kinds 0, 2 and 6 store the argument as a Selection; an argument of any other type
            // fails the cast.
            case 0:
                state.setValue((Selection) obj);
                return unit;
            case 1: {
                ((EffectScope) obj).getClass();
                // A fresh random key on each call keeps registrations separate, and the same key
                // goes into the returned disposable.
                String key = "AppConnectionSpinner-" + UUID.randomUUID();
                EventAction[] actions = new EventAction[5];
                // The flag starts true and is shared between the ConnectionStarted action and the
                // runnable posted to the main looper.
                BooleanHolder flag = new BooleanHolder();
                flag.value = true;
                actions[0] = new EventAction("ConnectionStarted", new PairAction(7, flag, state));
                actions[1] = new EventAction("WatchInitializationCompleted", new StateAction(state, 4));
                actions[2] = new EventAction("ConnectionFailed", new StateAction(state, 5));
                actions[3] = new EventAction("Disconnect", new StateAction(state, 6));
                actions[4] = new EventAction("ApiError", new StateAction(state, 7));
                ProgressEvents.INSTANCE.runEventActions(key, actions);
                new Handler(Looper.getMainLooper()).post(new IndexedRunnable(4, flag));
                return new KeyedDisposable(4, key);
            }
            case 2:
                state.setValue((Selection) obj);
                return unit;
            case 3: {
                // getClass() throws on null, so a null argument fails before the state changes.
                Integer integer = (Integer) obj;
                integer.getClass();
                state.setValue(integer);
                return unit;
            }
            // The argument is only null-checked and otherwise ignored; the stored Boolean is
            // flipped, as in kinds 5 and 9.
            case 4: {
                ((Boolean) obj).getClass();
                state.setValue(!(Boolean) state.getValue());
                return unit;
            }
            case 5: {
                ((Boolean) obj).getClass();
                state.setValue(!(Boolean) state.getValue());
                return unit;
            }
            case 6:
                state.setValue((Selection) obj);
                return unit;
            case 7: {
                LocalDate date = (LocalDate) obj;
                date.getClass();
                state.setValue(date);
                return unit;
            }
            case 8: {
                String input = (String) obj;
                input.getClass();
                // The text is cleaned in three passes and then handed to StringHelpers.take with
                // 18. Example: "Café ☕" loses the cup as an So symbol, becomes "Cafe" plus a
                // combining accent and a space under NFD, and then loses the accent, leaving "Cafe
                // ".
                Pattern symbols = Pattern.compile("[\\p{So}\\p{Cn}]");
                symbols.getClass();
                String withoutSymbols = symbols.matcher(input).replaceAll("");
                withoutSymbols.getClass();
                String decomposed = Normalizer.normalize(withoutSymbols, Normalizer.Form.NFD);
                String withoutMarks = Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(decomposed).replaceAll("");
                withoutMarks.getClass();
                // Any character other than an ASCII letter, an ASCII digit, a character in U+0400
                // to U+04FF or one of the quoted punctuation characters is then removed.
                Pattern disallowed = Pattern.compile("[^A-Za-z0-9\u0400-\u04ff"
                        + Pattern.quote(" !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}") + "]");
                disallowed.getClass();
                String cleaned = disallowed.matcher(withoutMarks).replaceAll("");
                cleaned.getClass();
                state.setValue(StringHelpers.take(18, cleaned));
                return unit;
            }
            case 9: {
                ((Boolean) obj).getClass();
                state.setValue(!(Boolean) state.getValue());
                return unit;
            }
            case 10: {
                Boolean flagValue = (Boolean) obj;
                flagValue.booleanValue();
                state.setValue(flagValue);
                return unit;
            }
            case 11: {
                // Kind 11 treats the state's value as a function of the Float and returns its
                // numeric result as a float.
                Float number = (Float) obj;
                number.getClass();
                return ((Number) ((Function1) state.getValue()).invoke(number)).floatValue();
            }
            case 12: {
                // Kind 12 passes the event to the function held in the state and discards that
                // function's result.
                ChangeEvent event = (ChangeEvent) obj;
                ((Function1) state.getValue()).invoke(event);
                return unit;
            }
            case 13: {
                TextInputValue value = (TextInputValue) obj;
                value.getClass();
                String text = value.annotated.text;
                // Empty text is always accepted. Otherwise the text must be one or two characters,
                // all digits, and parse into 0 to 23; anything else leaves the state unchanged.
                // Example: "7" and "23" are stored, while "24" and "075" are not.
                if (!Equality.equal(text, "")) {
                    if (text.length() > 2) {
                        return unit;
                    }
                    for (int index = 0; index < text.length(); index++) {
                        if (!Character.isDigit(text.charAt(index))) {
                            return unit;
                        }
                    }
                    IntSpan span = new IntSpan(0, 23, 1);
                    Integer parsed = NumberParsing.toIntOrNull(text);
                    if (parsed == null || !span.contains(parsed)) {
                        return unit;
                    }
                }
                int length = text.length();
                // The stored copy keeps the text and collapses the selection to a range starting
                // and ending at its length.
                state.setValue(TextInputValue.copyWith(value, text, RangeUtils.range(length, length), 4));
                return unit;
            }
            case 14: {
                TextInputValue value = (TextInputValue) obj;
                value.getClass();
                String text = value.annotated.text;
                if (!Equality.equal(text, "")) {
                    if (text.length() > 2) {
                        return unit;
                    }
                    for (int index = 0; index < text.length(); index++) {
                        if (!Character.isDigit(text.charAt(index))) {
                            return unit;
                        }
                    }
                    // Kind 14 applies the same rule with an upper bound of 59, so "59" passes and
                    // "60" is rejected.
                    IntSpan span = new IntSpan(0, 59, 1);
                    Integer parsed = NumberParsing.toIntOrNull(text);
                    if (parsed == null || !span.contains(parsed)) {
                        return unit;
                    }
                }
                int length = text.length();
                state.setValue(TextInputValue.copyWith(value, text, RangeUtils.range(length, length), 4));
                return unit;
            }
            // Every kind not listed above, negatives and 15 upward included, also uses the 0 to 59
            // rule.
            default: {
                TextInputValue value = (TextInputValue) obj;
                value.getClass();
                String text = value.annotated.text;
                if (!Equality.equal(text, "")) {
                    if (text.length() > 2) {
                        return unit;
                    }
                    for (int index = 0; index < text.length(); index++) {
                        if (!Character.isDigit(text.charAt(index))) {
                            return unit;
                        }
                    }
                    IntSpan span = new IntSpan(0, 59, 1);
                    Integer parsed = NumberParsing.toIntOrNull(text);
                    if (parsed == null || !span.contains(parsed)) {
                        return unit;
                    }
                }
                int length = text.length();
                state.setValue(TextInputValue.copyWith(value, text, RangeUtils.range(length, length), 4));
                return unit;
            }
        }
    }
}
