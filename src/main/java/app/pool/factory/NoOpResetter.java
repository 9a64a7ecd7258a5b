/*
 * Reset hook for pooled objects that need no cleaning between uses.
 */
package app.pool.factory;

/**
 * Leaves a released object as it is.
 */
public class NoOpResetter implements FactoryPools.Resetter<Object> {

    @Override
    public void reset(Object object) {
    }
}
