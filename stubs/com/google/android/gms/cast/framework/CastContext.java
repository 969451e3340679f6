// Stand-in for the Cast framework's CastContext (not served for the support library), the entry to
// the Play-services host of Cast. getSharedInstance reads the application's OptionsProvider from
// the manifest meta-data OPTIONS_PROVIDER_CLASS_NAME (as the framework does) and fails without it.
// Devices: none until a stand-in device is made available with addDevice(CastDevice); the cast
// state and its listeners follow the devices and the session.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

public class CastContext {

    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext instance;

    private final SessionManager sessionManager;
    private final List<CastStateListener> castStateListeners = new ArrayList<>();
    private final List<CastDevice> devices = new ArrayList<>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext() {
        this.sessionManager = new SessionManager(this);
    }

    /**
     * No main-thread check is made here, unlike the Cast framework, which throws
     * IllegalStateException when called off the main thread.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            // The CastOptions the provider returns are built and then dropped, so the receiver
            // application ID and media options have no effect in this stub.
            loadOptionsProvider(appContext).getCastOptions(appContext);
            instance = new CastContext();
        }
        return instance;
    }

    private static OptionsProvider loadOptionsProvider(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
            if (className == null) {
                throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be"
                        + " provided as a metadata in the AndroidManifest.xml with key " + OPTIONS_PROVIDER_CLASS_NAME_KEY + ".");
            }
            return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void addCastStateListener(CastStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        if (!castStateListeners.contains(listener)) {
            castStateListeners.add(listener);
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    /** Makes a stand-in device visible on the network. */
    public void addDevice(CastDevice device) {
        devices.add(device);
        if (castState == CastState.NO_DEVICES_AVAILABLE) {
            setCastState(CastState.NOT_CONNECTED);
        }
    }

    public List<CastDevice> getDevices() {
        return new ArrayList<>(devices);
    }

    void setCastState(int state) {
        if (state == CastState.NOT_CONNECTED && devices.isEmpty()) {
            state = CastState.NO_DEVICES_AVAILABLE;
        }
        if (castState == state) {
            return;
        }
        castState = state;
        for (CastStateListener l : new ArrayList<>(castStateListeners)) {
            l.onCastStateChanged(state);
        }
    }
}
