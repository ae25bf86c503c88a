/*
 * Static helpers behind a Compose-based Android UI, plus one abstract size-resolving hook. The
 * composable screens each follow the same pattern: they open a restart group, keep state in
 * remembered slots that must be read in a fixed order, and register a replay block when the group
 * ends. These screens are the alarm list and editor, the alarm and dialog time pickers, the
 * battery gauge, the permission gate, the status banner, and the running-actions and find-phone
 * screens. buildColorScheme reads system color resources into a DynamicPalette and re-tones some
 * entries through toColorFromTone. saveToMediaStore hands a file to insertIntoMediaStore, which
 * inserts a pending row and streams the bytes through copyFileToUri. obtainCheckedStyledAttributes
 * runs the theme checks before reading attributes, and the remaining helpers cover focus lookups,
 * constraint clamping, rotation, bitmap configs and coroutine resumption.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import org.galvotec.gshockGoogleSync.R;
import org.galvotec.gshockGoogleSync.ui.alarms.AlarmViewModel;
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel;
import org.galvotec.gshockapi.model.Alarm;

/**
 * Implements SizeResolver but leaves resolveSize abstract. Every other member is static, so
 * callers use the helpers through the class and never need an instance.
 */
public abstract class ComposeViewHelpers implements SizeResolver {

    public static final int DEFAULT_FLAGS;

    /**
     * Single shared instance, created once in the static block and never reassigned because the
     * field is final.
     */
    public static final SharedHolder sharedHolder;

    /**
     * Three singleton ComposableLambda instances. Each is built once from its integer key, a
     * content object made just before it, and false as the third argument, so callers reuse the
     * same instance instead of allocating one per composition.
     */
    public static final ComposableLambda LAMBDA_127448943;

    public static final ComposableLambda LAMBDA_MINUS_769732420;

    public static final ComposableLambda LAMBDA_MINUS_254300319;

    /**
     * Named marker objects, built once so that code can compare against these exact instances.
     */
    public static final NamedSymbol UNDEFINED;

    public static final NamedSymbol REUSABLE_CLAIMED;

    /**
     * Zero-length array shared by every user, so an empty stack trace costs no allocation.
     */
    public static final StackTraceElement[] EMPTY_STACK_TRACE;

    /**
     * Empty map with zero capacity and zero-length key and value arrays, shared as the empty
     * value.
     */
    public static final LongKeyedMap EMPTY_LONG_MAP;

    public static final int[] appCompatStyleAttrs;

    public static final int[] materialStyleAttrs;

    static {
        DEFAULT_FLAGS = 0;
        sharedHolder = new SharedHolder();
        IndexedContent content = new IndexedContent(4);
        LAMBDA_127448943 = new ComposableLambda(127448943, content, false);
        IndexedTextContent textContent = new IndexedTextContent(2);
        LAMBDA_MINUS_769732420 = new ComposableLambda(-769732420, textContent, false);
        IndexedTextContent textContent2 = new IndexedTextContent(3);
        LAMBDA_MINUS_254300319 = new ComposableLambda(-254300319, textContent2, false);
        UNDEFINED = new NamedSymbol("UNDEFINED", 2);
        REUSABLE_CLAIMED = new NamedSymbol("REUSABLE_CLAIMED", 2);
        EMPTY_STACK_TRACE = new StackTraceElement[0];
        EMPTY_LONG_MAP = new LongKeyedMap(0, new long[0], new Object[0]);
        appCompatStyleAttrs = new int[]{R.attr.colorPrimary};
        materialStyleAttrs = new int[]{R.attr.colorPrimaryVariant};
    }

    /**
     * Resolves the source once and returns the parent of a ParentHolder result. Any other result
     * yields null, including a null result, because instanceof is false for null.
     */
    public static final Object getResultValue(ResultSource source) {
        Object resolved = source.resolve();
        ParentHolder holder = resolved instanceof ParentHolder ? (ParentHolder) resolved : null;
        if (holder != null) {
            return holder.parent;
        }
        return null;
    }

    /**
     * Opposite-facing rotations combine by difference and same-facing ones by sum, both reduced
     * mod 360. With dest 90 and source 270, opposite gives (270-90+360)%360 = 180 and same-facing
     * gives (90+270)%360 = 0. Adding 360 keeps the difference nonnegative only while both inputs
     * lie in 0..359, because % keeps the sign of its left operand.
     */
    public static int getRelativeImageRotation(int destRotationDegrees, int sourceRotationDegrees, boolean isOppositeFacing) {
        int result;
        if (isOppositeFacing) {
            result = ((sourceRotationDegrees - destRotationDegrees) + 360) % 360;
        } else {
            result = (destRotationDegrees + sourceRotationDegrees) % 360;
        }
        // The debug message is assembled only when logging is enabled for the tag, so the string
        // work is skipped otherwise.
        if (CameraUtils.isLoggable(2, "CameraOrientationUtil")) {
            CameraUtils.logDebug("CameraOrientationUtil",
                    LayoutUtils.buildMessage("getRelativeImageRotation: destRotationDegrees=", destRotationDegrees,
                            ", sourceRotationDegrees=", sourceRotationDegrees, ", isOppositeFacing=")
                            .append(isOppositeFacing).append(", result=").append(result).toString());
        }
        return result;
    }

