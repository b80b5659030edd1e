package de.lorsatro.sphinx.online.common.vo;

/**
 * This enumeration containing output values of an action.
 */
public enum ActionOutput {
	/** Default output - no action performed by user */
	NOT_SET(false, "none"),
	/** Action confirmed e.g. the acknowledge action */
	CONFIRMED(false, "confirm"),
	/** This action, instruction, ... was refused from the user e.g. wrong interpretation */
	REFUSED(false, "refuse"),
	/** This action was skipped from the user e.g. no answer was entered for a questionnaire because the intervened was not responsible */
	SKIPPED(true, "skip"),
	/** A feedback was filled in, but it is not evaluable */
	UNKNOWN(true, "unknown");

	/** Specified if a commentary is necessary to send this. */
	private boolean commentaryRequired;
	/**
	 * Label to be displayed in web portal
	 */
	private String label;
	
	/**
	 * Construct the enumeration
	 * @param commentaryRequired Specified if a commentary is required to sent the output to the platform.
	 * @param label the label of the output
	 */
	private ActionOutput(final boolean commentaryRequired, final String label) {
		this.commentaryRequired = commentaryRequired;
		this.label = label;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		// Labels are fixed lowercase words such as "confirm" or "skip" shown in the web portal;
		// NOT_SET shows as "none".
		return label;
	}

	/**
	 * @return {@link #commentaryRequired}
	 */
	public boolean isCommentaryRequired() {
		// Only SKIPPED and UNKNOWN return true here, so only those outputs need a commentary
		// before they are sent to the platform.
		return commentaryRequired;
	}
}
