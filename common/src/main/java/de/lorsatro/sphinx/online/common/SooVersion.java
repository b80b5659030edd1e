/*
 * Reads the build version and date once from the classpath resource /soo-common.properties and
 * serves them, along with the version split into major, minor and patch numbers, through static
 * getters. Every getter first calls the synchronized read, which loads the properties on the first
 * call only and caches the results in static fields. The property keys are the class's package
 * name followed by ".project.version" and ".project.date". When the resource is missing, cannot be
 * read or holds a blank value, the version falls back to "?" with numbers 0.0.0, and the date
 * falls back to "?".
 */
package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.utils.Holder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SooVersion {
    
    private static final String PROP_KEY_DATE = SooVersion.class.getPackage().getName() + ".project.date";

    private static final String PROP_KEY_VERSION = SooVersion.class.getPackage().getName() + ".project.version";
    
    private static final String RESSOURCE_COMMON_PROPERTIES = "/soo-common.properties";
    
    private static final Logger logger = LoggerFactory.getLogger(SooVersion.class);
    
    /**
     * Stays "?" until read has run. Getters never return a blank version, because read replaces
     * blank values.
     */
    private static String version = "?";
    
    private static String date = "?";
    
    /**
     * Guarded by the class lock in read. Every getter goes through that synchronized method, so
     * the cached fields written there are visible to any later caller.
     */
    private static boolean readAlready = false;
    
    private static int versionMajor;
    
    private static int versionMinor;
    
    private static int versionPatch;
    
    public static String getVersion() {
        
        read();
        
        return version;
    }

    public static int getVersionMajor() {
        
        read();
        
        return versionMajor;
    }

    public static int getVersionMinor() {
        
        read();
        
        return versionMinor;
    }

    public static int getVersionPatch() {
        
        read();
        
        return versionPatch;
    }

    public static String getDate() {
        
        read();
        
        return date;
    }
    
    private static synchronized void read() {
        
        if (readAlready) {
            return;
        }
        
        // The flag is set before the load is attempted, so a missing resource or an IOException is
        // not retried: every later call keeps the fallback values.
        readAlready = true;
        
        InputStream is = null;
        
        try {
            
            is = SooVersion.class.getResourceAsStream(RESSOURCE_COMMON_PROPERTIES);
            
            if (is != null) {
                
                final Properties properties = new Properties();
                
                properties.load(is);
                
                version = properties.getProperty(PROP_KEY_VERSION);
                date = properties.getProperty(PROP_KEY_DATE);
                
                // The holders start at 0, so any part that ValueSupport.getMajorMinorPatch leaves
                // unset reads as 0.
                final Holder<Integer> major = new Holder<Integer>(0);
                final Holder<Integer> minor = new Holder<Integer>(0);
                final Holder<Integer> patch = new Holder<Integer>(0);
                
                ValueSupport.getMajorMinorPatch(version, major, minor, patch);
                
                versionMajor = major.value.intValue();
                versionMinor = minor.value.intValue();
                versionPatch = patch.value.intValue();
                
            } else {
                
                logger.error("ressource not found: " + RESSOURCE_COMMON_PROPERTIES);
            }
            
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
        } finally {
            
            // closeQuietly accepts null, so this also covers the branch where the resource was not
            // found.
            IOUtils.closeQuietly(is);
        }
        
        // getProperty returns null for a missing key, and isBlank treats null as blank. A file
        // without the version key therefore ends as "?" with 0.0.0, and any numbers parsed before
        // are reset.
        if (StringUtils.isBlank(version)) {
            version = "?";
            versionMajor = 0;
            versionMinor = 0;
            versionPatch = 0;
        }
        
        if (StringUtils.isBlank(date)) {
            date = "?";
        }
    }
}
