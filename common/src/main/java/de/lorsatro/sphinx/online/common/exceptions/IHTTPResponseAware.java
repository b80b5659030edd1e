/*
 * Contract for exceptions that report an HTTP status code and a colon-separated text form that can
 * be sent to remote clients.
 */
package de.lorsatro.sphinx.online.common.exceptions;

public interface IHTTPResponseAware {
	String toRestString();
	int getHttpStatusCode();
}
