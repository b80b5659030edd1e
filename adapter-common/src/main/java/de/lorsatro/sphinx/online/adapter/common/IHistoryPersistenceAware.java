package de.lorsatro.sphinx.online.adapter.common;

/** 
 * interface for classes wishing to set the history persistence.
 */
public interface IHistoryPersistenceAware {

	void setHistoryPersistence(IHistoryPersistence historyPersistence);
}
