/*
 * Records a runtime event raised by a trigger spec for one source within one project, stored as a
 * JPA entity. The four-argument constructor copies severity, description, project and type from
 * the trigger spec and picks the initial state from the type. It then stamps the creation and
 * update times and draws a random correlation id, which also serves as the UUID that links to
 * other objects refer to. The named queries select a project's events by update time or by project
 * id. Equality and hashing rest only on the database id.
 */
package de.lorsatro.sphinx.online.common.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.lorsatro.sphinx.online.common.IAdaptable;
import de.lorsatro.sphinx.online.common.ILinkable;
import de.lorsatro.sphinx.online.common.IProjectSpecific;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;

/**
 * Represents some runtime state that is connected to a trigger that happened before. It contains a
 * description and a severity.
 */
@Entity
@NamedQueries({
        // Selects the events of one project whose updateTime is strictly later than the given
        // time, newest first; the parameter names must match KEY_TIME_OF_LAST_UPDATE and
        // KEY_PROJECT_LOGICAL_NAME.
        @NamedQuery(name = Event.QUERY_BY_EVENTS_NEWER_THAN_BY_PROJECT, query = "from Event event where event.updateTime > :TimeOfValue and event.project.logicalName = :logicalName order by event.updateTime DESC"),
        @NamedQuery(name = Event.QUERY_BY_PROJECT_ID, query = "from Event event where event.project.dbId = :dbId") })
public class Event implements Serializable, IAdaptable, IProjectSpecific, ILinkable {

    private static final long serialVersionUID = 1479381038268876640L;

    // Names under which callers look up the named queries declared above.
    public static final String QUERY_BY_EVENTS_NEWER_THAN_BY_PROJECT = "eventsByTimeOfLastUpdateProject";
    public static final String QUERY_BY_PROJECT_ID = "eventsByProjectId";

    /**
     * Name of parameter to query for.
     */
    public static final String KEY_DB_ID = "dbId";
    // Bound to a time in milliseconds, since it is compared with updateTime, which the constructor
    // takes from System.currentTimeMillis().
    public static final String KEY_TIME_OF_LAST_UPDATE = "TimeOfValue";
    public static final String KEY_PROJECT_LOGICAL_NAME = "logicalName";

    // /////////////////////////////////////////
    // properties only used for persistence
    @Id
    @GeneratedValue
    private Long dbId;
    public Long getDbId() {
        return dbId;
    }
    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    // /////////////////////////////////////////
    // the properties that users of the framework should use:
    @Column
    @Enumerated(EnumType.STRING)
    private EventType eventType;
    @Column
    @Enumerated(EnumType.STRING)
    private EventState eventState;
    @Column
    private String sourceId;
    @Column
    private String correlationId;
    @Column
    private String description;
    @Column
    @Enumerated(EnumType.STRING)
    private SeverityType severityType;
    @Column
    private int severity;
    @Column
    private String sourceLabel;
    @Column
    private String triggerSpecLogicalName;

    @Column
    @Enumerated(EnumType.STRING)
    private ActionOutput actionOutput;
    @Column(nullable=true)
    private String actionComment;
    @Column
    private Long creationTime;
    @Column
    private Long updateTime;
    @Column
    private Long timeOfValueChange;

    // Every persisted event must reference a project; it is fetched eagerly, and
    // getProjectLogicalName reads it directly.
    @ManyToOne(optional=false, fetch=FetchType.EAGER)
    private Project project = null;

    // The column may hold null, which helperGetRecycleCount reads as 0.
    @Column(nullable=true)
    private Long recycleCount;

    public Long getRecycleCount() {
        return recycleCount;
    }

    /**
     * @return `recycleCount` or `0`
     */
    public long helperGetRecycleCount() {
        return recycleCount != null ? recycleCount : 0;
    }

    // Builds a display label from the label and the id; a label of "Pump" and an id of "p1" give
    // "Pump (p1)". Because getSourceLabel falls back to the id, a missing label yields just the
    // id, and if both are null it returns null.
    public String helperCreateSourceLabel() {
        String label;
        if (StringUtils.equals(getSourceLabel(), getSourceId())) {
            label = getSourceId();
        }
        else {
            label = new StringBuilder(getSourceLabel()).append(" (").append(getSourceId()).append(")")
                .toString();
        }
        return label;
    }

