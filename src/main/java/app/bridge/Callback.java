package app.bridge;

/**
 * Single-method interface; implementations act on the resolver they are given.
 */
public interface Callback {

    /**
     * Applies this callback to the given resolver.
     *
     * @param resolver the resolver to use.
     */
    void accept(Resolver resolver);

}
