// Stands for scala.Symbol$ (short-named Scala 2.11 library): the Symbol companion; equal names give the same Symbol.
package scala;

import java.util.concurrent.ConcurrentHashMap;

public final class ax {
    public static final ax MODULE$ = new ax();

    private static final ConcurrentHashMap<String, aw> SYMBOLS = new ConcurrentHashMap<String, aw>();

    private ax() {
    }

    /** Symbol.apply(name) */
    public static aw a(String name) {
        aw sym = SYMBOLS.get(name);
        if (sym == null) {
            aw fresh = new aw(name);
            sym = SYMBOLS.putIfAbsent(name, fresh);
            if (sym == null) {
                sym = fresh;
            }
        }
        return sym;
    }
}
