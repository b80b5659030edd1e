/*
 * Holds string keys, node ids, names and small enums as static members, with no logic beyond
 * building some values from others. System node ids are joined from SOO_PREFIX and ID_SEPARATOR,
 * and one is filled in from a template by String.format. The static blocks fill the lookup sets
 * after those sets are declared, because Java runs static initializers and blocks in textual
 * order. The nested enums attach flags, labels or attribute strings to each constant, which
 * callers read back through getters.
 */
package de.lorsatro.sphinx.online.common;

import de.lorsatro.aaa.common.StandardCharsets;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Has only static members and nested types; nested enums and interfaces are implicitly static, so
 * they need no instance of this class.
 */
public class SooConstants {

  public static final String ENTITY_FIELD_DB_ID = "dbId";

  public static final String ENTITY_FIELD_LINKS = "links";

  public static final String SOO_VARIABLE_ADAPTER_LOC = "adapter_loc";

  public static final String SOO_VARIABLE_PROJECT_LOC = "project_loc";

  /**
   * Names of the two placeholder variables, adapter_loc and project_loc. It is a HashSet, so
   * iteration order is not fixed. It starts empty and is filled by the static block that follows,
   * which runs after this initializer because static code executes in textual order.
   */
  public static final Set<String> SOO_VARIABLES = new HashSet<>();

  static {
    SOO_VARIABLES.add(SOO_VARIABLE_ADAPTER_LOC);
    SOO_VARIABLES.add(SOO_VARIABLE_PROJECT_LOC);
  }

  /**
   * Prefix "soo:" that starts the system node ids and most of the context parameter keys below;
   * URL_PROTOCOL_PREFIX_SOO reuses the same value.
   */
  public static final String SOO_PREFIX = "soo:";

  /**
   * System Nodes (Pseudo-NodeIds):
   */
  public static final String DOMAIN_NAME_SOO = "soo";

  /**
   * Goes between the parts of a node id; the regex below writes it as \\. because an unescaped dot
   * in a regex matches any character.
   */
  public static final String ID_SEPARATOR = ".";

  /**
   * Joins to "soo:system.time.utc".
   */
  public static final String NODE_ID_SYTEM_TIME_UTC_MILLIS = SOO_PREFIX + "system" + ID_SEPARATOR + "time" + ID_SEPARATOR + "utc";

  /**
   * Joins to "soo:system.time.localtime".
   */
  public static final String NODE_ID_SYTEM_TIME_LOCALTIME_MILLIS = SOO_PREFIX + "system" + ID_SEPARATOR + "time" + ID_SEPARATOR + "localtime";

  /**
   * Template with one %s for the station name; the tail "so3d.viewMatrix" carries its own literal
   * dot instead of ID_SEPARATOR. For example, String.format with station "lab" gives
   * "soo:system.stations.lab.so3d.viewMatrix".
   */
  public static final String NODE_ID_SYSTEM_STATIONS_ARG0_SO3D_VIEWMATRIX = SOO_PREFIX + "system" + ID_SEPARATOR + "stations" + ID_SEPARATOR + "%s" + ID_SEPARATOR + "so3d.viewMatrix";

  /**
   * Matches the ids the template above produces. The dots are escaped, and .* accepts any station
   * name, including an empty one or one that contains dots, so
   * "soo:system.stations..so3d.viewMatrix" also matches.
   */
  public static final String NODE_ID_SYSTEM_STATIONS_SO3D_VIEWMATRIX_REGEX = "soo:system\\.stations\\..*\\.so3d\\.viewMatrix";

  public static final String STATION_NAME_DEFAULT = "default";

  /**
   * Filled when the class loads, giving "soo:system.stations.default.so3d.viewMatrix". Because the
   * value comes from a method call, it is not a compile-time constant, unlike the concatenated
   * ids, and so it cannot be a switch case label.
   */
  public static final String NODE_ID_SYSTEM_STATIONS_DEFAULT_SO3D_VIEWMATRIX = String.format(NODE_ID_SYSTEM_STATIONS_ARG0_SO3D_VIEWMATRIX, STATION_NAME_DEFAULT);

  /**
   * Joins to "soo:system.version".
   */
  public static final String NODE_ID_SYTEM_VERSION = SOO_PREFIX + "system" + ID_SEPARATOR + "version";

