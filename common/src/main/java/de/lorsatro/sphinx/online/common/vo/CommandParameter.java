/*
 * Serializable pair of a command parameter's name and its DataType. It can be filled step by step
 * through the no-argument constructor and the setters, or in one step through the two-argument
 * constructor.
 */
package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;

/**
 * describes a parameter of a {@link Command}: its name and data type
 */
public class CommandParameter implements Serializable {

	private static final long serialVersionUID = 3312849180437526164L;

	private String name;

	private DataType dataType;

	public CommandParameter() {
	}

	public CommandParameter(String name, DataType dataType) {
		this.name = name;
		this.dataType = dataType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}
}
