/*
 * Runs a message through the target's lifted handler, giving None when undefined.
 */
package jp.co.ixnerex.toolbox.utility;

import scala.Option;

public abstract class CmdMsgDispatch {
  /** dispatch msg. */
  public static Option dispatch(CmdMsgTarget target, Object msg) {
    return (Option)target.onCmdMsg().lift().apply(msg);
  }

}
