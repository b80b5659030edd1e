package de.lorsatro.sphinx.online.common.vo;

/**
 * The type of an event; it decides the state a new {@link Event} starts in.
 */
public enum EventType {
	/** the event starts a workflow, see {@link WorkflowType} */
	WORKFLOW,
	/** a message that has to be acknowledged */
	MESSAGE,
	/** the event waits for a user's interaction */
	USER_INTERACTION,
	/**
	 * Carries no description of its own; the starting state it gives is decided by Event.
	 */
	UNKNOWN;
}