    /**
     * True only when the node has a coordinator whose layout node exists, is placed and is
     * attached. A missing coordinator or layout node returns false rather than throwing.
     */
    public static final boolean isFocusedAndVisible(FocusNode focusNode) {
        Coordinator coordinator = focusNode.coordinator;
        if (coordinator != null) {
            TreeNode layoutNode = coordinator.layoutNode;
            if (layoutNode != null && layoutNode.isPlaced()) {
                Coordinator coordinator2 = focusNode.coordinator;
                if (coordinator2 != null) {
                    TreeNode layoutNode2 = coordinator2.layoutNode;
                    if (layoutNode2 != null && layoutNode2.isAttached()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Matches when either Build.MANUFACTURER or Build.BRAND equals the manufacturer string
     * case-insensitively, and Build.DEVICE then matches the device code through
     * StringUtils.matches. The getClass calls throw NullPointerException on a null build field
     * before any comparison runs.
     */
    public static boolean isSamsungM55Device() {
        String m = Build.MANUFACTURER;
        m.getClass();
        if (!m.equalsIgnoreCase("Samsung")) {
            String b = Build.BRAND;
            b.getClass();
            if (!b.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        return StringUtils.matches(Build.DEVICE, "m55xq", true);
    }

    /**
     * Appends a ValueNode wrapping obj after the existing chain, so it follows every element
     * already in modifier.
     */
    public static final ComposeModifier appendValueModifier(ComposeModifier modifier, Object obj) {
        return modifier.then(new ValueNode(obj));
    }

    /**
     * options must be non-null, because getClass throws otherwise. Without a content resolver the
     * method returns null and leaves MediaStore untouched. The finally block deletes the file on
     * every path, success included, so the caller's file is gone once this returns or throws. An
     * IOException surfaces as ErrorCodeException with code 1, and errors from insertIntoMediaStore
     * pass through unchanged.
     */
    public static Uri saveToMediaStore(File file, MediaStoreOptions options) throws ErrorCodeException {
        try {
            // Keeps the IOException handler below reachable.
            if (false) {
                throw (IOException) null;
            }
            options.getClass();
            if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI != null && (ContentResolver) options.contentResolver != null) {
                return insertIntoMediaStore(file, options);
            }
            return null;
        } catch (IOException unused) {
            throw new ErrorCodeException(1, "Failed to write to OutputStream.", null);
        } finally {
            file.delete();
        }
    }

    public static final ComposeModifier toModifier(NodeSpec spec) {
        return new NodeSpecElement(spec);
    }

    /**
     * Runs the theme check and then the text-appearance check, each of which reads and recycles
     * its own TypedArray. A failed check reports through ViewHelpersCheck.fail before the final
     * read. The returned TypedArray is new, and the caller owns it and must recycle it.
     */
    public static TypedArray obtainCheckedStyledAttributes(Context context, AttributeSet attributeSet, int[] attrs,
            int defStyleAttr, int defStyleRes, int... textAppearanceIndices) {
        checkMaterialTheme(context, attributeSet, defStyleAttr, defStyleRes);
        checkTextAppearance(context, attributeSet, attrs, defStyleAttr, defStyleRes, textAppearanceIndices);
        return context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes);
    }

    public static void walkParentsForHint(EditorInfo info, InputConnection connection, TextView view) {
        if (connection != null && info.hintText == null) {
            // Walks up the view parents without applying anything.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }

    /**
     * Continuations that aren't DispatchedContinuable are resumed directly. For a dispatched
     * wrapper, a failure result is first wrapped in FailedState. If the dispatcher needs to
     * dispatch for the delegate's context, the state and resume mode 1 are stored on the wrapper,
     * and the wrapper itself is dispatched so it can resume the delegate on the dispatcher's side.
     */
    public static final void resumeCancellableWith(Continuable continuation, Object result) {
        if (continuation instanceof DispatchedContinuable) {
            DispatchedContinuable dispatched = (DispatchedContinuable) continuation;
            TaskDispatcher dispatcher = dispatched.dispatcher;
            Continuable delegate = dispatched.continuation;
            Throwable exception = ResultValues.exceptionOrNull(result);
            Object state;
            if (exception == null) {
                state = result;
            } else {
                state = new FailedState(exception, false);
            }
            if (dispatcher.isDispatchNeeded(delegate.getContext())) {
                dispatched.state = state;
                dispatched.resumeMode = 1;
                dispatcher.dispatch(delegate.getContext(), dispatched);
                return;
            }
            // Otherwise the resume runs on this thread's event loop. A use count of 2^32
            // (4294967296) or more sends the wrapper to the loop's unconfined queue. Below that,
            // the code increments the count, runs the resume inline, drains queued unconfined
            // events and decrements the count on every exit path.
            LocalEventLoop eventLoop = EventLoops.current();
            if (eventLoop.useCount >= 4294967296L) {
                dispatched.state = state;
                dispatched.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatched);
            } else {
                eventLoop.incrementUseCount(true);
                try {
                    // A job that is no longer active turns the resume into a failure carrying its
                    // cancellation exception, so the delegate never receives the original result
                    // after cancellation.
                    JobHandle job = (JobHandle) delegate.getContext().get(CoreKeys.JOB_KEY);
                    if (job != null && !job.isActive()) {
                        dispatched.resumeWith(ClampUtils.failure(job.getCancellationException()));
                    } else {
                        Object countOrElement = dispatched.countOrElement;
                        ExecutionContext context = delegate.getContext();
                        // Thread-context elements are installed around the resume. When
                        // ThreadContexts.update returns previous elements, an undispatched
                        // completion is created, and the restore in finally is skipped only if
                        // that completion's clearThreadContext returns false. With no completion,
                        // the restore always runs.
                        Object oldValue = ThreadContexts.update(context, countOrElement);
                        UndispatchedTask undispatched;
                        if (oldValue != ThreadContexts.NO_THREAD_ELEMENTS) {
                            undispatched = ComposeUtils.undispatchedCompletion(delegate, context, oldValue);
                        } else {
                            undispatched = null;
                        }
                        try {
                            delegate.resumeWith(result);
                        } finally {
                            if (undispatched == null || undispatched.clearThreadContext()) {
                                ThreadContexts.restore(context, oldValue);
                            }
                        }
                    }
                    // Drains any unconfined work queued while the delegate ran, before the count
                    // is released.
                    while (eventLoop.processUnconfinedEvent()) {
                    }
                } catch (Throwable e) {
                    try {
                        dispatched.handleFatalException(e);
                    } catch (Throwable e2) {
                        eventLoop.decrementUseCount(true);
                        throw e2;
                    }
                }
                eventLoop.decrementUseCount(true);
            }
            return;
        }
        continuation.resumeWith(result);
    }

    /**
     * Keeps the hue and chroma of color and solves for a color with the requested CIE L* tone.
     * Tones below 0.0001 or above 99.9999 skip solving and use the grey from UiUtils.argbFromTone.
     * When conditionsMatch accepts the viewing conditions, the code runs a Newton solve on
     * lightness with an RGB-cube fallback; otherwise it binary-searches chroma and lightness.
     * Every path returns through ComposeUtils.colorOf.
     */
    public static final long toColorFromTone(float tone, long color) {
        double toneValue = tone;
        if (((toneValue < 0.0001 ? 1 : 0) | (toneValue > 99.9999 ? 1 : 0)) != 0) {
            return ComposeUtils.colorOf(UiUtils.argbFromTone(toneValue));
        }
        CamColor source = UiUtils.camFromArgb(ComposeUtils.toArgb(color));
        float hue = source.hue;
        float chroma = source.chroma;
        ViewConditions conditions = ViewConditions.DEFAULT;
        int argb;
        if (UiUtils.conditionsMatch(conditions, conditions)) {
            double hueValue = hue;
            double chromaValue = chroma;
            double[] yFromLinrgb = HueSolver.Y_FROM_LINRGB;
            // Chroma under 0.0001 leaves no hue to keep, so the matching else branch returns the
            // grey for the tone instead of solving.
            if (!(chromaValue < 0.0001) && !(toneValue < 0.0001) && !(toneValue > 99.9999)) {
                double hueDegrees = hueValue % 360.0;
                double hueRadians = Math.toRadians(hueDegrees < 0.0 ? hueDegrees + 360.0 : hueDegrees);
                // Target luminance Y on a 0..100 scale comes from the CIELAB inverse. Tone 50
                // gives ((50+16)/116)^3*100 ≈ 18.42. Tone 5 is at or below 8, so it uses the
                // linear segment: 5/903.296*100 ≈ 0.554.
                double targetY = (toneValue > 8.0 ? Math.pow((toneValue + 16.0) / 116.0, 3.0) : toneValue / 903.2962962962963) * 100.0;
                // The starting lightness guess is 11*sqrt(Y); for tone 50 that is 11*4.292 ≈ 47.2.
                double lightnessGuess = Math.sqrt(targetY) * 11.0;
                // Terms that depend only on the viewing conditions or the hue angle are computed
                // once, outside the iteration loop.
                double chromaFactor = 1.0 / Math.pow(1.64 - Math.pow(0.29, conditions.backgroundExponent), 0.73);
                double eccentricity = (Math.cos(hueRadians + 2.0) + 3.8) * 0.25 * 3846.153846153846
                        * conditions.chromaticSurround * conditions.chromaticInduction;
                double hueSin = Math.sin(hueRadians);
                double hueCos = Math.cos(hueRadians);
                int iteration = 0;
                // Newton iterations on the lightness until the target luminance is reached.
                while (true) {
                    // Each pass that needs another step increments iteration. Iteration 4 skips
                    // the error test and keeps its color if it is in gamut, so there are at most
                    // five passes.
                    if (iteration < 5) {
                        double lightnessRatio = lightnessGuess / 100.0;
                        double chromaTerm = Math.pow((chromaValue == 0.0 || lightnessGuess == 0.0 ? 0.0
                                : chromaValue / Math.sqrt(lightnessRatio)) * chromaFactor, 1.1111111111111112);
                        // Each pass inverts the appearance model for the current lightness guess
                        // at the fixed hue and chroma. It forms the achromatic and opponent
                        // signals, undoes chromatic adaptation per channel and maps the result to
                        // linear RGB through LINRGB_FROM_SCALED_DISCOUNT.
                        double inverseSurround = 1.0 / conditions.surround;
                        float baseExponent = conditions.baseExponent;
                        double achromaticWhite = conditions.achromaticWhite;
                        double achromatic = Math.pow(lightnessRatio, inverseSurround / baseExponent) * achromaticWhite
                                / conditions.backgroundInduction;
                        double gamma = (0.305 + achromatic) * 23.0 * chromaTerm
                                / (chromaTerm * 108.0 * hueSin + (11.0 * chromaTerm * hueCos + 23.0 * eccentricity));
                        double redGreen = gamma * hueCos;
                        double yellowBlue = gamma * hueSin;
                        double scaledAchromatic = achromatic * 460.0;
                        double redScaled = HueSolver.inverseChromaticAdaptation((288.0 * yellowBlue + (451.0 * redGreen + scaledAchromatic)) / 1403.0);
                        double greenScaled = HueSolver.inverseChromaticAdaptation((scaledAchromatic - 891.0 * redGreen - 261.0 * yellowBlue) / 1403.0);
                        double blueScaled = HueSolver.inverseChromaticAdaptation((scaledAchromatic - redGreen * 220.0 - yellowBlue * 6300.0) / 1403.0);
                        double[][] matrix = HueSolver.LINRGB_FROM_SCALED_DISCOUNT;
                        double[] redRow = matrix[0];
                        double redPart = redRow[0] * redScaled;
                        double redPart2 = redRow[1] * greenScaled + redPart;
                        double linearRed = redRow[2] * blueScaled + redPart2;
                        double[] greenRow = matrix[1];
                        double greenPart = greenRow[0] * redScaled;
                        double greenPart2 = greenRow[1] * greenScaled + greenPart;
                        double linearGreen = greenRow[2] * blueScaled + greenPart2;
                        double[] blueRow = matrix[2];
                        double bluePart = redScaled * blueRow[0];
                        double bluePart2 = greenScaled * blueRow[1] + bluePart;
                        double linearBlue = blueScaled * blueRow[2] + bluePart2;
                        // A negative linear channel means the guess left the gamut. The pass then
                        // falls through to argb = 0 and the edge search below.
                        if (!(linearRed < 0.0) && !(linearGreen < 0.0) && !(linearBlue < 0.0)) {
                            double redWeight = yFromLinrgb[0];
                            double greenWeight = yFromLinrgb[1];
                            double luminance = yFromLinrgb[2] * linearBlue + (greenWeight * linearGreen + redWeight * linearRed);
                            if (!(luminance <= 0.0)) {
                                if (iteration != 4) {
                                    // The initial guess treats lightness as proportional to
                                    // sqrt(Y), so dY/dJ ≈ 2Y/J and J moves by error*J/(2Y).
                                    // Example: J = 47.2, Y = 20 and target 18.42 give error 1.58
                                    // and a new J of 47.2 - 1.58*47.2/40 ≈ 45.3. An error under
                                    // 0.002 accepts the pass.
                                    double error = luminance - targetY;
                                    if (!(Math.abs(error) < 0.002)) {
                                        lightnessGuess -= error * lightnessGuess / (luminance * 2.0);
                                        iteration++;
                                        continue;
                                    }
                                }
                                // Channels are linear RGB on 0..100, and anything above 100.01
                                // counts as out of gamut and falls back. The packed result always
                                // carries alpha 0xff, so a real color can never equal the 0 used
                                // as the failure marker.
                                if (!(linearRed > 100.01) && !(linearGreen > 100.01) && !(linearBlue > 100.01)) {
                                    argb = (UiUtils.delinearize(linearRed) & 0xff) << 16 | 0xff000000
                                            | (UiUtils.delinearize(linearGreen) & 0xff) << 8
                                            | UiUtils.delinearize(linearBlue) & 0xff;
                                    break;
                                }
                            }
                        }
                    }
                    // Reached when a pass goes negative, gives nonpositive luminance or exceeds
                    // 100.01. The 0 selects the fallback below.
                    argb = 0;
                    break;
                }
                if (argb == 0) {
                    // Falls back to bisecting the RGB cube edges for the requested hue.
                    double[] left = {-1.0, -1.0, -1.0};
                    int uncut = 1;
                    int initialized = 0;
                    double[] right = left;
                    double leftHue = 0.0;
                    double rightHue = 0.0;
                    // Twelve cube edges are tried. For n 0-3 the code solves red, for 4-7 green
                    // and for 8-11 blue, from the luminance equation with the other two channels
                    // fixed at 0 or 100. coordA is 100 when n%4 is 2 or 3, and coordB is 100 when
                    // n is odd. For n = 6, coordA = 100 and coordB = 0, giving {0, green, 100}.
                    // Points that isBounded rejects become {-1,-1,-1} and are skipped.
                    for (int n = 0; n < 12; n++) {
                        double redWeight = yFromLinrgb[0];
                        double greenWeight = yFromLinrgb[1];
                        double blueWeight = yFromLinrgb[2];
                        double coordA;
                        if (n % 4 <= 1) {
                            coordA = 0.0;
                        } else {
                            coordA = 100.0;
                        }
                        double coordB;
                        if (n % 2 == 0) {
                            coordB = 0.0;
                        } else {
                            coordB = 100.0;
                        }
                        double[] vertex;
                        if (n < 4) {
                            double red = (targetY - greenWeight * coordA - blueWeight * coordB) / redWeight;
                            if (HueSolver.isBounded(red)) {
                                vertex = new double[]{red, coordA, coordB};
                            } else {
                                vertex = new double[]{-1.0, -1.0, -1.0};
                            }
                        } else if (n < 8) {
                            double green = (targetY - redWeight * coordB - blueWeight * coordA) / greenWeight;
                            if (HueSolver.isBounded(green)) {
                                vertex = new double[]{coordB, green, coordA};
                            } else {
                                vertex = new double[]{-1.0, -1.0, -1.0};
                            }
                        } else {
                            double blue = (targetY - redWeight * coordA - greenWeight * coordB) / blueWeight;
                            if (HueSolver.isBounded(blue)) {
                                vertex = new double[]{coordA, coordB, blue};
                            } else {
                                vertex = new double[]{-1.0, -1.0, -1.0};
                            }
                        }
                        if (!(vertex[0] < 0.0)) {
                            double vertexHue = HueSolver.hueOf(vertex);
                            // The first valid point seeds both ends. A later point is taken while
                            // the pair is still uncut or when its hue lies between the current
                            // ends, and it replaces whichever end keeps the target hue bracketed.
                            if (initialized == 0) {
                                left = vertex;
                                right = left;
                                leftHue = vertexHue;
                                rightHue = leftHue;
                                initialized = 1;
                            } else if (uncut != 0 || HueSolver.areInCyclicOrder(leftHue, vertexHue, rightHue)) {
                                if (HueSolver.areInCyclicOrder(leftHue, hueRadians, vertexHue)) {
                                    uncut = 0;
                                    right = vertex;
                                    rightHue = vertexHue;
                                } else {
                                    uncut = 0;
                                    left = vertex;
                                    leftHue = vertexHue;
                                }
                            }
                        }
                    }
                    // Bisects the bracketing segment once per axis, in red, green, blue order.
                    // Endpoints become critical-plane indices: floor on the lower side and ceil on
                    // the upper, both after subtracting 0.5. While the indices differ by more than
                    // one, for at most eight steps, the segment is cut where it crosses
                    // CRITICAL_PLANES[mid], and the half still holding the target hue is kept.
                    double[][] segment = {left, right};
                    double[] segmentLeft = segment[0];
                    double segmentLeftHue = HueSolver.hueOf(segmentLeft);
                    double[] segmentRight = segment[1];
                    for (int axis = 0; axis < 3; axis++) {
                        double leftCoord = segmentLeft[axis];
                        double rightCoord = segmentRight[axis];
                        if (leftCoord != rightCoord) {
                            int leftPlane;
                            double rightPlaneValue;
                            if (leftCoord < rightCoord) {
                                leftPlane = (int) Math.floor(HueSolver.trueDelinearized(leftCoord) - 0.5);
                                rightPlaneValue = Math.ceil(HueSolver.trueDelinearized(segmentRight[axis]) - 0.5);
                            } else {
                                leftPlane = (int) Math.ceil(HueSolver.trueDelinearized(leftCoord) - 0.5);
                                rightPlaneValue = Math.floor(HueSolver.trueDelinearized(segmentRight[axis]) - 0.5);
                            }
                            int rightPlane = (int) rightPlaneValue;
                            for (int step = 0; step < 8 && !(Math.abs((double) (rightPlane - leftPlane)) <= 1.0); step++) {
                                int midPlane = (int) Math.floor((leftPlane + rightPlane) / 2.0);
                                double planeCoord = HueSolver.CRITICAL_PLANES[midPlane];
                                double sourceCoord = segmentLeft[axis];
                                double fraction = segmentRight[axis];
                                if (fraction != sourceCoord) {
                                    fraction = (planeCoord - sourceCoord) / (fraction - sourceCoord);
                                }
                                double startRed = segmentLeft[0];
                                double midRed = (segmentRight[0] - startRed) * fraction + startRed;
                                double startGreen = segmentLeft[1];
                                double midGreen = (segmentRight[1] - startGreen) * fraction + startGreen;
                                double startBlue = segmentLeft[2];
                                double[] midPoint = {midRed, midGreen, (segmentRight[2] - startBlue) * fraction + startBlue};
                                double midHue = HueSolver.hueOf(midPoint);
                                if (HueSolver.areInCyclicOrder(segmentLeftHue, hueRadians, midHue)) {
                                    rightPlane = midPlane;
                                    segmentRight = midPoint;
                                } else {
                                    leftPlane = midPlane;
                                    segmentLeft = midPoint;
                                    segmentLeftHue = midHue;
                                }
                            }
                        }
                    }
                    // The final color is the midpoint of the narrowed segment, delinearized per
                    // channel and packed with alpha 0xff.
                    double averageRed = (segmentLeft[0] + segmentRight[0]) / 2.0;
                    double averageGreen = (segmentLeft[1] + segmentRight[1]) / 2.0;
                    double averageBlue = (segmentLeft[2] + segmentRight[2]) / 2.0;
                    argb = (UiUtils.delinearize(averageRed) & 0xff) << 16 | 0xff000000
                            | (UiUtils.delinearize(averageGreen) & 0xff) << 8 | UiUtils.delinearize(averageBlue) & 0xff;
                }
            } else {
                argb = UiUtils.argbFromTone(toneValue);
            }
        } else if (!(chroma < 1.0) && !(Math.round(tone) <= 0.0) && !(Math.round(tone) >= 100.0)) {
            float clampedHue;
            if (hue < 0.0F) {
                clampedHue = 0.0F;
            } else {
                clampedHue = Math.min(360.0F, hue);
            }
            float lowChroma = 0.0F;
            float midChroma = chroma;
            int firstPass = 1;
            CamColor best = null;
            // The outer loop bisects chroma until the window from lowChroma to chroma is under 0.4
            // wide. The first pass tries the full chroma and returns at once on a match. Later
            // passes raise lowChroma on success, keeping the match in best, or lower chroma on
            // failure. Example: chroma 40 failing first tries 20 next; success there moves the
            // window to 20..40 and tries 30.
            while (Math.abs((double) (lowChroma - chroma)) >= 0.4000000059604645) {
                float bestDeltaL = 1000.0F;
                float low = 0.0F;
                float bestDeltaE = 1000.0F;
                float high = 100.0F;
                CamColor answer = null;
                // The inner loop bisects J over 0..100 until the interval is at most 0.01 wide. It
                // moves low up when the candidate's L* is below the tone and moves high down
                // otherwise.
                while (Math.abs((double) (low - high)) > 0.009999999776482582) {
                    float mid = (high - low) / 2.0F + low;
                    int candidateArgb = UiUtils.camFromJch(mid, midChroma, clampedHue).viewed(ViewConditions.DEFAULT);
                    float linearRed = UiUtils.linearize(candidateArgb >> 16 & 0xff);
                    float linearGreen = UiUtils.linearize(candidateArgb >> 8 & 0xff);
                    float linearBlue = UiUtils.linearize(candidateArgb & 0xff);
                    double[] yRow = UiUtils.SRGB_TO_XYZ[1];
                    double yPart = linearRed * yRow[0];
                    double yPart2 = linearGreen * yRow[1] + yPart;
                    // Y comes from the middle row of the sRGB-to-XYZ matrix, scaled to 0..1, and
                    // then becomes L* by CIELAB: linear below 0.008856, cube root above. Y =
                    // 0.18419 gives cbrt 0.569, so L* ≈ 116*0.569 - 16 ≈ 50.
                    float y = (float) (linearBlue * yRow[2] + yPart2) / 100.0F;
                    float lstar;
                    if (y <= 0.008856452F) {
                        lstar = y * 903.2963F;
                    } else {
                        lstar = (float) Math.cbrt(y) * 116.0F - 16.0F;
                    }
                    float deltaL = (float) Math.abs((double) (tone - lstar));
                    // A candidate counts only when its L* is within 0.2 of the tone. Its
                    // difference from the same lightness and chroma at the requested hue, deltaE =
                    // 1.41*d^0.63 in J*a*b*, must also be at most 1.
                    if (deltaL < 0.2F) {
                        CamColor candidate = UiUtils.camFromArgb(candidateArgb);
                        CamColor reference = UiUtils.camFromJch(candidate.lightness, candidate.chroma, clampedHue);
                        float deltaJ = candidate.jstar - reference.jstar;
                        float deltaA = candidate.astar - reference.astar;
                        float deltaB = candidate.bstar - reference.bstar;
                        float deltaE = (float) (Math.pow(Math.sqrt(deltaB * deltaB + (deltaA * deltaA + deltaJ * deltaJ)), 0.63) * 1.41);
                        if (deltaE <= 1.0F) {
                            bestDeltaE = deltaE;
                            answer = candidate;
                            bestDeltaL = deltaL;
                        }
                    }
                    // Stops early only on an exact hit with both deltas 0. Both deltas start at
                    // 1000, so this can't fire before a match is recorded.
                    if (bestDeltaL == 0.0F && bestDeltaE == 0.0F) {
                        break;
                    }
                    if (lstar < tone) {
                        low = mid;
                        continue;
                    }
                    high = mid;
                }
                if (firstPass != 0) {
                    if (answer != null) {
                        argb = answer.viewed(conditions);
                        return ComposeUtils.colorOf(argb);
                    }
                    midChroma = (chroma - lowChroma) / 2.0F + lowChroma;
                    firstPass = 0;
                } else {
                    if (answer == null) {
                        chroma = midChroma;
                    } else {
                        best = answer;
                        lowChroma = midChroma;
                    }
                    midChroma = (chroma - lowChroma) / 2.0F + lowChroma;
                }
            }
            // No chroma ever matched, so the code falls back to the grey for the tone.
            if (best == null) {
                argb = UiUtils.argbFromLstar(tone);
            } else {
                argb = best.viewed(conditions);
            }
        } else {
            argb = UiUtils.argbFromLstar(tone);
        }
        return ComposeUtils.colorOf(argb);
    }

    /**
     * Maps rotation values 0-3 to 0, 90, 180 and 270 degrees. Any other value goes to
     * ViewHelpersCheck.fail with the value in the message, and 0 is returned if that call returns.
     */
    public static int surfaceRotationToDegrees(int rotation) {
        if (rotation != 0) {
            if (rotation != 1) {
                if (rotation != 2) {
                    if (rotation == 3) {
                        return 270;
                    }
                    ViewHelpersCheck.fail(LayoutUtils.concatInt(rotation, "Unsupported surface rotation: "));
                    return 0;
                }
                return 180;
            }
            return 90;
        }
        return 0;
    }

    /**
     * Codes 1-4 select ALPHA_8, RGB_565, RGBA_F16 and HARDWARE. Code 0 and every other value,
     * negatives included, fall through to ARGB_8888.
     */
    public static final Bitmap.Config intToBitmapConfig(int i) {
        if (i != 0) {
            if (i == 1) {
                return Bitmap.Config.ALPHA_8;
            }
            if (i == 2) {
                return Bitmap.Config.RGB_565;
            }
            if (i == 3) {
                return Bitmap.Config.RGBA_F16;
            }
            if (i == 4) {
                return Bitmap.Config.HARDWARE;
            }
        }
        return Bitmap.Config.ARGB_8888;
    }

    /**
     * Decides whether a FileNotFoundException is returned as-is or wrapped. It reads the property
     * sys.user.<id>.ce_available through reflection, and 'true' returns the original. Otherwise,
     * with a targetPath, it probes by creating a sibling file there. An IOException from that
     * probe yields a WrappedFileException around the original; success returns the original. A
     * null targetPath always returns the original.
     */
    public static final Exception createDirectBootException(String targetPath, FileNotFoundException fileNotFoundException) {
        boolean available = false;
        try {
            Method methodGetMethod = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            methodGetMethod.getClass();
            int userId;
            try {
                // The current user id is the first int written by the process's UserHandle into a
                // Parcel. Any failure here logs and falls back to user 0.
                Parcel parcel = Parcel.obtain();
                parcel.getClass();
                android.os.Process.myUserHandle().writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                userId = parcel.readInt();
            } catch (Throwable th) {
                Log.d("DirectBootExceptionUtil", "Error when reading current user id. Selected default user id `0`.");
                userId = 0;
            }
            // Example: user 10 reads sys.user.10.ce_available with default 'false', so a missing
            // property counts as not available.
            Object objInvoke = methodGetMethod.invoke(null, "sys.user." + userId + ".ce_available", "false");
            objInvoke.getClass();
            available = ((String) objInvoke).equals("true");
        } catch (Throwable th2) {
            DateMath.attach(fileNotFoundException, th2);
        }
        if (available || targetPath == null) {
            return fileNotFoundException;
        }
        // A leftover probe file is removed first, so createNewFile tests whether the directory is
        // writable rather than tripping over an existing file. The finally removes the probe again
        // on both paths.
        File file = new File(targetPath, "siblingTestFile.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            return new WrappedFileException(fileNotFoundException);
        } finally {
            file.delete();
        }
        return fileNotFoundException;
    }

    /**
     * Alarm time editor: a surface row plus an optional dialog. It remembers four slots in order:
     * the enabled flag (seeded from enabled), dialog visibility (false), and hour and minute
     * holders (seeded from the parameters). Each slot is filled only when empty, so later values
     * of enabled, hour and minute don't replace what was remembered. The surface lambda gets all
     * four plus a context taken once from the app entry point.
     */
    public static final void showAlarmTimePicker(int hour, int minute, String label, boolean enabled, Lambda1 onTimeChanged,
            Lambda2 dialogContent, ComposeHost composer, int changed) {
        onTimeChanged.getClass();
        dialogContent.getClass();
        ComposeHostImpl composerImpl = (ComposeHostImpl) composer;
        composerImpl.startRestartGroup(-1384658542);
        // Two bits per parameter record what the composer saw: hour 4/2, minute 32/16, label
        // 256/128, enabled 2048/1024, onTimeChanged 16384/8192 and dialogContent 131072/65536. The
        // mask 0x12493 keeps bit 0 and each pair's low bit. 74898 = 2+16+128+1024+8192+65536 is
        // the value when every parameter is unchanged, so the second test is false only then.
        int dirty = changed | (composerImpl.changedInt(hour) ? 4 : 2) | (composerImpl.changedInt(minute) ? 32 : 16)
                | (composerImpl.changedValue(label) ? 256 : 128) | (composerImpl.changedBoolean(enabled) ? 2048 : 1024)
                | (composerImpl.changedInstance(onTimeChanged) ? 16384 : 8192)
                | (composerImpl.changedInstance(dialogContent) ? 131072 : 65536);
        if (composerImpl.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            // Remembered slots are positional. The reads below must stay in this order on every
            // pass, or stored values would be handed to the wrong variable.
            Object objK = composerImpl.rememberedValue();
            EmptyMarker empty = ComposerSentinels.EMPTY;
            if (objK == empty) {
                objK = StateFactory.mutableStateOf(enabled);
                composerImpl.updateRememberedValue(objK);
            }
            MutableValueState enabledState = (MutableValueState) objK;
            Object objK2 = composerImpl.rememberedValue();
            if (objK2 == empty) {
                objK2 = StateFactory.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(objK2);
            }
            MutableValueState showDialogState = (MutableValueState) objK2;
            Object objK3 = composerImpl.rememberedValue();
            if (objK3 == empty) {
                objK3 = new IntHolder(hour);
                composerImpl.updateRememberedValue(objK3);
            }
            IntState hourState = (IntState) objK3;
            Object objK4 = composerImpl.rememberedValue();
            if (objK4 == empty) {
                objK4 = new IntHolder(minute);
                composerImpl.updateRememberedValue(objK4);
            }
            IntState minuteState = (IntState) objK4;
            // The application context is used only on the first pass, to look up the entry point.
            // The context that is remembered and used afterwards comes from that entry point's
            // context module.
            Context applicationContext = ((Context) composerImpl.consume(CompositionLocals.LOCAL_CONTEXT)).getApplicationContext();
            Object objK5 = composerImpl.rememberedValue();
            if (objK5 == empty) {
                applicationContext.getClass();
                objK5 = ((AppComponent) (AppEntryPoint) CoroutineUtils.entryPointOf(applicationContext, AppEntryPoint.class))
                        .contextModule.context;
                composerImpl.updateRememberedValue(objK5);
            }
            Context context = (Context) objK5;
            Surfaces.surface(CoroutineUtils.padding(SizeModifiers.fillWidth(EmptyModifier.INSTANCE, 1.0F), 0.0F), 0.0F, 0.0F, 0L, 0L,
                    UiUtils.composableLambda(93660722, new ScreenLambda(onTimeChanged, context, label, hourState, minuteState,
                            showDialogState, enabledState), composerImpl), composerImpl, 1572870, 62);
            // Both branches open a replace group with its own key, so the dialog's slots stay
            // separate from the no-dialog case when visibility flips.
            if ((Boolean) showDialogState.getValue()) {
                composerImpl.startReplaceGroup(-1494587026);
                Object objK6 = composerImpl.rememberedValue();
                if (objK6 == empty) {
                    objK6 = new StateResetAction(showDialogState, 0);
                    composerImpl.updateRememberedValue(objK6);
                }
                // The dialog gets a remembered StateResetAction built around showDialogState, plus
                // a content lambda holding dialogContent, both time holders and the visibility
                // state.
                ComposeWidgets.dialog(
                        (Lambda0) objK6,
                        null,
                        UiUtils.composableLambda(1609649056, new DialogLambda((Object) dialogContent, (Object) hourState,
                                (Object) minuteState, (ValueSource) showDialogState, 0), composerImpl),
                        composerImpl,
                        390,
                        2
                );
                composerImpl.endGroup(false);
            } else {
                composerImpl.startReplaceGroup(-1493847056);
                composerImpl.endGroup(false);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        // When a restart scope comes back, its update block replays this call with the same
        // arguments and the caller's original changed flags.
        RestartScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new AlarmTimePickerRecompose(hour, minute, label, enabled, onTimeChanged, dialogContent, changed);
        }
    }

    /**
     * Column of alarm items from the view model's alarm list. If bit 0 is set and the defaults are
     * still valid, the passed model is kept. Otherwise a model is obtained from the current
     * ViewModelStoreOwner, and a missing owner ends with an illegal-state error. Each alarm is
     * composed in a movable group keyed by its list index, and its item lambda gets the alarm, the
     * model and that index.
     */
    public static final void AlarmList(AlarmViewModel alarmViewModel, ComposeHost composer, int changed) {
        ComposeHostImpl composerImpl = (ComposeHostImpl) composer;
        composerImpl.startRestartGroup(997472100);
        // OR-ing 2 marks the single parameter as unchanged, so (dirty & 3) != 2 holds only when
        // bit 0 of changed is set.
        int dirty = changed | 2;
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.defaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            } else {
                StoreOwner storeOwner = ViewModelLocals.current(composerImpl);
                if (storeOwner == null) {
                    StateChecks.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                ModelFactory factory = CameraUtils.extrasFor(NodeUpdater.factoryOf(storeOwner), composerImpl);
                ModelExtras extras = NodeUpdater.extrasOf(storeOwner);
                alarmViewModel = (AlarmViewModel) ComposeLayouts.obtainViewModel(ClassReferences.kotlinClass(AlarmViewModel.class),
                        storeOwner, factory, extras, composerImpl);
            }
            composerImpl.endDefaults();
            // The alarm list is read through the state returned by collectState, and its current
            // value drives the loop below.
            ValueSource alarms = ComposeResources.collectState(alarmViewModel.getAlarms(), composerImpl);
            FillModifier fillModifier = SizeModifiers.FILL_SIZE;
            ColumnPolicy columnPolicy = ColumnPolicies.policy(ComposeUtils.verticalTop, CoreKeys.columnStart, composerImpl, 0);
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            LocalMap localMap = composerImpl.currentLocalMap();
            ComposeModifier materialized = CoroutineUtils.materialize(composerImpl, fillModifier);
            NodeTypes.COMPANION.getClass();
            // Emits the column layout node: a new one while inserting, the existing one otherwise.
            // The code then sets the measure policy, local map, composite hash and modifier, and
            // the final endGroup(true) closes this node.
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(TreeNode.CONSTRUCTOR);
            } else {
                composerImpl.useNode();
            }
            NodeUpdater.set(composerImpl, CoreKeys.SET_MEASURE_POLICY, columnPolicy);
            NodeUpdater.set(composerImpl, CoreKeys.SET_LOCAL_MAP, localMap);
            Integer hash = hashCode;
            NodeUpdater.set(composerImpl, CoreKeys.SET_HASH, hash);
            NodeUpdater.markHash(composerImpl);
            NodeUpdater.set(composerImpl, CoreKeys.SET_MODIFIER, materialized);
            composerImpl.startReplaceGroup(1996792109);
            Iterator it = ((List) alarms.getValue()).iterator();
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                // After Integer.MAX_VALUE items the counter would wrap negative.
                // CoroutineUtils.indexOverflow is called instead of using a negative key.
                if (index < 0) {
                    CoroutineUtils.indexOverflow();
                    throw null;
                }
                Alarm alarm = (Alarm) next;
                composerImpl.startMovableGroup(1785263916, index);
                // Each item lambda is wrapped under the same key, so item groups differ only by
                // the movable group's index key.
                StateFactory.itemContainer(null, null,
                        UiUtils.composableLambda(99558660, new AlarmItemContent(alarm, alarmViewModel, index, 0), composerImpl),
                        composerImpl, 384);
                composerImpl.endGroup(false);
                index = nextIndex;
            }
            // Closes the replace group around the items first, then the column node.
            composerImpl.endGroup(false);
            composerImpl.endGroup(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new AlarmListRecompose(alarmViewModel, changed, 1);
        }
    }

    /**
     * Scaffold for editing alarms. It resolves the view model the same way as AlarmList and keeps
     * one snackbar controller for the life of this composition. It rebuilds the effect block
     * whenever the model instance changes and passes the model as the effect's key. The snackbar
     * slot lambda gets the controller, the content lambda gets the model, and the background comes
     * from the app theme local.
     */
    public static final void AlarmEditor(AlarmViewModel alarmViewModel, ComposeHost composer, int changed) {
        ComposeHostImpl composerImpl = (ComposeHostImpl) composer;
        composerImpl.startRestartGroup(-774673089);
        int dirty = changed | 2;
        AlarmViewModel model;
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.defaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                model = alarmViewModel;
            } else {
                StoreOwner storeOwner = ViewModelLocals.current(composerImpl);
                if (storeOwner == null) {
                    StateChecks.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                ModelFactory factory = CameraUtils.extrasFor(NodeUpdater.factoryOf(storeOwner), composerImpl);
                ModelExtras extras = NodeUpdater.extrasOf(storeOwner);
                model = (AlarmViewModel) ComposeLayouts.obtainViewModel(ClassReferences.kotlinClass(AlarmViewModel.class),
                        storeOwner, factory, extras, composerImpl);
            }
            composerImpl.endDefaults();
            Object objK = composerImpl.rememberedValue();
            EmptyMarker empty = ComposerSentinels.EMPTY;
            if (objK == empty) {
                objK = new SnackbarController();
                composerImpl.updateRememberedValue(objK);
            }
            SnackbarController snackbarController = (SnackbarController) objK;
            boolean changedModel = composerImpl.changedInstance(model);
            Object objK2 = composerImpl.rememberedValue();
            if (changedModel || objK2 == empty) {
                objK2 = new ModelEffect(model, snackbarController, null, 2);
                composerImpl.updateRememberedValue(objK2);
            }
            HueSolver.launchedEffect(composerImpl, (Lambda2) objK2, model);
            FillModifier fillModifier = SizeModifiers.FILL_SIZE;
            long background = ((AppTheme) composerImpl.consume(AppThemeLocal.LOCAL)).background;
            ScaffoldCompose.scaffold(
                    fillModifier,
                    null,
                    null,
                    UiUtils.composableLambda(1618994873, new DispatchingFunction2(3, snackbarController), composerImpl),
                    null,
                    0,
                    background,
                    0L,
                    null,
                    UiUtils.composableLambda(-597500080, new AlarmEditorContent(0, model), composerImpl),
                    composerImpl,
                    805309446,
                    438
            );
        } else {
            composerImpl.skipToGroupEnd();
            model = alarmViewModel;
        }
        RestartScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            // The replay uses model, which holds the resolved view model and may differ from the
            // argument passed in.
            restartScope.updateBlock = new AlarmListRecompose(model, changed, 0);
        }
    }

    /**
     * Padded column with a time input and Cancel/OK buttons. When defaults must be computed,
     * is24Hour follows the device's 24-hour setting, background comes from the app theme and the
     * modifier becomes the empty modifier. Hour and minute pass through ClampUtils.clampToRange
     * with spans 0..23 and 0..59 before a TimeInputState is built and kept through
     * rememberSaveable. OK runs a ConfirmTimeAction over onConfirm and that state; Cancel calls
     * onDismiss.
     */
    public static final void TimePickerDialog(ComposeModifier modifier, Lambda1 onConfirm, Lambda0 onDismiss, int initialHour,
            int initialMinute, boolean is24Hour, long background, ComposeHost composer, int changed) {
        onConfirm.getClass();
        onDismiss.getClass();
        ComposeHostImpl c = (ComposeHostImpl) composer;
        c.startRestartGroup(2093993586);
        // Bits 1-2 (6) and the is24Hour and background pairs (0x10000 and 0x80000) are forced.
        // onConfirm, initialHour and initialMinute get their changed bits from the composer. The
        // mask 0x92493 keeps bit 0 and each pair's low bit, and 599186 (0x92492) is the value when
        // every pair reports unchanged.
        int flags = changed
                | 6
                | (c.changedInstance(onConfirm) ? 32 : 16)
                | (c.changedInt(initialHour) ? 2048 : 1024)
                | (c.changedInt(initialMinute) ? 16384 : 8192)
                | 0x90000;
        if (c.shouldExecute(flags & 1, (0x92493 & flags) != 599186)) {
            c.startDefaults();
            EmptyModifier companion = EmptyModifier.INSTANCE;
            ComposeModifier resolvedModifier;
            int dirty;
            if ((changed & 1) != 0 && !c.defaultsInvalid()) {
                c.skipToGroupEnd();
                // Clearing 0x3f0000 drops the is24Hour and background bits, since those values may
                // just have been recomputed as defaults.
                dirty = flags & ~0x3f0000;
                resolvedModifier = modifier;
            } else {
                is24Hour = DateFormat.is24HourFormat((Context) c.consume(CompositionLocals.LOCAL_CONTEXT));
                background = ((AppTheme) c.consume(AppThemeLocal.LOCAL)).background;
                dirty = flags & ~0x3f0000;
                resolvedModifier = companion;
            }
            c.endDefaults();
            // (dirty & 0x1c00) == 2048 holds only when the composer reported initialHour as
            // changed, and then the span lookup is redone. The minute check below uses 0xe000 and
            // 16384 the same way.
            int hourChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
            Object obj = c.rememberedValue();
            EmptyMarker empty = ComposerSentinels.EMPTY;
            if (hourChanged != 0 || obj == empty) {
                obj = ClampUtils.clampToRange(initialHour, new IntSpan(0, 23, 1));
                c.updateRememberedValue(obj);
            }
            int hour = ((Number) obj).intValue();
            int minuteChanged = (dirty & 0xe000) == 16384 ? 1 : 0;
            Object obj2 = c.rememberedValue();
            if (minuteChanged != 0 || obj2 == empty) {
                obj2 = ClampUtils.clampToRange(initialMinute, new IntSpan(0, 59, 1));
                c.updateRememberedValue(obj2);
            }
            int minute = ((Number) obj2).intValue();
            float spacing = TimeInputs.spacing;
            Object[] inputs = new Object[0];
            ListStorage listStorage = new ListStorage(16);
            MapStorage mapStorage = new MapStorage(8);
            SaverPair saverPair = new SaverPair(17, listStorage, mapStorage);
            // The factory lambda is rebuilt when hour, minute or is24Hour change. rememberSaveable
            // receives an empty inputs array, a saver pair over fresh list and map storage, and
            // this factory.
            boolean inputsChanged = c.changedInt(hour) | c.changedInt(minute) | c.changedBoolean(is24Hour);
            Object objK = c.rememberedValue();
            if (inputsChanged || objK == empty) {
                boolean use24Hour = is24Hour;
                objK = (Lambda0) () -> new TimeInputState(hour, minute, use24Hour);
                c.updateRememberedValue(objK);
            }
            TimeInputState timeInputState = (TimeInputState) SaveableRemember.rememberSaveable(inputs, saverPair, (Lambda0) objK, c, 0);
            ComposeModifier paddedModifier = CoroutineUtils.padding(ShapeUtils.background(resolvedModifier, background, ShapeUtils.RECTANGLE), 16.0F);
            ColumnPolicy columnPolicy = ColumnPolicies.policy(ComposeUtils.verticalTop, CoreKeys.columnStart, c, 0);
            int hashCode = Long.hashCode(c.compoundKeyHash);
            LocalMap localMap = c.currentLocalMap();
            ComposeModifier materialized = CoroutineUtils.materialize(c, paddedModifier);
            NodeTypes.COMPANION.getClass();
            c.startReusableNode();
            boolean inserting = c.inserting;
            IndexedFactory constructor = TreeNode.CONSTRUCTOR;
            if (inserting) {
                c.createNode(constructor);
            } else {
                c.useNode();
            }
            NodeSetter setPolicy = CoreKeys.SET_MEASURE_POLICY;
            NodeUpdater.set(c, setPolicy, columnPolicy);
            NodeSetter setLocalMap = CoreKeys.SET_LOCAL_MAP;
            NodeUpdater.set(c, setLocalMap, localMap);
            Integer hash = hashCode;
            NodeSetter setHash = CoreKeys.SET_HASH;
            NodeUpdater.set(c, setHash, hash);
            NodeUpdater.markHash(c);
            NodeSetter setModifier = CoreKeys.SET_MODIFIER;
            NodeUpdater.set(c, setModifier, materialized);
            ComposeModifier inputModifier = CoroutineUtils.paddingSymmetric(companion, 0.0F, 16.0F, 1);
            // Assigned here so the replay block below uses the resolved modifier rather than the
            // original argument.
            modifier = resolvedModifier;
            TimeInputs.timeInput(timeInputState, inputModifier, null, 0, c, 48);
            Spacers.spacer(c, SizeModifiers.height(companion, 8.0F));
            RowPolicy rowPolicy = RowPolicies.policy(ComposeUtils.horizontalStart, CoreKeys.rowTop, c, 0);
            int rowHashCode = Long.hashCode(c.compoundKeyHash);
            LocalMap rowLocalMap = c.currentLocalMap();
            ComposeModifier rowModifier = CoroutineUtils.materialize(c, companion);
            c.startReusableNode();
            if (c.inserting) {
                c.createNode(constructor);
            } else {
                c.useNode();
            }
            NodeUpdater.set(c, setPolicy, rowPolicy);
            NodeUpdater.set(c, setLocalMap, rowLocalMap);
            LayoutUtils.setCompositeKeyHash(rowHashCode, c, setHash, c);
            NodeUpdater.set(c, setModifier, rowModifier);
            float weight = 1.0F;
            if (!(1.0F > 0.0)) {
                WeightChecks.illegalArgument("invalid weight; must be greater than zero");
            }
            WeightModifier weightModifier = new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
            // Both buttons carry equal weight 1 in the row, splitting its width around the 8-unit
            // spacer.
            ComposeWidgets.button(ComposeResources.string(c, R.string.cancel), onDismiss, weightModifier, false, c, 48, 8);
            Spacers.spacer(c, SizeModifiers.width(8.0F));
            if (!(1.0F > 0.0)) {
                WeightChecks.illegalArgument("invalid weight; must be greater than zero");
            }
            WeightModifier weightModifier2 = new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true);
            String okText = ComposeResources.string(c, R.string.ok);
            // (dirty & 0x70) == 32 means onConfirm was reported changed. That, or a new state
            // instance, builds a new confirm action, so the button never keeps an old callback or
            // state.
            boolean confirmChanged = (dirty & 0x70) == 32;
            boolean okChanged = c.changedInstance(timeInputState) | confirmChanged;
            Object objK3 = c.rememberedValue();
            if (okChanged || objK3 == empty) {
                objK3 = new ConfirmTimeAction(8, onConfirm, timeInputState);
                c.updateRememberedValue(objK3);
            }
            ComposeWidgets.button(okText, (Lambda0) objK3, weightModifier2, false, c, 0, 8);
            // Closes the row node, then the column node.
            c.endGroup(true);
            c.endGroup(true);
        } else {
            c.skipToGroupEnd();
        }
        ComposeModifier finalModifier = modifier;
        RestartScope restartScope = c.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new TimePickerRecompose(finalModifier, onConfirm, onDismiss, initialHour, initialMinute,
                    is24Hour, background, changed);
        }
    }

    /**
     * Battery gauge drawn on a 60x20 canvas. The level comes from the time view model's state,
     * clamped to 0..100. When the feature repository reports 'time.battery' unsupported, the
     * function closes its restart group and returns before emitting anything. Otherwise it loads
     * the stripes drawable as a bitmap, adds semantics built from the label and level, and draws
     * with a lambda over the level and bitmap.
     */
    public static final void BatteryLevelIndicator(TimeViewModel viewModel, ComposeHost composer, int changed) {
        ComposeHostImpl c = (ComposeHostImpl) composer;
        c.startRestartGroup(1767927566);
        int dirty = changed | 2;
        if (c.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            c.startDefaults();
            if ((changed & 1) != 0 && !c.defaultsInvalid()) {
                c.skipToGroupEnd();
            } else {
                StoreOwner storeOwner = ViewModelLocals.current(c);
                if (storeOwner == null) {
                    StateChecks.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                ModelFactory factory = CameraUtils.extrasFor(NodeUpdater.factoryOf(storeOwner), c);
                ModelExtras extras = NodeUpdater.extrasOf(storeOwner);
                viewModel = (TimeViewModel) ComposeLayouts.obtainViewModel(ClassReferences.kotlinClass(TimeViewModel.class),
                        storeOwner, factory, extras, c);
            }
            c.endDefaults();
            int level = ClampUtils.clamp(((TimeState) ComposeResources.collectState(viewModel.getState(), c).getValue()).batteryLevel, 0, 100);
            if (!((AlarmRepository) c.consume(FeatureLocals.LOCAL)).isFeatureSupported("time.battery")) {
                // This early return must end the restart group itself, because the endRestartGroup
                // at the bottom is skipped.
                RestartScope restartScope = c.endRestartGroup();
                if (restartScope != null) {
                    restartScope.updateBlock = new TimeRecompose(viewModel, changed, 0);
                    return;
                }
                return;
            }
            String label = ComposeResources.string(c, R.string.battery_level);
            Resources resources = (Resources) c.consume(CompositionLocals.LOCAL_RESOURCES);
            Object objK = c.rememberedValue();
            EmptyMarker empty = ComposerSentinels.EMPTY;
            if (objK == empty) {
                objK = new TypedValue();
                c.updateRememberedValue(objK);
            }
            TypedValue typedValue = (TypedValue) objK;
            // The TypedValue is reused across passes. Its string holds the resource's file path,
            // and only a change of that path reloads the bitmap.
            resources.getValue(R.drawable.stripes, typedValue, true);
            CharSequence charSequence = typedValue.string;
            charSequence.getClass();
            boolean pathChanged = c.changedValue(charSequence.toString());
            Object objK2 = c.rememberedValue();
            if (pathChanged || objK2 == empty) {
                Drawable drawable = resources.getDrawable(R.drawable.stripes, null);
                drawable.getClass();
                // The stripes drawable must be a BitmapDrawable; any other drawable type makes
                // this cast throw ClassCastException.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                objK2 = new BitmapHolder(bitmap);
                c.updateRememberedValue(objK2);
            }
            BitmapHolder bitmapHolder = (BitmapHolder) objK2;
            ComposeModifier sizeModifier = SizeModifiers.height(SizeModifiers.width(60.0F), 20.0F);
            boolean labelChanged = c.changedValue(label) | c.changedInt(level);
            Object objK3 = c.rememberedValue();
            if (labelChanged || objK3 == empty) {
                objK3 = new BatteryLambda(label, level, 1);
                c.updateRememberedValue(objK3);
            }
            ComposeModifier semanticsModifier = Semantics.modifier(sizeModifier, false, (Lambda1) objK3);
            // The draw lambda is rebuilt when the level or the bitmap holder changes, so the
            // canvas always draws with current values.
            boolean drawChanged = c.changedInt(level) | c.changedInstance(bitmapHolder);
            Object objK4 = c.rememberedValue();
            if (drawChanged || objK4 == empty) {
                objK4 = new BatteryLambda(level, bitmapHolder, 2);
                c.updateRememberedValue(objK4);
            }
            UiUtils.canvas(semanticsModifier, (Lambda1) objK4, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        RestartScope restartScope2 = c.endRestartGroup();
        if (restartScope2 != null) {
            restartScope2.updateBlock = new TimeRecompose(viewModel, changed, 1);
        }
    }

    /**
     * Shows content only after the requested runtime permissions are granted. The composition's
     * context must be an Activity, because it is cast directly. Three remembered flags (granted,
     * rationale, denied) are handed to the permission callback. An effect keyed on a constant runs
     * the setup block with the launcher. Content appears when granted, an alert dialog when a
     * rationale is needed, and a toast plus a delayed settings task when the permissions are
     * permanently denied.
     */
    public static final void RequestPermissionsGate(ComposableLambda content, ComposeHost composer, int changed) {
        ComposeHostImpl composerImpl = (ComposeHostImpl) composer;
        composerImpl.startRestartGroup(254842734);
        if (composerImpl.shouldExecute(changed & 1, (changed & 3) != 2)) {
            Context context = (Context) composerImpl.consume(CompositionLocals.LOCAL_CONTEXT);
            context.getClass();
            Activity activity = (Activity) context;
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("android.permission.ACCESS_COARSE_LOCATION");
            // The list depends on the SDK level. On 30 it holds coarse location, fine location and
            // record audio (3 entries). On 33 it holds coarse location, Bluetooth scan and
            // connect, the companion watch profile, post notifications and record audio (6
            // entries).
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt <= 30) {
                arrayList.add("android.permission.ACCESS_FINE_LOCATION");
            }
            if (sdkInt >= 31) {
                arrayList.addAll(CoroutineUtils.asList(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}));
                arrayList.add("android.permission.REQUEST_COMPANION_PROFILE_WATCH");
            }
            if (sdkInt >= 33) {
                arrayList.add("android.permission.POST_NOTIFICATIONS");
            }
            arrayList.add("android.permission.RECORD_AUDIO");
            String[] strArr = arrayList.toArray(new String[0]);
            Object objK = composerImpl.rememberedValue();
            EmptyMarker empty = ComposerSentinels.EMPTY;
            if (objK == empty) {
                objK = StateFactory.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(objK);
            }
            MutableValueState grantedState = (MutableValueState) objK;
            Object objK2 = composerImpl.rememberedValue();
            if (objK2 == empty) {
                objK2 = StateFactory.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(objK2);
            }
            MutableValueState rationaleState = (MutableValueState) objK2;
            Object objK3 = composerImpl.rememberedValue();
            if (objK3 == empty) {
                objK3 = StateFactory.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(objK3);
            }
            MutableValueState deniedState = (MutableValueState) objK3;
            PermissionContract contract = new PermissionContract(0);
            // The callback is rebuilt when the activity or the permission array changes, and the
            // setup block when the array, context or launcher changes.
            boolean callbackChanged = composerImpl.changedInstance(activity) | composerImpl.changedInstance(strArr);
            Object callback = composerImpl.rememberedValue();
            if (callbackChanged || callback == empty) {
                callback = new PermissionCallback(grantedState, activity, strArr, rationaleState, deniedState);
                composerImpl.updateRememberedValue(callback);
            }
            // The launcher is remembered with the callback; both the setup effect and the
            // rationale dialog's content use it.
            PermissionLauncher permissionLauncher = ComposeUtils.rememberLauncher(contract, (Lambda1) callback, composerImpl, 0);
            boolean launchChanged = composerImpl.changedInstance(strArr) | composerImpl.changedInstance(context)
                    | composerImpl.changedInstance(permissionLauncher);
            Object objK4 = composerImpl.rememberedValue();
            if (launchChanged || objK4 == empty) {
                objK4 = new SetupCoroutine(strArr, permissionLauncher, context, grantedState, null);
                composerImpl.updateRememberedValue(objK4);
            }
            HueSolver.launchedEffect(composerImpl, (Lambda2) objK4, UnitValue.INSTANCE);
            if ((Boolean) grantedState.getValue()) {
                composerImpl.startReplaceGroup(-1479951410);
                // Content is invoked inside its own replace group with changed flags 6, and only
                // while the granted flag is true.
                content.invoke(composerImpl, Integer.valueOf(6));
                composerImpl.endGroup(false);
            } else {
                composerImpl.startReplaceGroup(-1479914892);
                composerImpl.endGroup(false);
            }
            if ((Boolean) rationaleState.getValue()) {
                composerImpl.startReplaceGroup(-1479824682);
                Object objK5 = composerImpl.rememberedValue();
                if (objK5 == empty) {
                    objK5 = new MultiValueProducer(22);
                    composerImpl.updateRememberedValue(objK5);
                }
                // The dialog gets a remembered producer, a lambda over the launcher and permission
                // array, a lambda over the activity, and the shared title and text slots.
                UiUtils.alertDialog((Lambda0) objK5,
                        UiUtils.composableLambda(-1681359880, new PermissionContent(9, permissionLauncher, strArr), composerImpl),
                        null, UiUtils.composableLambda(-1270749514, new DispatchingFunction2(5, activity), composerImpl),
                        Surfaces.titleSlot, Surfaces.textSlot, null, 0L, 0L, 0L, 0L, null, composerImpl, 1772598, 16276);
                composerImpl.endGroup(false);
            } else {
                composerImpl.startReplaceGroup(-1479180812);
                composerImpl.endGroup(false);
            }
            if ((Boolean) deniedState.getValue()) {
                composerImpl.startReplaceGroup(-1479144263);
                String deniedMessage = ComposeResources.string(composerImpl, R.string.permissions_are_permanently_denied_please_enable_them_in_the_app_settings);
                // The toast and the timer run only while the slot is empty, so recomposing while
                // denied doesn't repeat them. The timer's non-daemon thread runs ShowSettingsTask
                // with the activity after 6000 ms.
                Object objK6 = composerImpl.rememberedValue();
                if (objK6 == empty) {
                    ToastUtils.show(deniedMessage);
                    Timer settingsTimer = new Timer("SettingUp", false);
                    settingsTimer.schedule(new ShowSettingsTask(1, activity), 6000L);
                    objK6 = settingsTimer;
                    composerImpl.updateRememberedValue(objK6);
                }
                composerImpl.endGroup(false);
            } else {
                composerImpl.startReplaceGroup(-1478903052);
                composerImpl.endGroup(false);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new PermissionRecompose(content, changed, 3);
        }
    }

    /**
     * Wraps content in a modifier chosen by the scroll config: the empty modifier when scrolling
     * is disabled, otherwise a scroll behavior built from a recompute flow, the config's state and
     * three callbacks. A parameter's changed bits are computed only when the caller left that pair
     * at 0. (flags & 0x13) != 18 is false only when both parameters are unchanged and bit 0 is
     * clear. Only content's bits, flags & 0x70, go to the content call.
     */
    public static final void WatchStatusBanner(ScrollConfig scrollConfig, ComposableLambda content, ComposeHost composer, int changed) {
        ComposeHostImpl c = (ComposeHostImpl) composer;
        c.startRestartGroup(1533506138);
        int flags = changed;
        if ((changed & 6) == 0) {
            flags |= c.changedInstance(scrollConfig) ? 4 : 2;
        }
        if ((changed & 0x30) == 0) {
            flags |= c.changedInstance(content) ? 32 : 16;
        }
        if (c.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            c.startReplaceGroup(-885604480);
            ComposeLayouts.content(!scrollConfig.isEnabled()
                    ? EmptyModifier.INSTANCE
                    : ComposeWidgets.scrollBehavior(
                            CoroutineUtils.flowOf(new ScrollRecompute(scrollConfig, null, 0)),
                            scrollConfig.state,
                            new ScrollSource(scrollConfig, null, 4),
                            new ScrollStop(scrollConfig, null, 0),
                            new ScrollCallback(scrollConfig, 2)),
                    content, c, flags & 0x70);
            c.endGroup(false);
        } else {
            c.skipToGroupEnd();
        }
        RestartScope restartScope = c.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new WatchBannerRecompose(scrollConfig, content, changed, 0);
        }
    }

    /**
     * Shows running actions in a scrollable, bordered, 200-unit-tall box under a title. A derived
     * source produces the actions string, and an effect keyed on that string is rebuilt when the
     * scroll position changes. The effect receives the scroll position, the source and a text
     * state that starts empty. The box displays the text state, and the effect is the only thing
     * here given that state.
     */
    public static final void RunningActionsScreen(ComposeHost composer, int changed) {
        ComposeHostImpl c = (ComposeHostImpl) composer;
        c.startRestartGroup(1831554865);
        if (c.shouldExecute(changed & 1, changed != 0)) {
            ScrollPosition scrollPosition = UiUtils.rememberScrollPosition(c);
            Object objK = c.rememberedValue();
            EmptyMarker empty = ComposerSentinels.EMPTY;
            if (objK == empty) {
                objK = StateFactory.mutableStateOf("");
                c.updateRememberedValue(objK);
            }
            ValueSource textState = (MutableValueState) objK;
            Object objK2 = c.rememberedValue();
            if (objK2 == empty) {
                // The derived source is created once, and its value is read on each pass to serve
                // as the effect's key.
                objK2 = ValueSourceFactory.derived(new IndexedFactory(29));
                c.updateRememberedValue(objK2);
            }
            ValueSource actionsSource = (ValueSource) objK2;
            String actions = (String) actionsSource.getValue();
            boolean scrollChanged = c.changedValue(scrollPosition);
            Object objK3 = c.rememberedValue();
            if (scrollChanged || objK3 == empty) {
                ScrollEffect scrollEffect = new ScrollEffect(scrollPosition, actionsSource, textState, null, 24);
                c.updateRememberedValue(scrollEffect);
                objK3 = scrollEffect;
            }
            HueSolver.launchedEffect(c, (Lambda2) objK3, actions);
            FillModifier fillModifier = SizeModifiers.FILL_SIZE;
            ThemeLocal themeLocal = AppThemeLocal.LOCAL;
            ComposeModifier paddedModifier = CoroutineUtils.padding(ShapeUtils.background(fillModifier,
                    ((AppTheme) c.consume(themeLocal)).background, ShapeUtils.RECTANGLE), 16.0F);
            // Three nested nodes: an outer centered box with background and 16 padding, a column
            // spaced 16 apart and centered, and an inner top-start box with a 1-unit
            // outline-colored border on 8-unit rounded corners. Each node is closed by one
            // endGroup(true) at the end.
            BoxPolicy boxPolicy = BoxMeasure.policy(CoreKeys.boxCenter, false);
            int hashCode = Long.hashCode(c.compoundKeyHash);
            LocalMap localMap = c.currentLocalMap();
            ComposeModifier materialized = CoroutineUtils.materialize(c, paddedModifier);
            NodeTypes.COMPANION.getClass();
            c.startReusableNode();
            boolean inserting = c.inserting;
            IndexedFactory constructor = TreeNode.CONSTRUCTOR;
            if (inserting) {
                c.createNode(constructor);
            } else {
                c.useNode();
            }
            NodeSetter setPolicy = CoreKeys.SET_MEASURE_POLICY;
            NodeUpdater.set(c, setPolicy, boxPolicy);
            NodeSetter setLocalMap = CoreKeys.SET_LOCAL_MAP;
            NodeUpdater.set(c, setLocalMap, localMap);
            Integer hash = hashCode;
            NodeSetter setHash = CoreKeys.SET_HASH;
            NodeUpdater.set(c, setHash, hash);
            NodeUpdater.markHash(c);
            NodeSetter setModifier = CoreKeys.SET_MODIFIER;
            NodeUpdater.set(c, setModifier, materialized);
            CrossAlignment center = CoreKeys.columnCenter;
            ColumnPolicy columnPolicy = ColumnPolicies.policy(new SpacedArrangement(16.0F, new StateChecks(1)), center, c, 54);
            int columnHashCode = Long.hashCode(c.compoundKeyHash);
            LocalMap columnLocalMap = c.currentLocalMap();
            EmptyModifier companion = EmptyModifier.INSTANCE;
            ComposeModifier columnModifier = CoroutineUtils.materialize(c, companion);
            c.startReusableNode();
            if (c.inserting) {
                c.createNode(constructor);
            } else {
                c.useNode();
            }
            NodeUpdater.set(c, setPolicy, columnPolicy);
            NodeUpdater.set(c, setLocalMap, columnLocalMap);
            LayoutUtils.setCompositeKeyHash(columnHashCode, c, setHash, c);
            NodeUpdater.set(c, setModifier, columnModifier);
            CoroutineUtils.text(ComposeResources.string(c, R.string.running_actions), null, null, 0, 0, TextStyles.TITLE, c, 196608, 30);
            ComposeModifier sizeModifier = SizeModifiers.height(SizeModifiers.fillWidth(companion, 1.0F), 200.0F);
            long outline = ((AppTheme) c.consume(themeLocal)).outline;
            CornerShape cornerShape = CornerShapes.rounded(8.0F);
            SolidFill solidFill = new SolidFill(outline);
            ComposeModifier borderedModifier = CoroutineUtils.padding(sizeModifier.then(new BorderModifier(1.0F, solidFill, cornerShape)), 8.0F);
            BoxPolicy innerBoxPolicy = BoxMeasure.policy(CoreKeys.boxTopStart, false);
            int innerHashCode = Long.hashCode(c.compoundKeyHash);
            LocalMap innerLocalMap = c.currentLocalMap();
            ComposeModifier innerModifier = CoroutineUtils.materialize(c, borderedModifier);
            c.startReusableNode();
            if (c.inserting) {
                c.createNode(constructor);
            } else {
                c.useNode();
            }
            NodeUpdater.set(c, setPolicy, innerBoxPolicy);
            NodeUpdater.set(c, setLocalMap, innerLocalMap);
            LayoutUtils.setCompositeKeyHash(innerHashCode, c, setHash, c);
            NodeUpdater.set(c, setModifier, innerModifier);
            // The inner text fills its box and scrolls with the remembered scroll position, drawn
            // in the theme's onBackground color.
            TextCompose.text((String) textState.getValue(), UiUtils.scrollModifier(fillModifier, scrollPosition),
                    ((AppTheme) c.consume(themeLocal)).onBackground, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 262136);
            c.endGroup(true);
            c.endGroup(true);
            c.endGroup(true);
        } else {
            c.skipToGroupEnd();
        }
        RestartScope restartScope = c.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new SettingsRecompose(changed, 7);
        }
    }

    /**
     * Full-size box with the theme background that centers a single text in the title style. The
     * text is the find-phone title, three line breaks and the hint.
     */
    public static final void FindPhoneScreen(ComposeHost composer, int changed) {
        ComposeHostImpl c = (ComposeHostImpl) composer;
        c.startRestartGroup(-1272193879);
        if (c.shouldExecute(changed & 1, changed != 0)) {
            String title = ComposeResources.string(c, R.string.find_phone);
            String hint = ComposeResources.string(c, R.string.when_found_lift_phone_to_stop_ringing);
            ComposeModifier backgroundModifier = ShapeUtils.background(SizeModifiers.FILL_SIZE,
                    ((AppTheme) c.consume(AppThemeLocal.LOCAL)).background, ShapeUtils.RECTANGLE);
            BoxPolicy boxPolicy = BoxMeasure.policy(CoreKeys.boxCenter, false);
            int hashCode = Long.hashCode(c.compoundKeyHash);
            LocalMap localMap = c.currentLocalMap();
            ComposeModifier materialized = CoroutineUtils.materialize(c, backgroundModifier);
            NodeTypes.COMPANION.getClass();
            c.startReusableNode();
            if (c.inserting) {
                c.createNode(TreeNode.CONSTRUCTOR);
            } else {
                c.useNode();
            }
            NodeUpdater.set(c, CoreKeys.SET_MEASURE_POLICY, boxPolicy);
            NodeUpdater.set(c, CoreKeys.SET_LOCAL_MAP, localMap);
            Integer hash = hashCode;
            NodeUpdater.set(c, CoreKeys.SET_HASH, hash);
            NodeUpdater.markHash(c);
            NodeUpdater.set(c, CoreKeys.SET_MODIFIER, materialized);
            boolean textChanged = c.changedValue(title) | c.changedValue(hint);
            Object objK = c.rememberedValue();
            if (textChanged || objK == ComposerSentinels.EMPTY) {
                // The joined message is remembered and rebuilt only when either resource string
                // changes.
                objK = title + "\n\n\n" + hint;
                c.updateRememberedValue(objK);
            }
            String message = (String) objK;
            TextStyles style = TextStyles.TITLE;
            CoroutineUtils.text(message, CoroutineUtils.paddingSymmetric(SizeModifiers.fillWidth(EmptyModifier.INSTANCE, 1.0F), 16.0F, 0.0F, 2),
                    new TextAlignment(3), 0, 0, style, c, 196656, 24);
            c.endGroup(true);
        } else {
            c.skipToGroupEnd();
        }
        RestartScope restartScope = c.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new SettingsRecompose(changed, 8);
        }
    }

