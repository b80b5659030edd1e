/*
 * Holds the description of one invocable command as a serializable value object: its kind, names,
 * parameter list, return type and an optional enabled flag. The full constructor fills everything
 * but dbId and enabled, which are left for setters. toString prints the scalar fields only.
 */
package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;

public class Command implements Serializable {

    private static final long serialVersionUID = 449331926436230838L;

    public static enum CommandType {
        UNSPECIFIED,
        NODE,
        DND_NODE_FROM_NODE;
    }

    /**
     * The constant names spell out the property names commandType, logicalName, label, labelKey
     * and enabled of this class.
     */
    public static enum CommandField {
        commandType,
        logicalName,
        label,
        labelKey,
        enabled;
    }

    private Long dbId;

    private CommandType commandType = null;

    private String logicalName;

    private String label;

    private String labelKey;

    private DataType returnType;

    private CommandParameter[] commandParameters;

    /**
     * Three-state flag: null means not set, which helperIsEnabled reads as enabled.
     */
    private Boolean enabled = null;

    /**
     * Returns the raw flag, including null; use helperIsEnabled where a plain boolean is needed.
     */
    public Boolean isEnabled() {
        return enabled;
    }

    /**
     * Defaults to true when the flag was never set, so a command counts as disabled only after an
     * explicit false.
     */
    public boolean helperIsEnabled() {
        return enabled != null ? enabled.booleanValue() : true;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getLogicalName() {
        return this.logicalName;
    }

    public void setLogicalName(String logicalName) {
        this.logicalName = logicalName;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public DataType getReturnType() {
        return this.returnType;
    }

    public void setReturnType(DataType returnType) {
        this.returnType = returnType;
    }

    public CommandParameter[] getCommandParameters() {
        return this.commandParameters;
    }

    public void setCommandParameters(CommandParameter[] commandParameters) {
        this.commandParameters = commandParameters;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    public CommandType getCommandType() {
        return this.commandType;
    }

    public void setCommandType(CommandType commandType) {
        this.commandType = commandType;
    }

    public Command() {
        super();
    }

    /**
     * Leaves dbId and enabled null, so the command counts as enabled until setEnabled(false) is
     * called; labelKey comes before label in the argument order.
     */
    public Command(CommandType commandType, String logicalName, String labelKey, String label, CommandParameter[] commandParameters,
                   DataType returnType) {
        super();
        this.commandType = commandType;
        this.logicalName = logicalName;
        this.labelKey = labelKey;
        this.label = label;
        this.commandParameters = commandParameters;
        this.returnType = returnType;
    }

    /**
     * commandParameters are left out of the output.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Command [dbId=");
        sb.append(dbId);
        sb.append(", commandType=");
        sb.append(commandType);
        sb.append(", logicalName=");
        sb.append(logicalName);
        sb.append(", label=");
        sb.append(label);
        sb.append(", labelKey=");
        sb.append(labelKey);
        sb.append(", returnType=");
        sb.append(returnType);
        sb.append(", enabled=");
        sb.append(enabled);
        sb.append("]");
        return sb.toString();
    }
}
