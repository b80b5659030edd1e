/*
 * Pairs a user principal with a password for authentication.
 */
package de.lorsatro.sphinx.online.common.authentication;

import java.security.Principal;

public interface ICredentials {
    
    public Principal getUserPrincipal();
    
    public String getPassword();
}