    public void setRecycleCount(Long recycleCount) {
        this.recycleCount = recycleCount;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    // Used when no trigger is at hand: the state, type and severity fields stay unset, but the
    // times and a fresh correlation id are still assigned.
    public Event() {
        this(null, null, null, null);
    }

    // With a trigger spec, the event takes its defaults from that spec; without one, only the
    // source fields, the times and the correlation id are set.
    public Event(TriggerSpec triggerSpec, String sourceId, String sourceLabel, Long timeOfValueChange) {
        // are we called with a concrete trigger or are we constructed by the framework?
        if (triggerSpec != null) {
            severity = triggerSpec.getEventSeverity();
            severityType = triggerSpec.getSeverityType();
            description = triggerSpec.getEventDescription();
            project = triggerSpec.getProject();
            eventType = triggerSpec.getEventType();

            // The trigger spec's event type must not be null, because a switch on a null enum
            // throws NullPointerException; a type not listed here leaves eventState null.
            switch (eventType) {
            // workflow-events just get executed
            case WORKFLOW:
                eventState = EventState.EXECUTING;
                break;
            // system-messages have to be acknowledged
            case MESSAGE:
                eventState = EventState.WAITING_FOR_ACKNOWLEGEMENT;
                break;
            // user-interaction has its own state
            case USER_INTERACTION:
                eventState = EventState.WAITING_FOR_USER_INTERACTION;
                break;
            case UNKNOWN:
                eventState = EventState.UNKNOWN;
                break;
            }

            triggerSpecLogicalName = triggerSpec.getLogicalName();
        }

        this.sourceId = sourceId;
        this.sourceLabel = sourceLabel;

        // Both times start equal; later calls to setUpdateTime move only updateTime, which the
        // newer-than query filters on.
        creationTime = System.currentTimeMillis();
        updateTime = creationTime;
        setTimeOfValueChange(timeOfValueChange);
        // A new random UUID for each constructed event; getUuid returns it, so it identifies the
        // event in links.
        correlationId = UUID.randomUUID().toString();
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public void setActionComment(String actionComment) {
        this.actionComment = actionComment;
    }

    public String getActionComment() {
        return actionComment;
    }

    public void setSourceLabel(String val) {
        sourceLabel = val;
    }

    public String getSourceLabel() {
        // With no label set, the source id is shown instead.
        if (sourceLabel == null)
            return getSourceId();
        return sourceLabel;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setActionOutput(ActionOutput actionOutput) {
        this.actionOutput = actionOutput;
    }

    public ActionOutput getActionOutput() {
        return actionOutput;
    }

    public int getSeverity() {
        return severity;
    }

    public EventState getEventState() {
        return eventState;
    }

    public String getDescription() {
        return description;
    }

    public void setEventState(EventState newState) {
        eventState = newState;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public SeverityType getSeverityType() {
        return severityType;
    }

    public void setSeverityType(SeverityType severityType) {
        this.severityType = severityType;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public void setTimeOfValueChange(Long timeOfValueChange) {
        this.timeOfValueChange = timeOfValueChange;
    }

    public Long getTimeOfValueChange() {
        return timeOfValueChange;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    // Uses only dbId, so every unsaved event hashes to 31 (31 * 1 + 0), and the hash changes once
    // an id is assigned.
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((dbId == null) ? 0 : dbId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Event other = (Event) obj;
        // An event without a dbId equals only itself (handled above), never another unsaved event.
        if (dbId == null) {
            return false;
        }
        else if (!dbId.equals(other.dbId))
            return false;
        return true;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public <T> T getAdaptable(Class<T> adaptableClass) {
        // Only Value is supported, and the value's id is dbId as a string, so the event must
        // already have a dbId; any other class gives null.
        if (adaptableClass == Value.class) {
            Value value = new Value(dbId.toString(), this, null);
            return (T) value;
        }
        return null;
    }

    @Override
    @JsonIgnore
    public String getProjectLogicalName() {
        // Requires the project to be set, since its logical name is read without a null check.
        return project.getLogicalName();
    }

    public String getTriggerSpecLogicalName() {
        return triggerSpecLogicalName;
    }

    public void setTriggerSpecLogicalName(String triggerSpecLogicalName) {
        this.triggerSpecLogicalName = triggerSpecLogicalName;
    }

    /**
     * Relations between an Event and other VOs (via ILinkable).
     */
    @ElementCollection(fetch=FetchType.EAGER)
    @MapKeyColumn(name="linkUuid")
    @Column(name="linkType", nullable=false)
    private Map<String, String> links = new HashMap<>();

    // Maps each link UUID (column linkUuid) to its link type; the live map is returned, so changes
    // made through it alter the entity.
    @Override
    public Map<String, String> getLinks() {
        return links;
    }

    public void setLinks(Map<String, String> links) {
        this.links = links;
    }

    @Override
    @Transient
    public String getLinkableType() {
        return "event";
    }

    // Link identity is the correlation id, so setCorrelationId changes the UUID under which other
    // objects link to this event.
    @Override
    public String getUuid() {
        return this.correlationId;
    }

    // Lists the scalar fields only; project, links, recycleCount and triggerSpecLogicalName are
    // left out.
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Event [dbId=");
        builder.append(dbId);
        builder.append(", eventType=");
        builder.append(eventType);
        builder.append(", eventState=");
        builder.append(eventState);
        builder.append(", sourceId=");
        builder.append(sourceId);
        builder.append(", correlationId=");
        builder.append(correlationId);
        builder.append(", description=");
        builder.append(description);
        builder.append(", severityType=");
        builder.append(severityType);
        builder.append(", severity=");
        builder.append(severity);
        builder.append(", sourceLabel=");
        builder.append(sourceLabel);
        builder.append(", actionOutput=");
        builder.append(actionOutput);
        builder.append(", actionComment=");
        builder.append(actionComment);
        builder.append(", creationTime=");
        builder.append(creationTime);
        builder.append(", updateTime=");
        builder.append(updateTime);
        builder.append(", timeOfValueChange=");
        builder.append(timeOfValueChange);
        builder.append("]");
        return builder.toString();
    }
    
}
