/*
 * Exercises ValueSupport conversions from strings to typed values, both by DataType and by value
 * definition, plus checks of input type, editable rendering and toggling. Value, ValuePool and
 * HistoryBuffer are covered through numeric reading, merging of partial position updates,
 * distance, interpolation and bounded history. ValueDefinition2 copying, conversion in both
 * directions between the old ValueDefinition and AdapterSpec and their *2 forms, and definition
 * equality are checked as well. Most tests compare a worked input with its expected result, so
 * each assertion documents one conversion rule.
 */
package de.lorsatro.sphinx.online.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.lorsatro.sphinx.online.common.services.reporting.IReportService;
import de.lorsatro.sphinx.online.common.utils.Holder;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;
import de.lorsatro.sphinx.online.common.vo.AdapterType;
import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.HistoryBuffer;
import de.lorsatro.sphinx.online.common.vo.PhysicalPosition;
import de.lorsatro.sphinx.online.common.vo.PhysicalPosition.CoordinateSystem;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;
import de.lorsatro.sphinx.online.common.vo.ValuePool;
import de.lorsatro.sphinx.online.common.vo.ValueType;
import de.lorsatro.sphinx.online.common.vo.Vector3;
import de.lorsatro.sphinx.online.common.vo.WindowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;

public class ValueSupportTest {

	/**
	 * Epoch milliseconds shared by the parse test and the render test, so both directions are
	 * checked against the same instant.
	 */
	private static final long JAN_2_2020_0304_UTC = 1577934240000L;

	/**
	 * Builds a position without roll, pitch and yaw; several tests rely on that component being
	 * absent.
	 */
	private static PhysicalPosition position(CoordinateSystem coordinateSystem, double x, double y, double z) {
		PhysicalPosition position = new PhysicalPosition();
		position.setCoordinateSystem(coordinateSystem);
		position.setPosition(new Vector3(x, y, z));
		return position;
	}

	private static ValueDefinition2 definition(DataType dataType, ValueType valueType) {
		// Every definition built here carries adapter id 7 and id "plant.node", which the to1 test
		// reads back.
		ValueDefinition2 definition = new ValueDefinition2(7L, "plant.node");
		definition.setDataType(dataType);
		definition.setValueType(valueType);
		return definition;
	}

	// ---- typed values

	@Test
	public void asValueConvertsStringsToEveryDataType() {
		assertEquals(Boolean.TRUE, ValueSupport.asValue(DataType.BOOLEAN, "true", null, null));
		// "0" reads as false. BYTE "12.7" and INT "42.9" are truncated to 12 and 42, not rounded,
		// and LONG "true" gives 1.
		assertEquals(Boolean.FALSE, ValueSupport.asValue(DataType.BOOLEAN, "0", null, null));
		assertEquals(Byte.valueOf((byte) 12), ValueSupport.asValue(DataType.BYTE, "12.7", null, null));
		assertEquals(Short.valueOf((short) -3), ValueSupport.asValue(DataType.SHORT, "-3", null, null));
		assertEquals(Integer.valueOf(42), ValueSupport.asValue(DataType.INT, "42.9", null, null));
		assertEquals(Long.valueOf(1), ValueSupport.asValue(DataType.LONG, "true", null, null));
		// The third argument is the grouping separator and the fourth the decimal separator, so
		// "1.234,5" becomes 1234.5 and "3,25" becomes 3.25.
		assertEquals(Double.valueOf(1234.5), ValueSupport.asValue(DataType.DOUBLE, "1.234,5", '.', ','));
		assertEquals(Float.valueOf(3.25f), ValueSupport.asValue(DataType.FLOAT, "3,25", null, ','));
		assertEquals("true", ValueSupport.asValue(DataType.STRING, "true", null, null));
		// Structured types are read from JSON.
		WindowLayout layout = (WindowLayout) ValueSupport.asValue(DataType.WINDOW_LAYOUT, "{\"minimized\":true}", null, null);
		assertTrue(layout.isMinimized());
		assertEquals(position(CoordinateSystem.MODEL, 1, 2, 3), ValueSupport.asValue(DataType.PHYSICAL_POSITION,
				"{\"coordinateSystem\":\"MODEL\",\"position\":{\"vec\":[1.0,2.0,3.0]}}", null, null));
	}

