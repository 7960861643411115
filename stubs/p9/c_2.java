// Stand-in for an outside typed provider interface: hands out a T on each get().
package p9;

public interface c_2<T> {
    T get();
}
