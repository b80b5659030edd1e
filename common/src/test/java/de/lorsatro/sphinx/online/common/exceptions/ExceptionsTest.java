/*
 * Checks the string form the service exceptions use to travel over REST, along with their HTTP
 * status codes and localised messages. Each toRestString is the simple class name, a colon and a
 * payload, and fromRestString parses such a string back. The tests feed fromRestString
 * round-tripped, hand-written and malformed strings. The last two tests call toLocalizedMessage
 * with a DefaultMessageProvider, once on its own and once with a parent provider that translates a
 * single message key.
 */
package de.lorsatro.sphinx.online.common.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.lorsatro.sphinx.online.common.SooConstants.ServiceType;
import de.lorsatro.sphinx.online.common.i18n.DefaultMessageProvider;
import de.lorsatro.sphinx.online.common.i18n.IMessageProvider;

import java.io.IOException;
import java.util.Locale;

import org.junit.Test;

public class ExceptionsTest {

	@Test
	public void commandExecutionExceptionToRestStringAndBack() {
		CommandExecutionException exception = new CommandExecutionException("boom");
		assertEquals("CommandExecutionException:boom", exception.toRestString());
		// Status codes expected across these tests: 500 for a failed command, 403 for
		// authorisation, authentication and session errors, and 503 for the session limit and for
		// not-initialised.
		assertEquals(500, exception.getHttpStatusCode());

		CommandExecutionException back = CommandExecutionException.fromRestString(exception.toRestString());
		assertEquals("boom", back.getMessage());
		assertEquals("CommandExecutionException:boom", back.toRestString());
		// Without a message provider, the localised message falls back to the class name followed
		// by the message in quotes.
		assertEquals("CommandExecutionException: message: 'boom'", back.toLocalizedMessage(null));

		// the message may hold colons; a cause gives its message
		assertEquals("a: b", CommandExecutionException.fromRestString("CommandExecutionException:a: b").getMessage());
		// An exception built from a cause alone takes the cause's message, disk full, as its own.
		assertEquals("CommandExecutionException:disk full",
				new CommandExecutionException(new IOException("disk full")).toRestString());
	}

	@Test
	public void notAuthorizedKeepsServiceTypeAndMessage() {
		NotAuthorizedException exception = new NotAuthorizedException(ServiceType.ADAPTER, "no access: plant 1");
		// The service type sits between class and message: NotAuthorizedException:ADAPTER:no
		// access: plant 1, where the message keeps its own colon.
		assertEquals("NotAuthorizedException:ADAPTER:no access: plant 1", exception.toRestString());
		assertEquals(403, exception.getHttpStatusCode());

		NotAuthorizedException back = NotAuthorizedException.fromRestString(exception.toRestString());
		assertEquals(ServiceType.ADAPTER, back.getServiceType());
		assertEquals("no access: plant 1", back.getMessage());

		// When the message is missing, a default message naming the service type is built: Not
		// authorized for service: VIEWER.
		back = NotAuthorizedException.fromRestString("NotAuthorizedException:VIEWER");
		assertEquals(ServiceType.VIEWER, back.getServiceType());
		assertEquals("Not authorized for service: VIEWER", back.getMessage());

		// A string without the class prefix is still accepted: the whole string becomes the
		// message, and the service type is UNKNWON.
		back = NotAuthorizedException.fromRestString("forbidden");
		assertEquals(ServiceType.UNKNWON, back.getServiceType());
		assertEquals("forbidden", back.getMessage());
	}

	@Test
	public void sessionsAndInitialisation() {
		MaxConcurrentSessionsReachedException max = new MaxConcurrentSessionsReachedException(ServiceType.VIEWER, 5);
		// The count is the third field, so MaxConcurrentSessionsReachedException:VIEWER:5 parses
		// back to VIEWER and 5.
		assertEquals("MaxConcurrentSessionsReachedException:VIEWER:5", max.toRestString());
		assertEquals(503, max.getHttpStatusCode());
		max = MaxConcurrentSessionsReachedException.fromRestString(max.toRestString());
		assertEquals(ServiceType.VIEWER, max.getServiceType());
		assertEquals(5, max.getMaxConcurrentSessions());

		InvalidSessionException invalid = InvalidSessionException.fromRestString("InvalidSessionException:expired");
		assertEquals("expired", invalid.getMessage());
		assertEquals("InvalidSessionException:expired", invalid.toRestString());
		assertEquals(403, invalid.getHttpStatusCode());
		assertEquals("session 7f3c expired at 14:32",
				InvalidSessionException.fromRestString("InvalidSessionException:session 7f3c expired at 14:32").getMessage());

		assertEquals("NotAuthenticatedException:bad token", new NotAuthenticatedException("bad token").toRestString());
		assertEquals(403, new NotAuthenticatedException("bad token").getHttpStatusCode());
		assertEquals("NotInitializedException:starting", new NotInitializedException("starting").toRestString());
		assertEquals(503, new NotInitializedException("starting").getHttpStatusCode());
	}

