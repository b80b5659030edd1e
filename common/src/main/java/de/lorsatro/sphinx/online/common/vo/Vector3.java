/*
 * Holds a mutable vector of three boxed doubles in which any component may be null, meaning unset.
 * add, sub and assignFrom skip null components, so a partial vector updates only the components it
 * carries, while toPrimitive turns null into 0.0. initFromSimpleString and toSimpleString convert
 * to and from comma-separated text with an optional V3 prefix, writing nulls as empty fields and
 * reading them back as null.
 */
package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;
import java.util.Arrays;

/**
 * a vector of 3 double values, to be used for storing coordinates and
 * velocities
 */
public class Vector3 implements Serializable, ISimpleStringSerializable<Vector3> {

	private static final long serialVersionUID = -3264244905378369041L;

	public static final Vector3 ZERO = new Vector3();

	public static final String SIMPLE_STRING_MAGIC = "V3";
	public static final String SIMPLE_STRING_SEPARATOR = ",";

	protected Double[] vec = new Double[3];

	public Vector3(double x, double y, double z) {
		vec[0] = x;
		vec[1] = y;
		vec[2] = z;
	}

	public Vector3(Double x, Double y, Double z) {
		vec[0] = x;
		vec[1] = y;
		vec[2] = z;
	}

	public Vector3(float x, float y, float z) {
		this((double) x, (double) y, (double) z);
	}

	/**
	 * A null source leaves the zero vector that this() sets up.
	 */
	public Vector3(Vector3 from) {
		this();
		if (from != null) {
			vec[0] = from.vec[0];
			vec[1] = from.vec[1];
			vec[2] = from.vec[2];
		}
	}

	public Vector3() {
		this(0.0, 0.0, 0.0);
	}

	/**
	 * Reads only the first three entries; a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public Vector3(double[] a) {
		this(a[0], a[1], a[2]);
	}

	/**
	 * A component is left unchanged where either side is null, e.g. (1,null,3) plus (2,5,null)
	 * gives (3,null,3).
	 */
	public void add(Vector3 other) {
		for (int i = 0; i < 3; i++) {
			if (this.vec[i] == null || other.vec[i] == null) continue;
			this.vec[i] += other.vec[i];
		}
	}

	public void sub(Vector3 other) {
		for (int i = 0; i < 3; i++) {
			if (this.vec[i] == null || other.vec[i] == null) continue;
			this.vec[i] -= other.vec[i];
		}
	}

	public void add(double x, double y, double z) {
		if (this.vec[0] != null) this.vec[0] += x;
		if (this.vec[1] != null) this.vec[1] += y;
		if (this.vec[2] != null) this.vec[2] += z;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(vec);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		Vector3 other = (Vector3) obj;
		if (!Arrays.equals(vec, other.vec)) return false;
		return true;
	}

	@Override
	public String toString() {
		return Arrays.toString(vec);
	}

	public Double[] getVec() {
		return vec;
	}

	public void setVec(Double[] vec) {
		this.vec = vec;
	}

	/**
	 * Copies only the non-null components of other and keeps the current value elsewhere; a null
	 * other changes nothing.
	 */
	public void assignFrom(Vector3 other) {
		if (other != null) {
			if (other.vec[0] != null) vec[0] = other.vec[0];
			if (other.vec[1] != null) vec[1] = other.vec[1];
			if (other.vec[2] != null) vec[2] = other.vec[2];
		}
	}

	public double[] toPrimitive() {
		return new double[] { toPrimitive(vec[0]), toPrimitive(vec[1]),
				toPrimitive(vec[2]) };
	}

	private double toPrimitive(Double a) {
		return a != null ? a.doubleValue() : 0.0;
	}

	// ------------------------ SIMPLE STRING SERIALIZATION ------------------

	/**
	 * initialize this instance from a simple string that is typically
	 * downloaded in a delta query as value field string if valueType=V3
	 */
	@Override
	public Vector3 initFromSimpleString(String stringValue) {
		// The semicolon split is kept only when it gives exactly three parts; otherwise the string
		// is split on commas, e.g. "V3,1.5,,2" gives V3, 1.5, empty, 2.
		String[] parts = stringValue.split(";");
		if (parts.length != 3) {
			parts = stringValue.split(SIMPLE_STRING_SEPARATOR);
		}
		int index = 0;
		if (index < parts.length) {
			if (parts[index].equals(SIMPLE_STRING_MAGIC)) {
				index++;
			}
		}
		// Empty or missing fields become null. String.split drops trailing empty fields, so "1,2,"
		// reads z as null. A non-numeric field throws NumberFormatException.
		for (int i = 0; i < 3; i++) {
			if (index < parts.length) {
				vec[i] = parts[index].isEmpty() ? null : Double.valueOf(parts[index]);
			} else {
				vec[i] = null;
			}
			index++;
		}
		return this;
	}

	/**
	 * export this Vector3 instance as string for use in the
	 * 'value' field of a Value instance
	 */
	@Override
	public String toSimpleString(boolean withMagic) {
		// (1.0,null,3.0) with magic gives "V3,1.0,,3.0", which initFromSimpleString reads back to
		// the same components.
		StringBuffer result = new StringBuffer();
		if (withMagic) {
			result.append(SIMPLE_STRING_MAGIC);
			result.append(SIMPLE_STRING_SEPARATOR);
		}
		for (int i = 0; i < 3; i++) {
			if (vec[i] != null) {
				result.append(vec[i]);
			}
			if (i < 2) {
				result.append(SIMPLE_STRING_SEPARATOR);
			}
		}
		return result.toString();
	}
}