  /**
   * Joins to "soo:system.mobile.devices".
   */
  public static final String NODE_ID_SYTEM_MOBILE_DEVICES = SOO_PREFIX + "system" + ID_SEPARATOR + "mobile" + ID_SEPARATOR + "devices";

  /**
   * subIds (avoid breaks when name changes ...):
   */
  public static final String RELATIVE_ID_SECONDS_SINCE_LAST_READ = "secondsSinceLastRead";

  /**
   * Like secondsSinceLastRead, these relative ids are bare names, with neither the soo: prefix nor
   * a separator.
   */
  public static final String RELATIVE_ID_SECONDS_SINCE_LAST_UPDATE = "secondsSinceLastUpdate";

  public static final String RELATIVE_ID_HEALTH_STATE = "healthState";

  public static final String RELATIVE_ID_HEADING_STATE = "headingState";

  /**
   * Variables:
   */
  public static final String VARIABLE_DROPPABLE = "soo:droppable";

  public static final String VARIABLE_DRAGGABLE = "soo:draggable";

  /**
   * These variable names spell "soo:" literally instead of concatenating SOO_PREFIX; the two
   * security names add a second colon-separated segment, for example
   * "soo:security:authorities-enabling-input".
   */
  public static final String VARIABLE_AUTHORITIES_ENABLING_VISIBILITY = "soo:security:authorities-enabling-visibility";

  public static final String VARIABLE_AUTHORITIES_ENABLING_INPUT = "soo:security:authorities-enabling-input";

  /**
   * ParameterMap Constants:
   */
  public static final String CONTEXT_PARAM_SOO_NATIVE_ID = SOO_PREFIX + "nativeId";

  /**
   * Source and target variants nest with a dot, for example "soo:source.nativeId" and
   * "soo:target.nativeId".
   */
  public static final String CONTEXT_PARAM_SOO_SOURCE_NATIVE_ID = SOO_PREFIX + "source.nativeId";

  public static final String CONTEXT_PARAM_SOO_TARGET_NATIVE_ID = SOO_PREFIX + "target.nativeId";

  public static final String CONTEXT_PARAM_SOO_NAME = SOO_PREFIX + "name";

  public static final String CONTEXT_PARAM_SOO_NODE_ID = SOO_PREFIX + "nodeId";

  public static final String CONTEXT_PARAM_SOO_IS_CHECKPOINT = SOO_PREFIX + "isCheckpoint";

  public static final String CONTEXT_PARAM_SOO_SOURCE_NODE_ID = SOO_PREFIX + "source.nodeId";

  public static final String CONTEXT_PARAM_SOO_TARGET_NODE_ID = SOO_PREFIX + "target.nodeId";

  public static final String CONTEXT_PARAM_SOO_CHART_LOGICAL_NAME = SOO_PREFIX + "chartLogicalName";

  /**
   * Each time part yields its own key, from "soo:chart.time.year" down to "soo:chart.time.second".
   */
  public static final String CONTEXT_PARAM_SOO_CHART_TIME_YEAR = SOO_PREFIX + "chart.time.year";

  public static final String CONTEXT_PARAM_SOO_CHART_TIME_MONTH = SOO_PREFIX + "chart.time.month";

  public static final String CONTEXT_PARAM_SOO_CHART_TIME_DAY = SOO_PREFIX + "chart.time.day";

  public static final String CONTEXT_PARAM_SOO_CHART_TIME_HOUR = SOO_PREFIX + "chart.time.hour";

  public static final String CONTEXT_PARAM_SOO_CHART_TIME_MINUTE = SOO_PREFIX + "chart.time.minute";

  public static final String CONTEXT_PARAM_SOO_CHART_TIME_SECOND = SOO_PREFIX + "chart.time.second";

  public static final String CONTEXT_PARAM_SOO_CHART_TIME_INTERVAL = SOO_PREFIX + "chart.time.interval";

  public static final String CONTEXT_PARAM_SOO_CHART_TIME_OFFSET = SOO_PREFIX + "chart.time.offset";

  /**
   * "chart.timeunit" is a single segment, so "soo:chart.timeunit" and "soo:chart.timeunit.count"
   * do not share the "soo:chart.time." start of the keys above.
   */
  public static final String CONTEXT_PARAM_SOO_CHART_TIME_UNIT = SOO_PREFIX + "chart.timeunit";

