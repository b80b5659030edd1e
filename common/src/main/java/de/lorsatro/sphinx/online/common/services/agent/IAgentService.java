package de.lorsatro.sphinx.online.common.services.agent;

import de.lorsatro.sphinx.online.common.IPublisher;
import de.lorsatro.sphinx.online.common.vo.Command;
import de.lorsatro.sphinx.online.common.vo.CommandExecution;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Every call returns an AgentServiceResponse, so the reply to any agent call can carry pending
 * value writes and pending commands for that agent.
 */
public interface IAgentService {

    /**
     * The PATH_ constants are appended to BASE_PATH. For example, "services" + "/agent" + "/ping"
     * gives "services/agent/ping", with no leading slash. The PARAM_ constants are request
     * parameter names. Both are shared by client and server, so renaming one on only one side
     * breaks the call.
     */
    public static interface REST {

        String COMPONENT_PATH = "/agent";
        /**
         * BASE_PATH is built from COMPONENT_PATH, so changing COMPONENT_PATH moves every agent
         * endpoint.
         */
        String BASE_PATH = "services" + COMPONENT_PATH;

        String PATH_PING = "/ping";
        String PATH_REGISTER_AGENT = "/registerAgent";
        String PATH_UNREGISTER_AGENT = "/unregisterAgent";
        String PATH_VALUES_CHANGED = "/valuesChanged";
        String PATH_VALUES_CHANGED_PB = "/valuesChangedPB";
        String PATH_VALUE_DEFINITIONS_ADDED = "/valueDefinitionsAdded";
        String PATH_VALUE_DEFINITIONS_CHANGED = "/valueDefinitionsChanged";
        String PATH_VALUE_DEFINITIONS_REMOVED = "/valueDefinitionsRemoved";
        String PATH_PUBLISHER_STATE_CHANGED = "/publisherStateChanged";

        String PARAM_VALUE_DEFINITIONS = "valueDefinitions";
        String PARAM_VALUES = "values";
        String PARAM_VALUE_IDS = "valueIds";
        String PARAM_HISTORIZED_IDS = "historizedIds";
        String PARAM_DOMAIN_NAME = "domainName";
        String PARAM_AGENT_ID = "agentId";
        String PARAM_AGENT_DESCRIPTION = "agentDescription";
        String PARAM_PUBLISHER_STATE_REASON = "publisherStateReason";
        String PARAM_UNREGISTER_REASON = "unregisterReason"; 
        String PARAM_COMMANDS_BY_NATIVE_OBJECT_TYPE = "commandsByNativeObjectType";
    }

    /**
     * Sent by agents to notify the SOO bundle that they are still alive.
     *
     * @param domainName
     *            the name of the domain the agent is belonging to
     * @param agentId
     *            the Id of the agent
     * @throws IllegalArgumentException
     *             if domain and/or agent doesn't exist
     */
    AgentServiceResponse<Void> ping(String domainName, String agentId);

    /**
     * Registers a new agent with SOO.
     *
     * @param domainName
     *            the name of the domain the agent is belonging to
     * @param agentId
     *            the agent&#39;s id
     * @param agentDescription
     *            the agent&#39;s description
     * @param valueDefinitions
     *            the initial ValueDefinitions
     * @param historizedIds
     *            the Ids of ValueDefinitions to be historized
     *
     * @throws IllegalArgumentException
     *             if the given agent id or domain name doesn't exist in SOO or
     *             some ValueDefinitions are invalid
     */
    AgentServiceResponse<Void> registerAgent(String domainName,
            String agentId, String agentDescription,
            Collection<ValueDefinition2> valueDefinitions,
            Collection<String> historizedIds);

    /**
     * Registers a new agent with SOO (new version)
     *
     * @param domainName                    the name of the domain the agent is
     *                                      belonging to
     * @param agentId                       the agent's id
     * @param agentDescription              the agent's description
     * @param valueDefinitions              the initial ValueDefinitions
     * @param historizedIds                 the Ids of ValueDefinitions to be historized
     * @param commandsByNativeObjectType the commands available for
     *                                   this agent from external systems
     *
     * @throws IllegalArgumentException
     *             if the given agent id or domain name doesn't exist in SOO or
     *             some ValueDefinitions are invalid
     */
    AgentServiceResponse<Void> registerAgent2(String domainName,
            String agentId, String agentDescription,
            Collection<ValueDefinition2> valueDefinitions,
            Collection<String> historizedIds, 
            Map<String,Collection<Command>> commandsByNativeObjectType);

