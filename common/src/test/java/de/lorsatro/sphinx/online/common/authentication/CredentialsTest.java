/*
 * Checks the credentials provider and the authentication scope. A provider built from a user name
 * and password hands out credentials for a scope and remembers the last ones it handed out until
 * it is cancelled. A blank or missing user name yields no credentials. A scope lowercases its
 * host, uppercases its scheme and keys itself by host and port alone.
 */
package de.lorsatro.sphinx.online.common.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.lorsatro.sphinx.online.common.SooConstants.ServiceType;

import org.junit.Test;

public class CredentialsTest {

	@Test
	public void providerHandsOutItsCredentialsForAScope() {
		SimpleCredentialsProvider provider = new SimpleCredentialsProvider("bob", "secret");
		// The test expects the provider to return its single user and password for this scope,
		// whatever the host and port.
		ICredentials credentials = provider.getCredentials(new AuthenticationScope("Example.COM", 8080));
		assertEquals("bob", credentials.getUserPrincipal().getName());
		assertEquals("secret", credentials.getPassword());
		assertSame(credentials, provider.getLastCredentialsProvided());
		assertFalse(provider.isCanceled());

		provider.setCanceled(true);
		assertTrue(provider.isCanceled());
		// Cancelling is expected to drop the remembered credentials, so getLastCredentialsProvided
		// goes back to null.
		assertNull(provider.getLastCredentialsProvided());
	}

	@Test
	public void blankUserNameGivesNoCredentials() {
		SimpleCredentialsProvider provider = new SimpleCredentialsProvider(" ", "secret");
		assertNull(provider.getCredentials(AuthenticationScope.ANY));
		assertNull(new SimpleCredentialsProvider().getCredentials(AuthenticationScope.ANY));

		// A null password still gives credentials, while a null user name gives none, as the next
		// two calls show.
		provider.setCredentials("alice", null);
		assertEquals("alice", provider.getCredentials(AuthenticationScope.ANY).getUserPrincipal().getName());
		provider.setCredentials(null, "secret");
		assertNull(provider.getCredentials(AuthenticationScope.ANY));
	}

	@Test
	public void scopeIsNormalisedAndKeyed() {
		AuthenticationScope scope = new AuthenticationScope("Example.COM", 8080, "plant", "basic", ServiceType.ADAPTER);
		assertEquals("example.com", scope.getHost());
		assertEquals("BASIC", scope.getScheme());
		// The key holds host and port but not realm, scheme or service type. So this ADAPTER scope
		// with realm plant keys as example.com:8080:, the same as a plain host-and-port scope.
		assertEquals("example.com:8080:", scope.toKey());

		AuthenticationScope copy = new AuthenticationScope(scope);
		assertEquals("example.com:8080:", copy.toKey());
		assertEquals("plant", copy.getRealm());
		assertEquals("BASIC", copy.getScheme());
		assertEquals(ServiceType.ADAPTER, copy.getServiceType());

		// A negative port such as -8 is expected to become ANY_PORT, which leaves the port field
		// of the key empty: host::.
		AuthenticationScope anyPort = new AuthenticationScope("host", -8);
		assertEquals(AuthenticationScope.ANY_PORT, anyPort.getPort());
		assertEquals("host::", anyPort.toKey());
		assertEquals("::", AuthenticationScope.ANY.toKey());
		assertNull(AuthenticationScope.ANY.getServiceType());
	}

	@Test
	public void copyOfNoScopeIsRejected() {
		try {
			new AuthenticationScope((AuthenticationScope) null);
			fail("copied null");
		} catch (IllegalArgumentException e) {
			assertEquals("Scope may not be null", e.getMessage());
		}
	}
}
