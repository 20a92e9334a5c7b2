/*
 * Stand-in for u.aly.ay, which u/aly/a.java uses as the state of a tracked value:
 * the value, when it was set and how many times it changed. Only the members a.java calls.
 */
package u.aly;

public class ay {

    private String value;
    private long time;
    private int count;

    public void a(String value) {
        this.value = value;
    }

    public void a(long time) {
        this.time = time;
    }

    public void a(int count) {
        this.count = count;
    }

    public String c() {
        return value;
    }

    public long f() {
        return time;
    }

    public int j() {
        return count;
    }
}
