package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.sphinx.online.common.utils.LangSupport;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * it is a Map&lt;String,Value&gt;, but values stored in the map that have an
 * older timestamp than the existing value will not overwrite the saved value
 * */
public class ValuePool extends HashMap<String, Value> {

	private static final long serialVersionUID = 2094531295584943777L;

	private static final Logger logger = LoggerFactory.getLogger(ValuePool.class);

	public boolean putValue(Value value) {
		assert value != null : "need non-null value";
		assert value.getId() != null : "need non-null id";
		Value currentValue = get(value.getId());
		if (shouldReplace(value, currentValue)) {
			// When the stored payload is a PhysicalPosition, the incoming position (or one parsed
			// from a simple string) is applied to a copy of the stored one via assignFrom. Neither
			// the caller's value nor the stored object is changed.
			if (currentValue != null && (currentValue.getValue() instanceof PhysicalPosition)) {
				value = LangSupport.deepCopy(value); // we modify value.value...
				PhysicalPosition oldValue = new PhysicalPosition(((PhysicalPosition)currentValue.getValue()));
				if (value.getValue() != null) {
					Object effectiveValue = value.getValue();
					if (effectiveValue instanceof String) {
						effectiveValue = new PhysicalPosition().initFromSimpleString((String)effectiveValue);
					}
					if (effectiveValue instanceof PhysicalPosition) {
						PhysicalPosition newValue = (PhysicalPosition)effectiveValue;
						oldValue.assignFrom(newValue);
						value.setValue(oldValue);
					} else {
						// The value is still stored below, with its payload unchanged.
						logger.warn("not a physical position: " + value.toString());
					}
				}
			}
			super.put(value.getId(), value);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Value put(String id, Value value) {
		assert value != null : "need non-null value";
		assert value.getId() != null : "need non-null id";
		assert value.getId().equals(id) : "id needs to be value.id";
		Value currentValue = get(id);
		if (shouldReplace(value, currentValue)) {
			return super.put(id, value);
		} else {
			return currentValue;
		}
	}

	/**
	 * Null is never greater, and any non-null beats null. (5, null) is true; (null, 5) and (5, 5)
	 * are false.
	 */
	private static boolean greaterThan(Long lhs, Long rhs) {
		if (lhs == null) return false;
		if (rhs == null) return true;
		if (lhs > rhs) return true;
		return false;
	}

	/**
	 * <p>
	 * timeOfValue has to be newer than existing timeOfValue
	 * <p>
	 * if timeOfValue is equal to the existing timeOfValue,
	 * timeOfChange needs to be >= existing timeOfChange
	 */
	public boolean shouldReplace(Value value) {
		assert value != null : "need non-null value";
		assert value.getId() != null : "need non-null id";
		Value currentValue = get(value.getId());
		return shouldReplace(value, currentValue);
	}

	/**
	 * timeOfValue has to be newer than existing timeOfValue <br/>
	 * if timeOfValue is equal to the existing timeOfValue,
	 * timeOfChange needs to be >= existing timeOfChange
	 */
	public static boolean shouldReplace(Value newValue, Value currentValue) {
		// Putting the same instance again is always accepted.
		if (currentValue == newValue) return true; // lenient!
		if (currentValue == null) {
			return true;
		}
		if (greaterThan(newValue.getTimeOfValue(), currentValue.getTimeOfValue())) {
			return true;
		}
		if (newValue.getTimeOfValue() == null) {
			// no timeOfValue?! try to assume newer anyway
			if (currentValue.getTimeOfValue() != null && currentValue.getStatus() != Value.STATUS_BAD) {
				logger.warn("value for update has no timeOfValue, assuming newer: " + newValue.getId());
			}
			return true;
		}
		// Both times are non-null here, because a null current time was already accepted above, so
		// unboxing is safe.
		if (newValue.getTimeOfValue() < currentValue.getTimeOfValue()) {
			return false;
		}
		// timeOfValue is equal from here on. A stored (100, change 5) is replaced by (100, 7) and
		// kept against (100, 3).
		if (greaterThan(newValue.getTimeOfChange(), currentValue.getTimeOfChange())) {
			return true;
		}
		if (newValue.getTimeOfChange() == null) {
			logger.warn("value for update with equal timeOfValue has no timeOfChange, assuming newer: " + newValue.getId());
			 return true;
		}
		if (newValue.getTimeOfChange().equals(currentValue.getTimeOfChange())) {
			return true; // value is equal, this is ok
		}
		return false; // same timeOfValue, but older timeOfChange
	}

	/**
	 * try putting each Value to the pool and filter out values that are
	 * not newer than the currently saved value
	 * */
	@Override
	public void putAll(Map<? extends String, ? extends Value> m) {
		for (Map.Entry<? extends String, ? extends Value> entry : m.entrySet()) {
			put(entry.getKey(), entry.getValue()); // filtered in put()
		}
	}

	public void putAll(Set<Value> values) {
		for (Value value : values) {
			putValue(value);
		}
	}

	public void putAll(Collection<Value> values) {
		for (Value value : values) {
			putValue(value);
		}
	}

	/**
	 * this is the same as putAll, but returns the number of actually updated
	 * values
	 */
	public int mergeFrom(ValuePool other) {
		int updateCount = 0;
		for (Value value : other.values()) {
			// Counts every accepted value, including same-instance and equal-time ones that change
			// nothing.
			if (putValue(value)) {
				updateCount++;
			}
		}
		return updateCount;
	}

}
