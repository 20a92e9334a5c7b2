/*
 * Stand-in for u.aly.ax, which u/aly/a.java uses as one history entry of a
 * tracked value: its key (field a), new value, old value and time. Only the members a.java calls.
 */
package u.aly;

public class ax {

    public String a;

    public void a(String key) {
        this.a = key;
    }

    public void c(String newValue) {
    }

    public void b(String oldValue) {
    }

    public void a(long time) {
    }
}
