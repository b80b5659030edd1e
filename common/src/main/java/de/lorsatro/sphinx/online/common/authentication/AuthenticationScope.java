package de.lorsatro.sphinx.online.common.authentication;

import de.lorsatro.sphinx.online.common.SooConstants;
import de.lorsatro.sphinx.online.common.utils.StringSupport;

/**
 * Scope that credentials apply to. A null field, or -1 for the port, means any value matches that
 * part.
 */
public class AuthenticationScope {
    
    public static final String ANY_HOST = null;

    public static final int ANY_PORT = -1;

    public static final String ANY_REALM = null;
    
    public static final String ANY_SCHEME = null;
    
    public static final SooConstants.ServiceType ANY_SERVICE_TYPE = null;
    
    public static final AuthenticationScope ANY = new AuthenticationScope(ANY_HOST, ANY_PORT, ANY_REALM
        , ANY_SCHEME, ANY_SERVICE_TYPE);
    
    private final String scheme;

    private final String realm;

    private final String host;

    private final int port;
    
    private SooConstants.ServiceType serviceType;

    /**
     * Creates AuthenticationScope for the given host, port, realm, and authentication scheme.
     * 
     * @param host the host the credentials apply to. May be set to
     *            {@link #ANY_HOST} if the credentials are applicable to any host.
     * @param port the port number the credentials apply to. May be set to
     *            {@link #ANY_PORT} if the credentials are applicable to any port.
     * @param realm the authentication realm the credentials apply to. May be
     *            set to {@link #ANY_REALM} if the credentials are applicable
     *            to any realm.
     * @param scheme the authentication scheme the credentials apply to. May be
     *            set to {@link #ANY_SCHEME} if the credentials are applicable
     *            to any scheme.
     */
    public AuthenticationScope(final String host, int port, final String realm, final String scheme
        , final SooConstants.ServiceType serviceType) {
        super();
        // Values are normalized here. The host is lowercased ("Server.Local" becomes
        // "server.local") and the scheme is uppercased. Any negative port collapses to ANY_PORT,
        // so -5 is stored as -1.
        this.host = (host == null) ? ANY_HOST : host.toLowerCase();
        this.port = (port < 0) ? ANY_PORT : port;
        this.realm = (realm == null) ? ANY_REALM : realm;
        this.scheme = (scheme == null) ? ANY_SCHEME : scheme.toUpperCase();
        this.serviceType = (serviceType == null) ? ANY_SERVICE_TYPE : serviceType;
    }

    /**
     * Creates a new credentials scope for the given host, port, and realm name.
     * Any authentication scheme is considered applicable.
     * 
     * @param host the host the credentials apply to. May be set to
     *            {@link #ANY_HOST} if the credentials are applicable to any host.
     * @param port the port the credentials apply to. May be set to
     *            {@link #ANY_PORT} if the credentials are applicable to any port.
     * @param realm the authentication realm the credentials apply to. May be
     *            set to {@link #ANY_REALM} if the credentials are applicable
     *            to any realm.
     */
    public AuthenticationScope(final String host, int port, final String realm) {
        this(host, port, realm, ANY_SCHEME, ANY_SERVICE_TYPE);
    }

    /**
     * Creates a new authentication scope for the given host and port. 
     * Any realm name and authentication scheme is considered applicable.
     * 
     * @param host the host the credentials apply to. May be set to <tt>null</tt> 
     *   if the credentials are applicable to any host.
     * @param port the port the credentials apply to. May be set to
     *   negative value if the credentials are applicable to any port.
     */
    public AuthenticationScope(final String host, int port) {
        this(host, port, ANY_REALM, ANY_SCHEME, ANY_SERVICE_TYPE);
    }

    /**
     * Creates a copy of the given credentials scope.
     */
    public AuthenticationScope(final AuthenticationScope other) {
        super();
        // Fields are copied as-is because the source scope was already normalized by its
        // constructor.
        if (other == null) {
            throw new IllegalArgumentException("Scope may not be null");
        }
        this.host = other.getHost();
        this.port = other.getPort();
        this.realm = other.getRealm();
        this.scheme = other.getScheme();
        this.serviceType = other.getServiceType(); 
    }

    public SooConstants.ServiceType getServiceType() {
        return serviceType;
    }
    
    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    public String getRealm() {
        return this.realm;
    }

    public String getScheme() {
        return this.scheme;
    }
    
    /**
     * Builds "host:port:", leaving wildcard parts empty. For example, ("Example", 8080) gives
     * "example:8080:" and ANY gives "::". Realm, scheme and service type are not included, so
     * scopes that differ only in those give the same key.
     */
    public String toKey() {
        
        final StringBuffer key = new StringBuffer();
        
        if (StringSupport.isNotBlank(host)) {
            key.append(host);
        }
        key.append(":");
        
        if (port != ANY_PORT) {
            key.append(port);
        }
        key.append(":");
        
        return key.toString();
    }
}
