package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;

import java.util.Collection;

/**
 * The added and changed callbacks pass whole ValueDefinition2 objects, but removal passes only
 * value ids. Implementations should therefore key their state by value id to find what to drop.
 */
public interface IHistorySubscriber extends ISubscriber {

	/**
	 * Callback in the event that history stats or counts were changed. Either when ValueDefinitions were added or when they moved from no history to simple history.<br/> 
	 * The adapter will not deliver them. Be ensure to implement the following methods calling <code>publisher.setSubscriptionNeeded</code>.
     *
     *
	 * @param valueDefinitions the added valueDefinitions
	 */
	public abstract void historyValueDefinitionsAdded(IPublisher publisher, Collection<ValueDefinition2> valueDefinitions);

	/**
	 * Callback in the event that history stats or counts were changed. Also invoked after "pausing" a publisher. <br/> 
     *
     *
	 * @param valueDefinitions the changes valueDefinitions
	 */
	public abstract void historyValueDefinitionsChanged(IPublisher publisher, Collection<ValueDefinition2> valueDefinitions);

	/**
	 * Callback in the event that history stats or counts were removed. Either when the ValueDefinitions were removed or moved from simple history to no history.<br/> 
	 * The adapter will not longer deliver them. Be ensure to implement the following methods calling <code>publisher.setSubscriptionNeeded</code>.
     *
     *
	 * @param valueIds ids of the value definitions the history should be removed 
	 */
	public abstract void historyValueDefinitionsRemoved(IPublisher publisher, Collection<String> valueIds);

}
