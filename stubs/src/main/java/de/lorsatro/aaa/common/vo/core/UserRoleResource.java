// Stand-in for the maker's AAA library (de.lorsatro.aaa), which can't be had; only what this product uses.
package de.lorsatro.aaa.common.vo.core;

import java.io.Serializable;

public class UserRoleResource implements Serializable {

    private static final long serialVersionUID = 1L;
}
