/*
 * Offers the same queries as the token-taking isAuthenticating, getAuthorities and
 * getAuthenticatedUser, but without a token, and adds rights per project.
 */
package de.lorsatro.sphinx.online.common;

import de.lorsatro.aaa.common.vo.core.User;
import de.lorsatro.sphinx.online.common.vo.SooRight;

import java.util.Collection;

public interface ISecurityContext {
    boolean isAuthenticating();

    String[] getAuthorities();
    Collection<SooRight> getRightsForProject(String projectLogicalName);
    User getAuthenticatedUser();
}
