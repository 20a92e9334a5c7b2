/*
 * Tracks one value, supplied by a subclass through f(), and records when it changes. Each a() call
 * normalizes the current value and, when it is non-null and differs from the value held in state,
 * updates state and appends a history entry, keeping the 10 newest. a(az_2) loads state and the
 * entries matching the key from a source.
 */
package u.aly;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 变化跟踪抽象类，记录跟踪值的变更及历史记录
 */
public abstract class a {

    // 历史记录最大条数
    private final int maxHistory = 10;

    // 更新次数上限
    private final int maxUpdates = 20;

    // 变化跟踪标识 key
    private final String key;

    // 变化跟踪状态 
    private ay state;

    // 变化记录
    private List<ax> history;

    public a(String key) {
        super();
        this.key = key;
    }

    /**
     * 更新探测
     */
    public boolean a() {
        return update();// 执行更新
    }

    /**
     * 获取 变化跟踪标识 key
     */
    public String b() {
        return key;
    }

    /**
     * 判断更新次数是否未超过上限
     */
    public boolean c() {
        // True while there is no state yet, or while state.j() is at most maxUpdates (20).
        if (state == null || state.j() <= maxUpdates) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 作用： 执行 变化跟踪更新操作
     */
    private boolean update() {
        // Returns false without touching state or history when the normalized value is null or
        // equals the held one. Example: a first call with f() giving " abc " creates a state with
        // "abc", the current time and count 1, plus one entry whose old value is null.
        boolean didChange = false; // 状态是否改变值
        ay workingState = state; // 获取工作状态
        String oldValue = null;
        int oldValueCount = 0;
        if (workingState != null) {
            oldValue = workingState.c();
            oldValueCount = workingState.j();
        }
        String currentValue = a(f()); // 获取当前值
        if (currentValue != null && !currentValue.equals(oldValue)) { // 判断前后值是否相同
            if (workingState == null) {
                workingState = new ay();
            }
            workingState.a(currentValue);
            workingState.a(System.currentTimeMillis());
            oldValueCount = oldValueCount + 1;
            workingState.a(oldValueCount);
            ax cr = new ax();
            cr.a(key);
            cr.c(currentValue);
            cr.b(oldValue);
            cr.a(workingState.f());
            if (history == null) {
                history = new ArrayList<ax>(2);
            }
            history.add(cr);
            // After adding, a list of 11 drops its oldest entry at index 0 and is back to 10.
            if (history.size() > maxHistory) { // 超过记录最大值，移除第一个记录
                history.remove(0);
            }
            // Needed when the state was just created; an existing state was already changed in
            // place through the same reference.
            state = workingState; // 重新给状态赋值
            didChange = true;
        }

        return didChange;
    }

    public ay d() {
        return state;
    }

    public void a(ay state) {
        this.state = state;
    }

    public List<ax> e() {
        return history;
    }

    public void a(List<ax> history) {
        this.history = history;
    }

    /**
     * 规范化当前值
     */
    public String a(String curentValue) {
        // Example: " Unknown " trims to "Unknown", which lowercases to the rejected "unknown", so
        // null is returned; " abc " gives "abc". Null, blank and "0" also give null.
        String result = null;
        String tmpCurentValue = null;// 临时当前值
        if (curentValue != null) {
            tmpCurentValue = curentValue.trim();
            if (tmpCurentValue.length() != 0 && !"0".equals(tmpCurentValue)
                    && !"unknown".equals(tmpCurentValue.toLowerCase(Locale.US))) {
                result = tmpCurentValue;
            }
        }
        return result;
    }

    /**
     * 加载当前跟踪状态和与本标识相关的历史记录
     */
    public void a(az_2 source) {
        // Replaces the current state. Only history entries whose field a equals the key are
        // appended, after any entries already held.
        state = source.d().get(key);
        List<ax> prevHistory = source.j();
        if (prevHistory != null && prevHistory.size() > 0) {
            // The list is created only when the source has entries, and nothing is de-duplicated,
            // so loading the same source twice adds its entries twice.
            if (history == null) {
                history = new ArrayList<ax>();
            }
            for (ax cr : prevHistory) {
                if (key.equals(cr.a)) {
                    history.add(cr);
                }
            }
        }
    }

    /**
     * 获取当前值，交给子实现类具体实现
     */
    public abstract String f();
}
