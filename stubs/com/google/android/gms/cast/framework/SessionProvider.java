// Stand-in for the Cast framework's SessionProvider (not served for the support library).
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
