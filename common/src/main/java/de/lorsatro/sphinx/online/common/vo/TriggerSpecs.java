/*
 * XML wrapper that marshals a collection of TriggerSpec objects as a "triggers" root element. With
 * XmlAccessType.NONE only annotated members are bound, so getList is the one mapped property.
 */
package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.sphinx.online.common.xml.XmlList;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "triggers")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace = "http://www.sphinx-open.com/ns/soo/core")
public class TriggerSpecs extends XmlList<TriggerSpec> {

	/**
	 * constructor
	 *
	 */
	public TriggerSpecs() {

		super();

	}

	/**
	 * Constructor
	 *
	 * @param list_ initial triggers
	 *
	 */
	public TriggerSpecs(Collection<TriggerSpec> list_) {

		super(list_);

	}

	/**
	 * @see de.lorsatro.sphinx.online.common.xml.XmlList#getList()
	 *
	 */
	@Override
	@XmlElement(name = "trigger")
	public Collection<TriggerSpec> getList() {
		// Returns the held collection itself, not a copy, so changes made by callers change this
		// wrapper.
		return list;
	}

}
