/*
 * Typed JPA static metamodel for TriggerSpec: each static field stands for one persistent
 * attribute of that entity, so Criteria queries can build paths and predicates without attribute
 * names as strings. The persistence provider fills these fields when the persistence unit starts,
 * so they are null before then.
 */
package de.lorsatro.sphinx.online.common.vo;

import javax.persistence.metamodel.MapAttribute;
import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TriggerSpec.class)
public abstract class TriggerSpec_ {

    public static volatile SingularAttribute<TriggerSpec, Long> dbId;
    public static volatile SingularAttribute<TriggerSpec, Long> updateTime;
    public static volatile SingularAttribute<TriggerSpec, String> labelKey;
    public static volatile SingularAttribute<TriggerSpec, String> label;
    public static volatile SingularAttribute<TriggerSpec, SeverityType> severityType;
    public static volatile MapAttribute<TriggerSpec, String, String> properties;
    public static volatile SingularAttribute<TriggerSpec, EventType> eventType;
    public static volatile SingularAttribute<TriggerSpec, String> dataPointPattern;
    public static volatile MapAttribute<TriggerSpec, String, String> workflowParameters;
    public static volatile SingularAttribute<TriggerSpec, Project> project;
    public static volatile SingularAttribute<TriggerSpec, String> eventDescription;
    public static volatile SingularAttribute<TriggerSpec, String> logicalName;
    public static volatile SingularAttribute<TriggerSpec, Long> creationTime;
    /**
     * The attribute uses Integer because the metamodel uses the boxed type of the primitive int
     * field.
     */
    public static volatile SingularAttribute<TriggerSpec, Integer> eventSeverity;
    public static volatile SingularAttribute<TriggerSpec, WorkflowType> workflowType;
    /**
     * Map and Set attributes mirror the element collections properties, workflowParameters and
     * dataPointIds, so queries can join on their keys and values.
     */
    public static volatile SetAttribute<TriggerSpec, String> dataPointIds;
    public static volatile SingularAttribute<TriggerSpec, TriggerType> triggerType;

}
