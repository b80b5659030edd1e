/*
 * Holds the data of one task as a serializable value object: its identity (uuid and domainName),
 * lifecycle state, scheduling and duration values, the uuids of the users and group involved, and
 * two string maps for free properties and named links. ITaskService takes and returns it, and per
 * its documentation also uses it as search criteria in find and removeTasks. Equality and hash
 * code depend on uuid alone, so tasks whose other fields differ still match in sets and maps. The
 * getters for importance, sensitivity and archived pass the stored field and a fallback value to
 * ValueSupport.nullToDefault. The other getters return their fields unchanged.
 */
package de.lorsatro.sphinx.online.common.services.task.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.lorsatro.sphinx.online.common.IAdaptable;
import de.lorsatro.sphinx.online.common.ILinkable;
import de.lorsatro.sphinx.online.common.IProjectSpecific;
import de.lorsatro.sphinx.online.common.ValueSupport;
import de.lorsatro.sphinx.online.common.vo.Importance;
import de.lorsatro.sphinx.online.common.vo.Sensitivity;
import de.lorsatro.sphinx.online.common.vo.Value;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Task represents a task. Tasks are managed by the ITaskService.
 */

public class Task implements Serializable, IAdaptable, ILinkable, IProjectSpecific
{
    // ===========================================================================
    //
    // KEYS
    //
    // ===========================================================================
    public static final String KEY_DB_ID = "dbId";
    /**
     * The text of this key and of KEY_TASK_PROPERTIES equals the matching field names, uuid and
     * taskProperties.
     */
    public static final String KEY_UUID = "uuid";

    public static final String KEY_TASK_PROPERTIES = "taskProperties";

    // ===========================================================================
    //
    // FIELDS
    //
    // ===========================================================================

    private static final long serialVersionUID = 1479381038268876640L;

    /**
     * This is the only field read by equals and hashCode. getAdaptable calls toString on it, so it
     * must be set before a Value adapter is requested.
     */
    private String uuid;
    /**
     * The one-argument constructor sets it, and getProjectLogicalName returns it as the project
     * name.
     */
    private String domainName;

    /**
     * Starts as CREATED. getTaskState returns the field as stored with no fallback, so after
     * setTaskState(null) it returns null.
     */
    private TaskState taskState = TaskState.CREATED;
    /**
     * TaskState marks some states as needing a description, but this class does not check that
     * this field is filled when such a state is set.
     */
    private String taskStateDescription;
    /**
     * Both enums start as Normal, and their setters accept null.
     */
    private Importance importance = Importance.Normal;
    private Sensitivity sensitivity = Sensitivity.Normal;
    private String subject;
    private String body;
    private String bodyMimeType;
    private String category;
    /**
     * All time and duration values are boxed Longs that stay null until set. No field in this
     * class is derived from another or converted between units.
     */
    private Long timeOfCreation;
    private Long timeOfAssignment;
    private Long timeOfAcceptance;
    private Long timeOfStartActual;
    private Long timeFinishedActual;
    private Long timeOfModification;
    private Long timeOfStartPlanned;
    private Long timeFinishedPlanned;
    private Long timeOfNextReminder;
    private Long durationSecondsSpecified;
    private Long durationSecondsActual;
    private Long reminderMinutesBeforStart;
    private String uuidOfCreator; // UUID of the user who has created the task
    private String uuidOfModficator; // UUID of the user was the task lastly modified by
    private String uuidOfAssignedUser; // Task is assigned to user with this UUID
    private String uuidOfAssignedGroup; // Task is assigned to group with this UUID
    private String uuidOfDelegator; // UUID of the user who has delegated the task, if any
    /**
     * Both maps start empty, but their setters store whatever reference they receive, including
     * null. Their getters return that same map, so a caller's put changes this task directly.
     */
    private Map<String, String> taskProperties = new HashMap<>();
    private Map<String, String> links = new HashMap<>();
    /**
     * Starts as null. helperIsArchived passes it with Boolean.FALSE to ValueSupport.nullToDefault.
     */
    private Boolean archived;

    // ===========================================================================
    //
    // CONSTRUCTORS
    //
    // ===========================================================================

