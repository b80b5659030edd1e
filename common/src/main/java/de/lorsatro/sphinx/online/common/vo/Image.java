/*
 * JPA entity that ties one file name to the project that owns it and reports that project's
 * logical name through IProjectSpecific.
 */
package de.lorsatro.sphinx.online.common.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.lorsatro.sphinx.online.common.IProjectSpecific;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * an image (a file in the project repository) of a project
 */
@Entity
public class Image implements Serializable, IProjectSpecific {

	private static final long serialVersionUID = -1137938614230716205L;

	@Id
	@GeneratedValue
	protected Long dbId = null;

	/**
	 * Mandatory: an image cannot be persisted without a project, and getProjectLogicalName reads
	 * it with no null check.
	 */
	@ManyToOne(optional = false)
	protected Project project = null;

	@Column
	protected String fileName;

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

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	@JsonIgnore
	public String getProjectLogicalName() {
		return project.getLogicalName();
	}

}
