// Stands for scala.Function0$mcV$sp (short-named Scala 2.11 library): a Function0 specialised to Unit.
package scala;

public interface l<R> extends h<R> {
    @Override
    void apply$mcV$sp();
}
