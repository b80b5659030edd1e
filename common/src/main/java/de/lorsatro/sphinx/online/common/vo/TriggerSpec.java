package de.lorsatro.sphinx.online.common.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.lorsatro.sphinx.online.common.IProjectSpecific;
import de.lorsatro.sphinx.online.common.ValueSupport;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This VO encapsulates the minimum data that is necessary in order to define a
 * trigger. It may reference a workflow (see {@link WorkflowType}) for which
 * the trigger provides the workflow parameters.
 */
@XmlRootElement(name = "trigger")
@Entity(name = "TriggerSpec")
@NamedQueries({
        // Both queries bind the project's dbId as :dbId. This one returns the project's triggers
        // sorted by logicalName.
        @NamedQuery(
                name = TriggerSpec.QUERY_BY_PROJECT,
                query = "from TriggerSpec triggerSpec" //
                        + " where triggerSpec.project.dbId = :dbId" //
                        + " order by triggerSpec.logicalName" //
        ),
        @NamedQuery(
                name = TriggerSpec.QUERY_BY_PROJECT_AND_LOGICAL_NAME,
                query = "from TriggerSpec triggerSpec" //
                        + " where triggerSpec.project.dbId = :dbId" //
                        + " and triggerSpec.logicalName = :logicalName" //
        ),
})
@Table(uniqueConstraints = { @UniqueConstraint(columnNames = { "project_dbId", "logicalName" }) })
public class TriggerSpec implements Serializable, IProjectSpecific {

    private static final long serialVersionUID = -4053912811657723364L;

    // The table constraint makes project_dbId plus logicalName unique, so
    // QUERY_BY_PROJECT_AND_LOGICAL_NAME returns at most one row. The column names follow JPA's
    // default join column naming for the project field.
    public static final String QUERY_BY_PROJECT = "triggersByProject";
    public static final String QUERY_BY_PROJECT_AND_LOGICAL_NAME = "triggerByProjectAndLogicalName";

    public static final String KEY_DB_ID = "dbId";
    public static final String KEY_LOGICAL_NAME = "logicalName";
    public static final String KEY_LABEL = "label";
    public static final String KEY_LABEL_KEY = "labelKey";
    public static final String KEY_PROJECT = "project";
    public static final String KEY_PROPERTIES = "properties";

    @Id
    @GeneratedValue
    private Long dbId;

    /**
     * optional handle to label key of the trigger
     */
    @Column
    protected String labelKey = null;

    /**
     * optional label of the trigger
     */
    @Column
    private String label = null;

    // Stays null for triggers made with the JPA constructor. In this class only setCreationTime
    // and the full constructor assign it.
    @Column
    private Long creationTime;

    @Column
    private Long updateTime;

    /**
     * logical name of the trigger (business-relevant identifier)
     *
     * <p>
     * This name is unique within the project of the trigger.
     * </p>
     */
    @Column(nullable = false)
    protected String logicalName = null;

    /**
     * project this trigger is associated with
     *
     */
    @ManyToOne(optional = false)
    private Project project = null;

    @Column
    @Enumerated(EnumType.STRING)
    private TriggerType triggerType;

    // Primitive int, so a trigger whose severity was never set reports 0.
    @Column
    private int eventSeverity;

    @Column
    @Enumerated(EnumType.STRING)
    private EventType eventType;

    @Column
    @Enumerated(EnumType.STRING)
    private SeverityType severityType = null;

    @Column
    @Enumerated(EnumType.STRING)
    private WorkflowType workflowType = null;

    // "key" is quoted so the database reads it as a column name, not the SQL keyword KEY. Map
    // values are NOT NULL, so a null parameter value fails on insert.
    @ElementCollection(fetch = FetchType.EAGER)
    @MapKeyColumn(name = "\"key\"")
    @Column(name = "parameters", nullable = false)
    private Map<String, String> workflowParameters = new TreeMap<String, String>();

    @Column
    private String eventDescription;

    @Column
    private String dataPointPattern;

    /**
     * Discrete ids of data points this trigger is defined on, in addition to
     * {@link #dataPointPattern}.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    private Set<String> dataPointIds = new TreeSet<String>();

    // Same key column as workflowParameters. A null property value fails the NOT NULL column on
    // insert.
    @ElementCollection(fetch = FetchType.EAGER)
    @MapKeyColumn(name = "\"key\"")
    @Column(name = "value", nullable = false)
    private Map<String, String> properties = new TreeMap<String, String>();

    /**
     * @return the database identifier of this trigger
     *
     */
    public Long getDbId() {

        return dbId;

    }

    /**
     * @return the type of this trigger
     *
     */
    public TriggerType getTriggerType() {

        return triggerType;

    }

    /**
     * @return the logical name of this trigger
     *
     */
    public String getLogicalName() {

        return logicalName;

    }