	@Test
	public void malformedRestStringsAreRejected() {
		// For CommandExecutionException, both null and a string without the class prefix are
		// expected to throw IllegalArgumentException. NotAuthorizedException, by contrast, accepts
		// a bare message.
		String[] malformed = { null, "boom" };
		for (String string : malformed) {
			try {
				CommandExecutionException.fromRestString(string);
				fail("accepted: " + string);
			} catch (IllegalArgumentException e) {
				// expected
			}
		}
		try {
			// A class name without a colon and message is rejected, and the error message quotes
			// the input.
			InvalidSessionException.fromRestString("InvalidSessionException");
			fail("accepted without message");
		} catch (IllegalArgumentException e) {
			assertEquals("invalid string representation: InvalidSessionException", e.getMessage());
		}
		try {
			// Two fields are too few for this exception, because the session count is required.
			MaxConcurrentSessionsReachedException.fromRestString("MaxConcurrentSessionsReachedException:VIEWER");
			fail("accepted without count");
		} catch (IllegalArgumentException e) {
			// expected
		}
		try {
			// A service type that is not a ServiceType constant makes parsing fail instead of
			// falling back to UNKNWON.
			NotAuthorizedException.fromRestString("NotAuthorizedException:NO_SUCH_SERVICE:x");
			fail("accepted unknown service type");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	@Test
	public void localisedMessagesThroughTheDefaultMessageProvider() {
		DefaultMessageProvider provider = new DefaultMessageProvider();
		// The provider fills the service type or the count into its default texts. The
		// not-authorized text names the service Adapter, while the session-limit text shows the
		// constant VIEWER.
		assertEquals("Not authorized (authenticated but not allowed to use this service) for service: Adapter",
				new NotAuthorizedException(ServiceType.ADAPTER).toLocalizedMessage(provider));
		assertEquals("Maximum number of concurrent sessions (5) is reached for service: VIEWER",
				new MaxConcurrentSessionsReachedException(ServiceType.VIEWER, 5).toLocalizedMessage(provider));
		assertEquals("Not authenticated (unable to verify credentials or invalid credentials): wrong password",
				new NotAuthenticatedException("wrong password").toLocalizedMessage(provider));

		// a service exception gives class, message and its stack trace (also without a provider)
		String message = new ServiceException("failed", new IOException("disk full")).toLocalizedMessage(null);
		// The first line holds the class and the quoted message, and the stack trace follows, in
		// which the IOException cause appears.
		assertTrue(message, message.startsWith("ServiceException: message: 'failed'\n"));
		assertTrue(message, message.contains("Caused by: java.io.IOException: disk full"));
		// A blank message is replaced by the placeholder <no message>.
		assertEquals("<no message>", new ServiceException(" ").getMessage());
	}

	@Test
	public void parentMessageProviderTranslatesFirst() {
		DefaultMessageProvider provider = new DefaultMessageProvider();
		// The parent is asked first. It answers only the key soo.server.security.not-authorized,
		// building its text from the first argument, and returns null for every other key, so the
		// default provider's own text is used for those.
		provider.setParentMessageProvider(new IMessageProvider() {

			@Override
			public String getMessage(String key, Object[] args, String defaultMessage, Locale locale) {
				return "soo.server.security.not-authorized".equals(key) ? "Nicht berechtigt für Dienst: " + args[0] : null;
			}

			@Override
			public void setParentMessageProvider(IMessageProvider messageProvider) {
			}

			@Override
			public IMessageProvider getParentMessageProvider() {
				return null;
			}
		});
		assertEquals("Nicht berechtigt für Dienst: Designer",
				new NotAuthorizedException(ServiceType.MANAGER).toLocalizedMessage(provider));
		// no translation: the default message, formatted
		assertEquals("Maximum number of concurrent sessions (2) is reached for service: MANAGER",
				new MaxConcurrentSessionsReachedException(ServiceType.MANAGER, 2).toLocalizedMessage(provider));
	}
}
