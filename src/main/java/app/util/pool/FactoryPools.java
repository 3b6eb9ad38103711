/*
 * Builds object pools that never come up empty: a bounded, thread-safe androidx pool backed by a
 * factory that makes a new object whenever the pool has none. For Poolable objects, the recycled
 * flag on their state is cleared on acquire and set on release, so code holding one can tell
 * whether it was handed back.
 */
package app.util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class FactoryPools {
    public static final FactoryPools.Resetter<Object> noOpReset = new FactoryPools.Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
        }
    };

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> create(int maxPoolSize, @NonNull Factory<T> factory) {
        Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(maxPoolSize);
        // The unchecked cast works for any T because noOpReset ignores its argument.
        FactoryPools.Resetter<T> resetter = (FactoryPools.Resetter<T>) (FactoryPools.Resetter<?>) noOpReset;
        return new FactoryPools.FactoryPool<>(pool, factory, resetter);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // An empty pool returns null, and then the factory creates an object; nothing limits
            // how many are created, only how many are kept.
            T instance = this.pool.acquire();
            if (instance == null) {
                instance = this.factory.create();

                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + instance.getClass());
                }
            }

            // getState() must return a PoolableState.DefaultState, or this cast throws
            // ClassCastException.
            if (instance instanceof FactoryPools.Poolable) {
                ((PoolableState.DefaultState) ((FactoryPools.Poolable) instance).getState()).recycled = false;
            }

            return instance;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof FactoryPools.Poolable) {
                ((PoolableState.DefaultState) ((FactoryPools.Poolable) instance).getState()).recycled = true;
            }

            this.resetter.reset(instance);
            // Returns false when the pool is already full, in which case the object is not kept.
            return this.pool.release(instance);
        }
    }

    public interface Poolable {
        @NonNull
        PoolableState getState();
    }

    public interface Resetter<T> {
        void reset(@NonNull T obj);
    }

    public interface Factory<T> {
        T create();
    }
}
