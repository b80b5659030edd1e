package de.lorsatro.sphinx.online.common.vo;

/**
 * The type of the workflow that a trigger starts, see {@link TriggerSpec}.
 */
public enum WorkflowType {
}
