/*
 * Carries the outcome of a license check for one adapter: the service key, the release code, the
 * adapter spec, an optional exception, and how many uses are allowed and how many are in use.
 * Every field is set once in the constructor and has no setter, so an instance never changes after
 * it is built.
 */
package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.sphinx.online.common.exceptions.LicenseException;

import java.io.Serializable;

/**
 * Everything we need to know about an adapter and its related project to process its
 * license.
 */
public class LicenseInformation implements Serializable {
    private static final long serialVersionUID = -6385260492615372607L;
    private String serviceKey;
    private AdapterSpec2 adapterSpec;
    /**
     * Can carry the exception raised by the license check, so callers can read it from here.
     */
    private LicenseException licenseException;
    /**
     * Compared with numberInUse to tell how many more uses the license allows.
     */
    private int numberAllowed;
    private int numberInUse;
    private String releaseCode;

    public LicenseInformation(String serviceKey, String releaseCode, AdapterSpec2 adapterSpec,
        LicenseException licenseException, int numberAllowed, int numberInUse) {
        this.serviceKey = serviceKey;
        this.releaseCode = releaseCode;
        this.adapterSpec = adapterSpec;
        this.licenseException = licenseException;
        this.numberAllowed = numberAllowed;
        this.numberInUse = numberInUse;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public AdapterSpec2 getAdapterSpec() {
        return adapterSpec;
    }

    public LicenseException getLicenseException() {
        return licenseException;
    }

    public int getNumberAllowed() {
        return numberAllowed;
    }

    public int getNumberInUse() {
        return numberInUse;
    }

    public String getReleaseCode() {
        return releaseCode;
    }

}
