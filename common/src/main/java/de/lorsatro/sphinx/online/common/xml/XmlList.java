/*
 * Base for JAXB list wrappers. The no-arg constructor starts with an empty Vector, while the other
 * constructor stores the given collection itself, so addAll then changes the caller's collection.
 */
package de.lorsatro.sphinx.online.common.xml;

import java.util.Collection;
import java.util.Vector;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "list")
@XmlType(namespace = Namespaces.CORE)
public abstract class XmlList<T> {

	protected Collection<T> list;

	public XmlList() {
		list = new Vector<>();
	}

	public XmlList(Collection<T> list) {
		this.list = list;
	}

	public boolean addAll(Collection<? extends T> list) {
		return this.list.addAll(list);
	}

	public abstract Collection<T> getList();

}
