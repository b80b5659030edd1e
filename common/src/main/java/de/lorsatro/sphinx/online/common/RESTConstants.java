/*
 * Holds the fixed string names used over a REST-style HTTP interface: request parameter names,
 * command and resource path names, standard and custom header names, media types, user-agent
 * values and URI query keys. Each member is a static final String set from a literal, which makes
 * it a compile-time constant that the compiler copies into every class using it. A changed value
 * therefore only takes effect in classes recompiled afterwards. Nothing here builds requests, and
 * several values are only parts, meant to be joined with other strings or formatted.
 */
package de.lorsatro.sphinx.online.common;

/**
 * Silences warnings about non-externalized string literals, since these literals are protocol
 * names rather than text to translate.
 */
@SuppressWarnings("nls")
public abstract class RESTConstants
{
	/**
	 * Only the literal text matters to a peer. Renaming a constant is harmless, but changing a
	 * literal breaks any peer still using the old text.
	 */
	public static final String ENTITY_PART_PARAMS = "params";
	public static final String ENTITY_PART_DATA = "data";

	public static final String PARAM_SESSION_ID = "sessionId";
	public static final String PARAM_AUTO_CONNECT = "autoConnect";
	public static final String PARAM_AUTH_TOKEN = "authToken";
	public static final String PARAM_IDS ="ids";
	public static final String PARAM_WATERMARK_IDS = "watermarkIds";
	public static final String PARAM_ADAPTER_SPEC = "adapterSpec";
	public static final String PARAM_PROJECT = "project";
	public static final String PARAM_PANEL = "panel";
	public static final String PARAM_SYMBOL = "symbol";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_CONTENT = "content";
	public static final String PARAM_CONTENT_STRING_LENGTH = "contentStringLength";
	public static final String PARAM_ADAPTER_ID = "adapterId";
	public static final String PARAM_PROJECT_ID = "projectId";
	public static final String PARAM_PANEL_ID = "panelId";
	public static final String PARAM_SYMBOL_ID = "symbolId";
	public static final String PARAM_IMAGE_ID = "imageId";
	public static final String PARAM_TREE_ID = "treeId";
	public static final String PARAM_CHART_LOGICAL_NAME = "chartLogicalName";
	public static final String PARAM_CHART_WIDTH = "chartWidth";
	public static final String PARAM_CHART_HEIGHT = "chartHeight";
	public static final String PARAM_CHART_BACKGROUND_ARGB = "chartBackgroundARGB";
	public static final String PARAM_DEVICE_DPI = "deviceDPI";
	public static final String PARAM_TREE_NODE_ID = "treeNodeId";
	/**
	 * Differs from PARAM_VALUE_DEFINITION only by the "Id" ending, yet the two are different
	 * parameter names.
	 */
	public static final String PARAM_VALUE_DEFINITION_ID = "valueDefinitionId";
	public static final String PARAM_PROJECT_LOGICAL_NAME = "projectLogicalName";
	public static final String PARAM_DOMAIN_NAME = "domainName";
	public static final String PARAM_TREE_NODE_TYPE = "treeNodeType";
	public static final String PARAM_NODE_ID = "nodeId";
	public static final String PARAM_PSEUDO_DEVICE_ID = "pseudoDeviceId";
	public static final String PARAM_DOCUMENT_RELATIVE_PATH = "documentRelativePath";
	public static final String PARAM_COMMAND_TYPES = "commandTypes";
	public static final String PARAM_PATTERN = "pattern";
	public static final String PARAM_COMMAND_LOGICAL_NAME = "commandLogicalName";
	/**
	 * This is a prefix rather than a full name: it ends with a dot, so a key appends directly,
	 * e.g. "context." + "x" gives "context.x".
	 */
	public static final String PARAM_PREFIX_CONTEXT = "context.";
	public static final String PARAM_VALUE_DEFINITION = "valueDefinition";
	public static final String PARAM_HOST_NAME = "hostName";
	public static final String PARAM_CLIENT_TYPE = "clientType";
	public static final String PARAM_MOBILE_DEVICE = "mobileDevice";
	public static final String PARAM_UPDATE_TIME = "updateTime";
	public static final String PARAM_FIRST_RESULT = "firstResult";
	public static final String PARAM_MAX_RESULTS = "maxResults";
	public static final String PARAM_WITH_TASKS = "withTasks";


