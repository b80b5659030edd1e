/*
 * Mutable holder of a principal and a password. It can be built either from a plain user name,
 * which gets wrapped in a Principal, or from an existing Principal, and both values can be
 * replaced later through the setters.
 */
package de.lorsatro.sphinx.online.common.authentication;

import java.security.Principal;

public class SimpleCredentials implements ICredentials {
    
    private Principal userPrincipal;
    
    private String password;
    
    @Override
    public Principal getUserPrincipal() {
        return userPrincipal;
    }

    @Override
    public String getPassword() {
        return password;
    }
    
    public void setUserPrincipal(Principal userPrincipal) {
        this.userPrincipal = userPrincipal; 
    }
    
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The user name is captured by an anonymous Principal whose getName returns it unchanged. That
     * class does not override equals, so two instances built from the same name are not equal.
     */
    public SimpleCredentials(final String userName, final String password) {
        this (
              new Principal() {
                  
                  @Override
                  public String getName() {
                      return userName;
                  }
              }
              , password
        );
    }
    
    public SimpleCredentials(Principal userPrincipal, String password) {
        super();
        this.userPrincipal = userPrincipal;
        this.password = password;
    }
}
