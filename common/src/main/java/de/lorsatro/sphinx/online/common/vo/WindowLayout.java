/*
 * Serializable value with one minimized flag; equals and hashCode use only that flag, so any two
 * layouts in the same state are interchangeable in sets or as keys.
 */
package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;

/**
 * the layout of a window, published as value
 */
public class WindowLayout implements Serializable {

	private static final long serialVersionUID = 8093385236417207453L;

	private boolean minimized;

	public WindowLayout() {
	}

	public boolean isMinimized() {
		return minimized;
	}

	public void setMinimized(boolean minimized) {
		this.minimized = minimized;
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(minimized);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Because getClass is used here, an instance of a subclass is never equal to a plain
		// WindowLayout.
		if (getClass() != obj.getClass()) return false;
		return minimized == ((WindowLayout) obj).minimized;
	}
}
