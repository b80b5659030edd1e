/*
 * Turns location values into XML and back, on top of AbstractXmlSerializer, which is registered
 * with Location and its list wrapper Locations. Collections are supported only for the element
 * class Location: on output they are wrapped in Locations, and on input they are read as Locations
 * and unwrapped through getList. Other classes raise IllegalArgumentException. A single Location
 * is wrapped in a JAXBElement named location before writing.
 */
package de.lorsatro.sphinx.online.common.services.location.vo;

import de.lorsatro.sphinx.online.common.serialize.AbstractXmlSerializer;

import java.io.Writer;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class LocationServiceXmlSerializer extends AbstractXmlSerializer
{
    private static final QName QNAME_LOCATION = new QName("location");

    public LocationServiceXmlSerializer()
    {
        super(Location.class, Locations.class);
    }

    @Override
    public <T> List<T> deserializeCollection(String xmlText, Class<T> objectClass)
    {
        if (objectClass == Location.class)
        {
            return (List<T>) deserialize(xmlText, Locations.class).getList();
        }
        throw new IllegalArgumentException("unknown class for Collection: " + objectClass.getName());
    }

    @Override
    public <T> void serializeCollection(Collection<T> collection, Class<T> objectClass, Writer writer)
    {
        if (objectClass == Location.class)
        {
            // Locations is not a Location, so the override below leaves it unwrapped and it is
            // written under its own locations root.
            serialize(new Locations((Collection<Location>) collection), writer);
            return;
        }
        throw new IllegalArgumentException("unknown class for Collection: " + objectClass.getName());
    }

    @Override
    public void serialize(Object object, Writer out)
    {
        if (object instanceof Location)
        {
            // The wrapper gives the single value the explicit root element name location.
            object = new JAXBElement<Location>(QNAME_LOCATION, Location.class, (Location) object);
        }
        super.serialize(object, out);
    }
}