  public static final String CONTEXT_PARAM_SOO_CHART_TIME_UNIT_COUNT = SOO_PREFIX + "chart.timeunit.count";

  public static final String CONTEXT_PARAM_SOO_CHART_RANGE_AXIS_LOWERBOUND = SOO_PREFIX + "chart.rangeaxis.lowerbound";

  public static final String CONTEXT_PARAM_SOO_CHART_RANGE_AXIS_UPPERBOUND = SOO_PREFIX + "chart.rangeaxis.upperbound";

  public static final String CONTEXT_PARAM_SOO_CHART_DEVICE_DPI = SOO_PREFIX + "chart.device.dpi";

  public static final String CONTEXT_PARAM_SOO_CHART_ITEM_RENDERER = SOO_PREFIX + "chart.itemRenderer";

  public static final String CONTEXT_PARAM_SOO_CHART_X_AXIS_FORMAT_STRING = SOO_PREFIX + "chart.xaxis.formatString";

  public static final String CONTEXT_PARAM_SOO_CHART_TOLERATE_PARSE_ERRORS = SOO_PREFIX + "chart.tolerateParseErrors";

  public static final String CONTEXT_PARAM_SOO_CHART_CREATE_PSEUDO_CHART = SOO_PREFIX + "chart.createPseudoChart";

  /**
   * These two carry no prefix; going by their names, they are values for the itemRenderer key
   * rather than keys themselves.
   */
  public static final String CONTEXT_PARAM_SOO_CHART_ITEM_RENDERER_VALUE_XYStepAreaRenderer = "XYStepAreaRenderer";

  public static final String CONTEXT_PARAM_SOO_CHART_ITEM_RENDERER_VALUE_XYStepRenderer = "XYStepRenderer";

  public static final String CONTEXT_PARAM_SOO_SERVER_HOSTNAME = SOO_PREFIX + "server.hostname";

  public static final String CONTEXT_PARAM_SOO_SERVER_CONTEXT = SOO_PREFIX + "server.context";

  /**
   * Locales:
   */
  public static final Locale LOCALE_ROOT = new Locale("", "", "");

  /**
   * German language with an empty country, so Locale.equals does not treat it as equal to a locale
   * such as de_DE.
   */
  public static final Locale LOCALE_GERMAN = new Locale("de", "");

  /**
   * TimeZones:
   */
  public static final TimeZone TIME_ZONE_UTC = TimeZone.getTimeZone("GMT");

  /**
   * Client Startup
   * SystemProperty Keys :
   */
  public static final String PROP_KEY_PROJECT_LOGICAL_NAME = "soo.projectLogicalName";

  public static final String PROP_KEY_PANEL_LOGICAL_NAME = "soo.panelLogicalName";

  public static final String PROP_KEY_PANEL_QUERY_STRING = "soo.panelQueryString";

  public static final String PROP_KEY_DOMAIN_NAME = "soo.domainName";

  public static final String PROP_KEY_TREE_LOGICAL_NAME = "soo.treeLogicalName";

  public static final String PROP_KEY_CLIENT_TREE_VISIBLE = "soo.client.treeVisible";

  public static final String PROP_KEY_CLIENT_LOGVIEW_VISIBLE = "soo.client.logviewVisible";

  public static final String PROP_KEY_CLIENT_NL = "soo.client.nl";

  public static final String PROP_KEY_CLIENT_REFERER = "soo.client.referer";

  public static final String PROP_KEY_CLIENT_PROJECT_SELECTION_VISIBLE = "soo.client.project.selection.visible";

  public static final String PROP_KEY_CLIENT_RECONNECT_BUTTON_VISIBLE = "soo.client.reconnect.visible";

  /**
   * Holds only the eight keys added in the static block below; the domain name, referer,
   * remember-me and reconnect keys are not members.
   */
  public static final Set<String> LEGIT_CLIENT_PROPERTY_KEYS = new HashSet<>();

  /**
   * Holds only the panel query string key, which is also a member of LEGIT_CLIENT_PROPERTY_KEYS.
   */
  public static final Set<String> BASE64_ENCODED_SYS_PROPERTY_KEYS = new HashSet<>();

