/*
 * Lists the lifecycle states of a task, each with a display label and two flags: whether a state
 * description is required and whether the task is finished. Exactly the five FINISHED_ constants
 * have finished set. STARTED_WAITING and all FINISHED_ states except FINISHED_COMPLETED require a
 * description.
 */
package de.lorsatro.sphinx.online.common.services.task.vo;

/**
 * The TaskState represents the current state of the Task.
 */

public enum TaskState
{
    CREATED("Created", false, false),
    ASSIGNED("Assigned", false, false),
    ACCEPTED("Accepted", false, false),
    STARTED("Started", false, false),
    /**
     * STARTED_WAITING is the only unfinished state that requires a description.
     */
    STARTED_WAITING("Waiting", true, false),

    FINISHED_COMPLETED("Completed", false, true),
    FINISHED_CANCELED("Canceled", true, true),
    FINISHED_FAILED("Failed", true, true),
    FINISHED_REJECTED("Rejected", true, true),
    FINISHED_TIMED_OUT("Timed Out", true, true);

    private String label;
    /**
     * The flags are fixed per constant; this enum does not itself enforce anything on Task.
     */
    private boolean taskStateDescriptionRequired; // If true, a description is required for this state.
    private boolean finished;

    private TaskState(final String label, final boolean taskStateDescriptionRequired, final boolean finished)
    {
        this.label = label;
        this.taskStateDescriptionRequired = taskStateDescriptionRequired;
        this.finished = finished;
    }

    public boolean isTaskStateDescriptionRequired()
    {
        return taskStateDescriptionRequired;
    }

    public String getLabel()
    {
        return label;
    }

    public boolean isFinished()
    {
        return finished;
    }

}
