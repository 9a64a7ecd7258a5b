/*
 * Abstract base with one concrete subclass, whose flag records whether the object has been
 * released.
 */
package app.pool.factory;

/**
 * State kept by a pooled object; FactoryPools casts it to DefaultStateHolder to mark release.
 */
public abstract class StateHolder {

    public static class DefaultStateHolder extends StateHolder {
        public boolean released;
    }
}
