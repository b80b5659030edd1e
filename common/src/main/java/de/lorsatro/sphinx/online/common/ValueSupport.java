/*
 * Static helpers that turn raw strings and objects into typed values according to a DataType or
 * ValueType, render values back as editable strings or JSON, and convert between
 * ValueDefinition/AdapterSpec objects and their "2" counterparts. The string-based asValue is the
 * central converter: getToggledValue, the ValueDefinition2-based asValue and checkInputIsOfType
 * all call it, and it uses fromJSON for compound types. Date parsing and editable date rendering
 * share one lazily filled cache of SimpleDateFormat instances keyed by pattern, each created with
 * the UTC time zone. The remaining methods are small standalone helpers for ids, comma-separated
 * lists, version strings, distances between positions and linear interpolation.
 */
package de.lorsatro.sphinx.online.common;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.lorsatro.aaa.common.DomainNameSupport;
import de.lorsatro.sphinx.online.common.json.JSONSupport;
import de.lorsatro.sphinx.online.common.utils.Holder;
import de.lorsatro.sphinx.online.common.utils.StringSupport;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;
import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.ISimpleStringSerializable;
import de.lorsatro.sphinx.online.common.vo.PhysicalPosition;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;
import de.lorsatro.sphinx.online.common.vo.ValueType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.time.DurationFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract and holding only static members, so callers use it through the class name.
 */
public abstract class ValueSupport {
	/**
	 * Returned by getDistanceDescriptor instead of a distance; the angle brackets keep these
	 * messages apart from a numeric result such as "5.000m".
	 */
	protected static final String MSG_A_OR_B_IS_NULL = "<? a or b is null>";
	protected static final String MSG_A_OR_B_NOT_A_PHYSICAL_POSITION = "<? a's or b's value is not a PhysicalPosition>";
	private static final Logger logger = LoggerFactory.getLogger(ValueSupport.class);
	/**
	 * Shared by toJSON and fromJSON, so both use the same JSON configuration from JSONSupport.
	 */
	private static final ObjectMapper objectMapper = JSONSupport.getObjectMapper();
	/**
	 * Filled lazily by getDateFormatter; entries are never removed, so each distinct pattern keeps
	 * one formatter for the life of the class.
	 */
	private static Map<String, SimpleDateFormat> dateFormatterByFormatString = new HashMap<String, SimpleDateFormat>();

	/**
	 * These public formatters have no time zone set, so they use the JVM default zone, unlike the
	 * UTC formatters from getDateFormatter; formatTimestamp(Long) uses the first one.
	 */
	public static final DateFormat TIMESTAMP_FORMAT_WITH_MILLIS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	public static final DateFormat TIMESTAMP_FORMAT_WITH_SECONDS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final DateFormat TIMESTAMP_FORMAT_SIMPLE = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final DateFormat TIMESTAMP_FORMAT_DATE_ONLY = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Modifies the given value in place and also returns it: BOOLEAN definitions are flipped, INT
	 * enums with exactly two entries switch to the other key, and every other case only logs an
	 * error and returns the value unchanged.
	 */
	public static Value getToggledValue(ValueDefinition2 valueDefinition, Value value) {
		if (valueDefinition == null) {
			throw new IllegalArgumentException("need non-null valueDefinition");
		}
		if (value == null) {
			throw new IllegalArgumentException("need non-null value");
		}
		if (valueDefinition.getDataType() == DataType.BOOLEAN) {
			// Parsing through asValue lets "1", "0", "true" and "false" all count; any other text
			// falls back to FALSE, so it is toggled to TRUE. Example: "0" gives false, and the
			// value becomes TRUE.
			boolean booleanValue = (Boolean)asValue(valueDefinition.getDataType(), value.getValue().toString(), null, '.');
			value.setValue(booleanValue ? Boolean.FALSE : Boolean.TRUE);

		} else if (valueDefinition.getValueType() == ValueType.ENUM) {
			if (valueDefinition.getEnums().size() == 2) {
				if (valueDefinition.getDataType() == DataType.INT) {
					// A null current value counts as 0, so with enum keys {0, 5} it toggles to 5.
					int currentValue = 0;
					if (value.getValue() != null) {
						// Going through asValue means "true" becomes 1 and "2.7" is truncated to 2
						// before the enum keys are compared.
						currentValue = (Integer)asValue(DataType.INT, value.getValue().toString(), null, null);
					}
					// assume 2 values always:
					int newValue = 0;
					boolean currentValueFound = false;
					// The key equal to the current value sets the found flag and the other key
					// becomes the new value. Example: keys {0, 5} with current 5 end with newValue
					// 0.
					for (int enumValue : valueDefinition.getEnums().keySet()) {
						if (enumValue == currentValue) {
							currentValueFound = true;
						} else {
							newValue = enumValue;
						}
					}
					if (currentValueFound) {
						value.setValue(newValue);
					} else {
						logger.error("unable to retrieve enum for current value: "
								+ valueDefinition.getId() + " (current value: " + currentValue + ")");
						// simply toggle to any value in enum
						value.setValue(valueDefinition.getEnums().keySet().iterator().next());
					}
				} else {
					logger.error("data type must be \"INT\", if value type is \"ENUM\"");
				}
			} else {
				logger.error("unable to get toggeld value for value. (enum value count="
						+ valueDefinition.getEnums().keySet());
			}
		} else {
			logger.error("unable to get toggeled value for nodeId " + valueDefinition.getId()
					+ " (" + valueDefinition.getDataType() + ")");
		}
		return value;
	}

	/**
	 * Same as the five-argument overload with tolerateEmpty false, so blank compound input is not
	 * accepted.
	 */
	public static Object asValue(DataType dataType, String stringValue, Character thousandsCharacter, Character decimalCharacter) {
		return asValue(dataType, stringValue, thousandsCharacter, decimalCharacter, false);
	}

