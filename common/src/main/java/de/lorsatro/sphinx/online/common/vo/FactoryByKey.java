package de.lorsatro.sphinx.online.common.vo;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Used to get entities for key by lazily instantiating them in a thread-safe way. To subclass
 * thread-safely override *doCreate*. To iterate over all available entities use
 * *forEach*.
 */
public abstract class FactoryByKey<K, T> implements IFactoryByKey<K, T> {

    /**
     * Every method that checks and then acts, or iterates, must lock on this same map object; the
     * synchronizedMap wrapper alone only guards single calls.
     */
    protected Map<K, T> byKey = Collections.synchronizedMap(new HashMap<K, T>());

    /**
     * @param key
     * @return instance
     */
    @Override
    public final T getOrCreate(K key) {
    	T entity;
		synchronized (byKey) {
			// containsKey is checked rather than a null result from get, so a null that doCreate
			// returned is cached and not created again.
			if (byKey.containsKey(key)) {
				return byKey.get(key);
			}

			// doCreate runs while the lock is held, so it runs at most once per key but blocks all
			// other access to the map meanwhile.
			entity = doCreate(key);
			byKey.put(key, entity);
		}

        return entity;
    }

    @Override
	public T get(Object key) {
        return byKey.get(key);
    }

	/**
	 * Bypasses doCreate, and a replaced entry does not get disposed.
	 */
	@Override
	public T put(K key, T entity) {
        return byKey.put(key, entity);
	}

	@Override
	public int size() {
		return byKey.size();
	}

	@Override
	public boolean isEmpty() {
		return byKey.isEmpty();
	}

	@Override
	public boolean containsKey(Object key) {
		return byKey.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return byKey.containsValue(value);
	}

	/**
	 * disposed is called only for a non-null entry; clear and put never call it.
	 */
	@Override
	public T remove(Object key) {
		T removed = byKey.remove(key);
		if (removed != null) {
			disposed(removed);
		}
        return removed;
	}

	@Override
	public void putAll(Map<? extends K, ? extends T> m) {
		byKey.putAll(m);
	}

	/**
	 * The views are live; iterating them needs synchronized (byKey) around the loop.
	 */
	@Override
	public Set<K> keySet() {
		return byKey.keySet();
	}

	@Override
	public Collection<T> values() {
		return byKey.values();
	}

	@Override
	public Set<Map.Entry<K, T>> entrySet() {
		return byKey.entrySet();
	}

    /**
     * The lock is held for every callback, so a callback must not wait on another thread that uses
     * this factory.
     */
    @Override
    public void forEach(Functional<K, T> functional) {
        synchronized (byKey) {
            for (Map.Entry<K, T> entry : byKey.entrySet()) {
                functional.doIt(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Do clean up, when remove has been called.
     * @param removed
     */
    protected void disposed(T removed) {
	// darauf reagieren die Implementierungen selbst, wenn sie etwas damit anfangen wollen
	}

	protected abstract T doCreate(K key);

	@Override
    public void clear() {
        synchronized (byKey) {
            byKey.clear();
        }
    }

    /**
     * Read-only but live view of the keys; it changes as entries are added or removed.
     */
    @Override
    public Collection<K> getKeys() {
        return Collections.unmodifiableCollection(byKey.keySet());
    }

}
