package de.lorsatro.sphinx.online.common.vo;

/**
 * The severity type of triggers and the events they create.
 */
public enum SeverityType {
}
