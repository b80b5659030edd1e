/*
 * Serializable record of one usage count for a service counter, optionally tied to a domain and a
 * user, with the time the count applies to. The constructors form a chain that ends in the
 * seven-argument one, which fills in defaults. The four-argument form with a user counts 1.0,
 * forms without a user leave uuidUser null, and a null timeOfCount becomes the current epoch time
 * in milliseconds. The no-argument constructor leaves every field null, including timeOfCount, and
 * the setters can later set any field to null.
 */
package de.lorsatro.sphinx.online.common.services.audit.vo;

import de.lorsatro.aaa.common.vo.IDomainSpecific;
import de.lorsatro.sphinx.online.common.SooConstants;

import java.io.Serializable;

public class Usage implements Serializable, IDomainSpecific {

    /**
     * Generated Version ID
     */
    private static final long serialVersionUID = 8493757563227215375L;

    private SooConstants.ServiceType serviceType;
    private String counterId;

    private String domainName;
    private String uuidUser;

    /**
     * A Double so it can be null, as it is after the no-argument constructor; only the
     * caller-supplied count or the default 1.0 fills it otherwise.
     */
    private Double count;

    private Long timeOfCount;
    /**
     * Only the seven-argument constructor or the setter can give this a value; every shorter
     * constructor passes null.
     */
    private Long timeOfCountStart;

    public Usage() {
        // Default constructor
    }

    /**
     * Example: new Usage("d", "u", type, "c") yields count 1.0, timeOfCountStart null and
     * timeOfCount equal to the construction time.
     */
    public Usage(String domainName, String uuidUser, SooConstants.ServiceType serviceType,
            String counterId) {
        // Default -> increment counter by 1
        this(domainName, uuidUser, serviceType, counterId, 1.0, null);
    }

    /**
     * Leaves both uuidUser and timeOfCountStart null; timeOfCount falls back to the current time.
     */
    public Usage(String domainName, SooConstants.ServiceType serviceType, String counterId,
            Double count) {
        this(domainName, null, serviceType, counterId, count, null, null);
    }

    public Usage(String domainName, SooConstants.ServiceType serviceType, String counterId,
            Double count, Long timeOfCount) {
        this(domainName, null, serviceType, counterId, count, timeOfCount, null);
    }

    public Usage(String domainName, String uuidUser, SooConstants.ServiceType serviceType,
            String counterId, Double count, Long timeOfCount) {
        this(domainName, uuidUser, serviceType, counterId, count, timeOfCount,
                null);
    }

    /**
     * Every other argument-taking constructor delegates here, either directly or through the
     * six-argument form.
     */
    public Usage(String domainName, String uuidUser, SooConstants.ServiceType serviceType,
            String counterId, Double count, Long timeOfCount,
            Long timeOfCountStart) {
        super();
        this.serviceType = serviceType;
        this.counterId = counterId;
        this.domainName = domainName;
        this.uuidUser = uuidUser;
        this.count = count;
        // Only null is replaced; an explicit 0 or any other value is stored exactly as given.
        if (timeOfCount == null) {
            // If timeOfCount is null -> Make current time
            this.timeOfCount = System.currentTimeMillis();
        } else {
            this.timeOfCount = timeOfCount;
        }
        this.timeOfCountStart = timeOfCountStart;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getUuidUser() {
        return uuidUser;
    }

    public void setUuidUser(String uuidUser) {
        this.uuidUser = uuidUser;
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

    public Double getCount() {
        return count;
    }

    public void setCount(Double count) {
        this.count = count;
    }

    public Long getTimeOfCount() {
        return timeOfCount;
    }

    /**
     * Unlike the constructor, this setter stores null as is, with no current-time fallback.
     */
    public void setTimeOfCount(Long timeOfCount) {
        this.timeOfCount = timeOfCount;
    }

    public Long getTimeOfCountStart() {
        return timeOfCountStart;
    }

    public void setTimeOfCountStart(Long timeOfCountStart) {
        this.timeOfCountStart = timeOfCountStart;
    }

    @Override
    public String toString() {
        // Lists all seven instance fields in a fixed order; a null field prints as the text null
        // via StringBuilder.append.
        final StringBuilder builder = new StringBuilder();
        builder.append("Usage [serviceType=");
        builder.append(serviceType);
        builder.append(", counterId=");
        builder.append(counterId);
        builder.append(", domainName=");
        builder.append(domainName);
        builder.append(", uuidUser=");
        builder.append(uuidUser);
        builder.append(", count=");
        builder.append(count);
        builder.append(", timeOfCount=");
        builder.append(timeOfCount);
        builder.append(", timeOfCountStart=");
        builder.append(timeOfCountStart);
        builder.append("]");
        return builder.toString();
    }
}
