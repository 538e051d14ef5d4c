package app.bridge;

import service.ServiceKey;

/**
 * resolve returns a Resolver, so several lookups can be chained one after another.
 */
public interface Resolver {

    /**
     * Resolve.
     *
     * @param protocol the class to resolve.
     * @param key      the key for the class.
     * @return a resolver.
     */
    Resolver resolve(Class<?> protocol, ServiceKey key);

}