    /**
     * change (business-relevant) identifier
     *
     * @param logicalName_
     *
     */
    public void setLogicalName(final String logicalName_) {

        // The name must stay unique within the project; the table constraint rejects a duplicate
        // when it is flushed.
        this.logicalName = logicalName_;

    }

    /**
     * Depending on the individual trigger type, additional trigger properties
     * may exist.
     *
     * @return trigger properties
     *
     */
    public Map<String, String> getProperties() {

        // Returns the live map, not a copy; edits by the caller change this trigger.
        return this.properties;

    }

    /**
     * setter for the trigger properties
     *
     * @param properties_
     *
     */
    public void setProperties(final Map<String, String> properties_) {

        // Keeps the given map itself, so later changes to the caller's map show up here.
        this.properties = properties_;

    }

    /**
     * @return the severityType Type of severity in case this trigger uniformly
     *         uses a single type of severity (e.g. percent, absolute)
     */
    public SeverityType getSeverityType() {

        return severityType;

    }

    /**
     * @return the numeric severity this trigger generates as part of the
     *         created events.
     *
     */
    public int getEventSeverity() {

        return eventSeverity;

    }

    /**
     * @param eventSeverity the event severity to set
     *
     */
    public void setEventSeverity(int eventSeverity) {

        this.eventSeverity = eventSeverity;

    }

    public void setDbId(final Long dbId_) {

        this.dbId = dbId_;

    }

    /**
     * The type this trigger creates events for
     *
     * @return the event type of this trigger
     *
     */
    public EventType getEventType() {

        return eventType;

    }

    /**
     * @return an optional description that is added to created events
     */
    public String getEventDescription() {

        return eventDescription;

    }

    /**
     * Defines a pattern describing a set of data points this trigger is
     * defined on.
     *
     * @return the data point pattern
     *
     */
    public String getDataPointPattern() {

        return dataPointPattern;

    }

    /**
     * Each entry in the returned set defines a discrete data point this
     * trigger relies on in addition to {@link #getDataPointPattern()}.
     *
     * @return element collection of data points
     *
     */
    public Set<String> getDataPointIds() {

        return this.dataPointIds;

    }

    /**
     * setter for the data points relevant
     *
     * @param dataPointIds_
     *
     */
    public void setDataPointIds(final Set<String> dataPointIds_) {

        // Keeps the given set itself, unlike the constructor, which copies.
        this.dataPointIds = dataPointIds_;

    }

    public Project getProject() {

        return project;

    }

    public String getLabel() {

        return label;

    }

    public void setLabel(final String label_) {

        this.label = label_;

    }

    /**
     * @param project the project to set
     *
     */
    public void setProject(Project project) {

        // A persisted trigger needs a project (optional = false), and getProjectLogicalName reads
        // its name.
        this.project = project;

    }

    /**
     * @param triggerType the triggerType to set
     *
     */
    public void setTriggerType(TriggerType triggerType) {

        this.triggerType = triggerType;

    }

    /**
     * @param severityType the severityType to set
     *
     */
    public void setSeverityType(SeverityType severityType) {

        this.severityType = severityType;

    }

    /**
     * @param eventDescription the eventDescription to set
     *
     */
    public void setEventDescription(String eventDescription) {

        this.eventDescription = eventDescription;

    }

    /**
     * @param dataPointPattern the dataPointPattern to set
     *
     */
    public void setDataPointPattern(String dataPointPattern) {

        this.dataPointPattern = dataPointPattern;

    }

    /**
     * @param eventType the eventType to set
     *
     */
    public void setEventType(EventType eventType) {

        this.eventType = eventType;

    }

    public void setCreationTime(final Long creationTime_) {

        this.creationTime = creationTime_;

    }

    public Long getCreationTime() {

        return creationTime;

    }

    public void setUpdateTime(final Long updateTime_) {

        this.updateTime = updateTime_;

    }

    public Long getUpdateTime() {

        return updateTime;

    }

    public void setWorkflowType(final WorkflowType workflowType_) {

        this.workflowType = workflowType_;

    }

    public WorkflowType getWorkflowType() {

        return workflowType;

    }

    public void setWorkflowParameters(final Map<String, String> workflowParameters_) {

        this.workflowParameters = workflowParameters_;

    }

    public Map<String, String> getWorkflowParameters() {

        return this.workflowParameters;

    }

    /**
     * @see java.lang.Object#hashCode()
     *
     */
    @Override
    public int hashCode() {

        // Hashes only dbId, folding the long the way Long.hashCode does. For example, dbId 5 gives
        // 31 * 1 + 5 = 36, and a null dbId gives 31. This stays consistent with equals, which also
        // requires equal dbIds.
        final int prime = 31;
        int result = 1;
        result = prime * result + (dbId == null ? 0 : (int) (dbId ^ (dbId >>> 32)));
        return result;

    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     *
     */
    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TriggerSpec other = (TriggerSpec) obj;
        // Equal only if dbId, logicalName and label all match. Two unsaved triggers with the same
        // name and label are equal. A different label makes them unequal even with the same dbId.
        if (!Objects.equals(dbId, other.dbId)) {
            return false;
        }

        if (!Objects.equals(logicalName, other.logicalName)) {
            return false;
        }

        if (!Objects.equals(label, other.label)) {
            return false;
        }

        return true;

    }

