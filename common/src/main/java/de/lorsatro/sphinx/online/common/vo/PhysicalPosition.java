package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;
import java.util.Objects;

/**
 * a position in a coordinate system together with an orientation (roll,
 * pitch, yaw). A <code>null</code> part (or a <code>null</code> component of
 * a vector) means "not given": {@link #assignFrom(PhysicalPosition)} keeps the
 * old value for it.
 */
public class PhysicalPosition implements Serializable, ISimpleStringSerializable<PhysicalPosition> {

	/**
	 * Fixed so serialized instances stay readable after the class body changes.
	 */
	private static final long serialVersionUID = 5528143019466325870L;

	public static final String SIMPLE_STRING_MAGIC = "PP";
	public static final String SIMPLE_STRING_SEPARATOR = ",";

	public static enum CoordinateSystem {
		/** cartesian, earth centered, earth fixed coordinates of ETRS89, in meters */
		ETRS89_ECEF,
		/** geodetic WGS84 coordinates: latitude, longitude (degrees), height (meters); not cartesian */
		WGS84,
		/** cartesian coordinates of a model */
		MODEL;
	}

	private CoordinateSystem coordinateSystem;

	private Vector3 position;

	private Vector3 rollPitchYaw;

	public PhysicalPosition() {
	}

	public PhysicalPosition(PhysicalPosition from) {
		this.coordinateSystem = from.coordinateSystem;
		// Vectors are copied so the new instance shares no mutable state with from.
		this.position = (from.position != null) ? new Vector3(from.position) : null;
		this.rollPitchYaw = (from.rollPitchYaw != null) ? new Vector3(from.rollPitchYaw) : null;
	}

	public CoordinateSystem getCoordinateSystem() {
		return coordinateSystem;
	}

	public void setCoordinateSystem(CoordinateSystem coordinateSystem) {
		this.coordinateSystem = coordinateSystem;
	}

	public Vector3 getPosition() {
		return position;
	}

	public void setPosition(Vector3 position) {
		this.position = position;
	}

	public Vector3 getRollPitchYaw() {
		return rollPitchYaw;
	}

	public void setRollPitchYaw(Vector3 rollPitchYaw) {
		this.rollPitchYaw = rollPitchYaw;
	}

	/**
	 * merges a (partial) update into this position: parts and vector
	 * components that are <code>null</code> in <code>other</code> keep their
	 * value
	 */
	public void assignFrom(PhysicalPosition other) {
		if (other == null) {
			return;
		}
		if (other.coordinateSystem != null) {
			coordinateSystem = other.coordinateSystem;
		}
		position = assignFrom(position, other.position);
		rollPitchYaw = assignFrom(rollPitchYaw, other.rollPitchYaw);
	}

	private static Vector3 assignFrom(Vector3 to, Vector3 from) {
		if (from == null) {
			return to;
		}
		if (to == null) {
			// A copy is stored, so later changes to other do not leak into this position.
			return new Vector3(from);
		}
		to.assignFrom(from);
		return to;
	}

	@Override
	public int hashCode() {
		return Objects.hash(coordinateSystem, position, rollPitchYaw);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Comparing classes means an instance of a subclass never equals a plain PhysicalPosition.
		if (getClass() != obj.getClass()) return false;
		PhysicalPosition other = (PhysicalPosition) obj;
		return coordinateSystem == other.coordinateSystem && Objects.equals(position, other.position)
				&& Objects.equals(rollPitchYaw, other.rollPitchYaw);
	}

	@Override
	public String toString() {
		return "PhysicalPosition [coordinateSystem=" + coordinateSystem + ", position=" + position + ", rollPitchYaw="
				+ rollPitchYaw + "]";
	}

	// ------------------------ SIMPLE STRING SERIALIZATION ------------------

	/**
	 * initialize this instance from a simple string of the form
	 * <code>[PP,]coordinateSystem,x,y,z[,roll,pitch,yaw]</code>; empty parts
	 * are <code>null</code> (not given)
	 */
	@Override
	public PhysicalPosition initFromSimpleString(String stringValue) {
		// The limit -1 keeps trailing empty fields, so "MODEL,1,2," still gives an empty, null z.
		String[] parts = stringValue.split(SIMPLE_STRING_SEPARATOR, -1);
		int index = 0;
		// The magic prefix is optional; without it the first field is the coordinate system.
		if (parts[index].trim().equals(SIMPLE_STRING_MAGIC)) {
			index++;
		}
		String coordinateSystemName = (index < parts.length) ? parts[index].trim() : "";
		// valueOf throws IllegalArgumentException for an unknown name; Double.valueOf throws
		// NumberFormatException for bad numbers.
		coordinateSystem = coordinateSystemName.isEmpty() ? null : CoordinateSystem.valueOf(coordinateSystemName);
		index++;
		position = vectorFromParts(parts, index);
		// Orientation always starts three fields after the position, which is why toSimpleString
		// writes all three position fields.
		rollPitchYaw = vectorFromParts(parts, index + 3);
		return this;
	}

	private static Vector3 vectorFromParts(String[] parts, int index) {
		Vector3 vector = new Vector3();
		boolean given = false;
		for (int i = 0; i < 3; i++) {
			String part = (index + i < parts.length) ? parts[index + i].trim() : "";
			vector.getVec()[i] = part.isEmpty() ? null : Double.valueOf(part);
			given |= (vector.getVec()[i] != null);
		}
		// A vector with no given component becomes null, so three empty fields mean "not given".
		return given ? vector : null;
	}

	/**
	 * export this instance as string for use in the 'value' field of a Value
	 * instance, see {@link #initFromSimpleString(String)}
	 */
	@Override
	public String toSimpleString(boolean withMagic) {
		StringBuilder result = new StringBuilder();
		if (withMagic) {
			result.append(SIMPLE_STRING_MAGIC);
			result.append(SIMPLE_STRING_SEPARATOR);
		}
		if (coordinateSystem != null) {
			result.append(coordinateSystem.name());
		}
		// Position fields are written even when empty, keeping the orientation at a fixed offset.
		// Example: MODEL with position (1, 2, null) gives "PP,MODEL,1.0,2.0,".
		appendVector(result, position);
		// A null orientation is left out, and parsing it back gives null again.
		if (rollPitchYaw != null) {
			appendVector(result, rollPitchYaw);
		}
		return result.toString();
	}

	private static void appendVector(StringBuilder result, Vector3 vector) {
		for (int i = 0; i < 3; i++) {
			result.append(SIMPLE_STRING_SEPARATOR);
			if ((vector != null) && (vector.getVec()[i] != null)) {
				result.append(vector.getVec()[i]);
			}
		}
	}
}
