// Stand-in for Google Play services' Result (play-services-base; the support-library-era releases
// are not served by any registry).
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
