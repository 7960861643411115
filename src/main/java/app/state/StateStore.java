/*
 * Map of State values keyed by string, under a fixed numeric id. putState replaces any earlier
 * value for the same key.
 */
package app.state;

import androidx.collection.ArrayMap;

import java.util.Map;

public class StateStore {

    private final long id;


    private final Map states;

    StateStore(long id, Map states) {
        this.id = id;
        this.states = states;
    }

    /**
     * Without a supplied map, states live in an androidx ArrayMap.
     */
    StateStore(long id) {
        this(id, new ArrayMap());
    }

    public StateStore.State getState(String key) {
        return (StateStore.State) this.states.get(key);
    }

    /**
     * Returns the live map, not a copy, so changes made through it show up in getState.
     */
    Map getStates() {
        return this.states;
    }


    public long getStateId() {
        return this.id;
    }


    public void putState(String key, StateStore.State value) {
        this.states.put(key, value);
    }


    /**
     * Marker with no methods; GalleryState and PagerState implement it.
     */
    public interface State {
    }
}