    /**
     * The class's only abstract member; subclasses supply it, and nothing in this class calls it.
     */
    @Override
    public abstract int resolveSize(int width, int height, SizeInput input);

    /**
     * Returns the holder's bitmap. A null holder fails the instanceof test and goes to
     * Errors.illegalState.
     */
    public static final Bitmap unwrapBitmap(BitmapHolder holder) {
        if (holder instanceof BitmapHolder) {
            return holder.bitmap;
        }
        Errors.illegalState("Unable to obtain android.graphics.Bitmap");
        return null;
    }

    /**
     * Index 1 of the theme-enforcement attributes turns on the MaterialComponents check. That
     * check runs when isMaterialTheme can't be resolved or resolves to an explicit false (type 18
     * is TypedValue.TYPE_INT_BOOLEAN, and data 0 is false). The AppCompat check on colorPrimary
     * runs in every case.
     */
    public static void checkMaterialTheme(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.THEME_ENFORCEMENT, defStyleAttr, defStyleRes);
        boolean enforceMaterial = typedArray.getBoolean(1, false);
        typedArray.recycle();
        if (enforceMaterial) {
            TypedValue typedValue = new TypedValue();
            if (!context.getTheme().resolveAttribute(R.attr.isMaterialTheme, typedValue, true) || (typedValue.type == 18 && typedValue.data == 0)) {
                checkStyleAttributes(context, materialStyleAttrs, "Theme.MaterialComponents");
            }
        }
        checkStyleAttributes(context, appCompatStyleAttrs, "Theme.AppCompat");
    }

    /**
     * Enforcement is off unless index 2 of the enforcement attributes is true. With explicit
     * indices, each one must name a resource in attrs, and one missing (-1) fails. With no
     * indices, index 0 of the enforcement array must hold a resource. Example: indices {3, 5}
     * where attrs index 5 has no resource leave valid false, and the failure message follows. Both
     * arrays are recycled before failing.
     */
    public static void checkTextAppearance(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr, int defStyleRes,
            int... textAppearanceIndices) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.THEME_ENFORCEMENT, defStyleAttr, defStyleRes);
        if (!typedArray.getBoolean(2, false)) {
            typedArray.recycle();
            return;
        }
        boolean valid = false;
        if (textAppearanceIndices.length != 0) {
            TypedArray attrsArray = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes);
            valid = true;
            for (int index : textAppearanceIndices) {
                if (attrsArray.getResourceId(index, -1) == -1) {
                    valid = false;
                    break;
                }
            }
            attrsArray.recycle();
        } else if (typedArray.getResourceId(0, -1) != -1) {
            valid = true;
        }
        typedArray.recycle();
        if (valid) {
            return;
        }
        ViewHelpersCheck.fail("This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).");
    }

    /**
     * Reads attrs from the context's theme. The first attribute with no value recycles the array
     * and fails with a message naming themeName. An empty attrs array always passes.
     */
    public static void checkStyleAttributes(Context context, int[] attrs, String themeName) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        for (int i = 0; i < attrs.length; i++) {
            if (!typedArray.hasValue(i)) {
                typedArray.recycle();
                ViewHelpersCheck.fail(HashUtils.join("The style on this component requires your app theme to be ", themeName, " (or a descendant)."));
                return;
            }
        }
        typedArray.recycle();
    }

    /**
     * Copies up to length bytes from offset, stopping at the end of the array. A null array or an
     * offset past the end returns null, and an offset equal to the length returns an empty array.
     * Example: 10 bytes, offset 8 and length 5 copy 2 bytes. A negative length makes the
     * allocation throw NegativeArraySizeException.
     */
    public static byte[] copyOfRangeBytes(byte[] bytes, int offset, int length) {
        if (bytes != null && offset <= bytes.length) {
            int count = Math.min(bytes.length - offset, length);
            byte[] copy = new byte[count];
            System.arraycopy(bytes, offset, copy, 0, count);
            return copy;
        }
        return null;
    }

    /**
     * Inserts a copy of the options' content values into the external images collection, then
     * streams the file into the returned URI. From SDK 29 the row is inserted with is_pending = 1
     * and updated to 0 afterwards, on success or failure. An insert-time SecurityException, a null
     * URI, and IOException or SecurityException while copying all become ErrorCodeException code
     * 1.
     */
    public static Uri insertIntoMediaStore(File file, MediaStoreOptions mediaStoreOptions) throws ErrorCodeException {
        Integer notPending = 0;
        ContentResolver contentResolver = (ContentResolver) mediaStoreOptions.contentResolver;
        Objects.requireNonNull(contentResolver);
        // The caller's ContentValues are copied, so adding is_pending leaves options.contentValues
        // unchanged.
        ContentValues contentValues = new ContentValues((ContentValues) mediaStoreOptions.contentValues);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            contentValues.put("is_pending", Integer.valueOf(1));
        }
        Uri uri = null;
        try {
            try {
                CameraUtils.logDebug("FileUtil", "copyFileToMediaStore: inserting values to MediaStore");
                uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } catch (SecurityException e) {
                throw new ErrorCodeException(1, "Failed to write to MediaStore URI: " + uri, e);
            }
            try {
                CameraUtils.logDebug("FileUtil", "copyFileToMediaStore: insert success");
                if (uri == null) {
                    throw new ErrorCodeException(1, "Failed to insert a MediaStore URI.", null);
                }
                copyFileToUri(file, uri, contentResolver);
            } catch (IOException | SecurityException e) {
                throw new ErrorCodeException(1, "Failed to write to MediaStore URI: " + uri, e);
            }
        } catch (Throwable th) {
            if (uri != null) {
                if (sdkInt >= 29) {
                    ContentValues contentValues2 = new ContentValues();
                    if (sdkInt >= 29) {
                        contentValues2.put("is_pending", notPending);
                    }
                    contentResolver.update(uri, contentValues2, null, null);
                }
            }
            throw th;
        }
        // The success path clears is_pending so the finished item is no longer marked pending.
        if (sdkInt >= 29) {
            ContentValues contentValues2 = new ContentValues();
            if (sdkInt >= 29) {
                contentValues2.put("is_pending", notPending);
            }
            contentResolver.update(uri, contentValues2, null, null);
        }
        return uri;
    }

    /**
     * Streams the file into the URI in 1024-byte chunks until read returns a nonpositive count. A
     * null stream from the resolver becomes FileNotFoundException naming the URI. On failure the
     * output stream is closed with any close error added as suppressed, then the original is
     * rethrown. On success it is closed normally, and try-with-resources closes the input in both
     * cases.
     */
    public static void copyFileToUri(File file, Uri uri, ContentResolver contentResolver) throws IOException {
        OutputStream outputStream = contentResolver.openOutputStream(uri);
        try {
            if (outputStream == null) {
                throw new FileNotFoundException(uri + " cannot be resolved.");
            }
            try (InputStream inputStream = new FileInputStream(file)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            }
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        outputStream.close();
    }

    /**
     * Creates an empty temp file with the given prefix and a .tmp suffix in the default temp
     * directory. options must be non-null, and an IOException becomes ErrorCodeException code 1.
     */
    public static File createTempImageFile(MediaStoreOptions mediaStoreOptions) throws ErrorCodeException {
        try {
            mediaStoreOptions.getClass();
            return File.createTempFile("CameraX", ".tmp");
        } catch (IOException e) {
            throw new ErrorCodeException(1, "Failed to create temp file.", e);
        }
    }

    /**
     * Builds the palette from the system dynamic color resources, the android.R.color.system_*
     * colors added in API 31. The palette takes neutral2 shades and re-toned neutral2 entries,
     * followed by the 0, 100, 200, 600, 700, 800 and 900 shades of each accent set. The re-toned
     * entries keep neutral2_600's hue and chroma and set tone to 98, 96, 94, 92, 87, 24, 22, 17,
     * 12, 6 or 4 through toColorFromTone.
     */
    public static final DynamicPalette buildColorScheme(Context context) {
        ComposeWidgets.colorResource(context, android.R.color.system_neutral1_0);
        ComposeWidgets.colorResource(context, android.R.color.system_neutral1_10);
        toColorFromTone(98.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral1_600));
        toColorFromTone(96.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral1_600));
        ComposeWidgets.colorResource(context, android.R.color.system_neutral1_50);
        toColorFromTone(94.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral1_600));
        toColorFromTone(92.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral1_600));
        ComposeWidgets.colorResource(context, android.R.color.system_neutral1_100);
        toColorFromTone(87.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral1_600));
        ComposeWidgets.colorResource(context, android.R.color.system_neutral1_200);
        ComposeWidgets.colorResource(context, android.R.color.system_neutral1_300);
        ComposeWidgets.colorResource(context, android.R.color.system_neutral1_400);
        ComposeWidgets.colorResource(context, android.R.color.system_neutral1_500);
        ComposeWidgets.colorResource(context, android.R.color.system_neutral1_600);
        ComposeWidgets.colorResource(context, android.R.color.system_neutral1_700);
        toColorFromTone(24.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral1_600));
        toColorFromTone(22.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral1_600));
        ComposeWidgets.colorResource(context, android.R.color.system_neutral1_800);
        toColorFromTone(17.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral1_600));
        toColorFromTone(12.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral1_600));
        ComposeWidgets.colorResource(context, android.R.color.system_neutral1_900);
        toColorFromTone(6.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral1_600));
        toColorFromTone(4.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral1_600));
        ComposeWidgets.colorResource(context, android.R.color.system_neutral1_1000);
        long neutral2_0 = ComposeWidgets.colorResource(context, android.R.color.system_neutral2_0);
        ComposeWidgets.colorResource(context, android.R.color.system_neutral2_10);
        // Each re-toned value repeats the 600 lookup and solves a separate color for its tone.
        long neutral2Tone98 = toColorFromTone(98.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral2_600));
        long neutral2Tone96 = toColorFromTone(96.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral2_600));
        long neutral2_50 = ComposeWidgets.colorResource(context, android.R.color.system_neutral2_50);
        long neutral2Tone94 = toColorFromTone(94.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral2_600));
        long neutral2Tone92 = toColorFromTone(92.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral2_600));
        long neutral2_100 = ComposeWidgets.colorResource(context, android.R.color.system_neutral2_100);
        long neutral2Tone87 = toColorFromTone(87.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral2_600));
        long neutral2_200 = ComposeWidgets.colorResource(context, android.R.color.system_neutral2_200);
        ComposeWidgets.colorResource(context, android.R.color.system_neutral2_300);
        long neutral2_400 = ComposeWidgets.colorResource(context, android.R.color.system_neutral2_400);
        long neutral2_500 = ComposeWidgets.colorResource(context, android.R.color.system_neutral2_500);
        ComposeWidgets.colorResource(context, android.R.color.system_neutral2_600);
        long neutral2_700 = ComposeWidgets.colorResource(context, android.R.color.system_neutral2_700);
        long neutral2Tone24 = toColorFromTone(24.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral2_600));
        long neutral2Tone22 = toColorFromTone(22.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral2_600));
        long neutral2_800 = ComposeWidgets.colorResource(context, android.R.color.system_neutral2_800);
        long neutral2Tone17 = toColorFromTone(17.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral2_600));
        long neutral2Tone12 = toColorFromTone(12.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral2_600));
        long neutral2_900 = ComposeWidgets.colorResource(context, android.R.color.system_neutral2_900);
        long neutral2Tone6 = toColorFromTone(6.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral2_600));
        long neutral2Tone4 = toColorFromTone(4.0F, ComposeWidgets.colorResource(context, android.R.color.system_neutral2_600));
        long neutral2_1000 = ComposeWidgets.colorResource(context, android.R.color.system_neutral2_1000);
        long accent1_0 = ComposeWidgets.colorResource(context, android.R.color.system_accent1_0);
        ComposeWidgets.colorResource(context, android.R.color.system_accent1_10);
        ComposeWidgets.colorResource(context, android.R.color.system_accent1_50);
        long accent1_100 = ComposeWidgets.colorResource(context, android.R.color.system_accent1_100);
        long accent1_200 = ComposeWidgets.colorResource(context, android.R.color.system_accent1_200);
        ComposeWidgets.colorResource(context, android.R.color.system_accent1_300);
        ComposeWidgets.colorResource(context, android.R.color.system_accent1_400);
        ComposeWidgets.colorResource(context, android.R.color.system_accent1_500);
        long accent1_600 = ComposeWidgets.colorResource(context, android.R.color.system_accent1_600);
        long accent1_700 = ComposeWidgets.colorResource(context, android.R.color.system_accent1_700);
        long accent1_800 = ComposeWidgets.colorResource(context, android.R.color.system_accent1_800);
        long accent1_900 = ComposeWidgets.colorResource(context, android.R.color.system_accent1_900);
        ComposeWidgets.colorResource(context, android.R.color.system_accent1_1000);
        long accent2_0 = ComposeWidgets.colorResource(context, android.R.color.system_accent2_0);
        ComposeWidgets.colorResource(context, android.R.color.system_accent2_10);
        ComposeWidgets.colorResource(context, android.R.color.system_accent2_50);
        long accent2_100 = ComposeWidgets.colorResource(context, android.R.color.system_accent2_100);
        long accent2_200 = ComposeWidgets.colorResource(context, android.R.color.system_accent2_200);
        ComposeWidgets.colorResource(context, android.R.color.system_accent2_300);
        ComposeWidgets.colorResource(context, android.R.color.system_accent2_400);
        ComposeWidgets.colorResource(context, android.R.color.system_accent2_500);
        long accent2_600 = ComposeWidgets.colorResource(context, android.R.color.system_accent2_600);
        long accent2_700 = ComposeWidgets.colorResource(context, android.R.color.system_accent2_700);
        long accent2_800 = ComposeWidgets.colorResource(context, android.R.color.system_accent2_800);
        long accent2_900 = ComposeWidgets.colorResource(context, android.R.color.system_accent2_900);
        ComposeWidgets.colorResource(context, android.R.color.system_accent2_1000);
        long accent3_0 = ComposeWidgets.colorResource(context, android.R.color.system_accent3_0);
        ComposeWidgets.colorResource(context, android.R.color.system_accent3_10);
        ComposeWidgets.colorResource(context, android.R.color.system_accent3_50);
        long accent3_100 = ComposeWidgets.colorResource(context, android.R.color.system_accent3_100);
        long accent3_200 = ComposeWidgets.colorResource(context, android.R.color.system_accent3_200);
        ComposeWidgets.colorResource(context, android.R.color.system_accent3_300);
        ComposeWidgets.colorResource(context, android.R.color.system_accent3_400);
        ComposeWidgets.colorResource(context, android.R.color.system_accent3_500);
        long accent3_600 = ComposeWidgets.colorResource(context, android.R.color.system_accent3_600);
        long accent3_700 = ComposeWidgets.colorResource(context, android.R.color.system_accent3_700);
        long accent3_800 = ComposeWidgets.colorResource(context, android.R.color.system_accent3_800);
        long accent3_900 = ComposeWidgets.colorResource(context, android.R.color.system_accent3_900);
        ComposeWidgets.colorResource(context, android.R.color.system_accent3_1000);
        // Arguments are positional, so this order must match the DynamicPalette constructor
        // exactly; swapping two longs compiles but mislabels colors.
        return new DynamicPalette(neutral2_0, neutral2Tone98, neutral2Tone96, neutral2_50, neutral2Tone94, neutral2Tone92,
                neutral2_100, neutral2Tone87, neutral2_200, neutral2_400, neutral2_500, neutral2_700, neutral2Tone24,
                neutral2Tone22, neutral2_800, neutral2Tone17, neutral2Tone12, neutral2_900, neutral2Tone6, neutral2Tone4,
                neutral2_1000, accent1_0, accent1_100, accent1_200, accent1_600, accent1_700, accent1_800, accent1_900,
                accent2_0, accent2_100, accent2_200, accent2_600, accent2_700, accent2_800, accent2_900, accent3_0,
                accent3_100, accent3_200, accent3_600, accent3_700, accent3_800, accent3_900);
    }

    /**
     * Asks the owner of focusNode for its focus controller's active node and returns it only if
     * attached. The argument is used just to reach the owner.
     */
    public static final FocusNode findFocusedNode(FocusNode focusNode) {
        FocusNode active = ((FocusController) CoroutineUtils.ownerOf(focusNode).getFocusOwner()).activeFocusNode();
        if (active != null && active.attached) {
            return active;
        }
        return null;
    }

    /**
     * Height bounds are capped at 262142, with Integer.MAX_VALUE kept as unbounded. The width cap
     * depends on the height: below 8191 widths may reach 262142, 8191-32766 allows 65534,
     * 32767-65534 allows 32766, and larger allows 8190. The height used is maxHeight, or minHeight
     * when maxHeight is unbounded. Example: maxHeight 10000 and maxWidth 100000 give a width
     * maximum of 65534.
     */
    public static long computeClampedHeight(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        int maxAllowed = 262142;
        int clampedMinHeight = Math.min(minHeight, 262142);
        int unbounded = Integer.MAX_VALUE;
        int clampedMaxHeight;
        if (maxHeight == Integer.MAX_VALUE) {
            clampedMaxHeight = Integer.MAX_VALUE;
        } else {
            clampedMaxHeight = Math.min(maxHeight, 262142);
        }
        int size;
        if (clampedMaxHeight == Integer.MAX_VALUE) {
            size = clampedMinHeight;
        } else {
            size = clampedMaxHeight;
        }
        if (size >= 8191) {
            if (size < 32767) {
                maxAllowed = 65534;
            } else if (size < 65535) {
                maxAllowed = 32766;
            } else {
                if (size >= 262143) {
                    MeasureSpecs.reportInvalidSize(size);
                    StateChecks.throwInvalid();
                    return 0L;
                }
                maxAllowed = 8190;
            }
        }
        int resolvedMaxWidth = maxWidth != Integer.MAX_VALUE ? Math.min(maxAllowed, maxWidth) : unbounded;
        return MeasureSpecs.constraints(Math.min(maxAllowed, minWidth), resolvedMaxWidth, clampedMinHeight, clampedMaxHeight);
    }

    /**
     * Mirror of computeClampedHeight with the axes swapped: width is capped at 262142 and sets the
     * tier for height. Example: maxWidth 40000 falls in 32767-65534, so maxHeight 100000 becomes
     * 32766, and minHeight 0 stays 0.
     */
    public static long computeClampedWidth(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        int maxAllowed = 262142;
        int clampedMinWidth = Math.min(minWidth, 262142);
        int unbounded = Integer.MAX_VALUE;
        int clampedMaxWidth;
        if (maxWidth == Integer.MAX_VALUE) {
            clampedMaxWidth = Integer.MAX_VALUE;
        } else {
            clampedMaxWidth = Math.min(maxWidth, 262142);
        }
        int size;
        if (clampedMaxWidth == Integer.MAX_VALUE) {
            size = clampedMinWidth;
        } else {
            size = clampedMaxWidth;
        }
        if (size >= 8191) {
            if (size < 32767) {
                maxAllowed = 65534;
            } else if (size < 65535) {
                maxAllowed = 32766;
            } else {
                if (size >= 262143) {
                    MeasureSpecs.reportInvalidSize(size);
                    StateChecks.throwInvalid();
                    return 0L;
                }
                maxAllowed = 8190;
            }
        }
        int resolvedMaxHeight = maxHeight != Integer.MAX_VALUE ? Math.min(maxAllowed, maxHeight) : unbounded;
        return MeasureSpecs.constraints(clampedMinWidth, clampedMaxWidth, Math.min(maxAllowed, minHeight), resolvedMaxHeight);
    }

    /**
     * Bounds of the focus node in its coordinates when the node is attached and its coordinator's
     * coordinates are attached. Every other case returns BoundsRect.ZERO.
     */
    public static final BoundsRect getFocusedRect(FocusNode focusNode) {
        if (focusNode.attached) {
            Coordinator coordinator = focusNode.coordinator;
            if (coordinator != null) {
                LayoutCoords coords = ComposeResources.coordinatesOf(coordinator);
                if (!coords.isAttached()) {
                    coords = null;
                }
                if (coords != null) {
                    return focusNode.boundsIn(coords);
                }
            }
        }
        return BoundsRect.ZERO;
    }

    /**
     * Appends a FocusEventNode carrying the listener after the existing chain.
     */
    public static final ComposeModifier withFocusEventModifier(ComposeModifier composeModifier, FocusEventListener focusEventListener) {
        return composeModifier.then(new FocusEventNode(focusEventListener));
    }

    /**
     * Returns the nearest focus-target node below this one whose focus state ordinal is 0, 1 or 2,
     * or null when the node is unattached or none qualifies. The search never descends past a
     * focus node it has examined.
     */
    public static final FocusNode findFocusedChild(FocusNode focusNode) {
        boolean attached = focusNode.node.attached;
        if (attached) {
            if (!attached) {
                NodeErrors.illegalState("visitChildren called on an unattached node");
            }
            // Depth-first search with an explicit stack of 16 initial slots, popping from the end.
            // If the root has a child node, that child alone seeds the stack; otherwise
            // CoroutineUtils.addChildren supplies the starting nodes.
            NodeVector stack = new NodeVector(new ModifierNodeBase[16]);
            ModifierNodeBase root = focusNode.node;
            ModifierNodeBase firstChild = root.child;
            if (firstChild == null) {
                CoroutineUtils.addChildren(stack, root);
            } else {
                stack.add(firstChild);
            }
            while (true) {
                int size = stack.size;
                if (size == 0) {
                    return null;
                }
                size--;
                ModifierNodeBase current = (ModifierNodeBase) stack.removeAt(size);
                // 0x400 marks focus target nodes in the kind sets.
                if ((current.childKindSet & 0x400) == 0) {
                    // When the bit is missing from current's childKindSet, the chain isn't scanned
                    // and addChildren pushes the next nodes instead.
                    CoroutineUtils.addChildren(stack, current);
                    continue;
                }
                // Walks the child chain to the first node whose kindSet has the bit, scans from
                // there, then breaks so the stack supplies the next subtree. Children of a focus
                // node reached here are never pushed.
                for (; current != null; current = current.child) {
                    if ((current.kindSet & 0x400) != 0) {
                        NodeVector branches = null;
                        while (current != null) {
                            if (current instanceof FocusNode) {
                                FocusNode candidate = (FocusNode) current;
                                if (candidate.node.attached) {
                                    int ordinal = candidate.currentFocusState().ordinal();
                                    // Ordinals 0, 1 and 2 of the focus state return this
                                    // candidate, ordinal 3 moves on to the next branch, and
                                    // anything else is reported as unreachable.
                                    if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                                        return candidate;
                                    }
                                    if (ordinal != 3) {
                                        ViewHelpersCheck.unreachable();
                                        return null;
                                    }
                                }
                            } else if ((current.kindSet & 0x400) != 0 && current instanceof DelegatingNode) {
                                // Delegating nodes are expanded. A single delegate with the bit is
                                // scanned in place. With two or more, all go onto the branches
                                // vector, the first one moved there too, and they are popped in
                                // turn.
                                ModifierNodeBase delegate = ((DelegatingNode) current).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 0x400) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (branches == null) {
                                                branches = new NodeVector(new ModifierNodeBase[16]);
                                            }
                                            if (current != null) {
                                                branches.add(current);
                                                current = null;
                                            }
                                            branches.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Next branch from the delegate vector, or null, which ends this
                            // chain.
                            current = CoroutineUtils.popOrNull(branches);
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }
}
