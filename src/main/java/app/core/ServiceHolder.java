/*
 * Holds a single CacheOwner reference, set once in the constructor.
 */
package app.core;

public final class ServiceHolder {

    public final CacheOwner service;

    public ServiceHolder(CacheOwner cacheOwner) {
        this.service = cacheOwner;
    }
}