	@Test
	public void asValueFallsBackToTheSimpleStringOfAPosition() {
		PhysicalPosition expected = position(CoordinateSystem.ETRS89_ECEF, 1, 2, 3);
		expected.setRollPitchYaw(new Vector3(0.1, 0.2, 0.3));
		// The comma form starts with "PP", then names the coordinate system, x, y, z, then roll,
		// pitch, yaw.
		assertEquals(expected, ValueSupport.asValue(DataType.PHYSICAL_POSITION, "PP,ETRS89_ECEF,1,2,3,0.1,0.2,0.3", null, null));
	}

	@Test
	public void asValueRejectsWhatItCannotConvert() {
		// Null input gives null, while a missing data type, the EVENT type and non-numeric text
		// for INT each throw.
		assertNull(ValueSupport.asValue(DataType.INT, null, null, null));
		try {
			ValueSupport.asValue(null, "1", null, null);
			fail("no data type accepted");
		} catch (IllegalArgumentException expected) {
			// expected
		}
		try {
			ValueSupport.asValue(DataType.EVENT, "{}", null, null);
			fail("event converted");
		} catch (IllegalArgumentException expected) {
			// expected
		}
		try {
			ValueSupport.asValue(DataType.INT, "abc", null, null);
			fail("no number accepted");
		} catch (NumberFormatException expected) {
			// expected
		}
		// empty JSON gives null, or a fresh holder where tolerated
		assertNull(ValueSupport.asValue(DataType.WINDOW_LAYOUT, "", null, null));
		// The fifth argument, when true, turns empty JSON into a new empty WindowLayout instead of
		// null.
		assertEquals(new WindowLayout(), ValueSupport.asValue(DataType.WINDOW_LAYOUT, "", null, null, true));
	}

	@Test
	public void asValueOfADefinitionReadsDatesAndDurations() {
		ValueDefinition2 date = definition(DataType.LONG, ValueType.DATE_TIME);
		// A DATE_TIME definition parses with the given pattern. Without a pattern, plain digits
		// are taken as milliseconds, and other text gives null rather than an exception.
		assertEquals(JAN_2_2020_0304_UTC, ValueSupport.asValue(date, "2020-01-02 03:04", "yyyy-MM-dd HH:mm", null, null, false));
		assertEquals(5000L, ValueSupport.asValue(date, "5000", null, null, null, false));
		assertNull(ValueSupport.asValue(date, "2020-01-02", null, null, null, false));
		assertNull(ValueSupport.asValue(definition(DataType.LONG, ValueType.DURATION), "soon", null, null, null, false));
		// The VALUE type falls through to plain DataType conversion.
		assertEquals(2.5, ValueSupport.asValue(definition(DataType.DOUBLE, ValueType.VALUE), "2.5", null, null, null, false));
	}

	@Test
	public void asBooleanAndCheckInputIsOfType() {
		// Input is trimmed and read without regard to case; unknown text and null input both
		// return the given default.
		assertEquals(Boolean.TRUE, ValueSupport.asBoolean(" 1", Boolean.FALSE));
		assertEquals(Boolean.FALSE, ValueSupport.asBoolean("FALSE", Boolean.TRUE));
		assertEquals(Boolean.TRUE, ValueSupport.asBoolean("True", Boolean.FALSE));
		assertNull(ValueSupport.asBoolean("maybe", null));
		assertEquals(Boolean.TRUE, ValueSupport.asBoolean(null, Boolean.TRUE));

		// Stricter than asValue: "1.5" is rejected for INT rather than truncated, "300" is outside
		// the byte range, exponents pass for DOUBLE, and an unknown coordinate system fails the
		// position form.
		assertTrue(ValueSupport.checkInputIsOfType("12", DataType.INT));
		assertFalse(ValueSupport.checkInputIsOfType("1.5", DataType.INT));
		assertFalse(ValueSupport.checkInputIsOfType("300", DataType.BYTE));
		assertTrue(ValueSupport.checkInputIsOfType("1e3", DataType.DOUBLE));
		assertTrue(ValueSupport.checkInputIsOfType("anything", DataType.STRING));
		assertTrue(ValueSupport.checkInputIsOfType("PP,MODEL,1,2,3", DataType.PHYSICAL_POSITION));
		assertFalse(ValueSupport.checkInputIsOfType("PP,NOWHERE,1,2,3", DataType.PHYSICAL_POSITION));
	}

