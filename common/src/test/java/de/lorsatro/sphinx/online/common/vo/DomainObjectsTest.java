/*
 * Checks the value objects of the vo package through their public behaviour. It covers how an
 * Event takes its state, severity, description and names from the TriggerSpec it is built from,
 * and how TriggerSpec copies its input and rewrites empty values in makeDO. It also covers which
 * fields equals and hashCode of TriggerSpec and ChartSeries depend on. Each test builds fresh
 * objects, so no state is shared between tests.
 */
package de.lorsatro.sphinx.online.common.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class DomainObjectsTest {

	/**
	 * Builds a trigger whose name "overheat", project name "plant", severity 7 and description
	 * "too hot" the Event assertions read back. Only the event type varies between callers, and
	 * the properties map is a new, empty, mutable one.
	 */
	private static TriggerSpec trigger(EventType eventType) {
		Project project = new Project();
		project.setLogicalName("plant");
		return new TriggerSpec("overheat", project, TriggerType.TRIGGER_CHANGE_OF_VALUE, 7, null, "too hot",
				eventType, "boiler.*", null, new HashMap<String, String>(), null, null);
	}

	@Test
	public void eventStateFollowsTheTriggersEventType() {
		Event event = new Event(trigger(EventType.MESSAGE), "boiler.temp", "Boiler", 1000L);

		assertEquals(EventState.WAITING_FOR_ACKNOWLEGEMENT, event.getEventState());
		assertEquals(EventType.MESSAGE, event.getEventType());
		assertEquals(7, event.getSeverity());
		assertEquals("too hot", event.getDescription());
		assertEquals("plant", event.getProjectLogicalName());
		assertEquals("overheat", event.getTriggerSpecLogicalName());
		assertEquals(Long.valueOf(1000L), event.getTimeOfValueChange());
		// A freshly built event has not been updated yet, so both timestamps must hold the same
		// value.
		assertEquals(event.getCreationTime(), event.getUpdateTime());

		// The initial state follows the trigger's event type, and the constructor accepts a null
		// name and a null time of value change.
		assertEquals(EventState.EXECUTING, new Event(trigger(EventType.WORKFLOW), "a", null, null).getEventState());
		assertEquals(EventState.WAITING_FOR_USER_INTERACTION,
				new Event(trigger(EventType.USER_INTERACTION), "a", null, null).getEventState());
		assertEquals(EventState.UNKNOWN, new Event(trigger(EventType.UNKNOWN), "a", null, null).getEventState());
		// The no-argument constructor sets no state, so code that reads the state must allow null.
		assertNull(new Event().getEventState());
	}

	@Test
	public void chartSeriesLoadedTwiceCountOnceInASet() {
		ChartSeries loaded = new ChartSeries();
		loaded.setDbId(3L);
		ChartSeries loadedAgain = new ChartSeries();
		loadedAgain.setDbId(3L);
		// Two separately built series that share dbId 3 and have nothing else set must be equal
		// with the same hash, so the HashSet keeps only one of them.
		assertEquals(1, new HashSet<ChartSeries>(java.util.Arrays.asList(loaded, loadedAgain)).size());
	}

	@Test
	public void eventLabelsIdentityAndValue() {
		Event event = new Event(trigger(EventType.MESSAGE), "boiler.temp", "Boiler", null);
		event.setDbId(12L);

		// The label joins name and id as "name (id)". With a null name, as in the next line, it
		// falls back to the bare id, and the constructor accepts a null trigger.
		assertEquals("Boiler (boiler.temp)", event.helperCreateSourceLabel());
		assertEquals("boiler.temp", new Event(null, "boiler.temp", null, null).helperCreateSourceLabel());
		// Each event gets its own correlation id, which is the same value as its uuid.
		assertNotEquals(event.getCorrelationId(), new Event(null, "boiler.temp", null, null).getCorrelationId());
		assertEquals(event.getCorrelationId(), event.getUuid());
		assertEquals(0, event.helperGetRecycleCount());

		// Adapting to Value wraps the event itself and turns its dbId 12 into the string id "12".
		// A class the event does not adapt to yields null rather than an exception.
		Value value = event.getAdaptable(Value.class);
		assertEquals("12", value.getId());
		assertSame(event, value.getValue());
		assertEquals(DataType.EVENT, value.getDataType());
		assertNull(event.getAdaptable(String.class));
	}

	@Test
	public void triggerCopiesItsInputAndMarksEmptyValuesForTheDatabase() {
		Set<String> ids = new HashSet<>(Collections.singleton("boiler.temp"));
		Map<String, String> properties = new HashMap<>();
		properties.put("limit", "90");
		properties.put("blank", "");
		properties.put("unset", null);
		Map<String, String> parameters = new HashMap<>();
		parameters.put("mail", "");
		TriggerSpec trigger = new TriggerSpec("overheat", new Project(), TriggerType.TRIGGER_CHANGE_OF_VALUE, 1, null,
				null, EventType.WORKFLOW, null, ids, properties, parameters, null);
		// Clearing the caller's set and map after construction must leave the trigger's own copies
		// intact, which the next assertions check.
		ids.clear();
		properties.clear();

		assertEquals(Collections.singleton("boiler.temp"), trigger.getDataPointIds());
		// All three properties survive, including the one whose value is null.
		assertEquals(3, trigger.getProperties().size());
		// makeDO rewrites values for storage: "" becomes "__blank" and null becomes "__null", in
		// the properties and in the workflow parameters alike, while "90" stays as it is.
		trigger.makeDO();
		assertEquals("90", trigger.getProperties().get("limit"));
		assertEquals("__blank", trigger.getProperties().get("blank"));
		assertEquals("__null", trigger.getProperties().get("unset"));
		assertEquals("__blank", trigger.getWorkflowParameters().get("mail"));
		assertEquals(trigger.getCreationTime(), trigger.getUpdateTime());
	}

	@Test
	public void triggersAreEqualByIdNameAndLabel() {
		// The two triggers differ only in event type, so equality must not depend on it; with dbId
		// 5 on both they are equal and hash alike.
		TriggerSpec a = trigger(EventType.MESSAGE);
		TriggerSpec b = trigger(EventType.WORKFLOW);
		a.setDbId(5L);
		b.setDbId(5L);
		assertTrue(a.equals(b));
		assertEquals(a.hashCode(), b.hashCode());

		// Label and logical name both take part in equality. A label of "Overheat" against null
		// breaks it, and after the label is reset a changed logical name breaks it again.
		b.setLabel("Overheat");
		assertFalse(a.equals(b));
		b.setLabel(null);
		b.setLogicalName("other");
		assertFalse(a.equals(b));
	}
}
