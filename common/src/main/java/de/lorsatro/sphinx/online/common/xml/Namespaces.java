/*
 * Defines the XML namespace URI constants used in JAXB annotations; every type here declares its
 * XmlType in CORE.
 */
package de.lorsatro.sphinx.online.common.xml;

public interface Namespaces {

	public static final String CORE = "http://www.sphinx-open.com/ns/soo/core";
	public static final String VEHICLE = "http://www.sphinx-open.com/ns/soo/vehicle";
	public static final String DOCUMENT = "http://www.sphinx-open.com/ns/soo/document";
	public static final String LOCATION = "http://www.sphinx-open.com/ns/soo/location";
	public static final String MOBILE_DEVICE = "http://www.sphinx-open.com/ns/soo/mobileDevice";

}
