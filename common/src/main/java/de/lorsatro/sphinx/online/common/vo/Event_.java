/*
 * Holds the JPA static metamodel for Event: one typed attribute handle per persistent field,
 * including the links map and the project relation. The persistence provider fills these fields,
 * so criteria queries can name Event's attributes with type checking instead of using strings.
 * Each declared type must match the field it describes in Event.
 */
package de.lorsatro.sphinx.online.common.vo;

import javax.persistence.metamodel.MapAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Event.class)
public abstract class Event_ {

    public static volatile SingularAttribute<Event, Long> timeOfValueChange;
    public static volatile SingularAttribute<Event, Long> dbId;
    public static volatile SingularAttribute<Event, EventState> eventState;
    public static volatile SingularAttribute<Event, String> correlationId;
    public static volatile SingularAttribute<Event, Long> updateTime;
    public static volatile MapAttribute<Event, String, String> links;
    public static volatile SingularAttribute<Event, Long> recycleCount;
    public static volatile SingularAttribute<Event, SeverityType> severityType;
    /**
     * Event stores severity as a primitive int, which the metamodel exposes as Integer.
     */
    public static volatile SingularAttribute<Event, Integer> severity;
    public static volatile SingularAttribute<Event, EventType> eventType;
    public static volatile SingularAttribute<Event, String> actionComment;
    public static volatile SingularAttribute<Event, String> sourceId;
    public static volatile SingularAttribute<Event, Project> project;
    public static volatile SingularAttribute<Event, String> triggerSpecLogicalName;
    public static volatile SingularAttribute<Event, ActionOutput> actionOutput;
    public static volatile SingularAttribute<Event, String> description;
    public static volatile SingularAttribute<Event, Long> creationTime;
    public static volatile SingularAttribute<Event, String> sourceLabel;

}
