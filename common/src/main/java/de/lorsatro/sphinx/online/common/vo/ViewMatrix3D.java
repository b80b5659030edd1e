/*
 * Serializable holder of one rotation vector; equals and hashCode depend only on that vector, so
 * two views are equal exactly when their rotations are.
 */
package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;
import java.util.Objects;

/**
 * the view of a 3D station, published as value
 */
public class ViewMatrix3D implements Serializable {

	private static final long serialVersionUID = -1470624416592946371L;

	private Vector3 rotation;

	public ViewMatrix3D() {
	}

	public Vector3 getRotation() {
		return rotation;
	}

	public void setRotation(Vector3 rotation) {
		this.rotation = rotation;
	}

	@Override
	public int hashCode() {
		// Objects.hashCode gives 0 for a null rotation, which matches equals treating two null
		// rotations as equal.
		return Objects.hashCode(rotation);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		return Objects.equals(rotation, ((ViewMatrix3D) obj).rotation);
	}
}
