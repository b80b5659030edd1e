/*
 * Reads the same small CSV text through a manager from VFSSupport.createFileSystemManager, once
 * from a temporary file and once over HTTP. The HTTP case starts a JDK HttpServer on a free
 * loopback port that answers only requests carrying the expected Basic Authorization header. The
 * credentials are handed to the manager through FileSystemOptions with a StaticUserAuthenticator,
 * so the read succeeds only if they are sent. The server is stopped in a finally block whatever
 * the outcome.
 */
package de.lorsatro.sphinx.online.adapter.common.vfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.apache.commons.io.IOUtils;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.auth.StaticUserAuthenticator;
import org.apache.commons.vfs2.impl.DefaultFileSystemConfigBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading through the manager of {@link VFSSupport}: a file URL, and an http URL with an authenticator.
 */
public class VFSSupportFileTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Test
    public void resolvesAndReadsFileUrl() throws IOException {
        File file = temporaryFolder.newFile("data.csv");
        Files.write(file.toPath(), "id;value\n1;42\n".getBytes(StandardCharsets.UTF_8));
        FileSystemManager manager = VFSSupport.createFileSystemManager();

        FileObject fileObject = manager.resolveFile(file.toURI().toString());
        assertTrue(fileObject.exists());
        // The text is 14 bytes: "id;value\n" has 9 and "1;42\n" has 5.
        assertEquals(14L, fileObject.getContent().getSize());
        assertEquals("id;value\n1;42\n", IOUtils.toString(fileObject.getContent().getInputStream(), StandardCharsets.UTF_8));

        // Resolving a file that does not exist still succeeds and only reports exists as false;
        // the failure comes when its content is opened.
        FileObject missing = manager.resolveFile(new File(temporaryFolder.getRoot(), "missing.csv").toURI().toString());
        assertFalse(missing.exists());
        try {
            missing.getContent().getInputStream();
            fail("FileSystemException expected");
        } catch (FileSystemException e) {
            // expected: no such file
        }
    }

    @Test
    public void readsHttpUrlWithAuthenticator() throws IOException {
        // The expected header is "Basic " followed by the Base64 of user name and password joined
        // by a colon, the form the client has to send.
        String expectedAuthorization = "Basic " + Base64.getEncoder().encodeToString("soo:secret".getBytes(StandardCharsets.UTF_8));
        byte[] body = "id;value\n1;42\n".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data.csv", exchange -> {
            // A request without exactly this header gets 401 with a Basic challenge and no body,
            // since a length of -1 sends none.
            if (!expectedAuthorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"soo\"");
                exchange.sendResponseHeaders(401, -1);
            } else if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            // Closing the exchange ends the response on every branch.
            exchange.close();
        });
        server.start();
        try {
            FileSystemOptions options = new FileSystemOptions();
            // The null domain leaves only user name and password in the authenticator.
            DefaultFileSystemConfigBuilder.getInstance().setUserAuthenticator(options, new StaticUserAuthenticator(null, "soo", "secret"));
            FileObject fileObject = VFSSupport.createFileSystemManager()
                    .resolveFile("http://127.0.0.1:" + server.getAddress().getPort() + "/data.csv", options);
            assertEquals("id;value\n1;42\n", IOUtils.toString(fileObject.getContent().getInputStream(), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }
}
