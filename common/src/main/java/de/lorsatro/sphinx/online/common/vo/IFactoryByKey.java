package de.lorsatro.sphinx.online.common.vo;

import java.util.Collection;
import java.util.Map;

/**
 * Abstraction of [FactoryByKey|de.lorsatro.sphinx.online.common.vo.FactoryByKey].
 */
public interface IFactoryByKey<K, E> extends Map<K, E> {

    /**
     * Get an object by some key, probably creating and putting it with that key if none exist yet.
     */
    E getOrCreate(K key);

    Collection<K> getKeys();

    /**
     * This overloads Map.forEach(BiConsumer), so an untyped lambda is ambiguous; cast it to
     * Functional.
     */
    void forEach(Functional<K, E> functional);

    /**
     * Callback for each key and value.
     */
    public interface Functional<K, E> {
        void doIt(K key, E value);
    }

}
