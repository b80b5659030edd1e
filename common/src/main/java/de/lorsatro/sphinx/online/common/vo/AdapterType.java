package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * The type of an adapter: it names the class that implements the adapter.
 */
@Entity
public class AdapterType implements Serializable {

	private static final long serialVersionUID = -6409175263371562851L;

	/**
	 * Assigned by the persistence provider on persist; null before that.
	 */
	@Id
	@GeneratedValue
	private Long dbId;

	@Column
	private String name;

	@Column
	private String description;

	/**
	 * the fully qualified name of the adapter's implementing class
	 */
	@Column
	private String className;

	/**
	 * whether users may create adapters of this type (false for system adapters)
	 */
	@Column
	private Boolean userCreatable;

	/**
	 * Empty constructor required by JPA
	 */
	public AdapterType() {
		super();
	}

	public Long getDbId() {
		return dbId;
	}

	public void setDbId(Long dbId) {
		this.dbId = dbId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * May be null if the column was never set, so callers must handle null as well as true and
	 * false.
	 */
	public Boolean getUserCreatable() {
		return userCreatable;
	}

	public void setUserCreatable(Boolean userCreatable) {
		this.userCreatable = userCreatable;
	}

}
