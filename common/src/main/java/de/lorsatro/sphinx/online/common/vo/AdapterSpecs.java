package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.sphinx.online.common.xml.XmlList;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is used to describe several instances of {@link AdapterSpec} in an xml document. For further details see
 * {@link AdapterSpec}.
 */
@Deprecated
@XmlRootElement(name = "adapters")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace = "http://www.sphinx-open.com/ns/soo/core")
public class AdapterSpecs extends XmlList<AdapterSpec> {

	/**
	 * No-argument constructor that JAXB needs to unmarshal an "adapters" document.
	 */
	public AdapterSpecs() {
		super();
	}

	public AdapterSpecs(Collection<AdapterSpec> list) {
		super(list);
	}

	/**
	 * Each entry is written as an "adapter" element; this returns the inherited list itself, so
	 * changing the result changes this wrapper.
	 */
	@Override
	@XmlElement(name = "adapter")
	public Collection<AdapterSpec> getList() {
		return this.list;
	}

}
