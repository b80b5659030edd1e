package de.lorsatro.sphinx.online.common.vo;

/**
 * supported types of triggers
 *
 */
public enum TriggerType {
    /**
     * Change of value trigger
     */
    TRIGGER_CHANGE_OF_VALUE(true, "Change of Value"),
    /**
     * The lone semicolon ends the constant list; add new trigger types above it, each passing its
     * data-point scope flag and display label to the constructor.
     */
    ;

    /**
     * determines whether this trigger is data point scoped
     */
    private boolean dataPointScoped;

    /**
     * label for user presentation
     */
    private String label;

    /**
     * constructor
     *
     * @param dataPointScoped_
     * @param label_
     *
     */
    private TriggerType(final boolean dataPointScoped_, final String label_) {

        this.dataPointScoped = dataPointScoped_;
        this.label = label_;

    }

    /**
     * @return the dataPointScoped
     *
     */
    public boolean isDataPointScoped() {

        return dataPointScoped;

    }

    /**
     * @return the label
     *
     */
    public String getLabel() {

        return label;

    }
}
