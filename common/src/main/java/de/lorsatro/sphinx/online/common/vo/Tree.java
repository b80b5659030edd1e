/*
 * JPA entity for a named tree that belongs to one required project. The named query selects all
 * trees of a project by the project's dbId. The KEY_ constants hold the entity's property names,
 * and getProjectLogicalName reads through the project link.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * The query's parameter is named "dbId", which matches KEY_DB_ID, so callers can bind it with that
 * constant.
 */
@Entity
@NamedQueries(value = { @NamedQuery(name = Tree.QUERY_BY_PROJECT, query = "from Tree tree where tree.project.dbId = :dbId") })
public class Tree implements Serializable, IProjectSpecific {

	private static final long serialVersionUID = 7542252362670003623L;

	public static final String QUERY_BY_PROJECT = "treesByProject";

	public static final String KEY_DB_ID = "dbId";

	public static final String KEY_PROJECT = "project";

	public static final String KEY_LOGICAL_NAME = "logicalName";

	public static final String KEY_LABEL = "label";

	public static final String KEY_LABEL_KEY = "labelKey";

	@Column
	protected String labelKey = null;

	@Column
	protected String label = null;

	@Column
	protected String logicalName = null;

	// The id stays null until the entity is persisted and the provider assigns a generated value.
	@Id
	@GeneratedValue
	protected Long dbId = null;

	// Because the link is not optional, project must be set before the tree is persisted. The
	// no-arg constructor leaves it null, so it has to be set afterwards.
	@ManyToOne(optional = false)
	protected Project project = null;

	/**
	 * @return the logicalName
	 */
	public String getLogicalName() {
		return logicalName;
	}

	/**
	 * @param logicalName
	 *            the logicalName to set
	 */
	public void setLogicalName(String logicalName) {
		this.logicalName = logicalName;
	}

	public Tree() {
	}

	public Tree(Project project, String logicalName) {
		this.project = project;
		this.logicalName = logicalName;
	}

	public Long getDbId() {
		return dbId;
	}

	public void setDbId(Long id) {
		this.dbId = id;
	}

	public String getLabelKey() {
		return labelKey;
	}

	public void setLabelKey(String labelKey) {
		this.labelKey = labelKey;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	// This throws a NullPointerException while project is null, for example on an instance built
	// with the no-arg constructor before setProject is called. JsonIgnore keeps this derived value
	// out of JSON output.
	@Override
	@JsonIgnore
	public String getProjectLogicalName() {
		return project.getLogicalName();
	}
}
