package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import de.lorsatro.aaa.common.vo.IDomainSpecific;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Database entity describing a group of vehicles.
 * <p>
 * The vehicles refer to their groups (see {@link Vehicle#getVehicleGroups()}), a group does not
 * know its vehicles.
 */
@Entity
public class VehicleGroup implements Serializable, IDomainSpecific {

    private static final long serialVersionUID = 6172934750318264419L;

    /**
     * Unique vehicle group database ID part.
     */
    @Id
    @GeneratedValue
    private Long dbId;

    /**
     * The group's name, unique within its domain.
     */
    @Column(nullable = false)
    private String name;

    /**
     * The group's domain name.
     */
    @Column(nullable = false)
    private String domainName;

    /**
     * Standard constructor.
     */
    public VehicleGroup() {
        super();
    }

    /**
     * @return The ID or {@code null}, if not set.
     */
    public Long getDbId() {
        return dbId;
    }

    /**
     * @param dbId
     *            The id to set.
     */
    public void setDbId(final Long dbId) {
        this.dbId = dbId;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * @return the domainName
     */
    @Override
    public String getDomainName() {
        return domainName;
    }

    /**
     * @param domainName
     *            the domainName to set
     */
    public void setDomainName(final String domainName) {
        this.domainName = domainName;
    }

    @Override
    public int hashCode() {
        // The generated dbId is part of the hash, so the hash of a new group changes once it is
        // persisted. Do not keep unsaved groups in hash-based collections across a save.
        return Objects.hash(dbId, domainName, name);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Because classes are compared exactly, an instance of any subclass is never equal to a
        // plain VehicleGroup.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final VehicleGroup other = (VehicleGroup) obj;
        // Two unsaved groups (dbId null) are equal when their name and domain match.
        return Objects.equals(dbId, other.dbId) && Objects.equals(domainName, other.domainName)
                && Objects.equals(name, other.name);
    }
}
