package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.vo.Command;
import de.lorsatro.sphinx.online.common.vo.Context;
import de.lorsatro.sphinx.online.common.vo.Project;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Interface to be implemented in order to get an <code>Adapter</code> for SOO Online.
 */
public interface IPublisher extends ICommandExecutor, IAdaptable {

	/**
	 * Lifecycle states of a publisher. PublisherBase compares states by identity and skips
	 * notification when the state does not change, so a new reason text alone never reaches
	 * subscribers.
	 */
	public static enum PublisherState {
		TO_CONNECT, // just read in and wainting for the first start
		ONLINE,
		OFFLINE, // needs restart (manual or automatic)
		RECONNECTING, // only when e.g. OPC changes into "backup" mode, or UDP lost (no packages received within a given time)
		DISPOSED, // Disposal must be triggered manually and wenn deleting the adapter or publisherId
		UNKNOWN
	}
	
	/**
	 * Not exceptionally reporting the state.
	 */
	public class PublisherStateReason implements Serializable {

		/**
		 * Keep this value while the field layout stays compatible; a different value makes
		 * instances serialized by other builds fail to deserialize.
		 */
		private static final long serialVersionUID = -5999628297445967269L;

		/**
		 * Fields are public and mutable. PublisherBase.getPublisherStateReason hands out a fresh
		 * copy, but delegates are given the stored instance itself.
		 */
		public PublisherState publisherState;
		public String reason;
		
		
		/**
		 * Either argument may be null; PublisherBase reads a null state as TO_CONNECT.
		 */
		public PublisherStateReason(PublisherState publisherState, String reason) {
			super();
			this.publisherState = publisherState;
			this.reason = reason;
		}

		/**
		 * The default reason every PublisherBase starts with: TO_CONNECT and no reason text.
		 */
		public PublisherStateReason() {
			this(PublisherState.TO_CONNECT, null);
		}
		
		/**
		 * Stamped once when the object is built, by either constructor. Reusing an instance does
		 * not renew it.
		 */
		public long utcMillis = System.currentTimeMillis();

		/**
		 * Ready-made OFFLINE reason for callers that have no publisher instance to ask.
		 */
		public static PublisherStateReason createOffline() {
			return new PublisherStateReason(PublisherState.OFFLINE, "not instantiated");
		}
	}

	/**
	 * Register a subscriber for specific values. ALL requested values will be published consistenly (see specification of <b>lookup(String[])</b>.<br/>
	 * In general publishers checks for publishers which are started multiple times. Those publishers should check if there is a subscriber for them and return null if there is no subscriber.
     *
	 * @param subscriber the subscriber to register.
	 * @param valueIds the IDs to listen to - If null, the subscriber is assumed to have only one value for value IDs - all IDs are getting published
	 */
	public abstract void addSubscriber(ISubscriber subscriber, Collection<String> valueIds);

	/**
	 * Remove a subscriber from the list of registered subscribers.
     *
	 * @param subscriber the subscriber to unregister
	 */
	public abstract void removeSubscriber(ISubscriber subscriber);

	/**
	 * Change the subscribed values from a subscrber.
     *
	 * @param subscriber the subscriber
	 * @param added the value IDs to be added ar null
	 * @param removed the value IDs no longer needed or null 
	 */
	public abstract void changeSubscriber(ISubscriber subscriber, Collection<String> added, Collection<String> removed);

	/**
	 * Register a subscriber delegate for specific values. It is an ordinary <code>ISubscriber</code> as registered with <code>addSubscriber</code>, but it will 
	 * not get the requests values to publish. It can only get informed about changes to the project relevant entities or publication errors (e.g. availablity)
     *
	 * @param subscriberDelegate the subscriber to register.
	 */
	public abstract void addSubscriberDelegate(ISubscriberDelegate subscriberDelegate);

	/**
	 * Remove a subscriber from the list of registered subscribers
     *
	 * @param subscriberDelegate the subscriber to unregister
	 */
	public abstract void removeSubscriberDelegate(ISubscriberDelegate subscriberDelegate);

	/**
	 * Get an array of value definitions as specified in the soo project configuration (database or CSV-files)
     *
	 * @param valueIds the ids to get the definitions from.
	 * @return the ordered value definitions list. If a requests definition is not available, the returned array will contain <code>null</code> at the appropriate position
	 */
	public abstract ValueDefinition2[] getValueDefinitions(Collection<String> valueIds);

