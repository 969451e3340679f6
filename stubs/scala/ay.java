// Stands for scala.Tuple2 (short-named Scala 2.11 library); extends the real scala.Tuple2 so pairs also pass where it is expected.
package scala;

public class ay<A, B> extends scala.Tuple2<A, B> {
    public ay(A first, B second) {
        super(first, second);
    }

    /** _1 */
    public A a() {
        return _1();
    }

    /** _2 */
    public B b() {
        return _2();
    }

    /** _1$mcZ$sp: the first element as a Boolean */
    public boolean c() {
        return scala.e.x.a(_1());
    }

    /** _1$mcI$sp: the first element as an Int */
    public int d() {
        return scala.e.x.e(_1());
    }

    /** _2$mcZ$sp: the second element as a Boolean */
    public boolean e() {
        return scala.e.x.a(_2());
    }

    /** _2$mcI$sp: the second element as an Int */
    public int f() {
        return scala.e.x.e(_2());
    }
}
