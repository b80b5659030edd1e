package de.lorsatro.sphinx.online.common.services.mobiledevice;

import de.lorsatro.sphinx.online.common.vo.MobileDevice;
import de.lorsatro.sphinx.online.common.xml.XmlList;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML root element holding a list of {@link MobileDevice} objects.
 *
 * This class must be public for JAXB unmarshalling to work.
 */
@XmlRootElement(name = "mobileDevices")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace = "http://www.sphinx-open.com/ns/soo/mobileDevice")
public class MobileDevices extends XmlList<MobileDevice> {

	/** Constructor */
	public MobileDevices() {
		// JAXB needs this no-argument constructor to unmarshal.
		super();
	}

	/**
	 * Constructor
	 *
	 * @param list the mobile devices
	 */
	public MobileDevices(Collection<MobileDevice> list) {
		super(list);
	}

	/**
	 * Access type NONE maps only annotated members, so this annotation is what writes each device
	 * as a "mobileDevice" element.
	 */
	@XmlElement(name = "mobileDevice")
	@Override
	public Collection<MobileDevice> getList() {
		return list;
	}
}
