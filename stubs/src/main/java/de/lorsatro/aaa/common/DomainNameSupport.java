// Stand-in for the maker's AAA library (de.lorsatro.aaa), which can't be had; only what this product uses.
package de.lorsatro.aaa.common;

/**
 * Helpers for dot separated domain names, e.g. "company.region1".
 */
public final class DomainNameSupport {

    private DomainNameSupport() {
    }

    /**
     * @return the parent domain ("company.region1" gives "company"), or the name itself if it has no parent
     */
    public static String getParentDomainOrSelf(String domainName) {
        int dot = domainName == null ? -1 : domainName.lastIndexOf('.');
        return dot < 0 ? domainName : domainName.substring(0, dot);
    }

    /**
     * @return the last segment of the name ("company.region1" gives "region1")
     */
    public static String getSimpleName(String domainName) {
        int dot = domainName == null ? -1 : domainName.lastIndexOf('.');
        return dot < 0 ? domainName : domainName.substring(dot + 1);
    }
}
