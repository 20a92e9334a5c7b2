/*
 * Stand-in for u.aly.az_2, which u/aly/a.java loads tracked values from: the
 * states by key and the history entries. Only the members a.java calls.
 */
package u.aly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class az_2 {

    private Map<String, ay> states = new HashMap<String, ay>();
    private List<ax> history = new ArrayList<ax>();

    public Map<String, ay> d() {
        return states;
    }

    public List<ax> j() {
        return history;
    }
}
