package de.lorsatro.sphinx.online.common.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.lorsatro.sphinx.online.common.IProjectSpecific;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlElement;

/**
 * This class describes a series used in a chart of the diagram view. This class implements the minimum set of
 * functionality required by all types of charts.
 * 
 */
@Entity
@NamedQueries({ @NamedQuery(name = ChartSeries.QUERY_BY_CHART, query = "from ChartSeries chartSeries where chartSeries.chart.id = :" + ChartSeries.KEY_CHART), })
public class ChartSeries implements Serializable, Comparable<ChartSeries>, IProjectSpecific {

	/**
	 * the types of charts available. The key word is the constant string representing the chart type.
	 */
	public enum ChartType {

		LINE_CHART("LineChart"), BAR_CHART("BarChart");

		private String	keyWord;

		/**
		 * constructor.
		 * 
		 * @param keyWord
		 *            the keyword of the chart type.
		 */
		private ChartType(String keyWord) {
			this.keyWord = keyWord;
		}

		/**
		 * @return the keyWord to be sent.
		 */
		public String getKeyWord() {
			return keyWord;
		}

	}

	/**
	 * The reference curve of a series, described by its type and up to two parameters.
	 */
	@Embeddable
	public static class ReferenceCurve implements Serializable {

		private static final long serialVersionUID = 1L;

		@Column(nullable=true)
		@Enumerated(EnumType.STRING)
		private ReferenceCurveType referenceCurveType;
		@Column(nullable=true, length=255)
		private String paramA;
		@Column(nullable=true, length=255)
		private String paramB;
		
		/**
		 * The types of reference curves available. Values of this enum are saved in the database by
		 * the means of {@link EnumType#STRING}.
		 */
		public static enum ReferenceCurveType {
			CONSTANT,
			
			LINEAR_PIVOT_PIVOT,
			
			/**
			 * An x / y pair describes the pivot point. y and m (slope) describe the straight.
			 */
			LINEAR_PIVOT_SLOPE,
			
			/** 
			 * x and y describe the pivot, t0 describes when the 
			 * straight intersects the x-axis and thereby m.
			 */
			LINEAR_T0_SLOPE;
			
			/**
			 * Returns null both for an unknown name (IllegalArgumentException) and for null
			 * (NullPointerException) instead of throwing.
			 */
			public static ReferenceCurveType valueOfOrNull(String stringValue) {
				try {
					return valueOf(stringValue);
				} catch (RuntimeException e) {
					return null;
				}
			}
		}
		
		/**
		 * Used for XML binding; both parameters are optional there, and the type is required.
		 */
		@XmlElement(required = true)
		public ReferenceCurveType getReferenceCurveType() {
			return referenceCurveType;
		}
		
		public void setReferenceCurveType(ReferenceCurveType referenceCurveType) {
			this.referenceCurveType = referenceCurveType;
		}

		@XmlElement(required=false)
		public String getParamA() {
			return paramA;
		}
		public void setParamA(String paramA) {
			this.paramA = paramA;
		}

		@XmlElement(required=false)
		public String getParamB() {
			return paramB;
		}
		public void setParamB(String paramB) {
			this.paramB = paramB;
		}
	}
	
	private static final long	serialVersionUID			= -5664090126426680729L;

	/** Constants for all queries */
	public static final String	QUERY_BY_CHART				= "chartSeriesByChart";

	/** Constants for all properties */
	public static final String	KEY_DB_ID					= "dbId";
	// Also the parameter name in QUERY_BY_CHART, so renaming it changes the query.
	public static final String	KEY_CHART					= "chart";

	@Id
	@GeneratedValue
	protected Long				dbId						= null;

	// Every series needs a chart; getProjectLogicalName goes through it to the project.
	@ManyToOne(optional = false)
	protected Chart				chart						= null;

	// Stored by constant name, not by keyWord; renaming a constant orphans stored rows.
	@Column
	@Enumerated(EnumType.STRING)
	private ChartType			chartType;
	@Column
	private Integer				seriesIndex;
	@Column
	private String				label;
	@Column
	private String				color;

	@Column
	private String				offsetTime;
	
	// All its columns are nullable, so a series may lack a reference curve. A fully empty embedded
	// value may come back from the database as null.
	@Embedded
	private ReferenceCurve		referenceCurve				= new ReferenceCurve();

	/**
	 * @return the dbId
	 */
	public Long getDbId() {
		return dbId;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setDbId(Long id) {
		this.dbId = id;
	}

	/**
	 * @return {@link #chart}
	 */
	public Chart getChart() {
		return chart;
	}

	/**
	 * @param chart
	 *            {@link #chart}
	 */
	public void setChart(Chart chart) {
		this.chart = chart;
	}

	/**
	 * @return {@link #label}
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return {@link #color}
	 */
	public String getColor() {
		return color;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj) {
		// Identity rests on dbId alone. Two unsaved series, both with a null dbId, are equal, and
		// a hash set keeps only one of them.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ChartSeries other = (ChartSeries) obj;
		if (dbId == null) {
			if (other.dbId != null)
				return false;
		} else if (!dbId.equals(other.dbId))
			return false;
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Changes once dbId is assigned, so a series should not sit in a hash-based collection
		// while it is first persisted.
		return (dbId == null) ? 0 : dbId.hashCode();
	}

	/**
	 * @return {@link #seriesIndex}
	 */
	public Integer getSeriesIndex() {
		return seriesIndex;
	}

	/**
	 * @param seriesIndex
	 *            the seriesIndex to set
	 */
	public void setSeriesIndex(Integer seriesIndex) {
		this.seriesIndex = seriesIndex;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return "ChartSeries [id=" + dbId + ", seriesIndex=" + seriesIndex + " label= " + label + "]";
	}

	/**
	 * @return {@link #chartType}
	 */
	public ChartType getChartType() {
		return chartType;
	}

	/**
	 * @param chartType
	 *            the chartType to set
	 */
	public void setChartType(ChartType chartType) {
		this.chartType = chartType;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compareTo(ChartSeries o) {
		// Orders by seriesIndex. Throws a NullPointerException if either index is null. Returns 0
		// for different series with the same index.
		return seriesIndex.compareTo(o.seriesIndex);
	}

	/**
	 * @param offsetTime
	 *            the offsetTime to set
	 */
	public void setOffsetTime(String offsetTime) {
		this.offsetTime = offsetTime;
	}

	/**
	 * @return {@link #offsetTime}
	 */
	public String getOffsetTime() {
		return offsetTime;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@JsonIgnore
	public String getProjectLogicalName() {
	    // Needs both chart and the chart's project to be set.
	    return chart.getProjectLogicalName();
	}

	public ReferenceCurve getReferenceCurve() {
		// Recreates the embedded value if it was loaded as null, so callers never get null.
		if (referenceCurve == null) {
			referenceCurve = new ReferenceCurve();
		}
		return referenceCurve;
	}

	public void setReferenceCurve(ReferenceCurve referenceCurve) {
		this.referenceCurve = referenceCurve;
	}
	
	public boolean referenceCurveSet() {
		// Only the type counts; parameters without a type do not make a curve set. The field is
		// read directly, so unlike the getter this never creates an instance.
		if (referenceCurve == null || referenceCurve.referenceCurveType == null) {
			return false;
		}
		return true;
	}

}
