/*
 * Builds object pools that fall back to a factory when the wrapped pool has nothing to hand out.
 * FactoryPool wraps another ObjectPool: acquire takes a pooled instance or creates a new one, and
 * release resets the instance and returns it to the wrapped pool. Poolable instances have their
 * CancellableState cancelled on both acquire and release. List pools clear each list on release.
 */
package common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools
{
    /**
     * Shared no-op resetter, cast to each element type by createPool.
     */
    private static final Resetter<Object> EMPTY_RESETTER;
    
    static {
        EMPTY_RESETTER = new Resetter<Object>() {
            @Override
            public final void reset(final Object o) {
            }
        };
    }
    
    /**
     * Pools of Poolable objects wrap a BoundedPool sized by n and use the no-op resetter, so
     * released objects keep their fields and only their future is cancelled.
     */
    public static <T extends Poolable> ObjectPools.ObjectPool<T> createPool(final int n, final Factory<T> factory) {
        final ObjectPools.BoundedPool pool = new ObjectPools.BoundedPool(n);
        final Resetter<Object> resetter = FactoryPools.EMPTY_RESETTER;
        return (ObjectPools.ObjectPool<T>)new FactoryPool((ObjectPools.ObjectPool<T>)pool, factory, (Resetter<T>)resetter);
    }
    
    /**
     * List pools wrap a BoundedPool of 20 and create new ArrayLists when it is empty.
     */
    public static <T> ObjectPools.ObjectPool<List<T>> createListPool() {
        return (ObjectPools.ObjectPool<List<T>>)new FactoryPool((ObjectPools.ObjectPool<List<T>>)new ObjectPools.BoundedPool(20), new Factory<List<T>>() {
            @Override
            public final List<T> create() {
                return (List<T>)new ArrayList();
            }
        }, new Resetter<List<T>>() {
            @Override
            public final void reset(final List<T> list) {
                // Clearing on release means the next caller to acquire this list gets it empty.
                list.clear();
            }
        });
    }
    
    public interface Poolable
    {
        CancellableState getFuture();
    }
    
    // Wraps a pool: creates new instances when it is empty and resets instances on release
    static final class FactoryPool<T> implements ObjectPools.ObjectPool<T>
    {
        private final ObjectPools.ObjectPool<T> channel;
        private final Resetter<T> destroyer;
        private final Factory<T> factory;
        
        FactoryPool(final ObjectPools.ObjectPool<T> channel, final Factory<T> factory, final Resetter<T> resetter) {
            this.channel = channel;
            this.factory = factory;
            this.destroyer = resetter;
        }
        
        @Override
        public final T acquire() {
            T t = this.channel.acquire();
            // A null from the wrapped pool means none is available, so the factory makes a fresh
            // instance; the log only fires when verbose logging is enabled for the tag.
            if (t == null) {
                final Factory<T> factory = this.factory;
                t = (T)factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", new StringBuilder("Created new ").append(t.getClass()).toString());
                }
            }
            // Runs for pooled and newly created instances alike, calling cancel(false) on the
            // object's state.
            if (t instanceof Poolable) {
                ((Poolable)t).getFuture().cancel(false);
            }
            return t;
        }
        
        @Override
        public final boolean release(final T t) {
            // Here cancel is called with true, unlike acquire, before the resetter runs.
            if (t instanceof Poolable) {
                ((Poolable)t).getFuture().cancel(true);
            }
            this.destroyer.reset(t);
            // The wrapped pool's release result is passed back unchanged.
            return this.channel.release(t);
        }
    }
    
    public interface Resetter<T>
    {
        void reset(final T p0);
    }
    
    public interface Factory<T>
    {
        T create();
    }
}
