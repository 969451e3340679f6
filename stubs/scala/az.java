// Stands for scala.Tuple2$mcII$sp (short-named Scala 2.11 library): a pair of two Ints.
package scala;

public class az extends ay<Object, Object> {
    public az(int first, int second) {
        super(Integer.valueOf(first), Integer.valueOf(second));
    }
}
