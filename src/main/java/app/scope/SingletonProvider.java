/*
 * Caches the first object a wrapped provider returns and serves that same object on every later
 * get, using double-checked locking on volatile fields. wrap never wraps a SingletonProvider a
 * second time. After the first successful get, the wrapped provider is dropped.
 */
package app.scope;

public final class SingletonProvider implements ScopedProvider {

    // Sentinel marking that no instance has been created yet.
    public static final Object UNINITIALIZED = new Object();
    public volatile ScopedProvider provider;
    public volatile Object instance;

    public static ScopedProvider wrap(ScopedProvider scopedProvider) {
        if (scopedProvider instanceof SingletonProvider) {
            return scopedProvider;
        }
        SingletonProvider provider = new SingletonProvider();
        provider.instance = UNINITIALIZED;
        provider.provider = scopedProvider;
        return provider;
    }

    @Override
    public final Object get() {
        Object t = this.instance;
        Object uninitialized = UNINITIALIZED;
        // Lock-free fast path: the volatile read makes an instance already stored by another
        // thread visible without synchronizing.
        if (t == uninitialized) {
            synchronized (this) {
                t = this.instance;
                if (t == uninitialized) {
                    // If the delegate throws, instance stays UNINITIALIZED, so the next get calls
                    // it again.
                    t = provider.get();
                    Object t2 = this.instance;
                    // The delegate may re-enter this get on the same thread and store a result
                    // first; an identical result is accepted, a different one is reported as a
                    // circular dependency.
                    if (t2 != uninitialized && t2 != t) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + t2 + " & " + t + ". This is likely due to a circular dependency.");
                    }
                    this.instance = t;
                    // Dropping the delegate is done only after instance is set, so no later call
                    // can reach the null provider.
                    this.provider = null;
                }
            }
        }
        return t;
    }
}
