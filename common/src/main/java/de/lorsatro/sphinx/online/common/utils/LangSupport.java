/*
 * Static helpers for the program's runtime chores, with no instances: they pack a Java version
 * string into one comparable int, read generic type arguments, deep-copy objects through Java
 * serialization, render system properties joined by "|", walk throwable cause chains, parse locale
 * strings, report deadlocked threads and render the current stack. Most methods are independent,
 * but a few share static state: the host name and its once-only flag, a synchronized map caching
 * versions from pom.properties, and a lazily set Dalvik flag. JAVA_VERSION is computed once when
 * the class loads, by running parseVersion on the java.version property. The error helpers build
 * on getRootCause, and getRootCauseMessage chains it with getMessageOrClassName.
 */
package de.lorsatro.sphinx.online.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Supportive static methods potentially used in a JEE and/or Android environment.
 */
public abstract class LangSupport {
    /**
     * Used only by localeForLanguageTag, to log a parse failure before it falls back to the
     * default locale.
     */
    private static final transient Logger logger = LoggerFactory.getLogger(LangSupport.class);

    // -----------------------------------------------------------------------
    // Simple crypting and hashing functions
    // -----------------------------------------------------------------------
    // this is just obfuscation, nothing less, nothing more ;o)
    public static final String SIMPLE_CRYPT_PREFIX = "";

    // -----------------------------------------------------------------------
    // Host name
    // -----------------------------------------------------------------------
    private static String hostName = null;
    /**
     * Set before the lookup starts, so getHostNameOrNull searches at most once and a null result
     * stays cached; it and hostName are touched only inside that synchronized method.
     */
    private static boolean hostNameDetermined = false;

    // -----------------------------------------------------------------------
    // POM File handling
    // -----------------------------------------------------------------------

    private static Map<String, String> pomVersions = Collections.synchronizedMap(new HashMap<String, String>());

    // -----------------------------------------------------------------------
    // Generic stuff
    // -----------------------------------------------------------------------


    /**
     * Determines whether or not the current runtime is the dalvik runtime (represents android)
     */
    private static Boolean dalvik = null;

    /**
     * Separator used when rendering system information
     */
    private static final String SI_SEPARATOR = "|";

    // -----------------------------------------------------------------------
    // VERSION
    // -----------------------------------------------------------------------

    /**
     * Parses a version string (major.minor.micro) into a single number
     */
    static int parseVersion(final String version) {
        // A null version gives 0, the same packed value as "0.0.0".
        if (version == null) {
            return 0;
        }
        int major = 0;
        int minor = 0;
        int micro = 0;
        final int length = version.length();
        int index = 0;
        int start = 0;
        // Scans the leading run of digits; index stops on the first non-digit, which is treated as
        // the separator before the next field.
        for (; index < length; index++) {
            if (Character.isDigit(version.charAt(index)) == false) {
                break;
            }
        }
        try {
            // If the string starts with a non-digit, the substring is empty, parseInt throws and
            // major stays 0.
            if (start < length) {
                major = Integer.parseInt(version.substring(start, index));
            }
        } catch (final NumberFormatException ex) {
            // ignore
        }
        // Skips exactly one character, whatever it is, before the minor field; the micro field is
        // reached the same way. Example "1.8.0_292": major 1, minor 8, micro 0 (stops at '_');
        // "17" leaves start past the end, so minor and micro stay 0.
        index++;
        start = index;
        for (; index < length; index++) {
            if (Character.isDigit(version.charAt(index)) == false) {
                break;
            }
        }
        try {
            if (start < length) {
                minor = Integer.parseInt(version.substring(start, index));
            }
        } catch (final NumberFormatException ex) {
            // ignore
        }
        index++;
        start = index;
        for (; index < length; index++) {
            if (Character.isDigit(version.charAt(index)) == false) {
                break;
            }
        }
        try {
            if (start < length) {
                micro = Integer.parseInt(version.substring(start, index));
            }
        } catch (final NumberFormatException ex) {
            // ignore
        }
        // For "1.8.0_292" this returns (1 << 16) + (8 << 8) + 0 = 67584, and for "11.0.2" it
        // returns 720898.
        return JAVA_VERSION(major, minor, micro);
    }

