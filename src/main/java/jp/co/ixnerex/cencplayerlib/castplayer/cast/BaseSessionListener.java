/*
 * Turns the raw SessionManagerListener events into CastSession-typed hooks that subclasses
 * override. Started, resumed, ending and ended events are cast to CastSession and passed to
 * onStarted, onResumed, onEnding and onEnded. The other five events do nothing. The casts assume
 * the listener is registered for CastSession, as both registrations shown here do with
 * CastSession.class; any other Session type would throw ClassCastException at the cast.
 */
package jp.co.ixnerex.cencplayerlib.castplayer.cast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * デフォルトのセッションリスナを実装したクラスです。<br/>
 * このクラスを継承した匿名クラスを適宜オーバーライドすることで、
 * リスナのイベントを処理させる事を想定しています。<br/>
 */
public class BaseSessionListener implements SessionManagerListener {

  public void onEnding(CastSession session) {
  }

  public void onEnded(CastSession session, int error) {
  }

  public void onStarted(CastSession session, String sessionId) {
  }

  public void onResumed(CastSession session, boolean wasSuspended) {
  }

  @Override
  public void onSessionEnded(Session session, int error) {
    onEnded((CastSession)session, error);
  }

  @Override
  public void onSessionEnding(Session session) {
    onEnding((CastSession)session);
  }

  @Override
  public void onSessionResumeFailed(Session session, int error) {
  }

  @Override
  public void onSessionResumed(Session session, boolean wasSuspended) {
    onResumed((CastSession)session, wasSuspended);
  }

  @Override
  public void onSessionResuming(Session session, String sessionId) {
  }

  @Override
  public void onSessionStartFailed(Session session, int error) {
  }

  @Override
  public void onSessionStarted(Session session, String sessionId) {
    onStarted((CastSession)session, sessionId);
  }

  @Override
  public void onSessionStarting(Session session) {
  }

  @Override
  public void onSessionSuspended(Session session, int reason) {
  }

}