	/**
	 * @param tolerateEmpty if <i>true</i> empty JSON input is accepted and
	 *                      a <i>null</i> result is replaced by a new instance
	 *                      of the data type's holder class.
	 * @return <i>null</i> for <i>null</i> input strings, otherwise the converted value
	 */
	public static Object asValue(DataType dataType, String stringValue, Character thousandsCharacter, Character decimalCharacter, boolean tolerateEmpty) {
		// Checked before the data type, so a null string returns null even when dataType is null.
		if (stringValue == null) {
			return null;
		}
		Object value = null;
		if (dataType == null) {
			throw new IllegalArgumentException("need non-null data type");
		}
		// Only the exact lowercase strings "true" and "false" are mapped to "1" and "0", so
		// numeric parsing below accepts boolean text; this also applies to the compound types.
		if ((dataType != DataType.STRING) && (dataType != DataType.BOOLEAN)) {
			if (stringValue.equals(Boolean.TRUE.toString())) {
				stringValue = "1";
			} else if (stringValue.equals(Boolean.FALSE.toString())) {
				stringValue = "0";
			}
		}
		switch (dataType) {
		case BOOLEAN:
			value = asBoolean(stringValue, Boolean.FALSE);
			break;
		case BYTE:
			// Integral types parse through Double and then narrow, so "3.9" gives 3, "-2.7" gives
			// -2 and "1e2" gives 100; non-numeric text throws NumberFormatException, which this
			// method does not catch.
			value = Double.valueOf(stringValue).byteValue();
			break;
		case DOUBLE:
			// Only DOUBLE and FLOAT pass the thousands and decimal characters on; the integral
			// cases ignore them.
			value = StringSupport.parseDouble(stringValue, thousandsCharacter, decimalCharacter);
			break;
		case FLOAT:
			Double doubleValue = StringSupport.parseDouble(stringValue, thousandsCharacter, decimalCharacter);
			value = doubleValue.floatValue();
			break;
		case INT:
			value = Double.valueOf(stringValue).intValue();
			break;
		case LONG:
			value = Double.valueOf(stringValue).longValue();
			break;
		case SHORT:
			value = Double.valueOf(stringValue).shortValue();
			break;
		case STRING:
			value = stringValue;
			break;
		case PHYSICAL_POSITION:
			// no break
		case WINDOW_LAYOUT:
			try {
				// fromJSON wraps its failure in a RuntimeException, so the original Jackson
				// exception is available as the cause for the check below.
				value = fromJSON(dataType.getHolderClass(), stringValue, tolerateEmpty);
			} catch (RuntimeException e) {
				// Malformed JSON gets a second chance as a simple string when the holder class
				// supports it; any other failure is only logged and leaves value null.
				if ((e.getCause() instanceof JsonParseException)
						&& ISimpleStringSerializable.class.isAssignableFrom(dataType.getHolderClass())) {
					// The result of initFromSimpleString is used as the value, not the freshly
					// created holder itself.
					value = ((ISimpleStringSerializable)dataType.createHolderInstance()).initFromSimpleString(stringValue);
				} else {
					logger.error("cannot convert string to " + dataType + ": " + stringValue, e);
				}
			}
			break;
		default:
			// Reached by any data type without a case above; unlike the compound cases, this
			// exception is not caught here.
			throw new IllegalArgumentException(
				"don't know how to convert dataType data type from string: " + dataType);
		}
		// important note: tolerateEmpty == true always must imply that
		// the  caller is prepared for a non-null return value.
		// this means that the default value MUST be an instance of
		// the dataType's holder class!
		if (tolerateEmpty && (value == null)) {
			// Example: a blank PHYSICAL_POSITION string with tolerateEmpty makes fromJSON return
			// null, and an empty holder instance is returned instead.
			value = dataType.createHolderInstance();
		}
		return value;
	}

	/**
	 * Returns defaultValue for null and for text that matches none of the checks below.
	 */
	public static Boolean asBoolean(String stringValue, Boolean defaultValue) {
		if (stringValue == null) {
			return defaultValue;
		}
		Boolean value = defaultValue;
		String string = stringValue.trim();
		// The prefix checks come first, so "10" is true, "01" is false, and leading or trailing
		// spaces are ignored because of the trim; "TRUE" matches case-insensitively.
		if (string.startsWith("1")) {
			value = Boolean.TRUE;
		} else if (string.startsWith("0")) {
			value = Boolean.FALSE;
		} else if (string.equalsIgnoreCase("true")) {
			value = Boolean.TRUE;
		} else if (string.equalsIgnoreCase("false")) {
			value = Boolean.FALSE;
		}
		return value;
	}

	/**
	 * valueDefinition must be non-null, since its value type is read unconditionally; a null value
	 * returns null before that.
	 */
	public static Object asValue(ValueDefinition2 valueDefinition, Object value, String formatString,
			Character thousandsCharacter, Character decimalCharacter, boolean tolerateEmpty) {
		if (value == null) {
			return null;
		}
		Object ret = null;
		switch (valueDefinition.getValueType()) {
		case DATE:
			// no break
		case TIME:
			// no break
		case DATE_TIME:
			// DATE, TIME and DATE_TIME all produce epoch milliseconds as a Long.
			try {
				// A value whose text is already an integer, such as "12345", is taken as
				// milliseconds without any formatter.
				ret = Long.valueOf(value.toString());
			} catch (NumberFormatException e) {
				if (formatString != null) {
					try {
						// The cached formatter is in UTC, so the text is read as UTC; a parse
						// failure is logged and the result stays null.
						DateFormat dateFormat = getDateFormatter(formatString);
						ret = dateFormat.parse(value.toString()).getTime();
					} catch (ParseException e1) {
						logger.error("cannot parse string: " + value.toString());
					}
				} else {
					logger.error("no format string defined");
				}
			}
			break;
		case DURATION:
			ret = null;
			try {
				// Only integer text is accepted; "1.5" or a formatted duration leaves the result
				// null without logging.
				ret = Long.valueOf(value.toString());
			} catch (NumberFormatException e) {
				// ignore
			}
			break;
		default:
			// Other value types use the data type with '.' as decimal separator and no thousands
			// separator.
			ret = asValue(valueDefinition.getDataType(), value.toString(), null, '.', tolerateEmpty);
			break;
		}
		return ret;
	}

