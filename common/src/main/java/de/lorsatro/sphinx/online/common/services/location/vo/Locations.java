/*
 * JAXB list wrapper that writes and reads a collection of Location as a locations root element in
 * the location namespace, with one location child per entry. Only the annotated getList accessor
 * is bound.
 */
package de.lorsatro.sphinx.online.common.services.location.vo;

import de.lorsatro.sphinx.online.common.xml.XmlList;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "locations")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace = "http://www.sphinx-open.com/ns/soo/location")
public class Locations extends XmlList<Location>
{
    /**
     * JAXB uses this no-argument constructor when unmarshalling.
     */
    public Locations()
    {
        super();
    }

    public Locations(Collection<Location> list)
    {
        super(list);
    }

    @Override
    @XmlElement(name = "location")
    public Collection<Location> getList()
    {
        // Returns the list field inherited from XmlList.
        return list;
    }
}
