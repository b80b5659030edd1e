/*
 * Credentials provider that hands out a single fixed credentials object for every scope. It
 * records each hand-out as the last credentials provided, and it keeps a cancel flag that callers
 * set and query. When the user name is blank, there are no credentials and null is handed out.
 */
package de.lorsatro.sphinx.online.common.authentication;

import org.apache.commons.lang.StringUtils;

public final class SimpleCredentialsProvider implements ICredentialsProvider {
    
    private boolean canceled = false;
    
    private ICredentials credentials;
    
    private ICredentials lastCredentialsProvided = null;
    
    public SimpleCredentialsProvider() {
        this(null, null);
    }
    
    public SimpleCredentialsProvider(String userName, String password) {
        super();
        setCredentials(userName, password);
    }
    
    /**
     * A blank or null user name discards any password and stores null, so getCredentials then
     * returns null. For example, ("", "pw") gives no credentials.
     */
    public void setCredentials(String userName, String password) {
        
        if (StringUtils.isNotBlank(userName)) {
            this.credentials = new SimpleCredentials(userName, password);
        } else {
            this.credentials = null;
        }
    }
    
    @Override
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
        
        // Only cancelling clears the last credentials. Setting the flag back to false leaves them
        // untouched.
        if (canceled) {
            lastCredentialsProvided = null;
        }
    }
    
    @Override
    public boolean isCanceled() {
        return canceled;
    }
    
    @Override
    public ICredentials getLastCredentialsProvided() {
        return lastCredentialsProvided;
    }
    
    /**
     * The scope is ignored and the cancel flag is not consulted, so every call returns the same
     * stored object (or null) and records it as the last one provided.
     */
    @Override
    public ICredentials getCredentials(final AuthenticationScope authenticationScope) {

        lastCredentialsProvided = credentials;

        return lastCredentialsProvided;
    }
}
