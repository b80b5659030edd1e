package de.lorsatro.sphinx.online.common.services.reporting;

import java.io.Serializable;

/**
 * A parameter of a report template with its current value and the control type used to edit it.
 */
public class ReportParameter implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable; changing it makes previously serialized
	 * streams fail to deserialize.
	 */
	private static final long serialVersionUID = 8125307964475183622L;

	private String name;
	/**
	 * Typed as Object, so any value can be stored. Serializing a parameter also needs this value
	 * to be serializable, otherwise a NotSerializableException is thrown.
	 */
	private Object value;
	private ReportParameterControlType controlType;

	/** Constructor */
	public ReportParameter() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public ReportParameterControlType getControlType() {
		return controlType;
	}

	public void setControlType(ReportParameterControlType controlType) {
		this.controlType = controlType;
	}
}
