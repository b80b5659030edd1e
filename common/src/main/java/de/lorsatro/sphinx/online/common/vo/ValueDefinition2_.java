/*
 * Exposes the persisted attributes of ValueDefinition2 as typed static fields for JPA Criteria
 * queries, so a query can name an attribute without a string key. The persistence provider assigns
 * each volatile field when the persistence unit starts; before that every field is null. Only
 * persisted fields appear: transient ones such as tags, properties or adapterId have no attribute
 * here.
 */
package de.lorsatro.sphinx.online.common.vo;

@javax.persistence.metamodel.StaticMetamodel(ValueDefinition2.class)
@SuppressWarnings("deprecation")
public abstract class ValueDefinition2_ {
	
    /**
     * Generated primary key; it is left out of JSON but can still be used in criteria.
     */
    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, Long> dbId;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, Double> minValue;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, String> labelKey;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, Boolean> writable;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, String> nativeObjectType;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, String> mappedId;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, String> id;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, Double> maxAlert;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, String> description;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, ValueType> valueType;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, AdapterSpec> mappedAdapter;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, Double> maxValue;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, Boolean> readable;

    /**
     * The entity keeps flags as a primitive long; the metamodel uses the boxed Long.
     */
    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, Long> flags;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, Double> minAlert;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, Double> minAlarm;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, String> label;

    /**
     * This is a MapAttribute rather than a SingularAttribute because enums is an element
     * collection keyed by the enumOrdinal column with enumLabel values.
     */
    public static volatile javax.persistence.metamodel.MapAttribute<ValueDefinition2, Integer, String> enums;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, Integer> historyBufferLimit;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, DataType> dataType;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, String> accessRights;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, Integer> maxDataLength;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, Double> maxAlarm;

    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, String> locationKey;

    /**
     * Joins through the mappedAdapter2_dbId column, which together with id and mappedId must be
     * unique in the table.
     */
    public static volatile javax.persistence.metamodel.SingularAttribute<ValueDefinition2, AdapterSpec2> mappedAdapter2;

}
