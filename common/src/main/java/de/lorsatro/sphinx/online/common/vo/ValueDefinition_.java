/*
 * Declares the JPA static metamodel for the persistence-mapped ValueDefinition entity. It gives
 * type-checked handles to the entity's attributes for Criteria API queries, in place of attribute
 * names written as strings. The persistence provider assigns each static field when the
 * persistence unit starts, so the fields are null before that.
 */
package de.lorsatro.sphinx.online.common.vo;

import javax.persistence.metamodel.MapAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(value = ValueDefinition.class)
public abstract class ValueDefinition_ {

	/**
	 * Each field's name and type must match a persistent attribute of the entity, or the provider
	 * cannot bind it.
	 */
	public static volatile SingularAttribute<ValueDefinition, Long> dbId;
	public static volatile SingularAttribute<ValueDefinition, Float> minAlert;
	public static volatile SingularAttribute<ValueDefinition, Float> minAlarm;
	public static volatile SingularAttribute<ValueDefinition, Boolean> writable;
	public static volatile SingularAttribute<ValueDefinition, String> labelKey;
	public static volatile SingularAttribute<ValueDefinition, Float> minValue;
	public static volatile SingularAttribute<ValueDefinition, String> label;
	public static volatile SingularAttribute<ValueDefinition, String> mappedId;
	public static volatile SingularAttribute<ValueDefinition, Integer> historyBufferLimit;
	/**
	 * enums is a map attribute keyed by Integer with String values, so criteria queries reach it
	 * through a map join rather than a plain path.
	 */
	public static volatile MapAttribute<ValueDefinition, Integer, String> enums;
	public static volatile SingularAttribute<ValueDefinition, String> id;
	public static volatile SingularAttribute<ValueDefinition, Float> maxAlert;
	public static volatile SingularAttribute<ValueDefinition, DataType> dataType;
	public static volatile SingularAttribute<ValueDefinition, String> accessRights;
	public static volatile SingularAttribute<ValueDefinition, String> description;
	public static volatile SingularAttribute<ValueDefinition, Float> maxAlarm;
	public static volatile SingularAttribute<ValueDefinition, Integer> maxDataLength;
	public static volatile SingularAttribute<ValueDefinition, ValueType> valueType;
	public static volatile SingularAttribute<ValueDefinition, AdapterSpec> mappedAdapter;
	public static volatile SingularAttribute<ValueDefinition, Float> maxValue;

}