    /** no-arg constructor */
    public Task()
    {}

    /** constructor */
    public Task(String domainName)
    {
        // Only the domain is set here; uuid stays null until setUuid is called.
        this.domainName = domainName;
    }

    // get the Value as Default-Adaptable
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getAdaptable(Class<T> adapter)
    {
        // This is an exact Class identity check, so only Value.class itself is supported. Any
        // other class, including a subclass of Value, returns null.
        if (adapter == Value.class)
        {
            // If uuid is unset, uuid.toString() throws NullPointerException. The new Value carries
            // the uuid string and this task.
            Value val = new Value(uuid.toString(), this, null);
            return (T) val;
        }
        return null;
    }

    // ===========================================================================
    //
    // GETTERS AND SETTERS
    //
    // ===========================================================================

    /** uuid */
    @Override
    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    /** domainName */
    public String getDomainName()
    {
        return domainName;
    }

    public void setDomainName(String domain)
    {
        this.domainName = domain;
    }

    /** taskState */
    public TaskState getTaskState()
    {
        return taskState;
    }

    public void setTaskState(TaskState taskState)
    {
        this.taskState = taskState;
    }

    /** taskStateDescription */
    public String getTaskStateDescription()
    {
        return taskStateDescription;
    }

    public void setTaskStateDescription(String taskStateDescription)
    {
        this.taskStateDescription = taskStateDescription;
    }

    /** importance */
    public Importance getImportance()
    {
        // Hands the stored value and Importance.Normal to ValueSupport.nullToDefault.
        // getSensitivity does the same with Sensitivity.Normal.
        return ValueSupport.nullToDefault(importance, Importance.Normal);
    }

    public void setImportance(Importance importance)
    {
        this.importance = importance;
    }

    /** sensitivity */
    public Sensitivity getSensitivity()
    {
        return ValueSupport.nullToDefault(sensitivity, Sensitivity.Normal);
    }

    public void setSensitivity(Sensitivity sensitivity)
    {
        this.sensitivity = sensitivity;
    }