	/**
	 * Like most COMMAND_ values this is a single word with no slash, whereas the node-groups
	 * pattern and the JWT auth command contain slashes.
	 */
	public static final String COMMAND_GET_SERVER_VERSION = "getServerVersion";
	public static final String COMMAND_SUBSCRIBE = "subscribe";
	/**
	 * The resolved and unresolved variants, both here and for the mapped-adapter commands, differ
	 * only in their last word, so check which one a call needs.
	 */
	public static final String COMMAND_GET_VALUE_DEFINITIONS_RESOLVED = "getValueDefinitionsResolved";
	public static final String COMMAND_GET_VALUE_DEFINITIONS_UNRESOLVED = "getValueDefinitionsUnresolved";
	public static final String COMMAND_GET_AVAILABLE_VALUE_DEFINITIONS = "getAvailableValueDefinitions";
	public static final String COMMAND_GET_VALUE_DEFINITIONS_BY_MAPPED_ADAPTER_ID_RESOLVED = "getValueDefinitionsByMappedAdapterIdResolved";
	public static final String COMMAND_GET_VALUE_DEFINITIONS_BY_MAPPED_ADAPTER_ID_UNRESOLVED = "getValueDefinitionsByMappedAdapterIdUnresolved";
	public static final String COMMAND_GET_VALUE_DEFINITIONS_BY_IDS = "getValueDefinitionsByIds";
	/**
	 * Its text "getValueDefinitionsByIds2" is distinct from the one above, so the two are separate
	 * commands, not aliases.
	 */
	public static final String COMMAND_GET_VALUE_DEFINITIONS_BY_IDS2 = "getValueDefinitionsByIds2";
	public static final String COMMAND_GET_VALUE_DEFINITIONS = "getValueDefinitions";
	public static final String COMMAND_GET_ADAPTER_TYPES = "getAdapterTypes";
	public static final String COMMAND_GET_ADAPTER_SPECS = "getAdapterSpecs";
	public static final String COMMAND_GET_ADAPTER_SPEC_BY_NAME = "getAdapterSpecByName";
	public static final String COMMAND_ADD_ADAPTER_SPEC = "addAdapterSpec";
	public static final String COMMAND_REMOVE_ADAPTER_SPEC = "removeAdapterSpec";
	public static final String COMMAND_UPDATE_ADAPTER_SPEC = "updateAdapterSpec";
	public static final String COMMAND_UNREGISTER_ADAPTER = "unregisterAdapter";
	public static final String COMMAND_RESTART_ADAPTER = "restartAdapter";
	public static final String COMMAND_GET_ADAPTER_TYPE_BY_NAME = "getAdapterTypeByName";
	
	public static final String COMMAND_LOOKUP = "lookup";
	public static final String COMMAND_LOOKUP_WITH_EVENTS = "lookupWithEvents";
	public static final String COMMAND_UPDATE_EVENT = "updateEvent";
	public static final String COMMAND_UNSUBSCRIBE = "unsubscribe";
	public static final String COMMAND_CONNECT = "connect";
	public static final String COMMAND_AUTH = "auth";
	public static final String COMMAND_IS_AUTHENTICATING = "isAuthenticating";
	public static final String RESOURCE_EVENTS = "events";

	/**
	 * Ends with a slash so a command appends directly: "services/tracking/" + COMMAND_GET_TRACK
	 * gives "services/tracking/getTrack".
	 */
	public static final String TRACKING_SERVICE_ROOT = "services/tracking/";
	public static final String COMMAND_GET_TRACK = "getTrack";
	public static final String COMMAND_ADD_TRACK = "addTrack";
	/**
	 * Its text is "getMobileDevices", without "Tracked", so search by the literal.
	 * RESOURCE_MOBILE_DEVICES below has the same text as PARAM_MOBILE_DEVICES.
	 */
	public static final String COMMAND_GET_TRACKED_MOBILE_DEVICES = "getMobileDevices";
	public static final String RESOURCE_MOBILE_DEVICES = "mobileDevices";

