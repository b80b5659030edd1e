/*
 * Checks JSON round trips of value objects through ValueSupport, JSONSupport and JSONSerializer. A
 * Value holding a structured object comes back from JSON with a generic map in place of the
 * object. JSONSupport.voFromJSONMap turns such a map into the matching value object, either from a
 * given data type or, when none is given, by recognising the map's keys. JSONSerializer is
 * exercised on single objects, typed collections, null input, and malformed or mistyped input.
 */
package de.lorsatro.sphinx.online.common.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;

import de.lorsatro.sphinx.online.common.ValueSupport;
import de.lorsatro.sphinx.online.common.serialize.JSONSerializer;
import de.lorsatro.sphinx.online.common.services.task.vo.Task;
import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.Event;
import de.lorsatro.sphinx.online.common.vo.MobileDevice;
import de.lorsatro.sphinx.online.common.vo.PhysicalPosition;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.Vector3;
import de.lorsatro.sphinx.online.common.vo.ViewMatrix3D;
import de.lorsatro.sphinx.online.common.vo.WindowLayout;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JSONSupportTest {

	/**
	 * Each call returns a new instance, so comparisons use equal but separate objects: coordinates
	 * 1, 2, 3 with a yaw of 90 in the model coordinate system.
	 */
	private static PhysicalPosition position() {
		PhysicalPosition position = new PhysicalPosition();
		position.setCoordinateSystem(PhysicalPosition.CoordinateSystem.MODEL);
		position.setPosition(new Vector3(1, 2, 3));
		position.setRollPitchYaw(new Vector3(0, 0, 90));
		return position;
	}

	/** what a client does with a value object it receives as JSON: read it as a map and recognise it */
	@SuppressWarnings("unchecked")
	private static Object viaJSONMap(Object valueObject) {
		// The object goes to JSON and is read back as a plain Map, losing its type. Passing null
		// as the data type leaves voFromJSONMap to recognise the object from the map's keys.
		Map<Object, Object> map = ValueSupport.fromJSON(Map.class, ValueSupport.toJSON(valueObject), false);
		return JSONSupport.voFromJSONMap(map, null);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aPositionValueRoundTripsThroughJSON() {
		Value value = new Value("robot.pose", position(), 1000L);
		// After the round trip, the Value keeps its id, its time and the data type
		// PHYSICAL_POSITION, but its value is a Map. Passing that data type to voFromJSONMap
		// rebuilds an equal PhysicalPosition.
		Value back = ValueSupport.fromJSON(Value.class, ValueSupport.toJSON(value), false);

		assertEquals("robot.pose", back.getId());
		assertEquals(Long.valueOf(1000), back.getTimeOfValue());
		assertEquals(DataType.PHYSICAL_POSITION, back.getDataType());
		Map<Object, Object> map = (Map<Object, Object>) back.getValue();
		assertEquals(position(), JSONSupport.voFromJSONMap(map, back.getDataType()));
	}

	@Test
	public void voFromJSONMapRecognisesTheValueObjectsByTheirKeys() {
		assertEquals(position(), viaJSONMap(position()));

		ViewMatrix3D view = new ViewMatrix3D();
		view.setRotation(new Vector3(0, 45, 90));
		assertEquals(view, viaJSONMap(view));

		WindowLayout layout = new WindowLayout();
		layout.setMinimized(true);
		assertEquals(layout, viaJSONMap(layout));

		Event event = new Event();
		event.setDbId(5L);
		event.setDescription("door open");
		// Event and Task are checked field by field, on the fields the test set, rather than with
		// equals.
		Event eventBack = (Event) viaJSONMap(event);
		assertEquals(Long.valueOf(5), eventBack.getDbId());
		assertEquals("door open", eventBack.getDescription());

		Task task = new Task("plant");
		task.setUuid("t-1");
		task.setSubject("check pump");
		Task taskBack = (Task) viaJSONMap(task);
		assertEquals("t-1", taskBack.getUuid());
		assertEquals("check pump", taskBack.getSubject());

		MobileDevice device = new MobileDevice("pseudo-1", MobileDevice.MobilePlatformType.ANDROID, "reg-1");
		MobileDevice deviceBack = (MobileDevice) viaJSONMap(device);
		assertEquals(MobileDevice.MobilePlatformType.ANDROID, deviceBack.getMobilePlatformType());
		assertEquals("reg-1", deviceBack.getRegistrationId());
	}

	@Test
	public void unrecognisedOrMalformedJSONIsRejected() {
		try {
			// A map whose keys match no known value object, with no data type given, is expected
			// to cause an IllegalArgumentException.
			JSONSupport.voFromJSONMap(Collections.<Object, Object> singletonMap("colour", "red"), null);
			fail("unknown map converted");
		} catch (IllegalArgumentException expected) {
			// expected
		}
		// a given data type needs no recognition
		assertEquals(new WindowLayout(), JSONSupport.voFromJSONMap(Collections.<Object, Object> singletonMap("colour", "red"), DataType.WINDOW_LAYOUT));
		try {
			// A JSON text cut off after its first key is expected to fail with a RuntimeException.
			ValueSupport.fromJSON(Value.class, "{\"id\":", false);
			fail("malformed JSON accepted");
		} catch (RuntimeException expected) {
			// expected
		}
		// empty or blank input is tolerated when asked for
		assertNull(ValueSupport.fromJSON(WindowLayout.class, "", true));
		// With the tolerance flag set to true, a single space also gives null instead of a parse
		// error.
		assertNull(ValueSupport.fromJSON(WindowLayout.class, " ", true));
	}

	@Test
	public void jsonSerializerWritesAndReadsObjectsAndCollections() {
		JSONSerializer serializer = new JSONSerializer();
		List<Value> values = Arrays.asList(new Value("a", 1.5, 1000L), new Value("b", "x", 2000L));
		// The element class is passed along with the list, and reading back with the same class
		// yields Value objects whose values are again 1.5 and x.
		String json = serializer.serializeCollection(values, Value.class);

		List<Value> back = serializer.deserializeCollection(json, Value.class);
		assertEquals(2, back.size());
		assertEquals("a", back.get(0).getId());
		assertEquals(1.5, back.get(0).getValue());
		assertEquals("x", back.get(1).getValue());
		assertEquals(Long.valueOf(2000), back.get(1).getTimeOfValue());
		// A TypeReference for List<Value> reads the same JSON that the class-based collection call
		// reads.
		assertEquals("b", serializer.deserialize(json, new TypeReference<List<Value>>() {}).get(1).getId());
		WindowLayout layout = new WindowLayout();
		layout.setMinimized(true);
		assertEquals(layout, serializer.deserialize(serializer.serialize(layout), WindowLayout.class));
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Test
	public void jsonSerializerHandlesNullAndBadInput() {
		JSONSerializer serializer = new JSONSerializer();
		// With the flag set to true, null input gives null for a single object and an empty
		// collection for a list, rather than an exception.
		assertNull(serializer.deserialize(null, Value.class, true));
		assertTrue(serializer.deserializeCollection(null, Value.class, true).isEmpty());
		try {
			serializer.deserialize("{not json", Value.class);
			fail("malformed JSON accepted");
		} catch (RuntimeException expected) {
			// The parse error is wrapped: the thrown RuntimeException carries Jackson's
			// JsonParseException as its cause.
			assertTrue(expected.getCause() instanceof JsonParseException);
		}
		try {
			// Raw casts let a list of strings be passed with Value as the element class. The
			// serializer is expected to reject it with a message asking whether the elements are
			// of the correct type.
			serializer.serializeCollection((Collection) Arrays.asList("x"), (Class) Value.class);
			fail("wrong element class accepted");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().contains("of correct type?"));
		}
	}
}
