/*
 * Declares the JPA static metamodel for the Chart entity, whose static attributes the persistence
 * provider assigns when the persistence unit starts. Criteria queries reference them for
 * type-checked access to Chart's fields, including the owning Project and TimeUnit. Before startup
 * every field here is null.
 */
package de.lorsatro.sphinx.online.common.vo;

import javax.persistence.metamodel.MapAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Chart.class)
public abstract class Chart_ {
	public static volatile SingularAttribute<Chart, Long> dbId;
	public static volatile SingularAttribute<Chart, Chart.DomainAxisType> domainAxisType;
	public static volatile SingularAttribute<Chart, String> timeUnitFormatString;
	public static volatile SingularAttribute<Chart, Boolean> showLegend;
	public static volatile SingularAttribute<Chart, String> labelKey;
	public static volatile SingularAttribute<Chart, Float> domainValueSpace;
	public static volatile SingularAttribute<Chart, Integer> axisLabelFontSize;
	public static volatile SingularAttribute<Chart, Float> domainValueMargin;
	public static volatile SingularAttribute<Chart, String> label;
	public static volatile SingularAttribute<Chart, Project> project;
	public static volatile SingularAttribute<Chart, String> yAxisLabel;
	public static volatile SingularAttribute<Chart, String> title;
	public static volatile SingularAttribute<Chart, TimeUnit> timeUnit;
	public static volatile SingularAttribute<Chart, String> logicalName;
	/**
	 * parameters maps string keys to string values, so criteria queries reach its entries through
	 * a map join rather than a plain path.
	 */
	public static volatile MapAttribute<Chart, String, String> parameters;
	public static volatile SingularAttribute<Chart, String> xAxisLabel;
}
