// Stand-in for the maker's AAA library (de.lorsatro.aaa), which can't be had; only what this product uses.
package de.lorsatro.aaa.common.vo;

/**
 * An object that belongs to a domain.
 */
public interface IDomainSpecific {

    String getDomainName();
}
