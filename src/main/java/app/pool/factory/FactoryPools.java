package app.pool.factory;

import a.b.g.i.k;
import a.b.g.i.m;

import android.util.Log;

import java.util.List;

/**
 * Pool helpers that wrap a plain pool so an empty pool falls back to a factory and released
 * objects are reset before they go back.
 */
public final class FactoryPools {

    /**
     * Poolable objects get the no-op resetter, so releasing one changes only its released flag and
     * keeps the rest of its state.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Poolable> k<T> create(int size, final Factory<T> factory) {
        return createPool(new m(size), factory, (Resetter) NOOP_RESETTER);
    }


    @SuppressWarnings("unchecked")
    public static <T> k<List<T>> createListPool() {
        // List pools are built with a capacity argument of 20, and ListResetter runs on every
        // release.
        return createPool(new m(20), new ListFactory(),
                new ListResetter());
    }

    public static <T> k<T> createPool(k<T> pool,
                                             Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPools.ReusePool<T>(pool, factory, resetter);
    }



    private static final String TAG = "FactoryPools";

    public static final Resetter<Object> NOOP_RESETTER = new NoOpResetter();

    /**
     * Acquire falls back to the factory when the wrapped pool yields null. Release resets the
     * object and then hands it to the wrapped pool.
     */
    private static final class ReusePool<T> implements k<T> {
        public final k<T> pool;
        public final FactoryPools.Factory<T> factory;
        public final FactoryPools.Resetter<T> resetter;

        public ReusePool(k<T> pool,
                  FactoryPools.Factory<T> factory,
                  FactoryPools.Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T a() {
            T result = pool.a();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // The cast assumes every Poolable's holder is a DefaultStateHolder; any other holder
            // type throws ClassCastException here and on release.
            if (result instanceof FactoryPools.Poolable) {
                ((StateHolder.DefaultStateHolder) ((FactoryPools.Poolable) result).getStateHolder()).released = false;
            }
            return result;
        }

        @Override
        public boolean a(T instance) {
            if (instance instanceof FactoryPools.Poolable) {
                ((StateHolder.DefaultStateHolder) ((FactoryPools.Poolable) instance).getStateHolder()).released = true;
            }
            // Reset runs before the object re-enters the wrapped pool, so the next acquire through
            // this wrapper gets it already reset.
            resetter.reset(instance);
            return pool.a(instance);
        }
    }

    public interface Resetter<T> {
        /**
         * Reset the given resource.
         *
         * @param resource to be reset.
         */
        public void reset(T resource);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        StateHolder getStateHolder();
    }
}
