/*
 * JPA entity for a place within a domain: geo coordinates, address parts, a modification time and
 * a map of links to other objects. The links are keyed by link uuid, hold a link type as value,
 * and are loaded eagerly as an element collection. Getters and setters hand fields through
 * unchanged. prepareForTransfer replaces a map whose class comes from a Hibernate package with a
 * plain HashMap copy, and getLinkableType reports the location constant of ILinkable, kept out of
 * JSON.
 */
package de.lorsatro.sphinx.online.common.services.location.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.lorsatro.aaa.common.vo.IDomainSpecific;
import de.lorsatro.sphinx.online.common.ILinkable;
import de.lorsatro.sphinx.online.common.vo.IDataTransferObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MapKeyColumn;

/**
 * Database entity describing a location: a named place with its geo position and its address.
 */
@Entity
public class Location implements Serializable, IDataTransferObject, IDomainSpecific, ILinkable
{
    /**
     * A fixed serial version keeps serialized forms readable across recompiles of this class.
     */
    private static final long serialVersionUID = -3904652813871459617L;

    /**
     * Primary key generated by the persistence provider on first save; it is null until then.
     */
    @Id
    @GeneratedValue
    private Long dbId;

    /**
     * The column rejects null, and this is also the value reported through IDomainSpecific.
     */
    @Column(nullable = false)
    private String domainName;

    @Column
    private String uuid;

    @Column
    private String name;

    @Column
    private String type;

    /**
     * Longitude and latitude are boxed, so a location without a position can keep both null.
     */
    @Column
    private Double longitude;

    @Column
    private Double latitude;

    @Column
    private String zip;

    @Column
    private String location;

    @Column
    private String street;

    @Column
    private String streetNumber;

    @Column
    private String country;

    @Column
    private String additionalInfo;

    /**
     * The last modified date in UTC.
     */
    @Column
    private Long lastModified;

    /**
     * Relations between a Location and other VOs (via ILinkable).
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @MapKeyColumn(name = "linkUuid")
    @Column(name = "linkType", nullable = false)
    private Map<String, String> links = new HashMap<>();

    /**
     * JPA needs a public or protected constructor without arguments to create entities when
     * loading them.
     */
    public Location()
    {
        super();
    }

    public Long getDbId()
    {
        return dbId;
    }

    public void setDbId(Long dbId)
    {
        this.dbId = dbId;
    }

    @Override
    public String getDomainName()
    {
        return domainName;
    }

    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    @Override
    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    public String getZip()
    {
        return zip;
    }

    public void setZip(String zip)
    {
        this.zip = zip;
    }

    /**
     * @return the town or city
     */
    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getStreet()
    {
        return street;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }

    public String getStreetNumber()
    {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber)
    {
        this.streetNumber = streetNumber;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getAdditionalInfo()
    {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo)
    {
        this.additionalInfo = additionalInfo;
    }

    public Long getLastModified()
    {
        return lastModified;
    }

    public void setLastModified(Long lastModified)
    {
        this.lastModified = lastModified;
    }

    @Override
    public Map<String, String> getLinks()
    {
        // Returns the map itself, not a copy, so callers change the entity's links directly.
        return links;
    }

    public void setLinks(Map<String, String> links)
    {
        // Stores the given map as it is; after a null map, prepareForTransfer leaves links null.
        this.links = links;
    }

    @Override
    @JsonIgnore
    public String getLinkableType()
    {
        // @JsonIgnore keeps this constant value out of the JSON form.
        return LINKABLE_TYPE_LOCATION;
    }

    @Override
    public void prepareForTransfer()
    {
        // replaces a Hibernate collection by a plain copy
        if (links != null && links.getClass().getName().startsWith("org.hibernate"))
        {
            // The test is by class name prefix, so any map from a Hibernate package is copied into
            // a HashMap while a plain map is kept as it is.
            setLinks(new HashMap<String, String>(links));
        }
    }
}