    /**
     * Unregisters an agent from SOO.
     *
     * @param domainName
     *            the name of the domain the agent is belonging to
     * @param agentId
     *            the id of the agent to be removed
     * @param unregisterReason
     *            the reason of unregistering
     * @throws IllegalArgumentException
     *             if the given agent id or domain name doesn't exist in SOO
     */
    AgentServiceResponse<Void> unregisterAgent(String domainName, String agentId, String unregisterReason);

    /**
     * Updates the values of an agent&#39;s ValueDefinitions.
     *
     * @param domainName
     *            the name of the domain the agent is belonging to
     * @param agentId
     *            the agent&#39;s id
     * @param values
     *            the new set of values defined by the agent
     * @throws IllegalArgumentException
     *             if the given agent id or domain name doesn't exist in SOO or
     *             some Values are invalid
     */
    AgentServiceResponse<Void> valuesChanged(String domainName, String agentId,
            Collection<Value> values);

    /**
     * Adds new ValueDefinitions to SOO.
     *
     * @param domainName
     *            the name of the domain the agent is belonging to
     * @param agentId
     *            the agent&#39;s id
     * @param valueDefinitions
     *            the new ValueDefinitions
     * @throws IllegalArgumentException
     *             if the given agent id or domain name doesn't exist in SOO or
     *             some ValueDefinitions are invalid
     */
    AgentServiceResponse<Void> valueDefinitionsAdded(
            String domainName,
            String agentId,
            Collection<ValueDefinition2> valueDefinitions);

    /**
     * Modifies the agent&#39;s existing ValueDefinitions in SOO.
     *
     * @param domainName
     *            the name of the domain the agent is belonging to
     * @param agentId
     *            the agent&#39;s id
     * @param valueDefinitions
     *            the new ValueDefinitions to replace existing ones with the same ids
     * @throws IllegalArgumentException
     *             if the given agent id or domain name doesn't exist in SOO or
     *             some ValueDefinitions are invalid
     */
    AgentServiceResponse<Void> valueDefinitionsChanged(
            String domainName,
            String agentId,
            Collection<ValueDefinition2> valueDefinitions);

    /**
     * Removes the agent&#39;s existing ValueDefinitions from SOO.
     *
     * @param domainName
     *            the name of the domain the agent is belonging to
     * @param agentId
     *            the agent&#39;s id
     * @param valueIds
     *            the Ids of Values to be removed
     * @throws IllegalArgumentException
     *             if the given agent id or domain name doesn't exist in SOO or
     *             ValueIds are invalid
     */
    AgentServiceResponse<Void> valueDefinitionsRemoved(String domainName, String agentId,
            Collection<String> valueIds);

    /**
     * Reports a change in the agent's publisher state. The cause is passed as an
     * IPublisher.PublisherStateReason. Like the other calls, the response may carry pending writes
     * and commands.
     */
    AgentServiceResponse<Void> publisherStateChanged(String domainName, String agentId,
            IPublisher.PublisherStateReason publisherStateReason);

    /**
     * Reply to any agent call. Any of the three fields may be null; the no-arg constructor leaves
     * all of them null. Readers must null-check the lists before iterating.
     */
    class AgentServiceResponse<T>  {
        private List<Value> pendingValueWrites;
        private List<CommandExecution> pendingCommands;
        private T result;

        public AgentServiceResponse() {
            this(null,null,null);
        }

        /**
         * The lists are stored as given, not copied, so later changes to them by the caller show
         * up in this response.
         */
        public AgentServiceResponse(List<Value> pendingValueWrites,
                List<CommandExecution> pendingCommands,T result) {
            super();
            this.pendingValueWrites = pendingValueWrites;
            this.pendingCommands = pendingCommands;
            this.result = result;
        }

        public List<Value> getPendingValueWrites() {
            return pendingValueWrites;
        }

        public void setPendingValueWrites(List<Value> pendingValueWrites) {
            this.pendingValueWrites = pendingValueWrites;
        }

        public List<CommandExecution> getPendingCommands() {
            return pendingCommands;
        }

        public void setPendingCommands(List<CommandExecution> commands) {
            this.pendingCommands = commands;
        }

        public T getResult() {
            return result;
        }

        public void setResult(T result) {
            this.result = result;
        }

        /**
         * Prints only the pending writes and commands; result is left out.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("AgentServiceResponse:\n");
            sb.append("Pending ValueWrites: ").append(pendingValueWrites).append("\n");
            sb.append("Pending Commands: ").append(pendingCommands);
            return sb.toString();
        }
    }
}
