/*
 * The JPA provider fills in these static, non-final attributes when the persistence unit starts
 * up, and they stay null before that. Each name must match a persistent attribute of Location so
 * that type-safe Criteria queries resolve. The types mirror the entity's fields, mainly strings
 * for address and naming data, doubles for coordinates and longs for the id and modification time.
 */
package de.lorsatro.sphinx.online.common.services.location.vo;

import javax.persistence.metamodel.MapAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA static meta model of {@link Location}.
 */
@StaticMetamodel(value = Location.class)
public abstract class Location_
{
    public static volatile SingularAttribute<Location, Long> dbId;

    public static volatile SingularAttribute<Location, String> domainName;

    public static volatile SingularAttribute<Location, String> uuid;

    public static volatile SingularAttribute<Location, String> name;

    public static volatile SingularAttribute<Location, String> type;

    public static volatile SingularAttribute<Location, Double> longitude;

    public static volatile SingularAttribute<Location, Double> latitude;

    public static volatile SingularAttribute<Location, String> zip;

    public static volatile SingularAttribute<Location, String> location;

    public static volatile SingularAttribute<Location, String> street;

    public static volatile SingularAttribute<Location, String> streetNumber;

    public static volatile SingularAttribute<Location, String> country;

    public static volatile SingularAttribute<Location, String> additionalInfo;

    public static volatile SingularAttribute<Location, Long> lastModified;

    /**
     * Map-valued attribute from String keys to String values, used for joins on the links
     * collection.
     */
    public static volatile MapAttribute<Location, String, String> links;

}
