// Stands for scala.Tuple3 (short-named Scala 2.11 library); extends the real scala.Tuple3.
package scala;

public class bb<A, B, C> extends scala.Tuple3<A, B, C> {
    /** _1 */
    public final A a;
    /** _2 */
    public final B b;
    /** _3 */
    public final C c;

    public bb(A first, B second, C third) {
        super(first, second, third);
        this.a = first;
        this.b = second;
        this.c = third;
    }
}
