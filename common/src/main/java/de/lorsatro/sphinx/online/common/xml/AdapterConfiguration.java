/*
 * Serves as the JAXB root element for an adapter configuration document. It binds an optional
 * adapters wrapper of adapter elements and an optional valueDefinitions wrapper of valueDefinition
 * elements into two lists. Because the access type is NONE, only the annotated fields are bound,
 * and the getters and setters play no part in marshalling.
 */
package de.lorsatro.sphinx.online.common.xml;

import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "adapterConfiguration")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace = Namespaces.CORE)
public class AdapterConfiguration {

	/**
	 * When the wrapper element is absent on unmarshalling, the list stays null rather than empty,
	 * so callers must check for null.
	 */
	@XmlElementWrapper(name = "adapters", required = false)
	@XmlElements({
		@XmlElement(name = "adapter", type = AdapterSpec2.class)
	})
	private List<AdapterSpec2> adapters;

	@XmlElementWrapper(name = "valueDefinitions", required = false)
	@XmlElements({
		@XmlElement(name = "valueDefinition", type = ValueDefinition2.class)
	})
	private List<ValueDefinition2> valueDefinitions;

	public AdapterConfiguration() {
		super();
	}

	public AdapterConfiguration(List<AdapterSpec2> adapters,
			List<ValueDefinition2> valueDefinitions) {
		super();
		this.adapters = adapters;
		this.valueDefinitions = valueDefinitions;
	}

	public List<AdapterSpec2> getAdapters() {
		return adapters;
	}

	public void setAdapters(List<AdapterSpec2> adapters) {
		this.adapters = adapters;
	}

	public List<ValueDefinition2> getValueDefinitions() {
		return valueDefinitions;
	}

	public void setValueDefinitions(List<ValueDefinition2> valueDefinitions) {
		this.valueDefinitions = valueDefinitions;
	}

}
