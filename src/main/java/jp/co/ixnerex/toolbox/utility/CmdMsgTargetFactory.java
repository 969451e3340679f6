/*
 * Builds command-message targets from a partial function; fromFunction is static, and the
 * singleton exists only to be published through MODULE$.
 */
package jp.co.ixnerex.toolbox.utility;

import scala.Option;
import scala.PartialFunction;

public final class CmdMsgTargetFactory {
  public static CmdMsgTargetFactory MODULE$ = null;

  static {
    new CmdMsgTargetFactory();
  }

  private CmdMsgTargetFactory() {
    MODULE$ = this;
  }
  
  public static CmdMsgTarget fromFunction(final PartialFunction<Object, Object> function) {
    return  new CmdMsgTarget() {
      private final PartialFunction<Object, Object> cmdFunction;
  
      {
        this.cmdFunction = function;
      }
  
      public final PartialFunction<Object, Object> onCmdMsg() { return cmdFunction; }
  
      // Routes through dispatch, so a message outside the function's domain yields None instead of
      // calling the function on it.
      public final Option<Object> sendCmdMsg(final Object msg) {
        return CmdMsgDispatch.dispatch(this, msg);
      }
    };
  }
}
