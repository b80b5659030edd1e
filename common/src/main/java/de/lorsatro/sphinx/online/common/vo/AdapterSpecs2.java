package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.sphinx.online.common.xml.XmlList;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is used to describe several instances of {@link AdapterSpec2} in an xml document. For further details see
 * {@link AdapterSpec2}.
 */
@XmlRootElement(name = "adapters2")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace = "http://www.sphinx-open.com/ns/soo/core")
public class AdapterSpecs2 extends XmlList<AdapterSpec2> {

	/**
	 * JAXB needs this no-argument constructor to unmarshal.
	 */
	public AdapterSpecs2() {
		super();
	}

	public AdapterSpecs2(Collection<AdapterSpec2> list) {
		super(list);
	}

	/**
	 * Uses the same "adapter" element name as AdapterSpecs; only the root element "adapters2"
	 * tells the two documents apart.
	 */
	@Override
	@XmlElement(name = "adapter")
	public Collection<AdapterSpec2> getList() {
		return this.list;
	}
	
}
