/*
 * JPA entity that holds the display settings of one chart of a project: labels and title, axis
 * font and legend, kind and spacing of the domain axis, time unit and its format, and a free
 * string map of further parameters. The owning project is mandatory and supplies the logical name
 * that the chart reports through IProjectSpecific.
 */
package de.lorsatro.sphinx.online.common.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.lorsatro.sphinx.online.common.IProjectSpecific;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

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

/**
 * This class describes a chart of the diagram view; its series are {@link ChartSeries}.
 */
@Entity
public class Chart implements Serializable, IProjectSpecific {

	/**
	 * the kinds of domain (x) axis of a chart.
	 */
	public enum DomainAxisType {
	}

	private static final long serialVersionUID = 2468311960413470855L;

	/**
	 * Assigned by the persistence provider on the first persist and null before that.
	 */
	@Id
	@GeneratedValue
	protected Long dbId = null;

	/**
	 * Required relation: the mapping does not allow a chart without a project, and
	 * getProjectLogicalName reads it.
	 */
	@ManyToOne(optional = false)
	protected Project project = null;

	@Column
	protected String logicalName;

	@Column
	private String label;

	@Column
	private String labelKey;

	@Column
	private String title;

	@Column
	private String xAxisLabel;

	@Column
	private String yAxisLabel;

	@Column
	private Integer axisLabelFontSize;

	@Column
	private Boolean showLegend;

	/**
	 * Stored as the constant's name, so renaming a constant breaks existing rows while reordering
	 * the constants does not; timeUnit below is stored the same way.
	 */
	@Column
	@Enumerated(EnumType.STRING)
	private DomainAxisType domainAxisType;

	@Column
	private Float domainValueSpace;

	@Column
	private Float domainValueMargin;

	@Column
	@Enumerated(EnumType.STRING)
	private TimeUnit timeUnit;

	@Column
	private String timeUnitFormatString;

	/**
	 * Kept in a separate collection table with one row per entry and loaded together with the
	 * chart. The key column name is quoted so the database reads it as an identifier even where
	 * key is a reserved word. A new chart starts with an empty TreeMap, sorted by key.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@MapKeyColumn(name = "\"key\"")
	@Column(name = "value", nullable = false)
	private Map<String, String> parameters = new TreeMap<String, String>();

	public Long getDbId() {
		return dbId;
	}

	public void setDbId(Long dbId) {
		this.dbId = dbId;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public String getLogicalName() {
		return logicalName;
	}

	public void setLogicalName(String logicalName) {
		this.logicalName = logicalName;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabelKey() {
		return labelKey;
	}

	public void setLabelKey(String labelKey) {
		this.labelKey = labelKey;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getXAxisLabel() {
		return xAxisLabel;
	}

	public void setXAxisLabel(String xAxisLabel) {
		this.xAxisLabel = xAxisLabel;
	}

	public String getYAxisLabel() {
		return yAxisLabel;
	}

	public void setYAxisLabel(String yAxisLabel) {
		this.yAxisLabel = yAxisLabel;
	}

	public Integer getAxisLabelFontSize() {
		return axisLabelFontSize;
	}

	public void setAxisLabelFontSize(Integer axisLabelFontSize) {
		this.axisLabelFontSize = axisLabelFontSize;
	}

	public Boolean getShowLegend() {
		return showLegend;
	}

	public void setShowLegend(Boolean showLegend) {
		this.showLegend = showLegend;
	}

	public DomainAxisType getDomainAxisType() {
		return domainAxisType;
	}

	public void setDomainAxisType(DomainAxisType domainAxisType) {
		this.domainAxisType = domainAxisType;
	}

	public Float getDomainValueSpace() {
		return domainValueSpace;
	}

	public void setDomainValueSpace(Float domainValueSpace) {
		this.domainValueSpace = domainValueSpace;
	}

	public Float getDomainValueMargin() {
		return domainValueMargin;
	}

	public void setDomainValueMargin(Float domainValueMargin) {
		this.domainValueMargin = domainValueMargin;
	}

	public TimeUnit getTimeUnit() {
		return timeUnit;
	}

	public void setTimeUnit(TimeUnit timeUnit) {
		this.timeUnit = timeUnit;
	}

	public String getTimeUnitFormatString() {
		return timeUnitFormatString;
	}

	public void setTimeUnitFormatString(String timeUnitFormatString) {
		this.timeUnitFormatString = timeUnitFormatString;
	}

	/**
	 * Returns the live map, so any change made through it changes the chart itself.
	 */
	public Map<String, String> getParameters() {
		return parameters;
	}

	/**
	 * Replaces the whole map, including its ordering: the map passed in need not be sorted.
	 */
	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	@Override
	@JsonIgnore
	public String getProjectLogicalName() {
		// Throws NullPointerException while no project is set. @JsonIgnore keeps this derived
		// value out of JSON output.
		return project.getLogicalName();
	}

}
