/*
 * Checks that VFSSupport builds a file system manager, and, in a skipped test, resolves and reads
 * a file over HTTP with domain credentials. Each test gets a fresh manager and empty options from
 * setUp, and tearDown drops both. The credential test stores a static authenticator in the options
 * before resolving, so the lookup carries those credentials.
 */
package de.lorsatro.sphinx.online.adapter.common.vfs;

import de.lorsatro.aaa.common.StandardCharsets;

import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.vfs2.FileContent;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.auth.StaticUserAuthenticator;
import org.apache.commons.vfs2.impl.DefaultFileSystemConfigBuilder;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VFSSupportTest {
    private static final Logger logger = LoggerFactory.getLogger(VFSSupportTest.class);

    private FileSystemManager fileSystemManager;
    /**
     * Holds settings for a single test; the authenticator lives here, so it has to be set before
     * resolveFile is called.
     */
    private FileSystemOptions fileSystemOptions;

    @Before
    public void setUp() throws Exception {
        // A new manager for each test keeps resolved file state from carrying over between tests.
        fileSystemManager = VFSSupport.createFileSystemManager();
        fileSystemOptions = new FileSystemOptions();
    }

    @After
    public void tearDown() {
        fileSystemManager = null;
        fileSystemOptions = null;
    }

    @Test
    public void testCreateFileSystemManager() throws FileSystemException {
        Assert.assertNotNull(fileSystemManager);
    }

    @Test
    @Ignore("needs HTTP Server with NTLM auth")
    public void testResolveFileNTLM() throws IOException {
        final StaticUserAuthenticator userAuthenticator = new StaticUserAuthenticator(
                "EXAMPLEDOMAIN",
                "testuser",
                "<PASSWORD>"
        );
        // Has to run before resolveFile, because the options passed there deliver the credentials.
        DefaultFileSystemConfigBuilder.getInstance().setUserAuthenticator(fileSystemOptions, userAuthenticator);
        final FileObject fileObject = fileSystemManager.resolveFile(
                "http://fileserver.example/soo/customers/demo/DataUploads/data.csv",
                fileSystemOptions
        );
        Assert.assertNotNull(fileObject);
        final FileContent content = fileObject.getContent();
        Assert.assertNotNull(content);
        // Reads the whole stream into one string, decoded as ISO-8859-15, purely for logging.
        logger.info("file is: \n" + IOUtils.toString(content.getInputStream(), StandardCharsets.ISO_8859_15.name()));
    }
}
