/*
 * Passes objects through unchanged, but on reading records each one under its id in a map that a
 * reference adapter can share.
 */
package de.lorsatro.sphinx.online.common.config.xmladapters;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public abstract class BaseConfigAdapter<T> extends XmlAdapter<T, T> {

	/** container to store objects parsed from xml during unmarshalling, e.g. node_type_configs */
	private Map<String, T> refs = new HashMap<String, T>();

	@Override
	public T unmarshal(T v) throws Exception {

		String id = getId(v);
		// Objects without an id pass through but are not recorded, and a repeated id replaces the
		// earlier entry.
		if (id != null) {
			this.refs.put(id, v);
		}
		return v;
	}

	protected abstract String getId(T entity);

	@Override
	public T marshal(T v) throws Exception {

		return v;
	}

	public Map<String, T> getRefs() {
		return refs;
	}
}
