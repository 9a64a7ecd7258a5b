/*
 * Clears the list in place, so the same instance comes back empty for reuse.
 */
package app.pool.factory;

import java.util.List;

/**
 * Empties a list before it goes back into the pool.
 */
public class ListResetter<T> implements FactoryPools.Resetter<List<T>> {

    @Override
    public void reset(List<T> object) {
        object.clear();
    }
}