  static {
    // Both sets are declared above this block, so they already exist when it runs in textual
    // order.
    LEGIT_CLIENT_PROPERTY_KEYS.add(PROP_KEY_PROJECT_LOGICAL_NAME);
    LEGIT_CLIENT_PROPERTY_KEYS.add(PROP_KEY_TREE_LOGICAL_NAME);
    LEGIT_CLIENT_PROPERTY_KEYS.add(PROP_KEY_CLIENT_TREE_VISIBLE);
    LEGIT_CLIENT_PROPERTY_KEYS.add(PROP_KEY_CLIENT_LOGVIEW_VISIBLE);
    LEGIT_CLIENT_PROPERTY_KEYS.add(PROP_KEY_CLIENT_PROJECT_SELECTION_VISIBLE);
    LEGIT_CLIENT_PROPERTY_KEYS.add(PROP_KEY_CLIENT_NL);
    LEGIT_CLIENT_PROPERTY_KEYS.add(PROP_KEY_PANEL_LOGICAL_NAME);
    LEGIT_CLIENT_PROPERTY_KEYS.add(PROP_KEY_PANEL_QUERY_STRING);

    BASE64_ENCODED_SYS_PROPERTY_KEYS.add(PROP_KEY_PANEL_QUERY_STRING);
  }

  /**
   * Viewer Branding Info
   * (Used for Titles (Swing, Applet, Canoo) ... )
   */
  public static final String VIEWER_TITLE_APPLET = "sphinx open App (Applet)";

  public static final String VIEWER_TITLE_SWING = "sphinx open App (SWING)";

  public static final String VIEWER_TITLE_CANOO = "sphinx open App (Canoo RIA Suite)";

  /**
   * Datasource Names
   */
  public static final String DATASOURCE_NAME_JNDI = "jdbc/soo";

  public static final String DATASOURCE_NAME_PROPERTIES_BASED = "propertiesBased";

  /**
   * Security Authorities Names
   */
  public static final String AUTHORITY_VIEWER = "AUTHORITY_VIEWER";

  public static final String AUTHORITY_MANAGER = "AUTHORITY_MANAGER";

  /**
   * Meta Info:
   */
  public static final String VERSION_STRING = SooVersion.getVersion();

  /**
   * The cast to short keeps only the low 16 bits of the int, and autoboxing then wraps the result
   * in a Short.
   */
  public static final Short VERSION_MAJOR = (short) SooVersion.getVersionMajor();

  /**
   * '#' is one of the characters matched by LOGICAL_NAME_REGEX, which matches every character
   * other than letters, digits, '-' and '_'.
   */
  public static final String PROJECT_LOGICAL_NAME_NONE = "#none";

  public static final String PROJECT_LOGICAL_NAME_DEFAULT = "default";

  public static final String PROP_DEFAULT_SERVER_INSTALLATION_DIRECTORY_WINDOWS = "C:\\ProgramData\\in-GmbH\\sphinx-open-online\\installation";

  public static final String PROP_DEFAULT_SERVER_INSTALLATION_DIRECTORY_NON_WINDOWS = "/opt/lorsatro/sphinx-open-online/installation";

  public static final String INSTALL_SUBDIR_CONFIG = "config";

  public static final String INSTALL_SUBDIR_DATABASE = "database";

  public static final String INSTALL_SUBDIR_DATABASE4 = "database4";

  public static final String INSTALL_SUBDIR_ADAPTERS = "adapters";

  public static final String INSTALL_SUBDIR_REPOSITORY = "repository";

  public static final Charset CREDENTIALS_CHARSET_BASIC = StandardCharsets.ISO_8859_1;

  /** All managed namespaces in the sphinx Online application. */
  public static final String[] KNOWN_NAMESPACES_ARRAY = {
      DOMAIN_NAME_SOO // Namespace soo
  };

  /** All managed namespaces in the sphinx Online application. */
  public static final Set<String> KNOWN_NAMESPACES = new TreeSet<>(Arrays.asList(KNOWN_NAMESPACES_ARRAY));

  public static final String RESOURCE_TYPE_NAME_SYSTEM = "System";

  public static final String RESOURCE_NAME_SYSTEM = "System";

  public static final String REMEMBER_ME_COOKIE_NAME = "SOO_REMEMBER_ME_COOKIE";

