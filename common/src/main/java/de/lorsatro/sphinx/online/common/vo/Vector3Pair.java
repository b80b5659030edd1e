package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;
import java.util.Objects;

/**
 * a pair of vectors, e.g. a calibration point given in a source and in a
 * target coordinate system
 */
public class Vector3Pair implements Serializable {

	private static final long serialVersionUID = -7794052113618937722L;

	public Vector3 first;

	public Vector3 second;

	public Vector3Pair() {
	}

	public Vector3Pair(Vector3 first, Vector3 second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public int hashCode() {
		// Either vector may be null; hashCode and equals treat two nulls as equal.
		return Objects.hash(first, second);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		Vector3Pair other = (Vector3Pair) obj;
		// Equality goes through Vector3.equals, so null components must match as well.
		return Objects.equals(first, other.first) && Objects.equals(second, other.second);
	}
}
