// Stand-in for an outside provider interface: hands out a value on each get().
package w9;

public interface a_2 {
    Object get();
}
