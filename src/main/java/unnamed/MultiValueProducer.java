/*
 * Acts as a z31 whose a() returns a value chosen by the code given at construction, so one class
 * serves as many small producers. Each call re-evaluates its case, so cases such as 2, 9, 12 and
 * 20 yield a new object every time, while others return shared values such as qi3.a, Boolean.TRUE
 * or null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk;

import java.util.UUID;

import org.galvotec.gshockGoogleSync.ActionContainer;
import org.galvotec.gshockapi.ProgressEvents;
import org.galvotec.gshockapi.casio.CasioTimeZoneHelper;

public final class MultiValueProducer implements z31 {
    public final int switching_field;

    public MultiValueProducer(int i) {
        this.switching_field = i;
    }

    @Override
    public final Object a() {
        int i = this.switching_field;
        qi3 unit = qi3.a;
        String str = null;
        switch (i) {
            case 0:
                return ActionContainer.create();
            case 1:
                h0 randomSource = mi2.S;
                // nextInt(2147418112) gives 0 to 2147418111, so adding 65536 yields 65536 to
                // 2147483647, which fits in an int without overflow.
                return mi2.S.d().nextInt(2147418112) + 65536;
            case 2:
                return UUID.randomUUID().toString();
            case 3:
                e82 holder = v5.a;
                return xi0.a;
            case 4:
                j8.a("LocalConfiguration");
                // If j8.a returns, throw null raises a NullPointerException, so cases 4 to 8 never
                // produce a value.
                throw null;
            case 5:
                j8.a("LocalContext");
                throw null;
            case 6:
                j8.a("LocalImageVectorCache");
                throw null;
            case 7:
                j8.a("LocalResourceIdCache");
                throw null;
            case 8:
                j8.a("LocalView");
                throw null;
            case 9:
                return UUID.randomUUID();
            case 10:
                return UUID.randomUUID();
            case 11:
                return "DEFAULT_TEST_TAG";
            case 12:
                Object dispatcherState = rc.e0;
                Choreographer choreographer;
                // Choreographer must be obtained on the main thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    choreographer = Choreographer.getInstance();
                } else {
                    xj0 defaultDispatcher = fn0.a;
                    // The Object result of tz1.F is cast, so anything other than a Choreographer
                    // fails here with a ClassCastException.
                    choreographer = (Choreographer) tz1.F(ms1.a, new oc(2, null, 0));
                }
                Handler handler = s81.m(Looper.getMainLooper());
                // Each call builds a new rc from that Choreographer and a Handler for the main
                // Looper, and bh3.T pairs it with its d0 field.
                rc dispatcher = new rc(choreographer, handler);
                return bh3.T(dispatcher, dispatcher.d0);
            case 13:
            case 14:
            case 15:
                // Cases 13, 14 and 15 share this return, and cases 22 and 26 return the same
                // qi3.a.
                return unit;
            case 16:
                long packedColor = ct3.d(1308617531);
                return new h13(packedColor);
            case 17:
                w63 quirkValue = BackportedFixQuirk.a;
                return new vl();
            case 18:
                // Case 18 and any code outside 0 to 26 return null rather than failing.
                return null;
            case 19:
                // The NavigateTo payload is read and dropped, and only qi3.a is returned.
                ProgressEvents.INSTANCE.getPayload("NavigateTo");
                return unit;
            case 20:
                return new cl2();
            case 21:
                return CasioTimeZoneHelper.create();
            case 22:
                return unit;
            case 23:
                return l60.f(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 65535);
            case 24:
                return Boolean.TRUE;
            case 25:
                Object payload = ProgressEvents.INSTANCE.getPayload("DeviceDisappeared");
                // A payload that is null or not a String leaves str null and takes the else
                // branch.
                if (payload instanceof String) {
                    str = (String) payload;
                }
                // x63.e runs only for a non-null string for which x33.Z returns false, otherwise
                // x63.b runs; each gets an empty argument array and both paths return qi3.a.
                if (str != null && !x33.Z(str)) {
                    x63 logger = ad3.a;
                    "Device disappeared: ".concat(str);
                    Object[] args = new Object[0];
                    x63.e(args);
                } else {
                    x63 fallbackLogger = ad3.a;
                    Object[] emptyArgs = new Object[0];
                    x63.b(emptyArgs);
                }
                return unit;
            case 26:
                return unit;
            default:
                return null;
        }
    }
}