  public static final String PROP_KEY_CLIENT_REMEMBER_ME_COOKIE = "soo.client.rememberMeCookie";

  public static final String PROP_DEFAULT_WEB_CONTEXT = "/soo";

  public static final String FILE_NAME_AUDIT_REPORT_PROJECT_SECURITY = "soo-audit-project-security.xls";

  public static final String FILE_NAME_SOO_CLIENT_PROPERTIES = "soo-client.properties";

  public static final String NL = "\n"; // fixed line separator, not the system's one

  // Standard GUIDs for special Nodes:
  public final static String PSEUDO_ID_SELF = "__self";

  /**
   * These pseudo ids and the keywords below begin with two underscores and carry no soo: prefix.
   */
  public final static String NODE_ID_NONE = "__none";

  public final static String PSEUDO_ID_HOME_DEVICES = "__homeDevices";

  public final static String NODE_ID_NONE_AUTO = "__none_auto";

  // Standard KEYWORDS:
  public final static String KEYWORD_BLANK = "__blank";

  public final static String KEYWORD_NULL = "__null";

  // Standard PROPERTIES:
  public final static String PROP_KEY_PANEL = "soo.panel";

  public final static String PROP_KEY_CONTEXT = "soo.context";

  public static final String FILE_SUFFIX_GRX = ".grx";

  /**
   * Joins to "index.grx".
   */
  public static final String PANEL_FILE_WELCOME = "index" + FILE_SUFFIX_GRX;

  public static final String URL_COMMAND_GO = "go";

  public static final String URL_PSEUDO_RELOAD = "reload()";

  public static final String URL_PSEUDO_BACK = "back()";

  /**
   * Same value as SOO_PREFIX, "soo:", so a soo URL and a system node id begin alike.
   */
  public static final String URL_PROTOCOL_PREFIX_SOO = SooConstants.SOO_PREFIX;

  public static final String URL_PATH_PANELS = "/panels";

  public static final String URL_PATH_CONFIG = "/config";

  public static final String DRAWING_PROP_MODEL_INFO = "modelInfo";

  public static final String REFERER_QIVICON = "qivicon";

  public static final String PROP_KEY_CONNECTION_ADMIN_URL = "soo.client.connection.admin.url";

  public static final String PROP_KEY_CONNECTION_DATA_URL = "soo.client.connection.data.url";

  public static final String PROP_KEY_CONNECTION_ADMIN_TYPE = "soo.client.connection.admin.type";

  // Naming Conventions:

  public static final String NAME_VENDOR_SHORT = "in-gmbh";

  public static final String NAME_APP_SHORT = "soo";

  public static final String ENV_VAR_HOME = "HOME";

  public static final String ENV_VAR_USERPROFILE = "USERPROFILE";

  public static final String ENV_VAR_LOCALAPPDATA = "LOCALAPPDATA";

  public static final int MAX_EVENT_DESCRIPTION_LENGTH = 40;

  public static final String PROP_KEY_PREFIX_JNLP = "jnlp.";

  // Regular Expressions

  // all characters that should be replaced in logical names:
  public static final String LOGICAL_NAME_REGEX = "[^A-Za-z0-9-_]";

  // all characters that should be replaced in file names:
  public static final String FILE_NAME_REGEX = "[^A-Za-z0-9-_.]";

  public static final String FILE_NAME_SOO_CLIENT_XML = "sooClient.xml";

  /**
   * Tells how a client connection was established. Each constant carries two flags, internal and
   * connectionTraced, set by one of three constructors. UNKNOWN, REST, HTML5, JSF and RICH are not
   * internal and are traced; TEST and INTERNAL are internal and not traced; AGENT_SERVICE is
   * neither.
   */
  public enum ClientType {

    /**
     * Default (i.e. unknown) ...
     */
    UNKNOWN(false, true),

    /**
     * Indicates, that client connection is established by Proxy
     * (suffix .diceService in URL) via AAA-Lib using soo Modules.
     */
    REST(false, true),

    /**
     * Indicates, that client connection is established by a plain HTML5 Request
     * (suffix .soo in URL).
     */
    HTML5(false, true),

    /**
     * Indicates, that client connection is established by a request from JSF
     * rendered HTML.
     */
    JSF(false, true),

