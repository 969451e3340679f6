/*
 * Defines objects that handle command messages with a partial function and accept sent messages,
 * plus a Broadcaster whose handler fans messages out to observer targets. BroadcastFunction is
 * that handler: isDefinedAt builds a per-observer test of whether an observer's own handler
 * accepts the message and gives it to the observers collection, while apply sends the message on
 * through each observer's sendCmdMsg and returns Unit. The PartialFunction and Function1
 * combinators forward to the library's shared defaults, which call back into isDefinedAt and
 * apply.
 */
package jp.co.ixnerex.toolbox.utility;

import scala.Function1;
import scala.Function1$class;
import scala.Option;
import scala.PartialFunction;
import scala.PartialFunction$class;
import scala.Serializable;
import scala.collection.bk;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public interface CmdMsgTarget {
  PartialFunction<Object, Object> onCmdMsg();
  
  Option<Object> sendCmdMsg(Object msg);
  
  static interface Broadcaster extends CmdMsgTarget {
    /**
     * Targets that broadcast and isDefinedAt work over; each is reached only through its own
     * sendCmdMsg or onCmdMsg.
     */
    bk<CmdMsgTarget> observers();
    
    /**
     * Sets the handler that onCmdMsg returns for this broadcaster.
     */
    void jp$co$ixnerex$toolbox$scala$utility$CmdMsgTarget$Broadcaster$_setter_$onCmdMsg_$eq(PartialFunction value);
    
    final class BroadcastFunction implements PartialFunction<Object, Object> {
      private final Broadcaster broadcaster;
      
      public BroadcastFunction(Broadcaster broadcaster) {
        // throw null raises a NullPointerException, so a missing broadcaster fails at construction
        // rather than on the first message.
        if (broadcaster == null) { throw null; }
        this.broadcaster = broadcaster;
      }
      
      public final <C> PartialFunction<Object, C> andThen(final Function1<Object, C> g) { return PartialFunction$class.andThen(this, g); }
      
      /**
       * Returns BoxedUnit.UNIT whatever the observers reply; their individual Option results are
       * not collected here.
       */
      public final Object apply(final Object message) {
        broadcast(message);
        return BoxedUnit.UNIT;
      }
      
      // Sends the message to every observer.
      public final void broadcast(final Object message) {
        // Applying this function to a target calls that target's sendCmdMsg with the captured
        // message. For targets built by CmdMsgTargetFactory, an observer whose handler rejects the
        // message therefore returns None instead of running its function outside the function's
        // domain.
        class SendCmdMsg extends scala.e.f<CmdMsgTarget, Option<Object>> implements Serializable {
          public static final long serialVersionUID = 0L;
          
          private final Object msg;
          
          public SendCmdMsg(BroadcastFunction outer, Object msg0) {
            super();
            msg = msg0;
          }
          
          public final Option<Object> apply(CmdMsgTarget x) {
            return x.sendCmdMsg(msg);
          }
        }
        
        // Hands the message-sending function to the observers collection's a method; whatever that
        // returns is discarded.
        this.broadcaster.observers().a(new SendCmdMsg(this, message));
      }
      
      /**
       * These primitive-specialized Function1 entry points forward to the library defaults, which
       * box the argument and call apply, so they also broadcast.
       */
      public final double apply$mcDD$sp(final double x) { return Function1$class.apply$mcDD$sp(this, x); }
      
      public final double apply$mcDF$sp(final float x) { return Function1$class.apply$mcDF$sp(this, x); }
      
      public final double apply$mcDI$sp(final int x) { return Function1$class.apply$mcDI$sp(this, x); }
      
      public final double apply$mcDJ$sp(final long x) { return Function1$class.apply$mcDJ$sp(this, x); }
      
      public final float apply$mcFD$sp(final double x) { return Function1$class.apply$mcFD$sp(this, x); }
      
      public final float apply$mcFF$sp(final float x) { return Function1$class.apply$mcFF$sp(this, x); }
      
      public final float apply$mcFI$sp(final int x) { return Function1$class.apply$mcFI$sp(this, x); }
      
      public final float apply$mcFJ$sp(final long x) { return Function1$class.apply$mcFJ$sp(this, x); }
      
      public final int apply$mcID$sp(final double x) { return Function1$class.apply$mcID$sp(this, x); }
      
      public final int apply$mcIF$sp(final float x) { return Function1$class.apply$mcIF$sp(this, x); }
      
      public final int apply$mcII$sp(final int x) { return Function1$class.apply$mcII$sp(this, x); }
      
      public final int apply$mcIJ$sp(final long x) { return Function1$class.apply$mcIJ$sp(this, x); }
      
      public final long apply$mcJD$sp(final double x) { return Function1$class.apply$mcJD$sp(this, x); }
      
      public final long apply$mcJF$sp(final float x) { return Function1$class.apply$mcJF$sp(this, x); }
      
      public final long apply$mcJI$sp(final int x) { return Function1$class.apply$mcJI$sp(this, x); }
      
      public final long apply$mcJJ$sp(final long x) { return Function1$class.apply$mcJJ$sp(this, x); }
      
      public final void apply$mcVD$sp(final double x) { Function1$class.apply$mcVD$sp(this, x); }
      
      public final void apply$mcVF$sp(final float x) { Function1$class.apply$mcVF$sp(this, x); }
      
      public final void apply$mcVI$sp(final int x) { Function1$class.apply$mcVI$sp(this, x); }
      
      public final void apply$mcVJ$sp(final long x) { Function1$class.apply$mcVJ$sp(this, x); }
      
      public final boolean apply$mcZD$sp(final double x) { return Function1$class.apply$mcZD$sp(this, x); }
      
      public final boolean apply$mcZF$sp(final float x) { return Function1$class.apply$mcZF$sp(this, x); }
      
      public final boolean apply$mcZI$sp(final int x) { return Function1$class.apply$mcZI$sp(this, x); }
      
      public final boolean apply$mcZJ$sp(final long x) { return Function1$class.apply$mcZJ$sp(this, x); }
      
      /**
       * The library default checks isDefinedAt first, so observers are queried before broadcast
       * runs, and the default function receives the message when isDefinedAt is false.
       */
      public final <A1, B1> B1 applyOrElse(final A1 x, final Function1<A1, B1> default0) {
        return (B1) PartialFunction$class.applyOrElse(this, x, default0);
      }
      
      public final <A> Function1<A, Object> compose(final Function1<A, Object> g) {
        return Function1$class.compose(this, g);
      }
      
      public final boolean isDefinedAt(final Object message) {
        // Predicate per observer: true when that observer's own handler is defined at the message.
        // The Object overload casts, so a non-CmdMsgTarget argument throws ClassCastException.
        class HandlesCmdMsg extends scala.e.f implements Serializable {
          public static final long serialVersionUID = 0L;
          
          private final Object msg;
          
          public HandlesCmdMsg(BroadcastFunction outer, Object msg0) {
            super();
            msg = msg0;
          }
          
          public final Object apply(Object x) { return apply((CmdMsgTarget) x); }
          
          public final boolean apply(CmdMsgTarget x) { return x.onCmdMsg().isDefinedAt(msg); }
        }
        
        // The answer is whatever the observers collection's c returns for this predicate.
        return broadcaster.observers().c(new HandlesCmdMsg(this, message));
      }
      
      /**
       * Library default: Some(BoxedUnit.UNIT) after broadcasting when isDefinedAt is true,
       * otherwise None with nothing sent.
       */
      public final Function1<Object, Option<Object>> lift() {
        return PartialFunction$class.lift(this);
      }
      
      /**
       * When isDefinedAt is false, the other function handles the message instead.
       */
      public final <A1, B1> PartialFunction<A1, B1> orElse(final PartialFunction<A1, B1> that) {
        return PartialFunction$class.orElse(this, that);
      }
      
      public final <U> Function1<Object, Object> runWith(final Function1<Object, U> action) {
        return PartialFunction$class.runWith(this, action);
      }
      
      public final String toString() { return "<function1>"; }
    }
  }
}
