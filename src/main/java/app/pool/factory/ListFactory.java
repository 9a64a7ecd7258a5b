/*
 * Supplies the pool with a new, empty ArrayList on every create call.
 */
package app.pool.factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes an empty list when the pool has none.
 */
public class ListFactory<T> implements FactoryPools.Factory<List<T>> {

    @Override
    public List<T> create() {
        return new ArrayList<>();
    }
}
