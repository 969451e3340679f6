// Stands for scala.MatchError (short-named Scala 2.11 library): thrown when no case of a match applies.
package scala;

public final class ab extends RuntimeException {
    private final Object obj;

    public ab(Object obj) {
        this.obj = obj;
    }

    @Override
    public String getMessage() {
        if (obj == null) {
            return "null";
        }
        try {
            return obj + " (of class " + obj.getClass().getName() + ")";
        } catch (Throwable t) {
            return "an instance of class " + obj.getClass().getName();
        }
    }
}
