/*
 * Checks Task in three ways. Adapted to a Value, it gives its uuid as id, itself as the value and
 * DataType.TASK. Unset sensitivity, importance and archived flag read as Normal, Normal and false.
 * It counts as assigned once either a group or a user uuid is set.
 */
package de.lorsatro.sphinx.online.common.services.task.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.Importance;
import de.lorsatro.sphinx.online.common.vo.Sensitivity;
import de.lorsatro.sphinx.online.common.vo.Value;

import org.junit.Test;

public class TaskTest {

	@Test
	public void taskAsValue() {
		Task task = new Task("company");
		task.setUuid("task-1");

		// getAdaptable answers only for the target classes it supports; String is not one of them,
		// so the result is null.
		Value value = task.getAdaptable(Value.class);
		assertEquals("task-1", value.getId());
		assertSame(task, value.getValue());
		assertEquals(DataType.TASK, value.getDataType());
		assertNull(task.getAdaptable(String.class));
	}

	@Test
	public void unsetSensitivityImportanceAndArchivedFallBackToDefaults() {
		Task task = new Task("company");
		// Setting null is accepted; the getters then fall back to Normal instead of returning
		// null.
		task.setSensitivity(null);
		task.setImportance(null);

		assertEquals(Sensitivity.Normal, task.getSensitivity());
		assertEquals(Importance.Normal, task.getImportance());
		assertFalse(task.helperIsArchived());
		task.setArchived(Boolean.TRUE);
		assertTrue(task.helperIsArchived());
	}

	@Test
	public void assignedToAUserOrAGroup() {
		Task task = new Task("company");
		assertFalse(task.helperIsAssigned());

		task.setUuidOfAssignedGroup("group-1");
		assertTrue(task.helperIsAssigned());
		// The group is cleared first, so the next check shows that a user alone is enough.
		task.setUuidOfAssignedGroup(null);
		task.setUuidOfAssignedUser("user-1");
		assertTrue(task.helperIsAssigned());
	}
}
