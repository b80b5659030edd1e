/*
 * Callbacks a subscriber receives from a publisher: new values, value definitions added or
 * changed, and the ids of removed definitions, plus the inherited state-change callback. The
 * nested default handler records each reported context together with its messages.
 */
package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public interface ISubscriber extends ISubscriberDelegate
{
	void valuesChanged(IPublisher sender, Set<Value> newValues);

	void valueDefinitionsAdded(IPublisher sender, Collection<ValueDefinition2> valueDefinitions);

	void valueDefinitionsChanged(IPublisher sender, Collection<ValueDefinition2> valueDefinitions);

	void valueDefinitionsRemoved(IPublisher sender, Collection<String /* valueDefinitionId */> removedValueIds);

	public static class DefaultMessageHandler implements IMessageHandler
	{
		public static class ContextAndMessages
		{
			public String context;
			public Collection<String> messages;

			public ContextAndMessages(String context, Collection<String> messages)
			{
				// Stores the given collection reference as is, so later changes to that collection
				// show up here.
				this.context = context;
				this.messages = messages;
			}
		}

		/**
		 * Vector synchronizes each add, so reports from several threads are not lost. The getter
		 * hands out this same list, so callers also see later additions.
		 */
		private List<ContextAndMessages> contextAndMessagesList = new Vector<ContextAndMessages>();

		public void messagesOccured(String context, Collection<String> messages)
		{
			contextAndMessagesList.add(new ContextAndMessages(context, messages));
		}

		public List<ContextAndMessages> getContextAndMessagesList()
		{
			return contextAndMessagesList;
		}
	}

	public interface IMessageHandler
	{
		void messagesOccured(String context, Collection<String> messageTemplates);
	}
}
