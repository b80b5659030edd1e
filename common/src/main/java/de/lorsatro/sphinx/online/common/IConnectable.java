package de.lorsatro.sphinx.online.common;

import de.lorsatro.aaa.common.vo.core.User;
import de.lorsatro.sphinx.online.common.vo.MobileDevice;

/**
 * This is the root service responsible for authentication and other non-project specific service operations.
 * The authentication is needed by each client to connect to SOO.
 * The Token returned by connect() is used in all other services that needs a token to verify that the caller was logged in.
 * Thus it MUST be the first service that needs to get instantiated (done automatically by the framework!)
 */

public interface IConnectable {

	/**
	 * @return the token for the caller - varchar(255). GUI: A null value means "connection refused". The reason(s) are logged the the console.
	 */
	public String connect();
    //TODO: Authorisation
	public String connect(SooConstants.ClientType clientType, String clientVersion, String deviceName);
	/**
	 * This is the widest connect overload. Like the others, it returns the token, and null means
	 * the connection was refused.
	 */
	public String connect(SooConstants.ClientType clientType, String clientVersion, String deviceName, MobileDevice mobileDevice);
	public void disconnect(String authToken);
	public boolean ping(String authToken);
	public boolean ping(String authToken, MobileDevice mobileDevice);
	/**
	 * Takes no token, so it can be called without connecting first.
	 */
	public int getNumberOfConcurrentSessions();
	public String[] getAuthorities(String authToken);
	public User getAuthenticatedUser(String authToken);

}
