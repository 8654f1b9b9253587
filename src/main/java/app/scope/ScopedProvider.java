/*
 * Marker interface over javax.inject.Provider with no added methods; SingletonProvider.wrap
 * accepts and returns this type.
 */
package app.scope;

import javax.inject.Provider;

public interface ScopedProvider extends Provider {}
