// Stand-in for the Cast framework's SessionManager (not served for the support library). It has no
// session until a stand-in device is connected with startSession(CastDevice) (what picking a route
// in the route chooser does); listeners registered for a session class are told of the start and,
// after endCurrentSession, of the end, on the main looper.
package com.google.android.gms.cast.framework;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionManager {

    private final CastContext castContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object[]> listeners = new ArrayList<>();
    private CastSession currentSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        for (Object[] entry : listeners) {
            if (entry[0] == listener && entry[1] == sessionClass) return;
        }
        listeners.add(new Object[] {listener, sessionClass});
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i)[0] == listener && listeners.get(i)[1] == sessionClass) {
                listeners.remove(i);
            }
        }
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /** Connects to a stand-in device: a new CastSession starts with it. */
    public void startSession(CastDevice device) {
        if (currentSession != null) {
            endCurrentSession(true);
        }
        CastSession session = new CastSession(UUID.randomUUID().toString(), device);
        currentSession = session;
        castContext.setCastState(CastState.CONNECTING);
        dispatch(l -> l.onSessionStarting(session));
        handler.post(() -> {
            if (currentSession != session) return;
            session.setConnected(true);
            castContext.setCastState(CastState.CONNECTED);
            dispatchNow(l -> l.onSessionStarted(session, session.getSessionId()));
        });
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        dispatchNow(l -> l.onSessionEnding(session));
        session.end();
        currentSession = null;
        castContext.setCastState(CastState.NOT_CONNECTED);
        dispatch(l -> l.onSessionEnded(session, 0));
    }

    private interface Call {
        @SuppressWarnings("rawtypes")
        void on(SessionManagerListener listener);
    }

    private void dispatch(Call call) {
        handler.post(() -> dispatchNow(call));
    }

    @SuppressWarnings("rawtypes")
    private void dispatchNow(Call call) {
        for (Object[] entry : new ArrayList<>(listeners)) {
            if (((Class<?>) entry[1]).isAssignableFrom(CastSession.class)) {
                call.on((SessionManagerListener) entry[0]);
            }
        }
    }
}