	/**
	 * Reverse direction of the ValueDefinition2-based asValue; any RuntimeException is logged and
	 * null is returned instead of an editable string.
	 */
	public static String toEditableString(ValueType valueType, Object value, String formatString) {
		String editable = null;
		try {
			switch (valueType) {
			case DATE:
				// no break
			case TIME:
				// no break
			case DATE_TIME:
				// DateFormat.format accepts a Date or a Number of epoch milliseconds; anything
				// else, including null, throws IllegalArgumentException and ends in the catch
				// below.
				editable = getDateFormatter(formatString).format(value);
				break;
			case DURATION:
				Long longValue = null;
				if (value instanceof Long) {
					longValue = (Long)value;
				} else if (value instanceof Number) {
					longValue = ((Number)value).longValue();
				}
				if (longValue != null) {
					// The true argument pads fields with zeros. Example: 90000 with "mm:ss" gives
					// "01:30".
					editable = DurationFormatUtils.formatDuration(longValue, formatString, true);
				} else {
					logger.warn("unable to render editable string for " + ValueType.DURATION
								+ ": '" + value + "'");
					editable = "";
				}
				break;			
			default:
				if (value != null) {
					// Compound values that support a simple string form use it instead of
					// toString.
					if (value instanceof ISimpleStringSerializable) {
						@SuppressWarnings("rawtypes")
						ISimpleStringSerializable simpleStringSerializable = (ISimpleStringSerializable)value;
						editable = simpleStringSerializable.toSimpleString(true);
					} else {
						editable = value.toString();
					}
				} else {
					editable = "";
				}
				break;
			}
		} catch (RuntimeException e) {
			logger.error(e.getMessage(), e);
		}
		return editable;
	}