	@Test
	public void toEditableStringRendersByValueType() {
		assertEquals("2020-01-02 03:04", ValueSupport.toEditableString(ValueType.DATE_TIME, JAN_2_2020_0304_UTC, "yyyy-MM-dd HH:mm"));
		// 90061000 ms is 90061 s; 90061 / 3600 is 25 hours with 61 s left, which is 1 min 1 s. So
		// hours run past 24 and are not wrapped.
		assertEquals("25:01:01", ValueSupport.toEditableString(ValueType.DURATION, 90061000L, "H:mm:ss"));
		// A non-numeric duration, like a null value, renders as an empty string.
		assertEquals("", ValueSupport.toEditableString(ValueType.DURATION, "soon", "H:mm:ss"));
		assertEquals("PP,MODEL,1.0,2.0,3.0", ValueSupport.toEditableString(ValueType.VALUE, position(CoordinateSystem.MODEL, 1, 2, 3), null));
		assertEquals("7", ValueSupport.toEditableString(ValueType.VALUE, 7, null));
		assertEquals("", ValueSupport.toEditableString(ValueType.VALUE, null, null));
	}

	@Test
	public void getToggledValueTogglesBooleansAndTwoValuedEnums() {
		// A boolean flips to its opposite.
		assertEquals(Boolean.FALSE, ValueSupport.getToggledValue(definition(DataType.BOOLEAN, ValueType.VALUE), new Value("s", true)).getValue());
		// An enum with exactly two keys toggles to the other key; an unknown value 5 goes to the
		// first key 3, the lowest key in the TreeMap.
		ValueDefinition2 mode = definition(DataType.INT, ValueType.ENUM);
		TreeMap<Integer, String> enums = new TreeMap<Integer, String>();
		enums.put(3, "off");
		enums.put(7, "on");
		mode.setEnums(enums);
		assertEquals(7, ValueSupport.getToggledValue(mode, new Value("m", 3)).getValue());
		assertEquals(3, ValueSupport.getToggledValue(mode, new Value("m", 7)).getValue());
		// an unknown current value toggles to the first one
		assertEquals(3, ValueSupport.getToggledValue(mode, new Value("m", 5)).getValue());
		// not toggleable: unchanged
		assertEquals(1.5, ValueSupport.getToggledValue(definition(DataType.DOUBLE, ValueType.VALUE), new Value("d", 1.5)).getValue());
		try {
			// A null definition throws instead of leaving the value unchanged.
			ValueSupport.getToggledValue(null, new Value("s", true));
			fail("no definition accepted");
		} catch (IllegalArgumentException expected) {
			// expected
		}
	}

	@SuppressWarnings("deprecation")
	@Test
	public void doubleValueReadsNumbersBooleansAndOptionallyStrings() {
		// Numbers and booleans read directly, with true giving 1.0. A string gives null unless
		// true is passed, which reads the leading number of "12.5 degC"; a value without content
		// gives null.
		assertEquals(3.0, new Value("i", 3).doubleValue(), 0);
		assertEquals(1.0, new Value("b", true).doubleValue(), 0);
		assertNull(new Value("s", "12.5 degC").doubleValue());
		assertEquals(12.5, new Value("s", "12.5 degC").doubleValue(true), 0);
		assertNull(new Value("n").doubleValue(true));
	}

