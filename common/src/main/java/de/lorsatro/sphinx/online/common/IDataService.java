package de.lorsatro.sphinx.online.common;

import de.lorsatro.aaa.common.vo.core.User;
import de.lorsatro.sphinx.online.common.vo.Command;
import de.lorsatro.sphinx.online.common.vo.CommandExecution;
import de.lorsatro.sphinx.online.common.vo.Context;
import de.lorsatro.sphinx.online.common.vo.Event;
import de.lorsatro.sphinx.online.common.vo.Project;
import de.lorsatro.sphinx.online.common.vo.Tree;
import de.lorsatro.sphinx.online.common.vo.TreeNode;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * The <code>IDataService</code> provides methods to access data like values, projects, trees and so on.
 */
public interface IDataService extends IConnectable {

	/**
	 * Subscribe for notification of changes to any of the <code>ValueDefinition</code>s given.<br/>
	 * Old subscriptions for the same ids are replaced by the new one.
	 * <b>Be sure to unsubscribe!</b>
     *
     *
	 * @param valueIds the ids of the <code>ValueDefinition</code>s to be observed
	 */
	public abstract void subscribe(String authToken, String[] valueIds);

	/**
	 * Sync version.
     *
	 * @see #unsubscribe(String[])
	 */
	public abstract boolean unsubscribe(String authToken);

	/**
	 * Use this <b>synchronous</b> call to wait for receiving unsubscription confirmation from the server.<br/>
	 * Unsubscribing is used to notify the PublisherServer that we no longer require listening to the value IDs.
     *
     *
	 * @param valueIds the ids to unsubscribe from, null means "all"
	 */
	public abstract boolean unsubscribe(String authToken, String[] valueIds);

	/**
	 * Lookup the <code>Value</code> for a given <code>ValueDefinition</code> Id and return it. <code>null</code> will be returned 
	 * when the <code>Value</code> could no be found.
     *
     * @param authToken the authentication.
	 * @param onlyLastValue true to return only the last value (default for simple values)
	 * @param includeMeta true to include meta data from model as well
	 * @param valueId the id of the <code>ValueDefinition</code> we want the <code>Value</code> for
	 * @param startDate the start date in nanoseconds
	 * @param endDate the end date in nanoseconds (null or 0 = no rounding included)
	 * @return one or more vaule objects. For now, only the last value of a time ordered history is returned!
	 */
	public abstract Value[] lookup(String authToken, boolean onlyLastValue, boolean includeMeta, String valueId, Long startDate, Long endDate, Long limit);

    /**
     * convenience method for the lookup v1 (onlyLastValue) to support the new Values with / without history proposal
     *
     * @param authToken specific to the session. Used for signing the request
     * @param valueIds an array of valueIds to look up
     * @return An array of Values in the same order as the valueIds
     */
    public abstract Value[] lookup(String authToken, String[] valueIds);

	/**
	 * Update the <code>Event</code>. The initially provided <code>ResultDefinition</code> for the <code>Event</code> 
	 * must provide at least one parameter.
     *
     *
	 * @param event the <code>Event</code> to be updated
	 */
	public abstract void updateEvent(String authToken, Event event);

	/**
	 * Get the <code>ValueDefinition</code>s for the given IDs.
     *
     *
	 * @param valueIds the ids of the <code>Value</code>s definitions to retrieve
	 * @return the definition objects
	 */
	public abstract ValueDefinition2[] getValueDefinitions(String authToken, String[] valueIds);

	/**
	 * Get the <code>Command</code>s associated with the given tree node, the trigger and a concrete event.
     *
     *
	 * @param projectLogicalName the logical name of the project
	 * @param nodeId the out relation to commands
	 * @param commandTypes optionally specify command types to lookup. If null or empty, all are used.
	 * @param context the Context
	 * @return the associated commands
	 */
	public abstract Collection<Command> getAvailableCommands(String authToken, String projectLogicalName, String nodeId, Command.CommandType[] commandTypes, Context context);

	/**
	 * Convenience to get the available commands for multiple trees with different projects.
     *
     *
	 * @param projectLogicalName the logical name of the project
	 * @param nodeIds the node ids
	 * @param commandTypes optionally specify command types to lookup. If null or empty, all are used.
     *
	 * @return the associated commands by node id
	 */
	public abstract Map<String, Collection<Command>> getAvailableCommands(String authToken, String projectLogicalName, Set<String> nodeIds, Command.CommandType[] commandTypes, Context context);

	/**
	 * Execute the given command. If an error occurs, a CommandExecutionEvent is published.<br/>
     *
	 * @param commandExecution the command to execute without 'publisher' information.<br/>
     *
     * @returns null if not further data is needed. Otherwise a Panel, Symbol, Image, Chart, ...
	 */
	public abstract Object executeCommand(String authToken, CommandExecution commandExecution);

	/**
	 * Get a status string from all publishers
     *
     *
	 * @return the status string
	 */
	public abstract  String getServerStatus(String authToken);

	/**
	 * Get the <code>Project</code> objects.
     *
     *
     *
	 * @return the available projects
	 */
	public abstract  Project[] getProjects(String authToken, String domainName, boolean includeTemplates);

	/**
	 * Get the project by its name.
     *
     *
	 * @param projectLogicalName the name of the project to get
	 * @return the found project or null
	 */
	public abstract  Project getProjectByLogicalName(String authToken, String projectLogicalName);

	/**
	 * Called from a publisher (as a user) as soon as a chart data is added to the database.
     *
	 */
	public abstract  void onDataPointsAdded(String authToken);

	/** Get the trees children.
	 * @param projectLogicalName for filtering children
	 * 
	 * @param id the tree node id - if the id is null, the root element(s) will be returned
	 * 
	 * TODO: translation...
	 * @return the provided node, so users know it id validity!
	 */
	public abstract TreeNode[] getTreeChildren(String authToken, Long treeId, String projectLogicalName, String id);

	/**
	 * Get the trees defined.
     *
     *
     *
	 * @return the defined trees
	 */
	public abstract Tree[] getTrees(String authToken, String projectLogicalName);

    /**
     * Get the authenticated user
     * @param authToken
     * @return
     */
    @Override
    public User getAuthenticatedUser(String authToken);


	/**
	 * Returns the service registered for this interface, if the service implements ISessionBean.
	 * @param authToken
	 * @param serviceInterface
	 * @return service for the token given
	 *
	 */

	public abstract <T> T getSessionService(String authToken, Class<T> serviceInterface);


	/** Init the defaults without dataSource??
	 *
	 */
	public void initDefaults();

	/**
	 * Get the node value.
	 *
     *
     * @param nodeId
	 * Return the regular value, not copied.
	 */
	public abstract Value getNodeValue(String authToken, String nodeId);

}