    /**
     * constructor required by JPA
     *
     */
    public TriggerSpec() {

        super();

    }

    /**
     * Constructor
     *
     * @param logicalName_ <strong>unambiguous</strong> &quot;logical&quot; name
     *            of the trigger (important for the relevant business logic)
     * @param project_ project relevance of this spec
     * @param triggerType_ type of this trigger
     * @param eventSeverity_ severity of detected events
     * @param severityType_ severity type of created events, if unambiguous
     * @param eventDescription_ optional description of created events
     * @param eventType_ type of events of detected events
     * @param dataPointPattern_ pattern of data point this trigger is relevant
     *            on
     * @param dataPointIds_ discrete list of additional data points relevant
     * @param properties_ type-dependent additional properties
     * @param workflowParameters_ type-dependent additional properties that are
     *            given to the workflow associated with this trigger
     * @param workflowType_ type of the workflow associated with this trigger
     *
     */
    public TriggerSpec(final String logicalName_, //
                       final Project project_, //
                       final TriggerType triggerType_, //
                       final int eventSeverity_, //
                       final SeverityType severityType_, //
                       final String eventDescription_, //
                       final EventType eventType_, //
                       final String dataPointPattern_, //
                       final Set<String> dataPointIds_, //
                       final Map<String, String> properties_, //
                       final Map<String, String> workflowParameters_, //
                       final WorkflowType workflowType_) {

        super();

        setLogicalName(logicalName_);
        setProject(project_);
        setTriggerType(triggerType_);
        this.eventSeverity = eventSeverity_;
        setSeverityType(severityType_);
        setEventDescription(eventDescription_);
        setDataPointPattern(dataPointPattern_);
        // Entries are copied into the field's own TreeSet, so later changes to the caller's set do
        // not reach this trigger and ids iterate sorted. A null set leaves the field empty.
        if (dataPointIds_ != null) {
            this.dataPointIds.addAll(dataPointIds_);
        }
        // Entries are merged into the existing TreeMap, so keys iterate sorted and a null argument
        // leaves the map empty.
        if (properties_ != null) {
            this.properties.putAll(properties_);
        }
        this.eventType = eventType_;
        // Both timestamps come from one clock reading, so a new trigger has creationTime equal to
        // updateTime, in epoch milliseconds.
        this.creationTime = System.currentTimeMillis();
        this.updateTime = this.creationTime;
        if (workflowParameters_ != null) {
            this.workflowParameters.putAll(workflowParameters_);
        }
        this.workflowType = workflowType_;

    }

    /**
     * @see de.lorsatro.sphinx.online.common.IProjectSpecific#getProjectLogicalName()
     *
     */
    @Override
    @JsonIgnore
    public String getProjectLogicalName() {

        // Throws NullPointerException when no project is set, e.g. on a trigger from the JPA
        // constructor before setProject is called.
        return project.getLogicalName();

    }

    /**
     * @see java.lang.Object#toString()
     *
     */
    @Override
    public String toString() {

        final StringBuilder builder = new StringBuilder();
        builder.append("TriggerSpec [dbId=");
        builder.append(dbId);
        builder.append(", labelKey=");
        builder.append(labelKey);
        builder.append(", label=");
        builder.append(label);
        builder.append(", creationTime=");
        builder.append(creationTime);
        builder.append(", updateTime=");
        builder.append(updateTime);
        builder.append(", logicalName=");
        builder.append(logicalName);
        builder.append(", project=");
        builder.append(project);
        builder.append(", triggerType=");
        builder.append(triggerType);
        builder.append(", eventSeverity=");
        builder.append(eventSeverity);
        builder.append(", eventType=");
        builder.append(eventType);
        builder.append(", severityType=");
        builder.append(severityType);
        builder.append(", workflowType=");
        builder.append(workflowType);
        builder.append(", workflowParameters=");
        builder.append(workflowParameters);
        builder.append(", eventDescription=");
        builder.append(eventDescription);
        builder.append(", dataPointPattern=");
        builder.append(dataPointPattern);
        builder.append(", dataPointIds=");
        builder.append(dataPointIds);
        builder.append(", properties=");
        builder.append(properties);
        builder.append("]");
        return builder.toString();

    }

    /**
     * prepares the property and workflow parameter maps before they are
     * persisted or updated
     *
     */
    @PreUpdate
    @PrePersist
    public void makeDO() {

        // JPA calls this before every insert and every update, so both maps pass through
        // ValueSupport.makeDO before they are written.
        ValueSupport.makeDO(this.properties);
        ValueSupport.makeDO(this.workflowParameters);

    }

}
