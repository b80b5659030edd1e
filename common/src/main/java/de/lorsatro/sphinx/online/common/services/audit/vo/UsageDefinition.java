package de.lorsatro.sphinx.online.common.services.audit.vo;

import de.lorsatro.sphinx.online.common.SooConstants;
import de.lorsatro.sphinx.online.common.vo.DataType;

import java.io.Serializable;

/**
 * An encapsulation of a service usage definition, both Global && Domain related
 * (specified by the boolean domainSpecific field). <br>
 * <br>
 * A usage has a ServiceType and arbitrary String counterID which identifies the
 * usage counter inside the service. In addition, there are some more service
 * specific properties, for exact definition see individual fields.
 *
 */
public class UsageDefinition implements Serializable {

    /**
     * Generated Version ID
     */
    private static final long serialVersionUID = -4264626824151252975L;

    private SooConstants.ServiceType serviceType;
    private String counterId;
    private String description;

    private DataType dataType;
    private UsageType usageType;
    /**
     * Defaults to true, matching the AuditedUsage default. Neither constructor changes it; only
     * the setter can set false or null.
     */
    private Boolean domainSpecific = true;

    /**
     * Same values as AuditedUsage.usageType. ACTION, VOLUME and RATE carry no behavior here.
     */
    public enum UsageType {
        ACTION,
        VOLUME,
        /**
         * The RATE UsageType defines the number of usage
         * increases per time unit.
         */
        RATE;
    }

    /**
     * Leaves every field null except domainSpecific, which stays true.
     */
    public UsageDefinition() {
        // Default constructor
    }

    /**
     * description is not set here and stays null until setDescription is called.
     */
    public UsageDefinition(SooConstants.ServiceType serviceType, String counterId,
            DataType dataType, UsageType usageType) {
        super();
        this.serviceType = serviceType;
        this.counterId = counterId;
        this.dataType = dataType;
        this.usageType = usageType;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("UsageDefinition [serviceType=");
        builder.append(serviceType);
        builder.append(", counterId=");
        builder.append(counterId);
        builder.append(", description=");
        builder.append(description);
        builder.append(", dataType=");
        builder.append(dataType);
        builder.append(", usageType=");
        builder.append(usageType);
        builder.append(", domainSpecific=");
        builder.append(domainSpecific);
        builder.append("]");
        return builder.toString();
    }

    public SooConstants.ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(SooConstants.ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public String getCounterId() {
        return counterId;
    }

    public void setCounterId(String counterId) {
        this.counterId = counterId;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public UsageType getUsageType() {
        return usageType;
    }

    public void setUsageType(UsageType usageType) {
        this.usageType = usageType;
    }

    /**
     * Returns a Boolean, which is null only after setDomainSpecific(null). Unboxing that in a
     * condition throws NullPointerException.
     */
    public Boolean isDomainSpecific() {
        return domainSpecific;
    }

    public void setDomainSpecific(Boolean domainSpecific) {
        this.domainSpecific = domainSpecific;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