	/**
	 * Configure the adapter from an resource.
     *
	 * @param resourceName the path to a properties file
	 * @param throwOnError if true, a failure to load the resource is thrown, otherwise it is only logged
     *
	 * @return true, if the resource could be loaded, otherwise false.
	 */
	public abstract boolean configureFromResource(String resourceName, boolean throwOnError);

	/**
	 * Configure the adapter from an URL.
     *
	 * @param codeBase the base URL of the properties file; if null, configurationFile is a file path
	 * @param configurationFile the path to a properties file
     *
	 * @param throwOnError if true, a failure to load the resource is thrown, otherwise it is only logged
	 * @return true, if the resource could be loaded, otherwise false.
	 */
	public abstract boolean configureFromURL(URL codeBase, String configurationFile, boolean throwOnError);


	/**
	 * Configure the adapter from a properties set.
     *
	 * @param properties the properties configuring the adapter
	 * @return true, if successfull, otherwise false
	 */
	public abstract boolean configureFromProperties(Properties properties);

	/**
	 * Starts the publisher. Must implement the start of the subscriptions associated with given publisher
     *
	 * @return true, if successfull, otherwise false
	 */
	public abstract boolean start();

	/**
	 * Stops the publisher. Must stop all subscriptions associated with the given publisher
     *
	 * @return true, if successfull, otherwise false
	 */
	public abstract boolean stop();

	/**
	 * An indicator if this adapter should be started at startup of the Online server.
     *
     *
	 * @return true if this adapter should be started, false otherwise.
	 */
	public abstract boolean isAutoStart();

	/**
	 * A unique id for this adapter.
     *
     *
	 * @return an id equals or unequals the adapter name (can be null)
	 */
	public abstract String getId();

	/**
	 * Search for existing value ids.
     *
	 * @param searchPattern the search pattern to use
	 * @return and array with ids or null, if no ids were found
	 */
	public abstract String[] searchAvailableValueIds(String searchPattern);

	/**
	 * Disposes the publisher.
	 */
	public abstract void disposePublisher();

	/**
	 * Gets the repository ressource as inputstream. Order of search: <code>url</code>, then environment variable 'JAVAHOME' or 'user.dir'
     *
	 * @param url the <code>url</code> for the ressource
	 * @return the <code>InputStream</code> (caution: you have to close by yourself!) or null if the ressource could be not be found
	 */
	public InputStream getRepositoryRessourceAsInputStream(String url);

	/**
	 * Shortcut to get the content of the input stream (use wisely)
	 * @param url the repository relative url to the file
	 * @return the bytes
	 */
	public byte[] getRepositoryRessourceAsBytes(String url);

	/**
	 * PublisherBase returns null here, so callers must handle a missing image.
	 */
	public byte[] getImageContentAsBytes(Long imageId);

	/**
	 * Convenience method to get all projects.
     *
     *
	 * @return all projects (no ordering assumed)
	 */
	public Project[] getProjects();

	/**
	 * Get the <code>Command</code>s associated with the given tree node, the trigger and a concrete event.
     *
     *
	 * @param nodeIds the out relation to commands
	 * @param commandTypes optionally specify command types to lookup. If null or empty, all are used.
	 * @param context the Context
	 * @return the associated commands (Map with key = nodeId, values are the commands for the requested id)
	 */
	public abstract Map<String, Collection<Command>> getAvailableCommands(Set<String> nodeIds, Command.CommandType[] commandTypes, Context context);

    /**
     * Flag indicating if the service is currently in the start phase
     * @return true, if and only if a start is running
     */
    public boolean isStarting();

    /**
     * Flag indicating if the service is currently in the stop phase
     * @return true, if and only if a stop is running
     */
    public boolean isStopping();

	/**
	 * In PublisherBase this never returns null: a null stored state is reported as TO_CONNECT.
	 */
	public PublisherState getPublisherState();
	/**
	 * PublisherBase returns a new object. Its state comes from getPublisherState, and its reason
	 * and timestamp come from the last recorded state change.
	 */
	public PublisherStateReason getPublisherStateReason();
}
