/*
 * Pairs message keys with English default texts: a key constant names an entry, and the constant
 * ending in _DFLT holds its default wording. A numeric suffix gives the count of {n} placeholders
 * in the default, for example _2 for {0} and {1}. The login block has default texts only.
 */
package de.lorsatro.sphinx.online.common;

/**
 * Being abstract, it cannot be instantiated directly; it holds only constants.
 */
public abstract class SooMessageConstants {

  //---------------------------------------------------
  public static final String VIEWER_NO_COMMANDS = "soo.viewer.no-commands";

  public static final String VIEWER_NO_COMMANDS_DFLT = "<no commands>";

  //--- begin    soo.client.login ------------------------------------------------------------

  public static final String CLIENT_LOGIN_BUTTON_CANCEL_DFLT = "Cancel";

  public static final String CLIENT_LOGIN_BUTTON_LOGIN_DFLT = "Login";

  public static final String CLIENT_LOGIN_LABEL_PASSWORD_DFLT = "Password:";

  public static final String CLIENT_LOGIN_LABEL_USER_DFLT = "User:";

  public static final String CLIENT_LOGIN_LABEL_USER_HINT_DFLT = "(e.g. me@domain or my@email.com)";

  public static final String CLIENT_LOGIN_LABEL_HOST_DFLT = "Host:";

  public static final String CLIENT_LOGIN_LABEL_REALM_DFLT = "Realm:";

  //--- end      soo.client.login ------------------------------------------------------------

  //--- begin    soo.server -------------------------------------------------------------------

  public static final String SERVER_SERVICE_EXCEPTION_2 = "soo.server.service.exception";

  public static final String SERVER_SERVICE_EXCEPTION_WITH_TRACE_3 = "soo.server.service.exception-with-trace";

  public static final String SERVER_SECURITY_NOT_AUTHENTICATED = "soo.server.security.not-authenticated";

  public static final String SERVER_SECURITY_NOT_AUTHENTICATED_1 = "soo.server.security.not-authenticated1";

  public static final String SERVER_SECURITY_NOT_AUTHORIZED_1 = "soo.server.security.not-authorized";

  public static final String SERVER_SECURITY_MAX_CONCURRENT_SESSIONS_REACHED_2 = "soo.server.security.max-concurrent-sessions-reached";

  public static final String SERVER_SECURITY_SERVICE_CONNECT_FAILED = "soo.server.security.service-connect-failed";

  /**
   * In MessageFormat pattern syntax, a doubled quote '' yields one literal quote, so the arguments
   * "X" and "boom" render as X: message: 'boom'.
   */
  public static final String SERVER_SERVICE_EXCEPTION_DFLT_2 = "{0}: message: ''{1}''";

  /**
   * The same as the two-argument default, plus {2} on a new line; the arguments "X", "boom" and
   * "trace" give X: message: 'boom' followed by trace on the next line.
   */
  public static final String SERVER_SERVICE_EXCEPTION_WITH_TRACE_DFLT_3 = "{0}: message: ''{1}''\n{2}";

  public static final String SERVER_SECURITY_NOT_AUTHENTICATED_DFLT = "Not authenticated (unable to verify credentials or invalid credentials)";

  public static final String SERVER_SECURITY_NOT_AUTHENTICATED_DFLT_1 = "Not authenticated (unable to verify credentials or invalid credentials): {0}";

  public static final String SERVER_SECURITY_NOT_AUTHORIZED_DFLT_1 = "Not authorized (authenticated but not allowed to use this service) for service: {0}";

  /**
   * {0} is the session limit and {1} the service. If MessageFormat is given an Integer, it formats
   * it with locale digit grouping, so 1000 may appear as 1,000.
   */
  public static final String SERVER_SECURITY_MAX_CONCURRENT_SESSIONS_REACHED_DFLT_2 = "Maximum number of concurrent sessions ({0}) is reached for service: {1}";

  public static final String SERVER_SECURITY_SERVICE_CONNECT_FAILED_DFLT = "Connect to soo Service failed";

  //--- end      soo.server -------------------------------------------------------------------

  //--- begin    soo.commands -------------------------------------------------------------------

  public static final String COMMANDS_NODE_VALUE_SET = "soo.commands.node-value-set";

  /**
   * Each command key is followed directly by its default label.
   */
  public static final String COMMANDS_NODE_VALUE_SET_DFLT = "Set Node Value";

  public static final String COMMANDS_TASK_CREATE = "soo.commands.task-create";

  public static final String COMMANDS_TASK_CREATE_DFLT = "Create Task";

  public static final String COMMANDS_REPORT_CREATE = "soo.commands.report-create";

  public static final String COMMANDS_REPORT_CREATE_DFLT = "Create Report";

  public static final String COMMANDS_FOLLOW_LINK = "soo.commands.follow-link";

  public static final String COMMANDS_FOLLOW_LINK_DFLT = "Follow Link";

  //--- end      soo.commands -------------------------------------------------------------------

}
