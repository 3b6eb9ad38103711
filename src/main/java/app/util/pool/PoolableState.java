package app.util.pool;

/**
 * The pool state a {@link FactoryPools.Poolable} carries: FactoryPools marks it recycled when the
 * object goes back into a pool and clears the mark when the object is acquired again.
 */
public abstract class PoolableState {

    public static final class DefaultState extends PoolableState {
        public volatile boolean recycled;
    }
}
