/*
 * Hands out credentials for an authentication scope, remembering the last ones provided and a
 * cancel flag.
 */
package de.lorsatro.sphinx.online.common.authentication;

public interface ICredentialsProvider {

    ICredentials getCredentials(AuthenticationScope authenticationScope);
    
    ICredentials getLastCredentialsProvided();

    boolean isCanceled();

    void setCanceled(boolean canceled);
}
