/*
 * Sends command messages out to two observers, the host's tab tag activator bridge and its
 * download fragment, and dispatches sent messages through CmdMsgDispatch with itself as the
 * target. The observer list is rebuilt on every observers() call, so it holds whatever download
 * fragment the fragment manager gives at that moment.
 */
package jp.co.ixnerex.toaster.navigation;

import jp.co.ixnerex.toolbox.utility.CmdMsgDispatch;
import jp.co.ixnerex.toolbox.utility.CmdMsgTarget;
import jp.co.ixnerex.toolbox.utility.CmdMsgTarget.Broadcaster.BroadcastFunction;

import scala.Option;
import scala.PartialFunction;
import scala.aj;
import scala.collection.bk;
import scala.collection.bl;

/** Command-message broadcaster whose observers are the tab activator bridge and the download controller. */
public final class ObserverBroadcaster implements CmdMsgTarget.Broadcaster {
  public ObserverBroadcaster(NavigationHost host) {
    super();
    this.host = host;

    // The handler is stored in the constructor, so onCmdMsg does not return null once construction
    // has finished.
    jp$co$ixnerex$toolbox$scala$utility$CmdMsgTarget$Broadcaster$_setter_$onCmdMsg_$eq(new BroadcastFunction(this));
  }

  @Override
  public final void jp$co$ixnerex$toolbox$scala$utility$CmdMsgTarget$Broadcaster$_setter_$onCmdMsg_$eq(PartialFunction cmdMsg) {
    this.cmdMsg = cmdMsg;
  }

  @Override
  public final bk<CmdMsgTarget> observers() {
    // Order is fixed: the tab activator bridge comes first and the download controller second.
    return (bk)bl.MODULE$.a(aj.a((Object[])new CmdMsgTarget[]{
        host.tabTagActivatorBridge(), NavigationHelper.getDownloadController(host)}));
  }

  @Override
  public final PartialFunction<Object, Object> onCmdMsg() {
    return cmdMsg;
  }

  @Override
  public final Option<Object> sendCmdMsg(Object message) {
    return CmdMsgDispatch.dispatch(this, message);
  }

  private final NavigationHost host;
  private PartialFunction<Object, Object> cmdMsg;
}
