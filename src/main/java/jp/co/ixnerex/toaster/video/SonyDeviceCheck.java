/*
 * Decides whether the device matches a fixed set of manufacturer strings and model strings, after
 * logging a debug message built from both Build values. The two manufacturer strings are passed
 * through c with ManufacturerMatcher, and the four model strings go through c with ModelMatcher
 * only when the first call returns true. The method returns true only when both calls return true.
 */
package jp.co.ixnerex.toaster.video;

import android.os.Build;
import android.util.Log;

import scala.aj;
import scala.ar;
import scala.collection.bl;
import scala.collection.immutable.an;

public final class SonyDeviceCheck {
    public static SonyDeviceCheck MODULE$ = null;

    static {
        new SonyDeviceCheck();
    }

    private SonyDeviceCheck() {
        MODULE$ = this;
    }

    public static boolean isSupportedSonyModel() {
        String template = aj.a("MANUFACTURER=%s, MODEL=%s");
        an formatter = new an(template);
        Log.d("HackXperiaSOL21", formatter.format(aj.a((Object) new Object[]{Build.MANUFACTURER, Build.MODEL})));

        if (((scala.collection.aj) bl.MODULE$.a(aj.a((Object[]) new String[]{"Sony", "Sony Ericsson"})))
                .c(new ManufacturerMatcher())) {
            if (((scala.collection.aj) bl.MODULE$.a(aj.a((Object[]) new String[]{"SO-01E", "SonySO-01E", "SOL21", "SonySOL21"})))
                    .c(new ModelMatcher())) {
                return true;
            }
        }
        return false;
    }

    private static final class ManufacturerMatcher extends scala.e.f<Object, Object> implements ar {

        @Override
        public final Object apply(Object obj) {
            String manufacturer = Build.MANUFACTURER;

            // Exact, case-sensitive String.equals, and a null Build.MANUFACTURER matches only a
            // null element, which neither list holds; ModelMatcher compares Build.MODEL the same
            // way.
            return manufacturer == null ? obj == null : manufacturer.equals(obj);
        }
    }

    private static final class ModelMatcher extends scala.e.f<Object, Object> implements ar {

        @Override
        public final Object apply(Object obj) {
            String model = Build.MODEL;

            return model == null ? obj == null : model.equals(obj);
        }
    }
}
