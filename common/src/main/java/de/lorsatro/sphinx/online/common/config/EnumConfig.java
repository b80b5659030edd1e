package de.lorsatro.sphinx.online.common.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * one entry (key and text) of the enums of a {@link ValueDefinitionConfig}
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EnumConfig {

	/**
	 * Bound straight from XML fields; key and value stay null when the element omits them.
	 */
	private Integer key;

	private String value;

	public Integer getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Renders as "key=value", e.g. "1=On".
		return key + "=" + value;
	}
}