    /**
     * Indicates, that client connection is established by RIA Runtime.
     */
    RICH(false, true),

    /**
     * The one-argument constructor sets internal; connectionTraced keeps Java's default of false.
     */
    TEST(true),

    /**
     * The no-argument constructor delegates to ClientType(false), so both flags end up false.
     */
    AGENT_SERVICE(),

    /**
     * Indicates that client connection is established by soo Server itself
     * (e.g. internal AdminService usage).
     */
    INTERNAL(true);

    /**
     * Set only by the constructors; no setter exists.
     */
    private boolean internal;

    /**
     * Stays false unless the two-argument constructor sets it.
     */
    private boolean connectionTraced;

    ClientType() {

      this(false);
    }

    ClientType(boolean anInternal) {

      this.internal = anInternal;
    }

    ClientType(boolean anInternal, boolean aTrace) {

      this.internal = anInternal;
      this.connectionTraced = aTrace;
    }

    /**
     * @return value for internal.
     */
    public boolean isInternal() {

      return this.internal;
    }

    /**
     * @return value for connectionTraced.
     */
    public boolean isConnectionTraced() {

      return this.connectionTraced;
    }
  }

  /**
   * Kinds of service, each with a display label read through getLabel. The labels are all
   * distinct, and some contain spaces, slashes or colons.
   */
  public enum ServiceType {

    // @formatter:off

    /**
     * Default (i.e. unknown) ...
     */
    UNKNWON("Unknown"),

    /**
     * The label joins the MANAGER and VIEWER labels with " / ".
     */
    MANAGER_AND_VIEWER("Designer / App"),

    /**
     * sphinx open App Manager (for synchronizable Popup Panels on Client Side).
     */
    MANAGER("Designer"),

    /**
     * Pure sphinx open App-Service (NOT Manager returning a ManagerAndViewer).
     */
    VIEWER("App"),

    /**
     * Applications:
     */
    SERVER("Server"),

    /**
     * Service and AdapterManager (NOT an Adapter ...) ... Super-Interface for
     * all Adapters ...
     */
    ADAPTER("Adapter"),

    /**
     * Log4j Charting Adapter (from Log4j-Log-File Data)
     */
    CHARTING("Charting"),

    /**
     * name() still returns EDITOR_IMPORT_SVG, so valueOf needs the constant name and not the label
     * "Editor:Import:SVG".
     */
    EDITOR_IMPORT_SVG("Editor:Import:SVG"),

    EDITOR_IMPORT_DXF("Editor:Import:DXF"),

    VEHICLE("Vehicle"),

    LOCATION("Location"),

    DOCUMENT("Document"),

    MOBILE_DEVICE("MobileDevice"),

    AGENT("Agent"),

    TASK("Task"),

    DATA_SERVICE("Data Service"),

    AUDIT("Audit"),

    REPORTING("Reporting"),

    ADMIN("Admin"),

    TARIFF("Tariff"),

    EVENT("Event");

    // @formatter:on

    /**
     * Display label.
     */
    private String label;

    ServiceType(String aLabel) {

      this.label = aLabel;
    }

    /**
     * @return value for label.
     */
    public String getLabel() {

      return this.label;
    }
  }

  /**
   * Maps each constant to a link or form target attribute value, read via getAttributeValue; for
   * example, BLANK gives "_blank".
   */
  public enum HyperTarget {

    BLANK("_blank"),

    SELF("_self"),

    PARENT("_parent"),

    TOP("_top"),

    /**
     * "_blank", "_self", "_parent" and "_top" are HTML's reserved target keywords. "_new" is not
     * one, so a browser treats it as a window name and reuses that window for later links that use
     * the same target.
     */
    NEW("_new");

    private String attributeValue;

    HyperTarget(String anAttributeValue) {

      this.attributeValue = anAttributeValue;
    }

    /**
     * @return value for attributeValue.
     */
    public String getAttributeValue() {

      return this.attributeValue;
    }

  }

  /**
   * Interface fields are implicitly public static final, so these four keys are constants just
   * like the outer class's fields.
   */
  public interface AppNotificationKeys {

    String MESSAGE = "message";

    String TITLE = "title";

    String DOMAIN_NAME = "domainName";

    String PROJECT_LOGICAL_NAME = "projectLogicalName";

  }

}
