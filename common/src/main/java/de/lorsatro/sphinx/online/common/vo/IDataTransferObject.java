package de.lorsatro.sphinx.online.common.vo;

/**
 * Only adds `prepareForTransfer()` so far
 */
public interface IDataTransferObject {

    /**
     * Prepares this object for being transferred.
     */
    void prepareForTransfer();

}
