/*
 * Checks a one-slot pool from FactoryPools.create. The pool calls the factory only when it is
 * empty, marks an object recycled on release and clears the mark on acquire.
 */
package app.util.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pool creates through its factory and flags released Poolables recycled. */
@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    /**
     * Minimal Poolable whose state object is kept in a field, so the test can read the recycled
     * flag directly.
     */
    static final class Frame implements FactoryPools.Poolable {
        final PoolableState.DefaultState state = new PoolableState.DefaultState();

        @NonNull
        @Override
        public PoolableState getState() {
            return state;
        }
    }

    @Test
    public void acquireCreatesWhenEmpty_releaseFlagsRecycled_acquireReusesAndClears() {
        // An array, so the factory lambda can count its calls; a plain local captured by the
        // lambda would have to be effectively final.
        int[] created = {0};
        Pools.Pool<Frame> pool = FactoryPools.create(1, () -> {
            created[0]++;
            return new Frame();
        });

        Frame first = pool.acquire();
        assertEquals(1, created[0]);
        assertFalse(first.state.recycled);

        assertTrue(pool.release(first));
        assertTrue(first.state.recycled);

        assertSame(first, pool.acquire());
        assertFalse(first.state.recycled);
        assertEquals(1, created[0]);

        // The single slot was emptied by the previous acquire, so this one calls the factory and
        // the count becomes 2.
        Frame second = pool.acquire();
        assertNotSame(first, second);
        assertEquals(2, created[0]);
        // first refills the only slot, so release(second) is refused with false; second is still
        // flagged recycled.
        assertTrue(pool.release(first));
        assertFalse(pool.release(second));
        assertTrue(second.state.recycled);
    }
}
