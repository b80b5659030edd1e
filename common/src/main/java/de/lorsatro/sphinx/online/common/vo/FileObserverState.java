package de.lorsatro.sphinx.online.common.vo;

/**
 * Reason(s) for failed read attempt / nothing to do for file-based state BACKEND.
 */
public enum FileObserverState {

    /**
     * Constants starting with OK_ are outcomes that are not errors, and ERROR_ ones are failures.
     * Declaration order fixes ordinal(), so inserting a constant shifts every later ordinal.
     */
    OK_FIRST_READ_PENDING,
    
    /**
     * It is not an error if a file cannot be found, because it might be created later. <br>
     * Also compare {@link FileObserverState#ERROR_NOT_FOUND}.
     */
    OK_NOT_FOUND,

    /**
     * File still matches the timestamp of a previous read attempt. Therefore, it is not necessary
     * to read its content again.
     */
    OK_TIMESTAMP_UNCHANGED,
    
    /**
     * File content has been updated in map of values.
     */
    OK_WAS_READ,

    /**
     * Content of a file does not have the required structure, so the connector cannot extract
     * values from it.
     */
    ERROR_CONTENT_NOT_READABLE,

    /**
     * Error not caused by reading file.
     */
    ERROR_INTERNAL,

    /**
     * Null may be encountered, if a path refers to a folder.
     */
    ERROR_NOT_A_FILE,

    /**
     * "File not found" is only a real error if it is permanent.
     * 
     * @see #OK_NOT_FOUND
     */
    ERROR_NOT_FOUND,

    /**
     * Error caused by "java.io.IOException" when reading streams.
     */
    ERROR_NOT_READABLE,

    /**
     * General logging category when updating file attributes and content fails.
     */
    ERROR_READING_FILE,

    /**
     * Error of the file system.
     */
    ERROR_READING_FILE_SYSTEM,

    /**
     * Timestamp in file could not be extracted.
     */
    ERROR_TIMESTAMP_NOT_READABLE,

    /**
     * File has a timestamp that precedes the timestamp of a previous read attempt.
     */
    ERROR_TIMESTAMP_OLDER;
    
}
