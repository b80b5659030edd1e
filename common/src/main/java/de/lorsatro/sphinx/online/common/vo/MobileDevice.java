/*
 * Holds the data of one mobile device: its platform, several identifier strings, creation and
 * modification times, and a link to a user by uuid together with the kind of relation. Apart from
 * toString, its only logic is updateFrom. That method merges the non-null fields of another
 * instance into this one, and the MobileDeviceAndUser copy constructor builds on it.
 */
package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.aaa.common.vo.IDomainSpecific;

import java.io.Serializable;

public class MobileDevice implements Serializable, IDomainSpecific {

    private static final long serialVersionUID = 2828027234866308200L;

    private String domainName;

    private String registrationId;

    private MobilePlatformType mobilePlatformType;

    private String imei;

    private String pseudoDeviceId;

    private String phoneNumber;

    /**
     * Kind of link between this device and the user named by uuidUser. The field may also stay
     * null, and updateFrom never resets it to null.
     */
    public static enum RelationToUser {
         ASSIGNED,   //
         /** The user is assigned as primary user. */
         ASSIGNED_PRIMARY, //         
         ;
    }
    
    /**
     * Boxed so that null can mean not set. updateFrom skips null values, so a partial update keeps
     * the existing times.
     */
    private Long timeOfCreation;
    private Long timeOfModification;
    
    private String uuid;
 
    /**
     * Identifier of the linked user, kept as a plain string. Only MobileDeviceAndUser holds a User
     * object.
     */
    private String uuidUser;
    
    private RelationToUser relationToUser;

    /**
     * The kinds of mobile platforms and whether they deliver a geo position.
     *
     */
    public enum MobilePlatformType{
         /**
          * Each constant fixes whether its platform delivers a geo position. Only M2M is created
          * with false.
          */
         ANDROID(true),
         APPLE  (true),
         WINDOWS_PHONE(true),
         M2M (false), 
         ;
        private boolean hasGeoPosition;

        public boolean hasGeoPosition() {
            return hasGeoPosition;
       }

        private MobilePlatformType(boolean hasGeoPosition){
            this.hasGeoPosition = hasGeoPosition;
        }

     };


    public MobileDevice() {
    }
    
    /**
     * Leaves domainName and every other field null. This constructor takes the platform as its
     * second argument, while the four-argument constructor below takes it last, so check the
     * argument order when calling either one.
     */
    public MobileDevice( String pseudoDeviceId,  MobilePlatformType mobilePlatformType, String registrationId) {
        this.pseudoDeviceId = pseudoDeviceId;
        this.mobilePlatformType = mobilePlatformType;
        this.registrationId = registrationId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public MobilePlatformType getMobilePlatformType() {
        return mobilePlatformType;
    }

    public void setMobilePlatformType(MobilePlatformType mobilePlatformType) {
        this.mobilePlatformType = mobilePlatformType;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /**
     * Appends all eleven fields in declaration order. Null fields print as the text null.
     */
    @Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MobileDevice [domainName=");
		builder.append(domainName);
		builder.append(", registrationId=");
		builder.append(registrationId);
		builder.append(", mobilePlatformType=");
		builder.append(mobilePlatformType);
		builder.append(", imei=");
		builder.append(imei);
		builder.append(", pseudoDeviceId=");
		builder.append(pseudoDeviceId);
		builder.append(", phoneNumber=");
		builder.append(phoneNumber);
		builder.append(", timeOfCreation=");
		builder.append(timeOfCreation);
		builder.append(", timeOfModification=");
		builder.append(timeOfModification);
		builder.append(", uuid=");
		builder.append(uuid);
		builder.append(", uuidUser=");
		builder.append(uuidUser);
		builder.append(", relationToUser=");
		builder.append(relationToUser);
		builder.append("]");
		return builder.toString();
	}

	public Long getTimeOfCreation() {
        return timeOfCreation;
    }

    public void setTimeOfCreation(Long timeOfCreation) {
        this.timeOfCreation = timeOfCreation;
    }

    public Long getTimeOfModification() {
        return timeOfModification;
    }

    public void setTimeOfModification(Long timeOfModification) {
        this.timeOfModification = timeOfModification;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuidUser() {
        return uuidUser;
    }

    public void setUuidUser(String uuidUser) {
        this.uuidUser = uuidUser;
    }

	public RelationToUser getRelationToUser() {
        return relationToUser;
    }

    public void setRelationToUser(RelationToUser relationToUser) {
        this.relationToUser = relationToUser;
    }
    
    /** 
     * Merges all non-null fields of another instance of {@link MobileDevice} into this one.
     * */
    public void updateFrom(MobileDevice anotherMobileDevice) {
    	// Each field is copied only when the source value is non-null, so this method can set or
    	// overwrite a field but never clear it. Example: with this.imei = "A", other.imei = null
    	// and other.phoneNumber = "B", imei stays "A" and phoneNumber becomes "B". Fields are read
    	// directly rather than through the getters. A null argument throws NullPointerException at
    	// the first check.
    	if (anotherMobileDevice.domainName != null)          { this.domainName  = anotherMobileDevice.domainName; }          
    	if (anotherMobileDevice.imei != null)                { this.imei  = anotherMobileDevice.imei; }             
    	if (anotherMobileDevice.mobilePlatformType != null)  { this.mobilePlatformType  = anotherMobileDevice.mobilePlatformType; }    
    	if (anotherMobileDevice.phoneNumber != null)         { this.phoneNumber  = anotherMobileDevice.phoneNumber; }          
    	if (anotherMobileDevice.registrationId != null)      { this.registrationId  = anotherMobileDevice.registrationId; }       
    	if (anotherMobileDevice.relationToUser != null)      { this.relationToUser  = anotherMobileDevice.relationToUser; }       
    	if (anotherMobileDevice.timeOfCreation != null)      { this.timeOfCreation  = anotherMobileDevice.timeOfCreation; }       
    	if (anotherMobileDevice.timeOfModification != null)  { this.timeOfModification  = anotherMobileDevice.timeOfModification; }  
    	if (anotherMobileDevice.uuid != null)                { this.uuid  = anotherMobileDevice.uuid; }
    	if (anotherMobileDevice.uuidUser != null)            { this.uuidUser  = anotherMobileDevice.uuidUser; }
    	if (anotherMobileDevice.pseudoDeviceId != null)      { this.pseudoDeviceId  = anotherMobileDevice.pseudoDeviceId; }
    }

	public String getPseudoDeviceId() {
		return pseudoDeviceId;
	}

	public void setPseudoDeviceId(String pseudoDeviceId) {
		this.pseudoDeviceId = pseudoDeviceId;
	}

	/**
	 * The explicit super() only runs Object's constructor. imei, phone number, times, uuids and
	 * relation are left null.
	 */
	public MobileDevice(String domainName, String pseudoDeviceId, String registrationId,
			MobilePlatformType mobilePlatformType) {
		super();
		this.domainName = domainName;
		this.pseudoDeviceId = pseudoDeviceId;
		this.registrationId = registrationId;
		this.mobilePlatformType = mobilePlatformType;
	}
	

}