	@Test
	public void valuePoolMergesPartialPositionUpdates() {
		// A partial update merges into the stored position. First y=5 makes (1,5,3), then
		// "PP,,,,9" sets only z, making (1,5,9). Coordinate system and roll/pitch/yaw are kept,
		// and the time moves to 3000.
		ValuePool pool = new ValuePool();
		PhysicalPosition initial = position(CoordinateSystem.ETRS89_ECEF, 1, 2, 3);
		initial.setRollPitchYaw(new Vector3(0.1, 0.2, 0.3));
		Value first = new Value("p", initial, 1000L);
		pool.putValue(first);
		PhysicalPosition partial = new PhysicalPosition();
		partial.setPosition(new Vector3(null, 5.0, null));
		assertTrue(pool.putValue(new Value("p", partial, 2000L)));
		assertTrue(pool.putValue(new Value("p", "PP,,,,9", 3000L)));
		// Time 500 is older than the stored 3000, so putValue returns false and the MODEL position
		// is ignored.
		assertFalse(pool.putValue(new Value("p", position(CoordinateSystem.MODEL, 0, 0, 0), 500L)));

		PhysicalPosition merged = (PhysicalPosition) pool.get("p").getValue();
		PhysicalPosition expected = position(CoordinateSystem.ETRS89_ECEF, 1, 5, 9);
		expected.setRollPitchYaw(new Vector3(0.1, 0.2, 0.3));
		assertEquals(expected, merged);
		assertEquals(Long.valueOf(3000), pool.get("p").getTimeOfValue());
		// the value handed in first is left as it was
		assertEquals(new Vector3(1, 2, 3), ((PhysicalPosition) first.getValue()).getPosition());
		// Components are addressed by field name and index; a blank path gives null.
		assertEquals(0.2, ValueSupport.getNodeComponent(merged, "rollPitchYaw[1]"));
		assertEquals(0.3, ValueSupport.getNodeComponent(merged, "rollPitchYaw[2]"));
		assertNull(ValueSupport.getNodeComponent(merged, " "));
		// a position without roll/pitch/yaw holds no such component
		assertNull(ValueSupport.getNodeComponent(position(CoordinateSystem.MODEL, 0, 0, 0), "rollPitchYaw[0]"));
	}

	@Test
	public void getDistanceDescriptorMeasuresCartesianPositions() {
		Holder<Double> distance = new Holder<Double>(null);
		Value origin = new Value("a", position(CoordinateSystem.ETRS89_ECEF, 0, 0, 0), 1000L);
		// The points are 3 and 4 apart on two axes: sqrt(9 + 16) = 5, shown with three decimals
		// and stored in the holder.
		assertEquals("5.000m", ValueSupport.getDistanceDescriptor(origin, new Value("b", position(CoordinateSystem.ETRS89_ECEF, 3, 4, 0), 1000L), distance));
		assertEquals(5.0, distance.value, 1e-9);

		// On a null operand the holder is reset to null and a fixed message returned. A
		// non-position, mixed coordinate systems and a non-cartesian system each give their own
		// message.
		assertEquals(ValueSupport.MSG_A_OR_B_IS_NULL, ValueSupport.getDistanceDescriptor(origin, null, distance));
		assertNull(distance.value);
		assertEquals(ValueSupport.MSG_A_OR_B_NOT_A_PHYSICAL_POSITION, ValueSupport.getDistanceDescriptor(origin, new Value("c", 1.0), distance));
		assertEquals("<? a and b not of the same coordinate system>",
				ValueSupport.getDistanceDescriptor(origin, new Value("m", position(CoordinateSystem.MODEL, 3, 4, 0), 1000L), distance));
		Value geodetic = new Value("g", position(CoordinateSystem.WGS84, 50, 8, 0), 1000L);
		assertEquals("<? not a cartesian coordinate system>", ValueSupport.getDistanceDescriptor(geodetic, geodetic, distance));
	}

	@Test
	public void interpolateUncheckedIsLinear() {
		Value a = new Value("t", 10.0, 1000L);
		// The string "20" is still read as the number 20.
		Value b = new Value("t", "20", 2000L);
		// 10 + (20 - 10) * 500 / 1000 = 15; at 2500 the line runs past b to 25. Given a number
		// instead of a second value, that number is the slope per millisecond: 10 + 0.004 * 500 =
		// 12.
		assertEquals(15.0, ValueSupport.interpolateUnchecked(a, b, 1500L), 1e-9);
		assertEquals(25.0, ValueSupport.interpolateUnchecked(a, b, 2500L), 1e-9);
		assertEquals(12.0, ValueSupport.interpolateUnchecked(a, 0.004, 1500L), 1e-9);
	}

	@Test
	public void historyBufferKeepsTheNewestCopiesOfTimedValues() {
		// Capacity 2. The result keeps at most two timed values, oldest first: 3.5 at the same
		// time stands in place of 3.0, and the value without a time is absent.
		HistoryBuffer buffer = new HistoryBuffer(2);
		Value second = new Value("h", 2.0, 2000L);
		buffer.addValue(second);
		buffer.addValue(new Value("h", 1.0, 1000L));
		buffer.addValue(new Value("h", 3.0, 3000L));
		buffer.addValue(new Value("h", 3.5, 3000L));
		buffer.addValue(new Value("h", 9.0));
		// Changing the original after adding it must not show in the buffer, whose list still
		// holds 2.0.
		second.setValue(99.0);

		List<Object> values = new ArrayList<Object>();
		for (Value value : buffer.getValues()) {
			values.add(value.getValue());
		}
		assertEquals(java.util.Arrays.<Object> asList(2.0, 3.5), values);

		buffer.addAll(java.util.Arrays.asList(new Value("h", 4.0, 4000L), new Value("h", 5.0)));
		// addAll keeps the same bound of two values.
		assertEquals(2, buffer.getValues().size());
	}

