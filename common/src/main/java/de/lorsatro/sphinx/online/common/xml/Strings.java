/*
 * Wraps a collection of strings as a JAXB root element named strings. Field access is disabled, so
 * each item is marshalled as a string element through the annotated getter.
 */
package de.lorsatro.sphinx.online.common.xml;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "strings")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace = Namespaces.CORE)
public class Strings extends XmlList<String> {

	public Strings() {
		super();
	}

	public Strings(Collection<String> list) {
		super(list);
	}

	@Override
	@XmlElement(name = "string")
	public Collection<String> getList() {
		return list;
	}

}
