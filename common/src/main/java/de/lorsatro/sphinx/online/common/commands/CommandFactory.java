/*
 * Builds CommandExecution objects for a small set of predefined Command descriptors: setting a
 * node value, following a link and creating a report. Each factory method first makes an execution
 * from a project logical name, the command's logical name and a node id, then fills a parameter
 * map whose keys are the parameter constants declared in the matching Command metadata. Separate
 * helpers translate a short command name into its logical name and recognise report-creation
 * commands under either name. The class only has static members.
 */
package de.lorsatro.sphinx.online.common.commands;

import de.lorsatro.sphinx.online.common.SooConstants;
import de.lorsatro.sphinx.online.common.ValueSupport;
import de.lorsatro.sphinx.online.common.services.reporting.IReportService;
import de.lorsatro.sphinx.online.common.vo.Command;
import de.lorsatro.sphinx.online.common.vo.CommandExecution;
import de.lorsatro.sphinx.online.common.vo.CommandParameter;
import de.lorsatro.sphinx.online.common.vo.DataType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class CommandFactory {
    
    // resources ...
    
    public static final String PARAM_OUTPUT_STREAM = "outputStream";
    public static final String PARAM_LOCALE = "locale";
    
    // logical names for commands ...
    
    public static final String NODE_VALUE_SET_PARAM_VALUE = "soo.commands.node-value-set.param.value";
    public static final String NODE_VALUE_SET_PARAM_TIME_OF_VALUE = "soo.commands.node-value-set.param.time-of-value";
    public static final String NODE_VALUE_SET_PARAM_STATUS = "soo.commands.node-value-set.param.status";
    public static final String LN_NODE_VALUE_SET = "soo.commands.node-value-set";

    public static final String LN_TASK_CREATE = "soo.commands.task-create";
    public static final String LN_TASK_CREATE_SIMPLE = "createTask";
    

    public static final String LN_REPORT_CREATE = "soo.commands.report-create";
    /**
     * This short name is accepted by isCreateReport but is not in the simple-name map, so
     * getLogicalNameBySimpleName("createReport") returns null.
     */
    public static final String LN_REPORT_CREATE_SIMPLE = "createReport";
    
    public static final String REPORT_CREATE_PARAM_WATERMARK_IDS = "watermarkIds";
    public static final String REPORT_CREATE_PARAM_PARAMETERS = "rp";
    public static final String REPORT_CREATE_PARAM_OUTPUT_FORMAT = "outputFormat";
    public static final String REPORT_CREATE_PARAM_NAME = "reportLogicalName";
    
    public static final String FOLLOW_LINK_PARAM_URL = "soo.commands.follow-link.url";
    public static final String SUBMENU_FOLLOW_LINK = "_submenu_FollowLink";

    public static final String SUBMENU_SET_LOCAL_POS = "_submenu_SetLocalPos";
    public static final String LN_SET_LOCAL_POS_SIMPLE = "setLocalPos";
    public static final String SET_LOCAL_POS_PARAM_POSITION = "position";
    
    /**
     * The value parameter is UNSPECIFIED because any object may be passed. The time is a LONG of
     * milliseconds, as filled by the first createNodeValueSet, and the status is an INT. The
     * logical name doubles as the group.
     */
    public static final Command NODE_VALUE_SET = new Command(
        Command.CommandType.NODE
        , LN_NODE_VALUE_SET
        , LN_NODE_VALUE_SET
        , "Set Node Value"
        , new CommandParameter [] {
            new CommandParameter(NODE_VALUE_SET_PARAM_VALUE, DataType.UNSPECIFIED)
            , new CommandParameter(NODE_VALUE_SET_PARAM_TIME_OF_VALUE, DataType.LONG)
            , new CommandParameter(NODE_VALUE_SET_PARAM_STATUS, DataType.INT)
        }
        , DataType.VOID
    );

    public static final Command CREATE_TASK = new Command(
        Command.CommandType.NODE      // commandType
        , LN_TASK_CREATE              // logicalName
        , LN_TASK_CREATE              // group
        , "Create Task"               // description
        , new CommandParameter [] {}  // param metadata
        , DataType.VOID               // expected result type
    );
    
    /**
     * The type is UNSPECIFIED rather than NODE, matching createGenerateReport, which passes no
     * project and NODE_ID_NONE as the node. The watermark ids are typed STRING because they are
     * sent as one comma-separated string.
     */
    public static final Command CREATE_REPORT = new Command(
        Command.CommandType.UNSPECIFIED // commandType
        , LN_REPORT_CREATE             // logicalName
        , LN_REPORT_CREATE             // group
        , "Create Report"              // description
        , new CommandParameter [] {
            new CommandParameter(REPORT_CREATE_PARAM_NAME, DataType.STRING)
            , new CommandParameter(REPORT_CREATE_PARAM_OUTPUT_FORMAT, DataType.OUTPUT_FORMAT)
            , new CommandParameter(REPORT_CREATE_PARAM_PARAMETERS, DataType.PROPERTIES)
            , new CommandParameter(REPORT_CREATE_PARAM_WATERMARK_IDS, DataType.STRING)
        }                              // param metadata
        , DataType.FILE_HOLDER               // expected result type
    );

    public static final Command FOLLOW_LINK = new Command(
        Command.CommandType.NODE
        , "soo.commands.follow-link"
        , "soo.commands.follow-link"
        , "Follow Link"
        , new CommandParameter [] { new CommandParameter(FOLLOW_LINK_PARAM_URL, DataType.STRING) }
        , DataType.VOID
    );
    
    /**
     * Filled once in the static initializer with a single entry, mapping "createTask" to
     * LN_TASK_CREATE.
     */
    private static final Map<String, String> logicalNameBySimpleName = new HashMap<String, String>();
    
    static {
        // add map entries for each desired command ...
        logicalNameBySimpleName.put(LN_TASK_CREATE_SIMPLE, LN_TASK_CREATE);
    }

    /**
     * Stamps the value with the current time in milliseconds at the moment the execution is built,
     * and sends no status.
     */
    public static CommandExecution createNodeValueSet(String projectLogicalName, String nodeId, Object value) {

        return createNodeValueSet(
            projectLogicalName
            , nodeId
            , value
            , System.currentTimeMillis()
            , null // status
        );
    }

    /**
     * The time is passed through unchanged, and may be null. The status is always null.
     */
    public static CommandExecution createNodeValueSet(String projectLogicalName, String nodeId, Object value
        , Long timeOfValue) {

        return createNodeValueSet(projectLogicalName, nodeId, value, timeOfValue, null);
    }

    public static CommandExecution createNodeValueSet(String projectLogicalName, String nodeId, Object value
        , Long timeOfValue, Integer status) {
        
        final CommandExecution commandExecution = createCommandExecution(projectLogicalName
            , NODE_VALUE_SET, nodeId);
        
        // All three keys are always put, even when their values are null, so the map always has
        // exactly three entries. For example, a call without a status stores status=null.
        final HashMap<String, Object> parameters = new HashMap<String, Object>();
        
        // @formatter:off
        
        parameters.put(NODE_VALUE_SET_PARAM_VALUE, value);
        parameters.put(NODE_VALUE_SET_PARAM_TIME_OF_VALUE, timeOfValue);
        parameters.put(NODE_VALUE_SET_PARAM_STATUS, status);
        
        // @formatter:on
        
        commandExecution.setParameters(parameters);
        
        return commandExecution;
    }

    public static CommandExecution createFollowLink(String projectLogicalName, String nodeId, String url) {
        
        // @formatter:off
        
        final CommandExecution commandExecution = createCommandExecution(
            projectLogicalName, FOLLOW_LINK, nodeId
        );
        
        final HashMap<String, Object> parameters = new HashMap<String, Object>();
        
        parameters.put(FOLLOW_LINK_PARAM_URL, url);
        
        commandExecution.setParameters(parameters);
        
        // Unlike the other factory methods, this one also attaches the Command object itself, and
        // not only its logical name.
        commandExecution.setCommand(FOLLOW_LINK);

        return commandExecution;
        
        // @formatter:on
    }
    
    public static CommandExecution createGenerateReport(
        String reportLogicalName
        , IReportService.OutputFormat outputFormat
        , Collection<String> nodeIds
        , Collection<String> watermarkIds
        , Map<String, String> reportParameters
    ) {
        
        // @formatter:off
        
        final CommandExecution commandExecution = createCommandExecution(
            null, CREATE_REPORT, SooConstants.NODE_ID_NONE
        );
        
        final HashMap<String, Object> parameters = new HashMap<String, Object>();
        
        parameters.put(REPORT_CREATE_PARAM_NAME, reportLogicalName);
        parameters.put(REPORT_CREATE_PARAM_OUTPUT_FORMAT, outputFormat);
        // The watermark ids are joined into one comma-separated string by ValueSupport, matching
        // the STRING type declared for that parameter.
        parameters.put(REPORT_CREATE_PARAM_WATERMARK_IDS, ValueSupport.asCommaSeperatedString(watermarkIds, false));
        // The report parameters map is stored as it is under the key "rp", matching the PROPERTIES
        // parameter type.
        parameters.put(REPORT_CREATE_PARAM_PARAMETERS, reportParameters);
        
        commandExecution.setParameters(parameters);
        
        return commandExecution;
        
        // @formatter:on
    }

    /**
     * Only the command's logical name is copied into the execution. The command argument must not
     * be null, because getLogicalName is called on it.
     */
    private static CommandExecution createCommandExecution(String projectLogicalName, Command command
        , String nodeId) {

        return new CommandExecution(projectLogicalName, command.getLogicalName(), nodeId);
    }
    
    /**
     * Returns null for any name not mapped in the static initializer.
     */
    public static String getLogicalNameBySimpleName(String simpleName) {
        return logicalNameBySimpleName.get(simpleName);
    }
    
    public static boolean isCreateReport(String commandLogicalName) {
        
        // Matches either the full logical name or the short "createReport". For example,
        // "soo.commands.report-create" gives true, while "createTask" and null give false, because
        // equals is called on the constants.
        if ( !LN_REPORT_CREATE.equals(commandLogicalName) && !LN_REPORT_CREATE_SIMPLE.equals(commandLogicalName) ) {
            return false;
        }
        
        return true;
    }
}
