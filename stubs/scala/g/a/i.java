// Stand-in for scala.util.control.NonFatal$, under its short name.
package scala.g.a;

/**
 * Stand-in for scala.util.control.NonFatal$, under its short name.
 */
public final class i {
  public static final i MODULE$ = new i();

  private i() {
  }

  /**
   * unapply(t): Some(t) for a non-fatal throwable; None for VirtualMachineError, ThreadDeath,
   * InterruptedException, LinkageError and control throwables.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static scala.ad<Throwable> a(Throwable t) {
    if (t instanceof VirtualMachineError || t instanceof ThreadDeath
        || t instanceof InterruptedException || t instanceof LinkageError
        || t instanceof scala.util.control.ControlThrowable || t instanceof scala.e.ac) {
      return (scala.ad<Throwable>) (scala.ad) scala.ac.MODULE$;
    }
    return new scala.as<Throwable>(t);
  }
}