	public static final String COMMAND_DISCONNECT = "disconnect";
	public static final String COMMAND_PING = "ping";
	public static final String COMMAND_GET_NUMBER_OF_CONCURRENT_SESSIONS = "getNumberOfConcurrentSessions";
	public static final String COMMAND_REPOSITORY = "repository";
	/**
	 * The text "searchValueIds" also differs from the constant name, which mentions available
	 * value ids.
	 */
	public static final String COMMAND_SEARCH_AVAILABLE_VALUE_IDS = "searchValueIds";
	public static final String COMMAND_GET_PROJECTS = "getProjects";
	public static final String COMMAND_ADD_PROJECT = "addProject";
	public static final String COMMAND_REMOVE_PROJECT = "removeProject";
	public static final String COMMAND_UPDATE_PROJECT = "updateProject";
	public static final String COMMAND_GET_PANELS = "getPanels";
	public static final String COMMAND_GET_PANELS_BY_PROJECT_ID = "getPanelsByProjectId";
	public static final String COMMAND_ADD_PANEL = "addPanel";
	public static final String COMMAND_REMOVE_PANEL = "removePanel";
	public static final String COMMAND_UPDATE_PANEL = "updatePanel";
	public static final String COMMAND_GET_PANEL_CONTENT_BY_ID = "getPanelContentById";
	public static final String COMMAND_SET_PANEL_CONTENT = "setPanelContent";
	public static final String COMMAND_GET_SYMBOLS = "getSymbols";
	public static final String COMMAND_GET_SYMBOLS_BY_PROJECT_ID = "getSymbolsByProjectId";
	public static final String COMMAND_ADD_SYMBOL = "addSymbol";
	public static final String COMMAND_REMOVE_SYMBOL = "removeSymbol";
	public static final String COMMAND_UPDATE_SYMBOL = "updateSymbol";
	public static final String COMMAND_GET_SYMBOL_CONTENT_BY_ID = "getSymbolContentById";
	public static final String COMMAND_SET_SYMBOL_CONTENT = "setSymbolContent";
	/**
	 * The constant name ends in a lowercase "Name", unlike its image counterpart, and references
	 * must match that spelling.
	 */
	public static final String COMMAND_GET_SYMBOL_CONTENT_BY_PROJECT_AND_Name = "getSymbolContentByProjectAndName";
	public static final String COMMAND_GET_IMAGES = "getImages";
	public static final String COMMAND_GET_IMAGES_BY_PROJECT_ID = "getImagesByProjectId";
	public static final String COMMAND_ADD_IMAGE = "addImage";
	public static final String COMMAND_REMOVE_IMAGE = "removeImage";
	public static final String COMMAND_UPDATE_IMAGE = "updateImage";
	public static final String COMMAND_GET_IMAGE_CONTENT_BY_ID = "getImageContentById";
	public static final String COMMAND_SET_IMAGE_CONTENT = "setImageContent";
	public static final String COMMAND_GET_IMAGE_CONTENT_BY_PROJECT_AND_NAME = "getImageContentByProjectAndName";
	public static final String COMMAND_GET_TREES = "getTrees";
	public static final String COMMAND_GET_TREE_CHILDREN = "getTreeChildren";
	public static final String COMMAND_GET_CHART_CONTENT = "getChartContent";
	public static final String COMMAND_GET_RIGHTS_FOR_PROJECT = "getRightsForProject";
	public static final String COMMAND_GET_AUTHORITIES = "getAuthorities";
	public static final String COMMAND_GET_AUTHENTICATED_USER = "getAuthenticatedUser";
	public static final String COMMAND_WHOAMI = "whoami";
	public static final String COMMAND_GET_REFERER = "getReferer";
	public static final String COMMAND_GET_AVAILABLE_COMMANDS = "getAvailableCommands";
	public static final String COMMAND_EXECUTE_COMMAND = "executeCommand";

	/**
	 * These custom header names share the "X-soo-" prefix. HTTP compares header names
	 * case-insensitively, so a lookup that matches exact case may miss a header sent in a
	 * different case.
	 */
	public static final String CUSTOM_HEADER_FIELD_EXCEPTION = "X-soo-Exception";
	public static final String CUSTOM_HEADER_FIELD_EXCEPTION_MESSAGE = "X-soo-Exception-Message";
	public static final String CUSTOM_HEADER_FIELD_DEVICE_MODEL = "X-soo-Device-Model";
	public static final String CUSTOM_HEADER_FIELD_DEVICE_MACHINE = "X-soo-Device-Machine";
	public static final String CUSTOM_HEADER_FIELD_DEVICE_DPI = "X-soo-Device-DPI";
	public static final String CUSTOM_HEADER_FIELD_VERSION_CLIENT = "X-soo-Version-Client";
	public static final String CUSTOM_HEADER_FIELD_VERSION_SERVER = "X-soo-Version-Server";

	public static final String CUSTOM_HEADER_FIELD_DOMAIN_REGISTRATION = "X-soo-Domain-Registration";

	/**
	 * Add, remove and update commands for value definitions, named like the matching project,
	 * panel, symbol and image commands.
	 */
	public static final String COMMAND_ADD_VALUE_DEFINITION = "addValueDefinition";
	public static final String COMMAND_REMOVE_VALUE_DEFINITION = "removeValueDefinition";
	public static final String COMMAND_UPDATE_VALUE_DEFINITION = "updateValueDefinition";
	
