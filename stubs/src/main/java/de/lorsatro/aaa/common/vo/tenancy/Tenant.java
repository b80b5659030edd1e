// Stand-in for the maker's AAA library (de.lorsatro.aaa), which can't be had; only what this product uses.
package de.lorsatro.aaa.common.vo.tenancy;

import java.io.Serializable;

public class Tenant implements Serializable {

    private static final long serialVersionUID = 1L;
}
