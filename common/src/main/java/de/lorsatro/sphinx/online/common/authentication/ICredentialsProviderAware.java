/*
 * Lets an object receive, and return, the credentials provider it uses.
 */
package de.lorsatro.sphinx.online.common.authentication;

public interface ICredentialsProviderAware {
    
    public void setCredentialsProvider(ICredentialsProvider credentialsProvider);
    
    public ICredentialsProvider getCredentialsProvider();
}
