/*
 * Carries one request to run a command on a node within a project, together with its parameter map
 * and a correlation id. The command may be given as a resolved Command object or only by logical
 * name. When both are present, getCommandLogicalName prefers the object's name. Each new instance
 * draws a fresh random UUID as its correlation id, while the copy constructor keeps the source's
 * id.
 */
package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CommandExecution implements Serializable {

    private static final long serialVersionUID = 4671740374011288555L;

    /**
     * Generated per instance, so two separately constructed executions get different ids unless
     * setCorrelationId is used.
     */
    private String correlationId = UUID.randomUUID().toString();

    private Command command;

    private String commandLogicalName;

    private String projectLogicalName;

    private String nodeId;

    private Map<String, Object> parameters = new HashMap<String, Object>();

    /**
     * Copies the parameters into a new HashMap, so adding or removing parameters on the copy
     * leaves the source's map unchanged; the Command and the parameter values themselves are
     * shared. A null argument throws NullPointerException.
     */
    public CommandExecution(CommandExecution commandExecution) {
        this.correlationId = commandExecution.correlationId;
        this.command = commandExecution.command;
        this.commandLogicalName = commandExecution.commandLogicalName;
        this.projectLogicalName = commandExecution.projectLogicalName;
        this.nodeId = commandExecution.nodeId;
        this.parameters = new HashMap<String, Object>(commandExecution.parameters);
    }

    public Command getCommand() {
        return this.command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public Map<String, Object> getParameters() {
        return this.parameters;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    /**
     * Example: with command set to a Command named "start" and commandLogicalName "stop", this
     * returns "start"; with command null it returns "stop".
     */
    public String getCommandLogicalName() {
        if (this.command != null) {
            return this.command.getLogicalName();
        } else {
            return this.commandLogicalName;
        }
    }

    public void setCommandLogicalName(String commandLogicalName) {
        this.commandLogicalName = commandLogicalName;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public CommandExecution() {
        super();
    }

    public String getProjectLogicalName() {
        return projectLogicalName;
    }

    public void setProjectLogicalName(String projectLogicalName) {
        this.projectLogicalName = projectLogicalName;
    }

    /**
     * Sets projectLogicalName to null, so the execution carries no project.
     */
    @Deprecated
    public CommandExecution(String commandLogicalName, String nodeId) {
        this(null, commandLogicalName, nodeId);
    }

    public CommandExecution(String projectLogicalName, String commandLogicalName, String nodeId) {
        super();
        this.projectLogicalName = projectLogicalName;
        this.commandLogicalName = commandLogicalName;
        this.nodeId = nodeId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CommandExecution [correlationId=");
        sb.append(correlationId);
        sb.append(", command=");
        sb.append(command);
        sb.append(", commandLogicalName=");
        sb.append(commandLogicalName);
        sb.append(", projectLogicalName=");
        sb.append(projectLogicalName);
        sb.append(", nodeId=");
        sb.append(nodeId);
        sb.append(", parameters=");
        sb.append(parameters);
        sb.append("]");
        return sb.toString();
    }

}
