package de.lorsatro.sphinx.online.common;

public interface IPublisherClient extends IPublisher {

    /**
     * These are server-side version strings, separate from the clientVersion passed to connect.
     */
    String getServerVersion();
    String getVersionNotice();

    /**
     * Always returns a valid authentication token without logging in.
     */
    String getAuthToken();

    void setDeviceDpi(int deviceDpi);
}