    /**
     * The full version of Java
     */
    public static final int JAVA_VERSION = parseVersion(System.getProperty("java.version"));

    /**
     * Returns a number representing the combination of version, major version and minor version
     */
    public static int JAVA_VERSION(final int major, final int minor, final int micro) {
        // Minor and micro get 8 bits each, so packed values compare in version order only while
        // both stay below 256; a larger value carries into the next field.
        return (major << 16) + (minor << 8) + micro;
    }

    // -----------------------------------------------------------------------
    // Class handling
    // -----------------------------------------------------------------------
    /**
     * Utility for obtaining a generic class argument
     */
    public static Class<?> getGenericClassArgument(final Class<?> clazz, final int index) {
        // The superclass is a ParameterizedType only when clazz directly extends a generic class
        // with concrete arguments, e.g. class Foo extends Base<String>; only the direct superclass
        // is inspected.
        final Type type = clazz.getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("unable to determine generic type argument due to type erasure " +
                    "(programming error - need to statically declare actual class): " + clazz.getName());
        }
        final Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
        // The cast needs a plain class as the argument; a type variable or a nested generic such
        // as List<String> raises ClassCastException, and an index outside the argument list raises
        // ArrayIndexOutOfBoundsException.
        return (Class<?>) actualTypeArguments[index];
    }

    public static Class<?> getClassOrNull(final String className) {
        Class<?> ret = null;
        try {
            // Class.forName loads and initializes the class with the caller's class loader; only
            // ClassNotFoundException becomes null, and linkage errors still propagate.
            ret = Class.forName(className);
        } catch (final ClassNotFoundException e) {
            ret = null;
        }
        return ret;
    }


    // -----------------------------------------------------------------------
    // Deep copy
    // -----------------------------------------------------------------------

    /**
     * Deep copy by serializing and deserializing the given object
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(final T source) {
        // Passes null as the default, so a null source returns null.
        return deepCopy(source, null);
    }

    /**
     * Deep copy by serializing and deserializing the given object, returns the default value for a null source
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(final T source, final T defaultValue) {
        // The default is returned only for a null source; any non-null source is copied.
        T retObject = defaultValue;
        if (source != null) {
            try {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The source and every object it reaches must be Serializable; otherwise the
                // NotSerializableException comes back wrapped in a RuntimeException.
                new ObjectOutputStream(baos).writeObject(source);
                final ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                // Reading the bytes back builds a new object graph that shares no mutable state
                // with the source; the cast is unchecked.
                retObject = (T) new ObjectInputStream(bais).readObject();
            } catch (final Exception e) {
                throw new RuntimeException(e);
            }
        }
        return retObject;
    }

    /**
     * Computed on the first call and kept in the static Boolean; it compares java.vm.name with
     * "dalvik" ignoring case, and a missing property gives false.
     */
    public static boolean isDalvik() {
        if (dalvik == null) {
            final String vmName = System.getProperty("java.vm.name");
            dalvik = vmName != null && vmName.equalsIgnoreCase("dalvik");
        }
        return dalvik;
    }

    // -----------------------------------------------------------------------
    // System
    // -----------------------------------------------------------------------

    /**
     * Returns a concatenation of os.vendor|os.name|os.version (os.vendor is optional)
     */
    public static String renderSystemInfoOS() {
        // A missing os.name or os.version shows up as the text "null"; os.vendor is put in front
        // only when set, so the result has two or three fields.
        String result = System.getProperty("os.name") + SI_SEPARATOR + System.getProperty("os.version");
        if (System.getProperty("os.vendor") != null) {
            result = System.getProperty("os.vendor") + SI_SEPARATOR + result;
        }
        return result;
    }

    /**
     * Returns a concatenation of java.vendor|java.version|java.home
     */
    public static String renderSystemInfoJava() {
        // String concatenation renders any missing property as "null", so the result always has
        // three fields.
        return System.getProperty("java.vendor") + SI_SEPARATOR +
                System.getProperty("java.version") + SI_SEPARATOR +
                System.getProperty("java.home");
    }

    /**
     * Returns a concatenation of java.vm.vendor|java.vm.name|java.vm.version
     */
    public static String renderSystemInfoVM() {
        return System.getProperty("java.vm.vendor") + SI_SEPARATOR +
                System.getProperty("java.vm.name") + SI_SEPARATOR +
                System.getProperty("java.vm.version");
    }

    // -----------------------------------------------------------------------
    // Simple crypting and hashing functions
    // -----------------------------------------------------------------------

    /**
     * Name says it all. Simple crypt or decrypt with a hardwired key
     * (which we now for sure is stupid)
     * <p>
     * If the given value starts with the prefix, we are decrypting, if not
     * we are encrypting
     */
    public static String simpleCrypt(final String value) {
        final char[] keyChars = "".toCharArray();
        // The prefix decides the direction: input that starts with it is decoded, and any other
        // input is encoded.
        if (value.startsWith(SIMPLE_CRYPT_PREFIX)) {
            final int numHex = 4;
            // Each character is stored as four hex digits, so the count is the length after the
            // prefix divided by four, and a trailing partial group is ignored; for example, ten
            // digits give two characters.
            final int numCharacters = (value.length() - SIMPLE_CRYPT_PREFIX.length()) / numHex;
            final char[] valueArray = new char[numCharacters];
            for (int i = 0; i < numCharacters; i++) {
                // Each group is parsed as base 16 and XORed with the key character at the same
                // position modulo the key length, so the key repeats over long values.
                valueArray[i] = (char) (Integer.parseInt(
                        value.substring(SIMPLE_CRYPT_PREFIX.length() + numHex * i,
                                SIMPLE_CRYPT_PREFIX.length() + numHex * (i + 1)), 16) ^ keyChars[i % keyChars.length]);
            }
            return new String(valueArray);

        } else {
            final char[] valueArray = value.toCharArray();
            final StringBuffer encoded = new StringBuffer();
            for (int i = 0; i < valueArray.length; i++) {
                encoded.append(String.format("", valueArray[i] ^ keyChars[i % keyChars.length]));
            }
            // The prefix goes in front only after every character has been appended, so decoding
            // recognises the output.
            encoded.insert(0, SIMPLE_CRYPT_PREFIX);
            return encoded.toString();
        }
    }

	/*
     * Error handling
	 */

    public static Throwable getRootCause(final Throwable t) {
        // A null throwable gives null.
        if (t == null) {
            return null;
        }
        Throwable rootCause = t;
        // Visited throwables are tracked so a cyclic cause chain stops instead of looping;
        // Throwable does not override equals, so the test is by identity unless a subclass changes
        // that.
        final Set<Throwable> visited = new HashSet<>();
        visited.add(t);
        Throwable walk = t.getCause();
        while (walk != null) {
            if (visited.contains(walk)) {
                break;
            } else {
                visited.add(walk);
                // rootCause is always the last throwable not seen before. A caused by B caused by
                // C returns C; if C's cause points back to B, the loop stops there and still
                // returns C. A throwable with no cause returns itself.
                rootCause = walk;
                walk = walk.getCause();
            }
        }
        return rootCause;
    }

    /**
     * Checks whether or not the root cause of the given throwable is of the given class or extends from it
     */
    public static boolean isRootCauseOfClass(final Throwable throwable, final Class<? extends Throwable> exceptionClass) {
        // Both arguments are required; for a non-null throwable getRootCause never returns null,
        // so getClass below always has an object.
        if (throwable == null) {
            throw new IllegalArgumentException("need non-null throwable");
        }
        if (exceptionClass == null) {
            throw new IllegalArgumentException("need non-null exceptionClass");
        }
        // Matches subclasses too: a root IOException checked against Exception.class gives true.
        return exceptionClass.isAssignableFrom(getRootCause(throwable).getClass());
    }

    public static String getMessageOrClassName(final Throwable t) {
        if (t == null) {
            return null;
        }
        // Blank covers null, empty and whitespace-only messages; these fall back to the simple
        // class name, e.g. "NullPointerException".
        if (StringUtils.isBlank(t.getMessage())) {
            return t.getClass().getSimpleName();
        } else {
            return t.getMessage();
        }
    }

    public static String getMessageOrNull(final Throwable t) {
        if (t == null) {
            return null;
        }
        // Uses the same blank test, but a blank message becomes null instead of a class name.
        if (StringUtils.isBlank(t.getMessage())) {
            return null;
        } else {
            return t.getMessage();
        }
    }

    public static String getRootCauseMessage(final Throwable t) {
        // A null argument passes through both calls as null.
        return LangSupport.getMessageOrClassName(LangSupport.getRootCause(t));
    }

    /**
     * Returns the full printed trace, including the "Caused by" sections, as one string, or null
     * for a null throwable.
     */
    public static String printStackStrace(final Throwable t) {
        if (t == null) {
            return null;
        }
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * The method is synchronized, so the one-time lookup and the two static fields are not raced.
     * Sources are tried in order: COMPUTERNAME (plus "." and USERDNSDOMAIN when set), then
     * HOSTNAME, then the network interfaces.
     */
    public static synchronized String getHostNameOrNull() {
        if (!hostNameDetermined && LangSupport.hostName == null) {
            hostNameDetermined = true;
            LangSupport.hostName = System.getenv("COMPUTERNAME");
            if (LangSupport.hostName != null) {
                final String userDnsDomain = System.getenv("USERDNSDOMAIN");
                if (userDnsDomain != null) {
                    // Example: COMPUTERNAME "PC01" with USERDNSDOMAIN "CORP.LOCAL" gives
                    // "pc01.corp.local".
                    LangSupport.hostName = LangSupport.hostName + "." + userDnsDomain;
                }
                LangSupport.hostName = LangSupport.hostName.toLowerCase();
                return LangSupport.hostName;
            }

            // This is probably a Unix
            LangSupport.hostName = System.getenv("HOSTNAME");
            if (LangSupport.hostName != null) {
                LangSupport.hostName = LangSupport.hostName.toLowerCase();
                return LangSupport.hostName;
            }

            // Try Java
            try {
                final Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    final NetworkInterface nic = interfaces.nextElement();
                    final Enumeration<InetAddress> addresses = nic.getInetAddresses();
                    // The inner loop also tests hostName, so once a name is found the later
                    // interfaces are walked but add nothing; a name found here is not lowercased.
                    while (LangSupport.hostName == null && addresses.hasMoreElements()) {
                        final InetAddress address = addresses.nextElement();
                        if (!address.isLoopbackAddress()) {
                            // getCanonicalHostName falls back to the textual IP when reverse
                            // lookup fails; a result that already appears in the address's own
                            // string form, as a bare IP does, is dropped and the search goes on.
                            LangSupport.hostName = address.getCanonicalHostName();
                            if (address.toString().contains(LangSupport.hostName)) {
                                LangSupport.hostName = null;
                            } else {
                                break;
                            }
                        }
                    }
                }
            } catch (SecurityException | SocketException e) {
                // Errors leave null, and since the flag is already set, later calls return null
                // without retrying.
                LangSupport.hostName = null;
            }
        }
        return LangSupport.hostName;
    }

    /**
     * Reads the version information from the pom.properties of a
     * dependency jar ...
     */
    public static String getPomVersion(final String groupId, final String artifactId) {
        // Cache key, e.g. "org.foo:bar" for group "org.foo" and artifact "bar".
        final String key = groupId + ":" + artifactId;
        String version = null;
        // A file without a version property caches null; a missing resource or an IOException
        // caches nothing, so later calls try again.
        if (pomVersions.containsKey(key)) {
            version = pomVersions.get(key);
        } else {
            // The leading slash makes the path absolute on LangSupport's class loader; the path
            // follows the layout Maven uses inside a jar:
            // META-INF/maven/<groupId>/<artifactId>/pom.properties.
            final InputStream ressource = LangSupport.class.getResourceAsStream("/META-INF/maven/" + groupId + "/" + artifactId + "/pom.properties");
            if (ressource != null) {
                try {
                    final Properties properties = new Properties();
                    properties.load(ressource);
                    version = properties.getProperty("version");
                    pomVersions.put(key, version);
                } catch (final IOException e) {
                    // ignore this
                } finally {
                    // The stream is closed whether or not loading succeeds.
                    IOUtils.closeQuietly(ressource);
                }
            }
        }
        return version;
    }


    // -----------------------------------------------------------------------
    // Interface functions
    // -----------------------------------------------------------------------

    private static List<Class<?>> getSuperInterfaces(final Class<?>[] childInterfaces) {
        // Recursive helper: for each class it adds the class if it is an interface, then recurses
        // into the interfaces that class declares directly. For a class argument, interfaces
        // reached only through its superclasses are not included, because getInterfaces lists only
        // the direct ones.
        final List<Class<?>> allInterfaces = new ArrayList<>();
        for (int i = 0; i < childInterfaces.length; i++) {
            final Class<?> childInterface = childInterfaces[i];
            if (childInterface.isInterface()) {
                allInterfaces.add(childInterface);
            }
            final List<Class<?>> superInterfaces = getSuperInterfaces(childInterfaces[i].getInterfaces());
            for (final Class<?> superInterface : superInterfaces) {
                // Diamond hierarchies make the same interface appear more than once; the public
                // overload removes the duplicates.
                if (superInterface.isInterface()) {
                    allInterfaces.add(superInterface);
                }
            }
        }
        return allInterfaces;
    }

    /**
     * Returns all super interfaces (including their super interfaces) of the given interface (or class)
     */
    public static Class<?>[] getSuperInterfaces(final Class<?> childInterface) {
        // The argument itself seeds the walk and is removed afterwards, so only its ancestors
        // remain: for C extends B and B extends A it gives {B, A}, in HashSet order.
        final Set<Class<?>> superInterfaces = new HashSet<>(getSuperInterfaces(new Class<?>[]{childInterface}));
        superInterfaces.remove(childInterface);
        return superInterfaces.toArray(new Class<?>[superInterfaces.size()]);
    }

    // -----------------------------------------------------------------------
    // Locales
    // -----------------------------------------------------------------------
    // ru
    // en_US
    // en_US_WINDOWS
    // default (-> use the given default locale)
    // system (-> use the locale which is registered as default, might or
    //         might not be the provided defaultLocale)

    public static Locale localeForLanguageTag(String localeString, final Locale defaultLocale) {
        // Any Throwable from parsing is logged and turned into defaultLocale.
        try {
            // Null or empty gives the default; a whitespace-only string passes this test, trims to
            // empty and ends up as new Locale("", "").
            if (StringUtils.isEmpty(localeString)) {
                return defaultLocale;
            }
            localeString = localeString.trim();
            // Both keywords are matched ignoring case after trimming, e.g. "Default" or " SYSTEM
            // ".
            if (localeString.toLowerCase().equals("default")) {
                return defaultLocale;
            }
            if (localeString.toLowerCase().equals("system")) {
                return Locale.getDefault();
            }

            // Splits on the first two underscores: "ru" gives language only, "en_US" gives
            // language and country, "en_US_WINDOWS" adds variant "WINDOWS", and with "a_b_c_d"
            // everything after the second underscore, "c_d", becomes the variant.
            final int languageIndex = localeString.indexOf('_');
            String language = null;
            if (languageIndex == -1) {
                return new Locale(localeString, "");
            } else {
                language = localeString.substring(0, languageIndex);
            }
            final int countryIndex = localeString.indexOf('_', languageIndex + 1);
            String country = null;
            if (countryIndex == -1) {
                country = localeString.substring(languageIndex + 1);
                return new Locale(language, country);
            } else {
                country = localeString.substring(languageIndex + 1, countryIndex);
                final String variant = localeString.substring(countryIndex + 1);
                return new Locale(language, country, variant);
            }
        } catch (final Throwable e) {
            logger.error(e.getMessage(), e);
            return defaultLocale;
        }
    }


    // -----------------------------------------------------------------------
    // DEAD LOCK DETECTION
    // -----------------------------------------------------------------------

    /**
     * Returns a nice readbale string containing the dead locks found in
     * the JVM or null otherwise
     */
    public static String findDeadlockedThreads() {
        // Prefers findDeadlockedThreads, which also covers ownable synchronizers; the reflective
        // probe falls back to the monitor-only call when the bean lacks that method.
        final ThreadMXBean threadBean = ManagementFactory.getThreadMXBean();
        long[] threadIds = null;
        try {
            threadBean.getClass().getMethod("findDeadlockedThreads");
            threadIds = threadBean.findDeadlockedThreads();
        } catch (final NoSuchMethodException e) {
            threadIds = threadBean.findMonitorDeadlockedThreads();
        }
        // Both find methods return null when no thread is deadlocked, so the method returns null
        // in that case.
        if (threadIds != null) {
            // Requests locked monitors and synchronizers too, and appends each thread's
            // description on its own line after the header.
            final ThreadInfo[] threadInfos = threadBean.getThreadInfo(threadIds, true, true);
            final StringBuffer message = new StringBuffer("The following threads are deadlocked:\n");
            for (final ThreadInfo threadInfo : threadInfos) {
                message.append(threadInfo.toString()).append("\n");
            }
            return message.toString();
        } else {
            return null;
        }
    }

    // -----------------------------------------------------------------------
    // Stack trace
    // -----------------------------------------------------------------------

    /**
     * StackTrace of the current thread. To clean the stack a little bit,
     * the elements of Thread.getStackTrace and of this method are omitted
     */
    public static CharSequence getStackTrace() {
        final StringBuffer result = new StringBuffer();
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int size = 0;
        // Beyond index 0, every frame from this class whose method name starts with
        // "getStackTrace" is dropped, so only the caller's frames remain.
        for (int i = 1; i < stackTrace.length; i++) { // we omit the first entry (Thread.getStackTrace)
            final StackTraceElement stackTraceElement = stackTrace[i];
            if (stackTraceElement.getClassName().equals(LangSupport.class.getName()) &&
                    stackTraceElement.getMethodName().startsWith("getStackTrace")) {
                // do nothing
            } else {
                // Entries are joined with newlines, with none after the last.
                if (size > 0) {
                    result.append("\n");
                }
                result.append(stackTraceElement.toString());
                size++;
            }
        }
        // The mutable StringBuffer itself is returned as the CharSequence.
        return result;
    }

    // -----------------------------------------------------------------------
    // Collection (see guava for this)
    // -----------------------------------------------------------------------

    /**
     * Returns the last element of the given collection or null if we have an empty collection. Might run with
     * O(N) if we don't have a list provided
     */
    public static <T> T getLastElement(final Collection<T> collection) {
        // Null and empty both give null, so a null result cannot be told apart from a null last
        // element.
        if (collection == null) {
            return null;
        }
        if (collection.size() == 0) {
            return null;
        }
        // Lists are read by index at size - 1; other collections are walked to their end.
        if (collection instanceof List<?>) {
            return ((List<T>) collection).get(collection.size() - 1);
        }
        T element = null;
        final Iterator<T> iterator = collection.iterator();
        // The size is above zero here, so the first next() always has an element.
        element = iterator.next();
        while (iterator.hasNext()) {
            element = iterator.next();
        }
        return element;
    }

    /**
     * Iterates over a collection and returns a new collection containing only those elements of the given instance type
     */
    public static <T> Collection<T> collect(Class<T> clazz, Collection<?> collection) {
        // A null collection gives null. Null elements are skipped and subclasses match, so
        // collect(Number.class, [1, "a", 2.5, null]) gives [1, 2.5] in iteration order.
        if (collection == null) {
            return null;
        }
        final ArrayList<T> result = new ArrayList<>(collection.size());
        for (Object object : collection) {
            if (object != null && clazz.isAssignableFrom(object.getClass())) {
                result.add((T) object);
            }
        }
        return result;
    }
}