    /** subject */
    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    /** body */
    public String getBody()
    {
        return body;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    /** category */
    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    /** timeOfCreation */
    public Long getTimeOfCreation()
    {
        return timeOfCreation;
    }

    public void setTimeOfCreation(Long timeOfCreation)
    {
        this.timeOfCreation = timeOfCreation;
    }

    /** timeOfModification */
    public Long getTimeOfModification()
    {
        return timeOfModification;
    }

    public void setTimeOfModification(Long timeOfModification)
    {
        this.timeOfModification = timeOfModification;
    }

    /** timeOfAssignment */
    public Long getTimeOfAssignment()
    {
        return timeOfAssignment;
    }

    public void setTimeOfAssignment(Long timeOfAssignment)
    {
        this.timeOfAssignment = timeOfAssignment;
    }

    /** timeOfAcceptance */
    public Long getTimeOfAcceptance()
    {
        return timeOfAcceptance;
    }

    public void setTimeOfAcceptance(Long timeOfAcceptance)
    {
        this.timeOfAcceptance = timeOfAcceptance;
    }

    /** timeOfStartPlanned */
    public Long getTimeOfStartPlanned()
    {
        return timeOfStartPlanned;
    }

    public void setTimeOfStartPlanned(Long timeOfStart)
    {
        this.timeOfStartPlanned = timeOfStart;
    }

    /** timeFinishedPlanned */
    public Long getTimeFinishedPlanned()
    {
        return timeFinishedPlanned;
    }

    public void setTimeFinishedPlanned(Long timeDue)
    {
        this.timeFinishedPlanned = timeDue;
    }

    /** timeFinishedActual */
    public Long getTimeFinishedActual()
    {
        return timeFinishedActual;
    }

    public void setTimeFinishedActual(Long timeEnded)
    {
        this.timeFinishedActual = timeEnded;
    }

    /** timeOfNextReminder */
    public Long getTimeOfNextReminder()
    {
        return timeOfNextReminder;
    }

    public void setTimeOfNextReminder(Long timeOfNextReminder)
    {
        this.timeOfNextReminder = timeOfNextReminder;
    }

    /** durationSecondsSpecified */
    public Long getDurationSecondsSpecified()
    {
        return durationSecondsSpecified;
    }

    public void setDurationSecondsSpecified(Long durationSpecified)
    {
        this.durationSecondsSpecified = durationSpecified;
    }

    /** durationSecondsActual */
    public Long getDurationSecondsActual()
    {
        return durationSecondsActual;
    }

    public void setDurationSecondsActual(Long durationActual)
    {
        this.durationSecondsActual = durationActual;
    }

    /** reminderMinutesBeforStart */
    public Long getReminderMinutesBeforStart()
    {
        return reminderMinutesBeforStart;
    }

    public void setReminderMinutesBeforStart(Long reminderMinutesBeforStart)
    {
        this.reminderMinutesBeforStart = reminderMinutesBeforStart;
    }

    /** uuidOfCreator */
    public String getUuidOfCreator()
    {
        return uuidOfCreator;
    }

    public void setUuidOfCreator(String uuidOfCreator)
    {
        this.uuidOfCreator = uuidOfCreator;
    }

    /** uuidOfModficator */
    public String getUuidOfModficator()
    {
        return uuidOfModficator;
    }

    public void setUuidOfModficator(String uuidOfModficator)
    {
        this.uuidOfModficator = uuidOfModficator;
    }

    /** uuidOfAssignedUser */
    public String getUuidOfAssignedUser()
    {
        return uuidOfAssignedUser;
    }

    public void setUuidOfAssignedUser(String uuidOfAssignedUser)
    {
        this.uuidOfAssignedUser = uuidOfAssignedUser;
    }

    /** uuidOfAssignedGroup */
    public String getUuidOfAssignedGroup()
    {
        return uuidOfAssignedGroup;
    }

    public void setUuidOfAssignedGroup(String uuidOfAssignedGroup)
    {
        this.uuidOfAssignedGroup = uuidOfAssignedGroup;
    }

    /** uuidOfDelegator */
    public String getUuidOfDelegator()
    {
        return uuidOfDelegator;
    }

    public void setUuidOfDelegator(String uuidOfDelegator)
    {
        this.uuidOfDelegator = uuidOfDelegator;
    }

    /** List of named links. */
    @Override
    public Map<String, String> getLinks()
    {
        // Returns the stored map itself, which is also what ILinkable callers get.
        return links;
    }

    /** Sets the named links */
    public void setLinks(Map<String, String> links)
    {
        this.links = links;
    }

    /** User-specific task properties. */
    public Map<String, String> getTaskProperties()
    {
        return taskProperties;
    }

    /** Sets the user-specific properties */
    public void setTaskProperties(Map<String, String> taskProperties)
    {
        // The map is stored as given, with no copy; later changes the caller makes to it show up
        // in this task.
        this.taskProperties = taskProperties;
    }

    /** Type of task body mime type */
    public String getBodyMimeType()
    {
        return bodyMimeType;
    }

    /** Body mime type */
    public void setBodyMimeType(String taskBodyType)
    {
        this.bodyMimeType = taskBodyType;
    }

    /** Time of job start */
    public Long getTimeOfStartActual()
    {
        return timeOfStartActual;
    }

    /** Time of job start */
    public void setTimeOfStartActual(Long timeOfStartActual)
    {
        this.timeOfStartActual = timeOfStartActual;
    }

    public Boolean getArchived()
    {
        return archived;
    }

    public void setArchived(Boolean archived)
    {
        this.archived = archived;
    }

    // ===========================================================================
    //
    // HELPER FUNCTIONS
    //
    // ===========================================================================

    public boolean helperIsArchived()
    {
        // The result of nullToDefault is unboxed into a primitive boolean.
        return ValueSupport.nullToDefault(archived, Boolean.FALSE);
    }

    /**
     * Returns true if assigned to an user or group, false otherwise.
     */
    public boolean helperIsAssigned()
    {
        // Only null counts as unassigned. A user only, a group only, or both all give true.
        // Example: uuidOfAssignedGroup set and uuidOfAssignedUser null returns true.
        if (uuidOfAssignedGroup == null && uuidOfAssignedUser == null)
        {
            return false;
        }
        return true;
    }

    // ===========================================================================
    //
    // DEFAULT-METHODS
    //
    // ===========================================================================

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Uses only uuid, which keeps it consistent with equals. Example: with uuid null the
        // result is 31 * 1 + 0 = 31; otherwise it is 31 + uuid.hashCode().
        result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        // The getClass comparison means an instance of a subclass never equals a plain Task, even
        // when the uuid is the same.
        if (getClass() != obj.getClass()) return false;
        final Task other = (Task) obj;
        // Two tasks that both lack a uuid compare equal, and they share hash 31. In a HashSet,
        // several such tasks therefore count as one entry.
        if (uuid == null)
        {
            if (other.uuid != null) return false;
        }
        else if (!uuid.equals(other.uuid)) return false;
        return true;
    }