	@Test
	public void holderInstancesAreDefaultsOfTheDataType() {
		// Defaults: 0 for INT, the first constant for an enum type, an empty array for bytes.
		assertEquals(Integer.valueOf(0), DataType.INT.createHolderInstance());
		assertEquals(IReportService.OutputFormat.values()[0], DataType.OUTPUT_FORMAT.createHolderInstance());
		assertEquals(0, ((byte[]) DataType.BYTE_ARRAY.createHolderInstance()).length);
	}

	// ---- old and new objects

	@Test
	public void copyOfADefinitionIsIndependent() {
		ValueDefinition2 original = definition(DataType.INT, ValueType.ENUM);
		original.addTag("pump");
		original.addProperty("unit", "bar");
		original.getEnums().put(0, "off");
		// Tags, properties and enums of the copy must be independent, so additions to the copy
		// leave the original at one entry each.
		ValueDefinition2 copy = original.copy();
		copy.addTag("valve");
		copy.addProperty("range", "10");
		copy.getEnums().put(1, "on");

		assertEquals(1, original.getTags().size());
		assertEquals(1, original.getProperties().size());
		assertEquals(1, original.getEnums().size());
		assertEquals(2, copy.getTags().size());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void to2ConvertsADefinitionKeepingItsAdapterId() {
		ValueDefinition old = new ValueDefinition(7L, "plant.temp");
		old.setLabel("Temperature");
		old.setDataType(DataType.DOUBLE);
		old.setValueType(ValueType.VALUE);
		old.setMappedId("ns=2;s=T");
		old.setWritable(Boolean.TRUE);
		old.setMaxAlarm(90f);

		// Adapter id, id, label, mapped id, data type and writable carry over; no mapped adapter
		// stays null, and the max alarm is expected to be null.
		ValueDefinition2 converted = ValueSupport.to2(old);
		assertEquals(Long.valueOf(7), converted.getAdapterId());
		assertEquals("plant.temp", converted.getId());
		assertEquals("Temperature", converted.getLabel());
		assertEquals("ns=2;s=T", converted.getMappedId());
		assertEquals(DataType.DOUBLE, converted.getDataType());
		assertTrue(converted.helperIsWritable());
		assertNull(converted.getMappedAdapter2());
		assertNull(converted.getMaxAlarm());

		AdapterSpec mapped = new AdapterSpec(new AdapterType(), "plant-opc", "OPC server", "opc.tcp://host:4840");
		mapped.setDbId(3L);
		// The old adapter name "plant-opc" splits at the hyphen into the project "plant" and the
		// name "opc".
		old.setMappedAdapter(mapped);
		converted = ValueSupport.to2(old);
		assertEquals("plant", converted.getMappedAdapter2().getProjectLogicalName());
		assertEquals("opc", converted.getMappedAdapter2().getName());
		assertEquals(Long.valueOf(7), converted.getAdapterId());
	}

	@Test
	public void to1ConvertsADefinitionWithOrWithoutMappedAdapter() {
		ValueDefinition2 definition = definition(DataType.DOUBLE, ValueType.VALUE);
		definition.setMaxAlarm(90.5);
		definition.setWritable(Boolean.TRUE);

		// The max alarm carries over as float 90.5, along with writable and ids.
		ValueDefinition old = ValueSupport.to1(definition);
		assertEquals(Long.valueOf(7), old.getAdapterId());
		assertEquals("plant.node", old.getId());
		assertEquals(90.5f, old.getMaxAlarm(), 0f);
		assertTrue(old.isWritable());
		assertNull(old.getMappedAdapter());

		// The old mapped adapter name joins the last dot segment of the project name with the
		// adapter name: "plant-opc".
		definition.setMappedAdapter2(new AdapterSpec2("company.plant", new AdapterType(), "opc", "", "opc.tcp://host:4840"));
		assertEquals("plant-opc", ValueSupport.to1(definition).getMappedAdapter().getName());
	}

	@Test
	public void adapterSpecsConvertBetweenOldNamesAndProjects() {
		AdapterSpec old = new AdapterSpec(new AdapterType(), "plant-opc", "OPC server", "opc.tcp://host:4840");
		old.getProperties().put("timeout", "5");
		// With no project given, it is taken from the name before the hyphen; description, URL and
		// properties carry over, and to1 rejoins the name.
		AdapterSpec2 spec = ValueSupport.to2(old, null);
		assertEquals("plant", spec.getProjectLogicalName());
		assertEquals("opc", spec.getName());
		assertEquals("OPC server", spec.getDescription());
		assertEquals("opc.tcp://host:4840", spec.getUrl());
		assertEquals("5", spec.getProperties().get("timeout"));
		assertEquals("plant-opc", ValueSupport.to1(spec).getName());

		// A project location placeholder in the URL supplies the project name, and to1 then uses
		// its last dot segment: "site-csv".
		AdapterSpec2 fromUrl = ValueSupport.to2(new AdapterSpec(null, "x-csv", "", "file:${project_loc:company.site}/data.csv"), null);
		assertEquals("company.site", fromUrl.getProjectLogicalName());
		assertEquals("csv", fromUrl.getName());
		assertEquals("site-csv", ValueSupport.to1(fromUrl).getName());
		// "system" maps to the project "local"; with a project given, "stand-alone" keeps its
		// whole name.
		assertEquals("local", ValueSupport.to2(new AdapterSpec(null, "system", "", ""), null).getProjectLogicalName());
		assertEquals("stand-alone", ValueSupport.to2(new AdapterSpec(null, "stand-alone", "", ""), "plant").getName());

		// no project to be found
		assertNull(ValueSupport.to2(new AdapterSpec(null, "opc", "", ""), null));
		assertNull(ValueSupport.to2((AdapterSpec) null, "plant"));
		assertNull(ValueSupport.to1((AdapterSpec2) null));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void equalsComparesContentAndMappedAdaptersByDbId() {
		ValueDefinition2 a = definition(DataType.DOUBLE, ValueType.VALUE);
		ValueDefinition2 b = definition(DataType.DOUBLE, ValueType.VALUE);
		a.setLabel("Temperature");
		b.setLabel("Temperature");
		AdapterSpec2 adapter = new AdapterSpec2("plant", null, "opc", "", "");
		adapter.setDbId(3L);
		AdapterSpec2 sameAdapter = new AdapterSpec2("plant", null, "opc-renamed", "", "");
		sameAdapter.setDbId(3L);
		a.setMappedAdapter2(adapter);
		b.setMappedAdapter2(sameAdapter);
		// Mapped adapters are compared by dbId, so a renamed adapter with the same dbId still
		// counts as equal.
		assertTrue(ValueSupport.equals(a, b));
		assertTrue(ValueSupport.compareValueDefinitions(a, b));

		b.setMappedAdapter2(null);
		b.setAdapterId(3L);
		// An adapter id in place of a mapped adapter makes the definitions unequal, and
		// compareValueDefinitions also notices a changed label.
		assertFalse(ValueSupport.equals(a, b));
		b.setMappedAdapter2(sameAdapter);
		b.setLabel("Temp.");
		assertFalse(ValueSupport.compareValueDefinitions(a, b));

		// mapped adapters of old specs carry no dbId
		ValueDefinition old = new ValueDefinition(7L, "plant.temp");
		old.setMappedAdapter(new AdapterSpec(new AdapterType(), "plant-opc", "OPC server", "opc.tcp://host:4840"));
		// Converted mapped adapters carry no dbId, yet two conversions of the same definition
		// still compare equal.
		assertTrue(ValueSupport.equals(ValueSupport.to2(old), ValueSupport.to2(old)));
	}

	@Test
	public void helperGetDomainNameGivesTheParentDomain() {
		// The last dot segment is dropped; a single segment is returned as it is.
		assertEquals("company", new AdapterSpec2("company.region1", null, "opc", "", "").helperGetDomainName());
		assertEquals("company", new AdapterSpec2("company", null, "opc", "", "").helperGetDomainName());
	}
}
