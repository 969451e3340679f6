package jp.co.ixnerex.toolbox.counter;

/**
 * 稼働数を数えるカウンタ。
 * 
 */
public final class ActivityGuard {
    /** 稼働数のカウンタ。 */
    private int count = 0;

    /**
     * カウンタを 1 増やします。
     */
    public synchronized void increment() {
        this.count++;
    }

    /**
     * カウンタを 1 減らします。
     */
    public synchronized void decrement() {
        // There is no lower bound. Extra decrements make the count negative, and isActive stays
        // false until the count is back above zero.
        this.count--;
    }

    /**
     * どこかで稼働しているかどうかを知ります。
     * 
     * @return カウンタが正なら、 {@code true} を返す。
     */
    public synchronized boolean isActive() {
        return this.count > 0;
    }
}
