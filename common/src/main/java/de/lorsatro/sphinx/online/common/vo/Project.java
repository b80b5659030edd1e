package de.lorsatro.sphinx.online.common.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.lorsatro.sphinx.online.common.IProjectSpecific;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A project: the unit that triggers, events, trees, charts, panels and images belong to.
 */
@Entity
public class Project implements Serializable, IProjectSpecific {

	private static final long serialVersionUID = -2390475021794587364L;

	/**
	 * Generated by the persistence provider; null until the project is first persisted.
	 */
	@Id
	@GeneratedValue
	private Long dbId;

	/**
	 * logical name of the project (business-relevant identifier)
	 */
	@Column
	private String logicalName;

	public Project() {
	}

	public Long getDbId() {
		return dbId;
	}

	public void setDbId(Long dbId) {
		this.dbId = dbId;
	}

	public String getLogicalName() {
		return logicalName;
	}

	public void setLogicalName(String logicalName) {
		this.logicalName = logicalName;
	}

	/**
	 * Returns the same value as getLogicalName, but is kept out of JSON and XML, so the serialized
	 * project carries the name only once, as logicalName.
	 */
	@Override
	@JsonIgnore
	@XmlTransient
	public String getProjectLogicalName() {
		return logicalName;
	}

}
