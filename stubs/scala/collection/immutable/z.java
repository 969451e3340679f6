// Stands for scala.collection.immutable.Range$ (Range(start, end): end exclusive; the stand-in Range is a List of Integers).
package scala.collection.immutable;

import java.util.ArrayList;
import java.util.List;

public final class z {
    private z() {
    }

    /** Range.apply(start, end): start until end */
    public static o<Integer> a(int start, int end) {
        List<Integer> xs = new ArrayList<Integer>();
        for (int i = start; i < end; i++) {
            xs.add(Integer.valueOf(i));
        }
        return o.from$(xs);
    }
}
