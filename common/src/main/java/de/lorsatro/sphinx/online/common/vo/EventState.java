package de.lorsatro.sphinx.online.common.vo;

import java.util.Arrays;
import java.util.Collection;

/**
 * Tells the state of an event:
 * 
 * - EXECUTING -- This event is currently in the state of being executed (e.g. some workflow),
 * therefore we can't reuse it.
 * 
 * - WAITING_FOR_USER_INTERACTION -- This event needs to be treated by an operator giving some
 * input.
 * 
 * - WAITING_FOR_ACKNOWLEGEMENT -- an event is waiting to be acknowledged.
 * 
 * - FAILURE -- the work represented by this event has not been done successfully.
 * 
 * - FINISHED -- the work represented by the event has been done successfully.
 * 
 * - UNKNOWN -- the state is not known.
 * 
 * the reusable states are: WAITING_FOR_USER_INTERACTION, WAITING_FOR_ACKNOWLEGEMENT
 */
public enum EventState {

    EXECUTING("Executing"),
    WAITING_FOR_USER_INTERACTION("Waiting for user interaction"),
    WAITING_FOR_ACKNOWLEGEMENT("Waiting for acknowlegement"),
    FAILURE("Failure"),
    FINISHED("Finished"),
    UNKNOWN("Unknown");

    String label;

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing states here throws
     * UnsupportedOperationException; reassign the field instead.
     */
    public static Collection<EventState> REUSABLE_EVENT_STATES;
    static {
        REUSABLE_EVENT_STATES =
            Arrays.asList(WAITING_FOR_USER_INTERACTION, WAITING_FOR_ACKNOWLEGEMENT);
    }

    private EventState(String label) {
        this.label = label;
    }

    /**
     * The label is display text with spaces, distinct from name(), so valueOf(getLabel()) does not
     * find the constant.
     */
    public String getLabel() {
        return label;
    }

}
