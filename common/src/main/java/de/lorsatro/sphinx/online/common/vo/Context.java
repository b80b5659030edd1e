/*
 * Keeps named context values in a TreeMap sorted by key and adds lookups that turn any stored
 * value into its string form.
 */
package de.lorsatro.sphinx.online.common.vo;

import java.util.TreeMap;

public class Context extends TreeMap<String, Object> {

	private static final long serialVersionUID = -6257584770113856240L;

	public String getString(final String variable) {
		final Object ret = get(variable);
		return ret != null ? ret.toString() : null;
	}

	public String helperGetStringOrNull(String key) {
		String ret;
		final Object value = get(key);
		if (value instanceof String) {
			ret = (String) value;
		} else if (value != null) {
			ret = value.toString();
		} else {
			ret = null;
		}
		return ret;
	}

	/**
	 * Falls back to defaultValue only when the key is absent or maps to null. Any non-null stored
	 * value is returned through its toString form.
	 */
	public String helperGetString(String key, String defaultValue) {
		String ret = helperGetStringOrNull(key);
		if (ret == null) {
			ret = defaultValue;
		}
		return ret;
	}

}
