/*
 * Builds Pools.Pool wrappers whose acquire never returns null: when the backing pool is empty, the
 * factory creates a new object. release runs the resetter before handing the object back to the
 * backing pool. For Poolable objects, acquire clears and release sets the released flag on their
 * state holder.
 */
package app.pool.factory;

import android.support.v4.util.Pools;

import android.util.Log;

import java.util.List;

public final class FactoryPools {

    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> create(int size, final Factory<T> factory) {
        // Backed by a SynchronizedPool with size slots, using NOOP_RESETTER as the resetter.
        return createPool(new Pools.SynchronizedPool(size), factory, (Resetter) NOOP_RESETTER);
    }


    @SuppressWarnings("unchecked")
    public static <T> Pools.Pool<List<T>> createListPool() {
        // Holds up to 20 lists, built by ListFactory and reset by ListResetter on release.
        return createPool(new Pools.SynchronizedPool(20), new ListFactory(),
                new ListResetter());
    }

    public static <T> Pools.Pool<T> createPool(Pools.Pool<T> pool,
                                             Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPools.ReusePool<T>(pool, factory, resetter);
    }



    private static final String TAG = "FactoryPools";

    public static final Resetter<Object> NOOP_RESETTER = new NoOpResetter();

    private static final class ReusePool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final FactoryPools.Factory<T> factory;
        public final FactoryPools.Resetter<T> resetter;

        public ReusePool(Pools.Pool<T> pool,
                  FactoryPools.Factory<T> factory,
                  FactoryPools.Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            // pool.acquire returns null when the pool is empty, and only then does the factory
            // run; creation is logged only when verbose logging is enabled for the tag.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // getStateHolder must return a StateHolder.DefaultStateHolder, or this cast throws
            // ClassCastException.
            if (result instanceof FactoryPools.Poolable) {
                ((StateHolder.DefaultStateHolder) ((FactoryPools.Poolable) result).getStateHolder()).released = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof FactoryPools.Poolable) {
                ((StateHolder.DefaultStateHolder) ((FactoryPools.Poolable) instance).getStateHolder()).released = true;
            }
            // The reset runs even when the backing pool is full and refuses the object; the pool's
            // result is returned.
            resetter.reset(instance);
            return pool.release(instance);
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