	public static String toJSON(Object value) {
		try {
			// Checked Jackson exceptions are rethrown unchecked, so callers need no throws clause.
			return objectMapper.writeValueAsString(value); 
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns null only when parsing fails, tolerateEmpty is true and the input is blank; every
	 * other failure is wrapped with the original exception as its cause, which asValue relies on.
	 */
	public static <T> T fromJSON(Class<T> clazz, String stringValue, boolean tolerateEmpty) {
		try {
			return objectMapper.readValue(stringValue, clazz);
		} catch (Exception e) {
			if (tolerateEmpty && StringUtils.isBlank(stringValue)) {
				return null;
			}
			throw new RuntimeException(e);
		}
	}

	/**
	 * The same pattern string always returns the same formatter instance after its first use.
	 */
	private static SimpleDateFormat getDateFormatter(String formatString) {
		SimpleDateFormat formatter = dateFormatterByFormatString.get(formatString);
		if (formatter == null) {
			formatter = new SimpleDateFormat(formatString);
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			dateFormatterByFormatString.put(formatString, formatter);
		}
		return formatter;
	}

	/**
	 * Returns the depth of the argument <code>id</code>, i.e. the number of
	 * dot separated segments, or 0 for <code>null</code>.
	 */
	public static int getDepthOfId(String id) {
		if (id == null) {
			return 0;
		}
		// Example: "a.b.c" gives 3, and an empty string gives 1 because it has no dots.
		return StringUtils.countMatches(id, ".") + 1;
	}

	public static boolean compareValueDefinitions(ValueDefinition2 valueDefinition1, ValueDefinition2 valueDefinition2) {
		// Plain alias of equals(ValueDefinition2, ValueDefinition2).
		return equals(valueDefinition1, valueDefinition2);
	}

	/**
	 * Compares only the fields appended below plus the mapped adapter; description, enums, access
	 * rights, label key, writability and maximum data length are not compared. Both arguments must
	 * be non-null.
	 */
	public static boolean equals(ValueDefinition2 valueDefinition1, ValueDefinition2 valueDefinition2) {
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		equalsBuilder.append(valueDefinition1.getId(), valueDefinition2.getId());
		equalsBuilder.append(valueDefinition1.getDbId(), valueDefinition2.getDbId());
		equalsBuilder.append(valueDefinition1.getAdapterId(), valueDefinition2.getAdapterId());
		equalsBuilder.append(valueDefinition1.getLabel(), valueDefinition2.getLabel());
		equalsBuilder.append(valueDefinition1.getMappedId(), valueDefinition2.getMappedId());
		equalsBuilder.append(valueDefinition1.getDefaultValue(), valueDefinition2.getDefaultValue());
		equalsBuilder.append(valueDefinition1.getDesiredValue(), valueDefinition2.getDesiredValue());			
		equalsBuilder.append(valueDefinition1.getDataType(), valueDefinition2.getDataType());
		equalsBuilder.append(valueDefinition1.getValueType(), valueDefinition2.getValueType());
		equalsBuilder.append(valueDefinition1.getMinValue(), valueDefinition2.getMinValue());
		equalsBuilder.append(valueDefinition1.getMaxValue(), valueDefinition2.getMaxValue());
		equalsBuilder.append(valueDefinition1.getMinAlert(), valueDefinition2.getMinAlert());
		equalsBuilder.append(valueDefinition1.getMaxAlert(), valueDefinition2.getMaxAlert());
		equalsBuilder.append(valueDefinition1.getMinAlarm(), valueDefinition2.getMinAlarm());
		equalsBuilder.append(valueDefinition1.getMaxAlarm(), valueDefinition2.getMaxAlarm());
		equalsBuilder.append(valueDefinition1.getHistoryBufferLimit(), valueDefinition2.getHistoryBufferLimit());
		equalsBuilder.append(valueDefinition1.getLocationKey(), valueDefinition2.getLocationKey());
		boolean ret = equalsBuilder.isEquals();
		if (ret) {
			// When both sides have a mapped adapter, only their dbIds are compared; otherwise
			// ObjectUtils.equals is true only if both are null.
			if ((valueDefinition1.getMappedAdapter2() != null) && (valueDefinition2.getMappedAdapter2() != null)) {
				ret = ObjectUtils.equals(valueDefinition1.getMappedAdapter2().getDbId(), valueDefinition2.getMappedAdapter2().getDbId());
			} else {
				ret = ObjectUtils.equals(valueDefinition1.getMappedAdapter2(), valueDefinition2.getMappedAdapter2());
			}
		}
		return ret;
	}

	public static String format(Value value) {
		// Gives "id=value", e.g. "x=3"; a null value prints as "null".
		return value.getId() + "=" + value.getValue();
	}

	public static String format(Value[] values) {
		// Each entry is prefixed with its index and followed by a space, e.g. "0: a=1 1: b=2 ",
		// trailing space included.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			sb.append(i);
			sb.append(": " + format(values[i]) + " ");
		}
		return sb.toString();
	}

	public static String format(Collection<Value> values) {
		StringBuffer sb = new StringBuffer();
		// Same layout as the array overload, numbered in the collection's iteration order.
		int i = 0;
		for (Value value : values) {
			sb.append(i);
			sb.append(": " + format(value) + " ");
			i++;
		}
		return sb.toString();
	}

	/**
	 * Converts an already numeric value to the Java type of dataType; compound types throw.
	 */
	public static Object asValue(DataType dataType, Double doubleValue) {
		if (doubleValue == null) {
			return null;
		}
		Object value = null;
		if (dataType == DataType.STRING) {
			value = doubleValue.toString();
		} else if (dataType == DataType.DOUBLE) {
			value = doubleValue;
		} else if (dataType == DataType.FLOAT) {
			value = doubleValue.floatValue();
		} else if (dataType == DataType.INT) {
			value = doubleValue.intValue();
		} else if (dataType == DataType.LONG) {
			value = doubleValue.longValue();
		} else if (dataType == DataType.SHORT) {
			value = doubleValue.shortValue();
		} else if (dataType == DataType.BYTE) {
			value = doubleValue.byteValue();
		} else if (dataType == DataType.BOOLEAN) {
			// Any non-zero double, including NaN, counts as true.
			value = (doubleValue.doubleValue() != 0.);
		} else {
			throw new IllegalArgumentException("don't know how to convert dataType data type from string: "
					+ dataType);
		}
		return value;
	}

	public static Long currentTimeMillisIfNotSet(Long millis) {
		// Both null and 0 mean "not set" and are replaced by the current time.
		if ((millis == null) || (millis.longValue() == 0)) {
			return System.currentTimeMillis();
		}
		return millis;
	}

	public static String formatTimestamp(Long timestamp) {
		return (timestamp != null) ? TIMESTAMP_FORMAT_WITH_MILLIS.format(timestamp) : null;
	}

	public static String formatTimestamp(Long timestamp, String format) {
		// Builds a new formatter on each call, in the default time zone rather than UTC.
		return (timestamp != null) ? new SimpleDateFormat(format).format(timestamp) : null;
	}

	public static String formatTimestamp(Long timestamp, DateFormat dateFormat) {
		return (timestamp != null) ? dateFormat.format(timestamp) : null;
	}

	/**
	 * Only PhysicalPosition values with a component starting with "rollPitchYaw" are handled;
	 * everything else returns null.
	 */
	public static Object getNodeComponent(Object compoundValue, String nodeComponent) {
		Object value = null;
		if (!StringUtils.isBlank(nodeComponent)) {
			if (compoundValue instanceof PhysicalPosition) {
				if (nodeComponent.startsWith("rollPitchYaw") && (((PhysicalPosition)compoundValue).getRollPitchYaw() != null)) {
					// The index is the text inside the last brackets, e.g. "rollPitchYaw[2]" reads
					// element 2; a non-numeric or out-of-range index throws.
					String indexString = StringUtils.substringAfterLast(nodeComponent, "[");
					indexString = StringUtils.substringBefore(indexString, "]");
					value = ((PhysicalPosition)compoundValue).getRollPitchYaw().getVec()[Integer.parseInt(indexString)];
				}				
			}
		} else {
			logger.warn("nodeComponent is blank");
		}
		return value;
	}

	public static ValueDefinition2[] to2(ValueDefinition[] valueDefinitions) {
		// Null stays null; otherwise elements are converted one by one into an array of the same
		// length.
		if (valueDefinitions == null) {
			return null;
		}
		ValueDefinition2[] valueDefinitions2 = new ValueDefinition2[valueDefinitions.length];
		for (int i = 0; i < valueDefinitions.length; i++) {
			valueDefinitions2[i] = to2(valueDefinitions[i]);
		}
		return valueDefinitions2;
	}

	public static ValueDefinition[] to1(ValueDefinition2[] valueDefinitions) {
		// Null stays null; otherwise elements are converted one by one into an array of the same
		// length.
		if (valueDefinitions == null) {
			return null;
		}
		ValueDefinition[] valueDefinitions1 = new ValueDefinition[valueDefinitions.length];
		for (int i = 0; i < valueDefinitions.length; i++) {
			valueDefinitions1[i] = to1(valueDefinitions[i]);
		}
		return valueDefinitions1;
	}

	public static ValueDefinition2 to2(ValueDefinition valueDefinition) {
		ValueDefinition2 valueDefinition2 = new ValueDefinition2();
		valueDefinition2.setAccessRights(valueDefinition.getAccessRights());
		valueDefinition2.setDataType(valueDefinition.getDataType());
		valueDefinition2.setDbId(valueDefinition.getDbId());
		valueDefinition2.setDefaultValue(valueDefinition.getDefaultValue());
		valueDefinition2.setDescription(valueDefinition.getDescription());
		valueDefinition2.setDesiredValue(valueDefinition.getDesiredValue());
		valueDefinition2.setEnums(valueDefinition.getEnums()); // same types, ok
		valueDefinition2.setHistoryBufferLimit(valueDefinition.getHistoryBufferLimit());
		valueDefinition2.setId(valueDefinition.getId());
		valueDefinition2.setLabel(valueDefinition.getLabel());
		valueDefinition2.setLabelKey(valueDefinition.getLabelKey());
		// Passing null as the project name makes it come from the adapter URL or name, and the
		// result is null if neither yields one.
		valueDefinition2.setMappedAdapter2(to2(valueDefinition.getMappedAdapter(), null));
		valueDefinition2.setAdapterId(valueDefinition.getAdapterId()); // after setMappedAdapter2, which overwrites it
		valueDefinition2.setMappedId(valueDefinition.getMappedId());
		valueDefinition2.setMaxDataLength(valueDefinition.getMaxDataLength());
		valueDefinition2.setValueType(valueDefinition.getValueType());
		valueDefinition2.setWritable(valueDefinition.isWritable());
		// limits are cleared
		valueDefinition2.setMaxAlarm(null);
		valueDefinition2.setMaxAlert(null);
		valueDefinition2.setMaxValue(null);
		valueDefinition2.setMinAlarm(null);
		valueDefinition2.setMinAlert(null);
		valueDefinition2.setMinValue(null);
		return valueDefinition2;
	}

	/**
	 * Returns the text captured from a "${project_loc:...}" pattern found anywhere in arg, or null
	 * if there is none.
	 */
	public static String getProjectLogicalNameFromProjectLoc(String arg) {
		if (arg == null) {
			return null;
		}
		String projectLogicalName = null;
		// The capture is greedy, so it runs to the last closing brace: "${project_loc:a}/x" gives
		// "a", but "${project_loc:a}/${b}" gives "a}/${b".
		String patternString = "\\$\\{project_loc:(.*)\\}";
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(arg);
		if (matcher.find()) {
		    projectLogicalName = matcher.group(1);
		}
		return projectLogicalName;
	}

	/**
	 * Returns null when no project logical name can be found; the adapter name must be non-null
	 * because it is read before any check.
	 */
	public static AdapterSpec2 to2(final AdapterSpec adapterSpec1, final String optionalProjectLogicalName) {
		if (adapterSpec1 == null) {
			return null;
		}
		String projectLogicalName;
		String name = adapterSpec1.getName();
		// Precedence for the project name: the explicit argument, then the URL's project_loc
		// pattern, then the name prefix before the first "-", then "local" for the name "system".
		if (optionalProjectLogicalName != null) {
			projectLogicalName = optionalProjectLogicalName;
		} else {
			projectLogicalName = getProjectLogicalNameFromProjectLoc(adapterSpec1.getUrl());
		}
		if (projectLogicalName == null) {
			// Example: name "plant-pump" with no project in the URL gives project "plant" and name
			// "pump"; "a-b-c" gives "a" and "b-c".
			if (name.contains("-")) {
				projectLogicalName = StringUtils.substringBefore(adapterSpec1.getName(), "-");
				name = StringUtils.substringAfter(adapterSpec1.getName(), "-");
			} else if (name.equals("system")) {
				projectLogicalName = "local";
			}
		} else {
			// With the project already known, the prefix before the first "-" is still removed
			// from the name, except for the exact name "stand-alone".
			if (name.contains("-") && !name.equals("stand-alone")) {
				name = StringUtils.substringAfter(adapterSpec1.getName(), "-");
			}
		}
		if (projectLogicalName == null) {
			// failed!
			return null;
		}
		AdapterSpec2 adapterSpec2 = new AdapterSpec2();
		adapterSpec2.setAdapterType(adapterSpec1.getAdapterType());
		adapterSpec2.setDescription(adapterSpec1.getDescription());
		adapterSpec2.setName(name);
		adapterSpec2.setPollingIntervalMillis(adapterSpec1.getPollingIntervalMillis());
		adapterSpec2.getProperties().putAll(adapterSpec1.getProperties());
		adapterSpec2.setPublisherStateReason(adapterSpec1.getPublisherStateReason());
		adapterSpec2.setReleaseCode(adapterSpec1.getReleaseCode());
		adapterSpec2.setUrl(adapterSpec1.getUrl());
		adapterSpec2.setProjectLogicalName(projectLogicalName);
		return adapterSpec2;
	}

	/**
	 * Rebuilds the combined name as the simple form of the project logical name, a "-", then the
	 * adapter name, matching the split done in to2.
	 */
	public static AdapterSpec to1(final AdapterSpec2 adapterSpec2) {
		if (adapterSpec2 == null) {
			return null;
		}
		AdapterSpec adapterSpec1 = new AdapterSpec();
		adapterSpec1.setAdapterType(adapterSpec2.getAdapterType());
		adapterSpec1.setDescription(adapterSpec2.getDescription());
		adapterSpec1.setName(
				DomainNameSupport.getSimpleName(adapterSpec2.getProjectLogicalName()) + "-"
				+ adapterSpec2.getName());
		adapterSpec1.setPollingIntervalMillis(adapterSpec2.getPollingIntervalMillis());
		adapterSpec1.getProperties().putAll(adapterSpec2.getProperties());
		adapterSpec1.setPublisherStateReason(adapterSpec2.getPublisherStateReason());
		adapterSpec1.setReleaseCode(adapterSpec2.getReleaseCode());
		adapterSpec1.setUrl(adapterSpec2.getUrl());
		return adapterSpec1;
	}

	public static ValueDefinition to1(ValueDefinition2 valueDefinition) {
		ValueDefinition valueDefinition1 = new ValueDefinition();
		valueDefinition1.setAccessRights(valueDefinition.getAccessRights());
		valueDefinition1.setAdapterId(valueDefinition.getAdapterId());
		valueDefinition1.setDataType(valueDefinition.getDataType());
		valueDefinition1.setDbId(valueDefinition.getDbId());
		valueDefinition1.setDefaultValue(valueDefinition.getDefaultValue());
		valueDefinition1.setDescription(valueDefinition.getDescription());
		valueDefinition1.setDesiredValue(valueDefinition.getDesiredValue());
		valueDefinition1.setEnums(valueDefinition.getEnums()); // same types, ok
		valueDefinition1.setHistoryBufferLimit(valueDefinition.getHistoryBufferLimit());
		valueDefinition1.setId(valueDefinition.getId());
		valueDefinition1.setLabel(valueDefinition.getLabel());
		valueDefinition1.setLabelKey(valueDefinition.getLabelKey());
		// The adapter goes through to1(AdapterSpec2), so a null mapped adapter stays null.
		valueDefinition1.setMappedAdapter(to1(valueDefinition.getMappedAdapter2()));
		valueDefinition1.setMappedId(valueDefinition.getMappedId());
		valueDefinition1.setMaxDataLength(valueDefinition.getMaxDataLength());
		valueDefinition1.setValueType(valueDefinition.getValueType());
		// valueDefinition2 has no boolean isWritable but a corresponding helper method
		valueDefinition1.setWritable(valueDefinition.helperIsWritable());
		// {max|min}{Alarm|Alert|Value}s can be null or a value
		if(valueDefinition.getMaxAlarm() != null) {
			valueDefinition1.setMaxAlarm(valueDefinition.getMaxAlarm().floatValue());
		}
		if(valueDefinition.getMaxAlert() != null) {
			valueDefinition1.setMaxAlert(valueDefinition.getMaxAlert().floatValue());
		}
		if(valueDefinition.getMaxValue() != null) {
			valueDefinition1.setMaxValue(valueDefinition.getMaxValue().floatValue());
		}
		if(valueDefinition.getMinAlarm() != null) {
			valueDefinition1.setMinAlarm(valueDefinition.getMinAlarm().floatValue());
		}
		if(valueDefinition.getMinAlert() != null) {
			valueDefinition1.setMinAlert(valueDefinition.getMinAlert().floatValue());
		}
		if(valueDefinition.getMinValue() != null) {
			valueDefinition1.setMinValue(valueDefinition.getMinValue().floatValue());
		}		
		return valueDefinition1;
	}

	/**
	 * Double.compare catches cases the difference test cannot, such as two equal infinities or two
	 * NaNs, whose difference is NaN.
	 */
	public static boolean equals(double first, double second, double epsilon) {
	    if (Double.compare(first, second) == 0) {
	         return true;
	    }
	    // Example: 1.0 and 1.05 with epsilon 0.1 differ by 0.05 and count as equal.
	    if (Math.abs(first - second) <= epsilon) {
	        return true;
	    }
	    return false;
	}

	public static boolean notEquals(double first, double second, double epsilon) {
		// Only a difference strictly greater than epsilon counts; with epsilon 0.1, 1.0 and 1.1
		// are not reported as different.
		if (Math.abs(first - second) > epsilon) {
			return true;
		}
		return false;
	}

	public static String getLastSegmentOfId(String id) {
		if (id == null) {
			return null;
		}
		// Example: "a.b.c" gives "c", while an id without dots is returned whole.
		if (id.contains(".")) {
			return StringUtils.substringAfterLast(id, ".");
		} else {
			return id;
		}
	}

	/**
	 * Returns the distinct non-blank location keys in sorted order; valueDefinitions must be
	 * non-null. If several definitions share an id, the last one wins in the map.
	 */
	public static Set<String> deriveLocationKeys(ValueDefinition2[] valueDefinitions, Map<String, String> locationKeyByNodeId) {
		Set<String> locationKeys = new TreeSet<String>();
		for (ValueDefinition2 valueDefinition : valueDefinitions) {
			if (StringUtils.isNotBlank(valueDefinition.getLocationKey())) {
				locationKeys.add(valueDefinition.getLocationKey());
				// each node can have a location key
				if (locationKeyByNodeId != null) {
					locationKeyByNodeId.put(valueDefinition.getId(), valueDefinition.getLocationKey());
				}
			}
		}
		return locationKeys;
	}

	public static void buildMultiLineString(StringBuffer sb, Collection<?> unknownIds) {
		// Arrays.toString gives "[x, y]"; each ", " becomes a newline and all square brackets are
		// removed, so ["x", "y"] appends "x\ny", and brackets or ", " inside elements are changed
		// too.
		sb.append(Arrays.toString(unknownIds.toArray()).replaceAll(", ", "\n").replaceAll("[\\[\\]]", ""));
	}

	/**
	 * Null input gives an empty list; empty input gives one empty string, and trailing empty
	 * fields are dropped by split, so "a, b,," gives [a, b].
	 */
	public static List<String> asCommaSeparatedList(String inputValue) {
		Vector<String> ret = new Vector<String>();
		if (inputValue != null) {
			String[] values = inputValue.split(",");
			for (String value : values) {
				ret.add(value.trim());
			}
		}
		return ret;
	}

	/**
	 * Blank input returns null unless createEmpty is true; duplicates after trimming keep their
	 * first position, so " a ,b, a" gives [a, b].
	 */
	public static Set<String> asCommaSeparatedSet(String inputValue, boolean createEmpty) {
		boolean doParse = StringUtils.isNotBlank(inputValue);
		Set<String> ret = (createEmpty || doParse) ? new LinkedHashSet<String>() : null; // LinkedHashSet retains the order of insertion
		if (doParse) {
			String[] values = inputValue.split(",");
			for (int i = 0; i < values.length; i++) {
				ret.add(values[i].trim());
			}
		}
		return ret;
	}

	/**
	 * @param values
	 * @return a comma separated string of values' string representation
	 */
	public static String asCommaSeperatedString(Collection<?> values) {
		return asCommaSeperatedString(values, false);
	}

	/**
	 * @param values
	 * @param addBlank if <tt>true</tt> add a blank after a comma ("a, b, c")
	 * @return a comma separated string of values' string representation
	 * with or without blank after comma (", ")
	 */
	public static String asCommaSeperatedString(Collection<?> values, boolean addBlank) {
		// Null collections give null; elements must be non-null because each one's toString is
		// called.
		if (values == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		int i = 0;
		for (Object object : values) {
			if (i > 0) {
				sb.append(addBlank ? ", " : ",");
			}
			sb.append(object.toString());
			i++;
		}
		return sb.toString();
	}

	public static void reverse(byte[] array) {
		if (array == null) {
			return;
		}
		// Swaps elements from both ends toward the middle in place; the middle element of an
		// odd-length array stays where it is.
		for (int i = 0, j = array.length - 1; j > i; j--, i++) {
			byte tmp = array[j];
			array[j] = array[i];
			array[i] = tmp;
		}
	}

	/**
	 * @param value
	 * @param defaultValue
	 * @return the string representation or the default value if value is null or the string representatino is a blank string
	 */
	public static String trimToDefault(Object value, String defaultValue) {
		// A non-blank string is returned untrimmed, so " a " stays " a ".
		if ((value == null) || StringUtils.isBlank(value.toString())) {
			return defaultValue;
		} else {
			return value.toString();
		}
	}

	/**
	 * @param target
	 * @param defaultValue
	 * @return target or if it is null defaultValue
	 */
	public static <T> T nullToDefault(T target, T defaultValue) {
		if (target == null) {
			return defaultValue;
		}
		return target;
	}

	/**
	 * @param version
	 * @param major out parameter: if non-null set to major version component
	 * @param minor out parameter: if non-null set to minor version component
	 * @param patch out parameter: is non-null set to patch component
	 * @return true for success
	 */
	public static boolean getMajorMinorPatch(String version, Holder<Integer> major, Holder<Integer>minor, Holder<Integer>patch) {
		// version must be non-null; the split is not inside a check for that.
		boolean success;
		Integer majorInt = 0, minorInt = 0, patchInt = 0;
		try {
			// Parts beyond the third are ignored and missing parts stay 0, so "2.5" gives 2, 5, 0;
			// any non-integer part, including an empty version, resets all three to 0 and returns
			// false.
			String[] parts = version.split("\\.");
			if (parts.length >= 3) {
				patchInt = Integer.valueOf(parts[2]);
			}
			if (parts.length >= 2) {
				minorInt = Integer.valueOf(parts[1]);
			}
			if (parts.length >= 1) {
				majorInt = Integer.valueOf(parts[0]);
			}
			success = true;
		} catch (NumberFormatException e) {
			majorInt = 0;
			minorInt = 0;
			patchInt = 0;
			success = false;
		}
		// The out parameters are written in every case, so on failure callers see zeros rather
		// than old values.
		if (major != null) {
			major.value = majorInt;
		}
		if (minor != null) {
			minor.value = minorInt;
		}
		if (patch != null) {
			patch.value = patchInt;
		}
		return success;
	}

	/**
	 * @param objects must be adaptable to {@code Value}
	 * @return a vector of associated values
	 */
	public static List<Value> asValues(Collection<? extends IAdaptable> objects) {
		// Stops with an exception at the first object that cannot supply a Value; the result keeps
		// the input's iteration order.
		List<Value> ret = new Vector<Value>(objects.size());
		for (IAdaptable object : objects) {
			Value value = object.getAdaptable(Value.class);
			if (value == null) {
				throw new IllegalArgumentException(
						"not adaptable to Value: " + object.getClass().getName());
			}
			ret.add(value);
		}
		return ret;
	}

	public static int makeRGB(int r, int g, int b) {
		// Packs three components into 0xRRGGBB, e.g. (255, 128, 0) gives 16744448; components
		// above 255 or below 0 spill into neighbouring bits.
		return (r << 16) | (g << 8) | b;
	}

	public static StringBuffer dumpProperties(Properties properties, StringBuffer stringBuffer) {
		if (stringBuffer == null) {
			// A null buffer is replaced by a new one, which is then returned, so callers can chain
			// or pass null.
			stringBuffer = new StringBuffer();
		}
		// sort properties
		Map<Object, Object> sortedMap = new TreeMap<Object, Object>(properties);
		for (Map.Entry<Object, Object> entry : sortedMap.entrySet()) {
			stringBuffer.append(entry.getKey()).append("=")
				.append((entry.getValue() != null) ? entry.getValue().toString() : "<null>")
				.append("\n");
		}
		return stringBuffer;
	}
	
	public static void incrementEntityCount(Map<String, Integer> entityCount, Class<?> clazz, int size) {
		if (entityCount != null) {
			// Counts are keyed by the class's fully qualified name and grow by size; a null map is
			// ignored.
			Integer oldValue = entityCount.get(clazz.getName());
			entityCount.put(clazz.getName(), (oldValue != null) ? oldValue + size : size);
		}
	}

	public static Long createTimeOfValue(int year, int month, int dayOfMonth, int hour, int minute) {
		// Built in UTC with seconds and milliseconds zeroed; lenient mode lets out-of-range fields
		// roll over, e.g. minute 60 moves into the next hour.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setLenient(true);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// The month argument is 1-based and Calendar months are 0-based, hence the subtraction.
		calendar.set(Calendar.MONTH,  month - 1);
		calendar.set(Calendar.YEAR,  year);
		return calendar.getTimeInMillis();
	}
	
	public static Collection<String> collectIds(Collection<Value> values) {
		// Ids follow the collection's iteration order, and duplicates are kept.
		Collection<String> ids = new Vector<String>();
		for (Value value : values) {
			ids.add(value.getId());
		}
		return ids;
	}

	public static String getTestDomainName(int i) {
		// Pads to six digits, e.g. 42 gives "test000042"; numbers above 999999 simply use more
		// digits.
		return String.format("test%06d", Integer.valueOf(i));
	}

	public static String getNodeIdForPseudoDeviceId(String pseudoDeviceId) {
		// Plain concatenation, so a null argument ends in the text "null".
		return "soo:system.mobile.devices." + pseudoDeviceId;
	}

	/**
	 * Rewrites each value in place through Map.Entry.setValue, so the map must allow it.
	 */
	public static void makeDO(Map<?,String> properties) {
		if (properties == null) {
			return;
		}
		for (Map.Entry<?,String> entry : properties.entrySet()) {
			entry.setValue(makeDO(entry.getValue()));
		}
	}

	public static String makeDO(String value) {
		// Null and empty strings are replaced by SooConstants keywords; every other string, blank
		// ones included, is returned unchanged.
		if (value == null) {
			return SooConstants.KEYWORD_NULL;
		}
		if (value.length() == 0) {
			return SooConstants.KEYWORD_BLANK;
		}
		return value;
	}

	/**
	 * Computes the straight-line distance between two positions of the same cartesian coordinate
	 * system and returns it as text with three decimals and "m".
	 */
	public static String getDistanceDescriptor(Value valueA, Value valueB, Holder<Double> distanceHolder) {
		if (distanceHolder != null) {
			// Reset first so every early return leaves the holder null and only a computed
			// distance is stored.
			distanceHolder.value = null;
		}
		if ((valueA == null) || (valueB == null)) {
			return MSG_A_OR_B_IS_NULL;
		}
		if ((!(valueA.getValue() instanceof PhysicalPosition)) || (!(valueB.getValue() instanceof PhysicalPosition))) {
			return MSG_A_OR_B_NOT_A_PHYSICAL_POSITION;
		}
		PhysicalPosition physicalPositionA = (PhysicalPosition)valueA.getValue();
		PhysicalPosition physicalPositionB = (PhysicalPosition)valueB.getValue();
		if (physicalPositionA.getCoordinateSystem() != physicalPositionB.getCoordinateSystem()) {
			return "<? a and b not of the same coordinate system>";
		}
		// Only ETRS89_ECEF and MODEL are accepted, since a sum of squared ordinate differences
		// needs cartesian coordinates.
		if ((physicalPositionA.getCoordinateSystem() != PhysicalPosition.CoordinateSystem.ETRS89_ECEF)
				&& (physicalPositionA.getCoordinateSystem() != PhysicalPosition.CoordinateSystem.MODEL)) {
			return "<? not a cartesian coordinate system>";
		}
		Double[] vectorA = physicalPositionA.getPosition().getVec();
		Double[] vectorB = physicalPositionB.getPosition().getVec();
		double distance = 0.;
		// Only the first three ordinates are used, and an axis null in either vector is skipped.
		// Example: (0, 0, 0) and (3, 4, null) give 5.000m.
		for (int i = 0; i < 3; i++) {
			if ((vectorA[i] != null) && (vectorB[i] != null)) {
				double ordinateDistance = vectorA[i] - vectorB[i];
				distance += ordinateDistance * ordinateDistance;
			}
		}
		distance = Math.sqrt(distance);
		if (distanceHolder != null) {
			distanceHolder.value = distance;
		}
		// SooConstants.LOCALE_ROOT fixes the number format so the text does not depend on the
		// default locale.
		return String.format(SooConstants.LOCALE_ROOT, "%.3fm", Double.valueOf(distance));
	}

	public static boolean isAllBlank(String[] strings) {
		// Null and empty arrays count as all blank.
		if ((strings == null) || (strings.length == 0)) {
			return true;
		}
		for (String cell : strings) {
			if (StringUtils.isNotBlank(cell)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Uses the strict Java parsers, so unlike asValue "2.5" is rejected for INT; BOOLEAN always
	 * passes because parseBoolean never throws, and STRING always passes.
	 */
	public static boolean checkInputIsOfType(String text, DataType dataType) {
		try {
			switch (dataType) {
			case BYTE:
				Byte.parseByte(text);
				break;
			case DOUBLE:
				Double.parseDouble(text);
				break;
			case FLOAT:
				Float.parseFloat(text);
				break;
			case INT:
				Integer.parseInt(text);
				break;
			case LONG:
				Long.parseLong(text);
				break;
			case SHORT:
				Short.parseShort(text);
				break;
			case BOOLEAN:
				Boolean.parseBoolean(text);
				break;
			case STRING:
				break;
			default:
				try {
					// let asValue do the check
					asValue(dataType, text, null, null);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
					return false;
				}
				break;
			}
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	public static Number asNumberOrNull(String stringValue) {
		try {
			// Integral text comes back as a Long, e.g. "42"; other text goes to the tolerant
			// double parser, and null is returned if both fail.
			return Long.parseLong(stringValue);
		} catch (Exception e) {
			// ignore
		}
		try {
			return StringSupport.parseDoubleTolerantly(stringValue);
		} catch (Exception e) {
			// ignore
		}
		return null;
	}

	/**
	 * Linear value at time <code>t</code> through <code>pivot</code> with the given slope.
	 */
	public static Double interpolateUnchecked(Value pivot, double slope, long t) {
		// The pivot's timeOfValue must be non-null. Example: pivot at time 1000 with value 5,
		// slope 0.01 and t 1200 gives 7.
		double t0 = pivot.getTimeOfValue().longValue();
		double f0 = pivot.doubleValue(true);
		return f0 + (slope * (t - t0));
	}

	/**
	 * Linear value at time <code>t</code> on the line through <code>pivotA</code> and <code>pivotB</code>.
	 */
	public static Double interpolateUnchecked(Value pivotA, Value pivotB, long t) {
		double t0 = pivotA.getTimeOfValue().longValue();
		double f0 = pivotA.doubleValue(true);
		double t1 = pivotB.getTimeOfValue().longValue();
		double f1 = pivotB.doubleValue(true);
		// Slope is value change per unit of timeOfValue; equal pivot times divide by zero and give
		// an infinite or NaN slope. Example: (0, 10) and (100, 20) at t 50 give 15, and t outside
		// the pivots extrapolates.
		double slope = (f1 - f0) / (t1 - t0);
		return f0 + (slope * (t - t0));
	}

}
