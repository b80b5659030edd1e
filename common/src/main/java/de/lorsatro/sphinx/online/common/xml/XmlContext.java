/*
 * Carries a Context across JAXB as a map of string entries under an entries wrapper. setContext
 * copies each entry and stores its value's toString form. getContext builds a new Context from
 * that map, so non-string values come back as strings.
 */
package de.lorsatro.sphinx.online.common.xml;

import de.lorsatro.sphinx.online.common.vo.Context;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "context")
@XmlType(namespace = Namespaces.CORE)
@XmlAccessorType(XmlAccessType.NONE)
public class XmlContext {

	@XmlElementWrapper(name = "entries")
	private Map<String, String> context;

	public XmlContext() {
		super();
	}

	public XmlContext(Context context) {
		super();
		setContext(context);
	}

	public Context getContext() {
		if (context != null) {
			Context ret = new Context();
			ret.putAll(context);
			return ret;
		}
		return null;
	}

	public void setContext(Context context) {
		if (context != null) {
			this.context = new HashMap<>();
			for (Map.Entry<String,Object> entry : context.entrySet()) {
				Object value = entry.getValue();
				// Null values are kept as null entries rather than dropped.
				this.context.put(entry.getKey(), value != null ? value.toString() : null);
			}
		} else {
			this.context = null;
		}
	}

}
