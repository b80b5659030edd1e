// Stand-in for the maker's geo service (de.lorsatro.geo), which can't be had; only what this product uses.
package de.lorsatro.geo.service;

/**
 * Geo service; here only registered as a bean.
 */
public class GeoService {

    public GeoService() {
    }
}