    // ___Links_____________________________________________________________________

    @JsonIgnore
    @Override
    public String getLinkableType()
    {
        // This fixed type name is reported through ILinkable. @JsonIgnore stops Jackson from
        // writing it as a JSON property, and getProjectLogicalName is excluded the same way.
        return "task";
    }

    // ___Project_specific__________________________________________________________

    @JsonIgnore
    @Override
    public String getProjectLogicalName()
    {
        // Returns the raw domainName, which may be null when the no-argument constructor was used.
        return domainName;
    }

    // ===========================================================================
    //
    // TOSTRING
    //
    // ===========================================================================
    @Override
    public String toString()
    {
        // Appends every field, including the full body and both maps, so the output can be long.
        // It reads importance, sensitivity and archived directly rather than through their
        // getters, so a null field prints as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("Task [uuid=");
        builder.append(uuid);
        builder.append(", domainName=");
        builder.append(domainName);
        builder.append(", taskState=");
        builder.append(taskState);
        builder.append(", taskStateDescription=");
        builder.append(taskStateDescription);
        builder.append(", importance=");
        builder.append(importance);
        builder.append(", sensitivity=");
        builder.append(sensitivity);
        builder.append(", subject=");
        builder.append(subject);
        builder.append(", body=");
        builder.append(body);
        builder.append(", bodyMimeType=");
        builder.append(bodyMimeType);
        builder.append(", category=");
        builder.append(category);
        builder.append(", timeOfCreation=");
        builder.append(timeOfCreation);
        builder.append(", timeOfAssignment=");
        builder.append(timeOfAssignment);
        builder.append(", timeOfAcceptance=");
        builder.append(timeOfAcceptance);
        builder.append(", timeOfStartActual=");
        builder.append(timeOfStartActual);
        builder.append(", timeFinishedActual=");
        builder.append(timeFinishedActual);
        builder.append(", timeOfModification=");
        builder.append(timeOfModification);
        builder.append(", timeOfStartPlanned=");
        builder.append(timeOfStartPlanned);
        builder.append(", timeFinishedPlanned=");
        builder.append(timeFinishedPlanned);
        builder.append(", timeOfNextReminder=");
        builder.append(timeOfNextReminder);
        builder.append(", durationSecondsSpecified=");
        builder.append(durationSecondsSpecified);
        builder.append(", durationSecondsActual=");
        builder.append(durationSecondsActual);
        builder.append(", reminderMinutesBeforStart=");
        builder.append(reminderMinutesBeforStart);
        builder.append(", uuidOfCreator=");
        builder.append(uuidOfCreator);
        builder.append(", uuidOfModficator=");
        builder.append(uuidOfModficator);
        builder.append(", uuidOfAssignedUser=");
        builder.append(uuidOfAssignedUser);
        builder.append(", uuidOfAssignedGroup=");
        builder.append(uuidOfAssignedGroup);
        builder.append(", uuidOfDelegator=");
        builder.append(uuidOfDelegator);
        builder.append(", taskProperties=");
        builder.append(taskProperties);
        builder.append(", links=");
        builder.append(links);
        builder.append(", archived=");
        builder.append(archived);
        builder.append("]");
        return builder.toString();
    }

}
