package de.lorsatro.sphinx.online.common.services.scripting.vo;

import java.util.Set;
import java.util.TreeMap;

/**
 * Class representing a set of arguments/parameters for a script.
 * An argument consists of a name and at least one value. For the ease of
 * handling, the arguments will be passed as java objects, so the script
 * engine is responsible for the right interpretation of the values of the
 * value container.
 */
public class Arguments extends TreeMap<String, Object> {
	private static final long serialVersionUID = -2412620002960300285L;

	/**
	 * Constructor.
	 *
	 * @param variableNames variable names
	 */
	public Arguments(String...variableNames) {
		// Each name is stored with a null value, so containsKey is true before a value is set.
		// Duplicate names collapse to one key. A null name throws NullPointerException under
		// TreeMap's natural ordering.
		for (String name : variableNames) {
			put(name, null);
		}
	}

	/**
	 * Constructor.
	 *
	 * @param variableNames variable names
	 */
	public Arguments(Set<String> variableNames) {
		for (String name : variableNames) {
			put(name, null);
		}
	}
}