	/**
	 * Unlike the other COMMAND_ values, this is a full path with one %s placeholder and must be
	 * formatted first. For example, String.format(COMMAND_GET_NODE_GROUPS_PATTERN, "p1") gives
	 * "services/projects/p1/nodeGroups". Extra format arguments are ignored, while a missing one
	 * makes String.format throw.
	 */
	public static final String COMMAND_GET_NODE_GROUPS_PATTERN = "services/projects/%s/nodeGroups";

	/**
	 * The iOS value lacks the "soo-viewer-" prefix shared by the other three, so a check for that
	 * prefix alone does not cover it.
	 */
	public static final String HTTP_USER_AGENT_IOS = "CFNetwork";
	public static final String HTTP_USER_AGENT_PC = "soo-viewer-pc";
	public static final String HTTP_USER_AGENT_ANDROID = "soo-viewer-android";
	public static final String HTTP_USER_AGENT_WINDOWS_MOBILE = "soo-viewer-wm";

	/**
	 * A suffix starting with a dot: "values" + ".dataType" gives "values.dataType".
	 */
	public static final String PARAM_SUFFIX_DATA_TYPE = ".dataType";

	public static final String MT_TEXT_PLAIN = "text/plain";
	public static final String MT_APPLICATION_XML = "application/xml";
	public static final String MT_APPLICATION_JSON = "application/json";

	public static final String MT_ANY = "*/*";

	public static final String HEADER_LAST_MODIFIED = "Last-Modified";
	public static final String HEADER_CONTENT_LENGTH = "Content-Length";
	public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
	public static final String HEADER_CONTENT_TYPE = "Content-Type";
	public static final String HEADER_USER_AGENT = "User-Agent";
	public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
	public static final String HEADER_ACCEPT = "Accept";
	public static final String HEADER_CACHE_CONTROL = "Cache-Control";
	/**
	 * Directive tokens for the Cache-Control header. Several can share one header value, separated
	 * by commas, e.g. "no-cache, no-store".
	 */
	public static final String HEADER_FIELD_CACHE_CONTROL_MUST_REVALIDATE = "must-revalidate";
	public static final String HEADER_FIELD_CACHE_CONTROL_PRIVATE = "private";
	public static final String HEADER_FIELD_CACHE_CONTROL_NO_STORE = "no-store";
	public static final String HEADER_FIELD_CACHE_CONTROL_NO_CACHE = "no-cache";

	public static final String AGENT_JAVA = "java";

	/**
	 * Query keys sharing the "soo.gps." prefix; latitude, longitude and zoom are three separate
	 * keys.
	 */
	public static final String URI_PARAM_LAT = "soo.gps.lat";
	public static final String URI_PARAM_LONG = "soo.gps.long";
	public static final String URI_PARAM_ZOOM = "soo.gps.zoom";

	public static final String PARAM_ACTIVATION_ID = "activationId";
	public static final String PARAM_PASSWORD = "password";
	public static final String PARAM_PASSWORD2 = "password2";
	public static final String PARAM_VALUES = "values";
	public static final String PARAM_TIME_OF_VALUE_START = "timeOfValueStart";
	public static final String PARAM_TIME_OF_VALUE_END = "timeOfValueEnd";
	public static final String PARAM_MOBILE_DEVICES = "mobileDevices";

	/**
	 * Holds only the parameter name "mapApiKey"; no key value is stored here.
	 */
	public static final String MAP_API_KEY = "mapApiKey";

	public static final String PARAM_COORDINATE_SYSTEM = "coordSystem";
	public static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";

	/**
	 * Names for token-based authentication. Interface fields are implicitly public static final,
	 * so these are constants like the outer ones and are referenced as RESTConstants.JWT plus the
	 * field name.
	 */
	public interface JWT
	{
		public static final String FIELD_NAME_TOKEN = "token";
		public static final String PARAM_USERNAME = "username";
		/**
		 * Inside JWT, the simple name PARAM_PASSWORD means this field and hides the outer one.
		 * Both hold "password", so the text is the same either way.
		 */
		public static final String PARAM_PASSWORD = "password";
		/**
		 * Contains a slash, so unlike COMMAND_AUTH ("auth") it is a two-segment path.
		 */
		public static final String COMMAND_AUTH_JWT = "auth/jwt";
		public static final String HEADER_AUTHORIZATION = "Authorization";
		/**
		 * The trailing space separates scheme and token: AUTHORIZATION_PREFIX + "abc" gives
		 * "Bearer abc", the value for HEADER_AUTHORIZATION. Dropping the space would run the two
		 * together.
		 */
		public static final String AUTHORIZATION_PREFIX = "Bearer ";
	}
}
