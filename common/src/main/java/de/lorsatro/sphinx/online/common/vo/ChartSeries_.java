/*
 * Declares the JPA static metamodel for the ChartSeries entity. The persistence provider assigns
 * each static attribute when the persistence unit starts. Criteria queries then use these
 * attributes to name ChartSeries columns with checked types instead of string paths. The fields
 * stay null until that startup.
 */
package de.lorsatro.sphinx.online.common.vo;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ChartSeries.class)
public abstract class ChartSeries_ {
	public static volatile SingularAttribute<ChartSeries, ChartSeries.ChartType> chartType;
	public static volatile SingularAttribute<ChartSeries, Long> dbId;
	public static volatile SingularAttribute<ChartSeries, String> color;
	public static volatile SingularAttribute<ChartSeries, ChartSeries.ReferenceCurve> referenceCurve;
	public static volatile SingularAttribute<ChartSeries, Chart> chart;
	public static volatile SingularAttribute<ChartSeries, String> label;
	public static volatile SingularAttribute<ChartSeries, String> offsetTime;
	public static volatile SingularAttribute<ChartSeries, Integer> seriesIndex;
}
