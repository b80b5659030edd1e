/*
 * Receives the tasks a publisher reports as changed, plus inherited state changes.
 */
package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.services.task.vo.Task;

import java.util.Set;

public interface ITaskSubscriber extends ISubscriberDelegate
{
	void tasksChanged(IPublisher sender, Set<Task> changedTasks);
}
