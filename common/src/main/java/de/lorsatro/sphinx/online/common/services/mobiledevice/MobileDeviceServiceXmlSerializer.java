/*
 * Converts MobileDevice objects and collections of them to and from XML, passing the JAXB work to
 * the AbstractXmlSerializer base. Collections travel inside a MobileDevices root element. A single
 * MobileDevice is wrapped in a JAXBElement named mobileDevice before it is written. Collection
 * calls for any other element class throw IllegalArgumentException.
 */
package de.lorsatro.sphinx.online.common.services.mobiledevice;

import de.lorsatro.sphinx.online.common.serialize.AbstractXmlSerializer;
import de.lorsatro.sphinx.online.common.vo.MobileDevice;

import java.io.Writer;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Specialized serializer class of XML serialization for {@link MobileDevice}
 * objects and collections of them.
 */
public class MobileDeviceServiceXmlSerializer extends AbstractXmlSerializer {
	/** QName for a mobile device XML element. */
	private static final QName QNAME_MOBILE_DEVICE = new QName("mobileDevice");

	/**
	 * Constructor
	 */
	public MobileDeviceServiceXmlSerializer() {
		// Both classes go to the base constructor, because the collection methods read and write
		// the MobileDevices wrapper rather than bare devices.
		super(MobileDevice.class, MobileDevices.class);
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> deserializeCollection(String xml, Class<T> objectClass) {
		if (objectClass == MobileDevice.class) {
			// The unchecked cast holds because the check above fixes T as MobileDevice.
			return (List<T>) deserialize(xml, MobileDevices.class).getList();
		} else {
			throw new IllegalArgumentException( "unknown class for Collection: " + objectClass.getName() );
		}
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public <T> void serializeCollection(Collection<T> objects,
			Class<T> objectClass, Writer writer) {
		if (objectClass == MobileDevice.class) {
			serialize(new MobileDevices((Collection<MobileDevice>) objects), writer);
		} else {
			throw new IllegalArgumentException( "unknown class for Collection: " + objectClass.getName() );
		}
	}

	/** {@inheritDoc} */
	@Override
	public void serialize(Object object, Writer writer) {
		if (object instanceof MobileDevice) {
			// Other objects, such as a MobileDevices wrapper, reach the base serializer unchanged.
			object = new JAXBElement<>(QNAME_MOBILE_DEVICE,
					MobileDevice.class, (MobileDevice) object);
		}
		super.serialize(object, writer);
	}
}
