// Stand-in for an outside pair: d() gives the first value, e() the second.
package y9;

public final class p_2 {
    private final Object first;
    private final Object second;

    public p_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object d() {
        return first;
    }

    public Object e() {
        return second;
    }
}
