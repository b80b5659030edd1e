/*
 * Keeps the latest value per id, plus events and tasks, in pools and pushes changes to registered
 * subscribers and subscriber delegates. Each subscriber registers with a set of value ids, or null
 * to receive every value. valuesChanged stores incoming values in the ValuePool, then sends each
 * subscriber the values it asked for. History subscribers get every passed sample; the others get
 * only ids whose pooled value was updated. Delegates receive publisher state changes and, where
 * they implement the matching interface, events and tasks. start and stop wrap the doStart and
 * doStop hooks and publish the resulting state, and stop also empties all pools.
 */
package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.services.task.vo.Task;
import de.lorsatro.sphinx.online.common.utils.LangSupport;
import de.lorsatro.sphinx.online.common.utils.StringSupport;
import de.lorsatro.sphinx.online.common.vo.Command;
import de.lorsatro.sphinx.online.common.vo.CommandExecution;
import de.lorsatro.sphinx.online.common.vo.Context;
import de.lorsatro.sphinx.online.common.vo.Event;
import de.lorsatro.sphinx.online.common.vo.Project;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;
import de.lorsatro.sphinx.online.common.vo.ValuePool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PublisherBase implements IPublisher {

  private static final Logger logger = LoggerFactory.getLogger(PublisherBase.class);

  /**
   * Reason texts handed to stop(reason, state) and forwarded inside the PublisherStateReason;
   * doDispose passes the dispose reason.
   */
  protected static final String STOP_REASON_FOR_RECONNECT = "for reconnect";
  protected static final String STOP_REASON_FOR_DISPOSE = "for dispose";

  /**
   * Prefix for trace log lines so that traced node ids stand out in the info log.
   */
  protected static final String TRACE_HASHES = "#############################";

  /**
   * Subscriber to wanted value ids; a null set means the subscriber receives every value. The
   * monitor of this map also guards subscribersInitiallyInformed and subscribedValueIds.
   */
  protected Map<ISubscriber, Set<String>> subscribers = new HashMap<ISubscriber, Set<String>>();
  /**
   * Subscribers that already had their first valuesChanged call; that first call is forced even
   * when no values match. removeSubscriber drops the entry, so re-adding forces it again.
   */
  protected Set<ISubscriber> subscribersInitiallyInformed = new HashSet<ISubscriber>();

  /**
   * Latest value per id; putValue's boolean result decides which ids count as updated for
   * non-history subscribers.
   */
  protected ValuePool valuePool = new ValuePool();
  /**
   * Events and tasks accumulate here until stop clears them; a newly added event or task delegate
   * receives a snapshot of the whole pool.
   */
  protected Set<Event> eventPool = new HashSet<Event>();
  protected Set<Task> taskPool = new HashSet<Task>();

  //all ids of all used subscribers
  protected Set<String> subscribedValueIds = new HashSet<String>();

  /**
   * Second base directory for repository lookups, tried when the relative path does not resolve
   * under the working directory.
   */
  private File installationDirectory = null;

  public void setInstallationDirectory(final File installationDirectory) {
    this.installationDirectory = installationDirectory;
  }

  protected Set<ISubscriberDelegate> subscriberDelegates = new HashSet<ISubscriberDelegate>();

  /**
   * Last published state and reason; getPublisherState reports TO_CONNECT while its state is null.
   */
  private PublisherStateReason publisherStateReason = new PublisherStateReason();

  /**
   * Volatile so that concurrent callers see the flag; start or stop called while the flag is set
   * returns true at once and does nothing.
   */
  private volatile boolean starting;
  private volatile boolean stopping;

  /**
   * When true, changeSubscriber pushes the pooled values of newly added ids straight to that
   * subscriber.
   */
  private boolean informSubscriberOnChangeSubscriber = true;

  /**
   * Value ids whose subscription changes are logged at info level with TRACE_HASHES.
   */
  protected Set<String> traceNodes = new HashSet<String>();

  /**
   * Whether any current delegate implements IEventSubscriber or ITaskSubscriber;
   * removeSubscriberDelegate recomputes both from the remaining delegates.
   */
  protected boolean haveEventSubscriber;
  protected boolean haveTaskSubscriber;

  /**
   * Set in addSubscriberDelegate: true only when the added delegate is the first event subscriber,
   * false when one already existed.
   */
  protected boolean forceWithEvents = false;

  protected boolean forceWithTasks = false;

  @Override
  public void addSubscriber(final ISubscriber subscriber, final Collection<String> valueIds) {
    // The public entry point always sends the current pool to the new subscriber right away.
    addSubscriber(subscriber, valueIds, true);
  }

  /**
   * Registers or replaces the subscriber's id set and adds those ids to the union. If
   * informSubscriber is set, it calls valuesChanged with no new values, which filters the whole
   * pool by the subscriber's ids. It then sends the current state and runs the onSubscriberAdded
   * hook, in that order.
   */
  protected void addSubscriber(final ISubscriber subscriber, final Collection<String> valueIds, final boolean informSubscriber) {
    assert (subscriber != null) : "need non-null subscriber";
    Set<String> effectiveSet;
    synchronized (subscribers) {
      if (valueIds != null) {
        // The ids are copied into a new set, and changeSubscriber edits this copy in place.
        effectiveSet = new HashSet<String>(valueIds);
        subscribedValueIds.addAll(valueIds);
      }
      else {
        effectiveSet = null;
      }
      // put replaces any earlier registration of the same subscriber.
      subscribers.put(subscriber, effectiveSet);
      for (final String traceNode : traceNodes) {
        if (effectiveSet != null && effectiveSet.contains(traceNode)) {
          trace("addSubscriber: added: " + traceNode);
        }
      }
    }
    if (informSubscriber) {
      // A one-entry map restricts the delivery to this subscriber; passing null values makes
      // valuesChanged use every pooled id.
      final HashMap<ISubscriber, Set<String>> subscribersToBeInformed = new HashMap<ISubscriber, Set<String>>();
      subscribersToBeInformed.put(subscriber, effectiveSet);
      valuesChanged(null, subscribersToBeInformed);
    }
    // The subscriber is passed as a delegate, so it receives the current publisher state as well.
    updateSubscriberDelegate(subscriber);
    onSubscriberAdded(subscriber, valueIds);
  }

  /**
   * Copies the pool under its own lock, then calls the delegate while still holding this object's
   * monitor; an empty pool causes no call.
   */
  protected synchronized void informEventSubscriber(final ISubscriberDelegate subscriberDelegate) {
    if (subscriberDelegate instanceof IEventSubscriber) {
      final Set<Event> events;
      synchronized (this.eventPool) {
        events = new HashSet<Event>(this.eventPool);
      }
      if (events.size() > 0) {
        ((IEventSubscriber) subscriberDelegate).eventsChanged(this, events);
      }
    }
  }

  /**
   * Works like informEventSubscriber, but for the task pool and ITaskSubscriber.
   */
  protected synchronized void informTaskSubscriber(final ISubscriberDelegate subscriberDelegate) {
    if (subscriberDelegate instanceof ITaskSubscriber) {
      final Set<Task> tasks;
      synchronized (this.taskPool) {
        tasks = new HashSet<Task>(this.taskPool);
      }
      if (tasks.size() > 0) {
        ((ITaskSubscriber) subscriberDelegate).tasksChanged(this, tasks);
      }
    }
  }

  @Override
  public void changeSubscriber(final ISubscriber subscriber, final Collection<String> idsAdded, final Collection<String> idsRemoved) {
    // This local holds the subscriber's own id set, not the union field of the same name.
    Set<String> subscribedValueIds;
    synchronized (subscribers) {
      // For an unknown subscriber this falls back to a full add, which sends the whole matching
      // pool and returns; onSubscriberChanged is not called in that case.
      if (!subscribers.containsKey(subscriber)) {
        addSubscriber(subscriber, idsAdded);
        return;
      }
      // The set stored in the map is edited in place, so snapshots taken by informValuesChanged
      // share these changes.
      subscribedValueIds = subscribers.get(subscriber);
      if (subscribedValueIds != null) {
        if (idsAdded != null) {
          // Ids are added one by one only while trace nodes exist, so each traced id can be
          // logged; otherwise a bulk addAll is used.
          if (traceNodes.size() > 0) {
            for (final String id : idsAdded) {
              final boolean added = subscribedValueIds.add(id);
              if (traceNodes.contains(id)) {
                if (added)
                  trace("changeSubscriber: added: " + id);
                else
                  trace("changeSubscriber: (already) added: " + id);
              }
            }
          }
          else {
            subscribedValueIds.addAll(idsAdded);
          }
        }
        if (idsRemoved != null) {
          if (traceNodes.size() > 0) {
            for (final String id : idsRemoved) {
              final boolean removed = subscribedValueIds.remove(id);
              if (traceNodes.contains(id)) {
                if (removed)
                  trace("changeSubscriber: removed: " + id);
                else
                  trace("changeSubscriber: (already) removed: " + id);
              }
            }
          }
          else {
            subscribedValueIds.removeAll(idsRemoved);
          }
        }
        // The union is rebuilt from every subscriber because a removed id may still be wanted by
        // another one.
        updateSubscribedValueIds();
      }
      else {
        // A null set already means every id, so the added and removed ids are ignored for this
        // subscriber.
        logger.warn("already subscribing to everything...");
      }
    }
    // Values for the added ids are sent directly, not through valuesChanged. Ids missing from the
    // pool are skipped, and an empty set is still sent if none are found.
    if (informSubscriberOnChangeSubscriber && idsAdded != null) {
      final Set<Value> values = new HashSet<Value>(idsAdded.size());
      for (final String nodeId : idsAdded) {
        final Value value = valuePool.get(nodeId);
        if (value != null) {
          values.add(value);
        }
      }
      subscriber.valuesChanged(this, values);
    }
    onSubscriberChanged(subscriber, idsAdded, idsRemoved);
  }

  /**
   * Traced messages go to info level so they show without debug logging.
   */
  private void trace(final String string) {
    logger.info(TRACE_HASHES + ": " + string);
  }

  protected void onSubscriberChanged(final ISubscriber subscriber, final Collection<String> idsAdded, final Collection<String> idsRemoved) {
    //dummy implementation for use in overriding classes
  }

  protected void onSubscriberAdded(final ISubscriber subscriber, final Collection<String> valueIds) {
    //dummy implementation for use in overriding classes
  }

  protected void onSubscriberRemoved(final ISubscriber subscriber) {
    //dummy implementation for use in overriding classes
  }

  @Override
  public PublisherStateReason getPublisherStateReason() {
    // The state comes from getPublisherState, which maps null to TO_CONNECT, while the reason and
    // time are copied; a new object is returned rather than the stored one.
    final PublisherStateReason effectivePublisherStateReason = new PublisherStateReason(getPublisherState(), publisherStateReason.reason);
    effectivePublisherStateReason.utcMillis = publisherStateReason.utcMillis;
    return effectivePublisherStateReason;
  }

  @Override
  public void removeSubscriber(final ISubscriber subscriber) {
    assert (subscriber != null) : "need non-null subscriber";
    synchronized (subscribers) {
      // Clearing the initial-inform mark means a later re-add gets a forced first delivery again.
      subscribers.remove(subscriber);
      subscribersInitiallyInformed.remove(subscriber);
    }
    // Runs outside the block; updateSubscribedValueIds takes the subscribers lock itself.
    updateSubscribedValueIds();
    onSubscriberRemoved(subscriber);
  }

  /**
   * Rebuilds the union of all subscribers' id sets; null (all-ids) subscribers add nothing.
   */
  private void updateSubscribedValueIds() {
    synchronized (subscribers) {
      subscribedValueIds.clear();
      for (final Collection<String> valueIds : subscribers.values()) {
        if (valueIds != null) {
          subscribedValueIds.addAll(valueIds);
        }
      }
    }
  }

  @Override
  public void addSubscriberDelegate(final ISubscriberDelegate subscriberDelegate) {
    synchronized (subscriberDelegates) {
      subscriberDelegates.add(subscriberDelegate);
      // The new delegate first receives the current state, then any pooled events and tasks.
      updateSubscriberDelegate(subscriberDelegate);
      if (subscriberDelegate instanceof IEventSubscriber) {
        // Example: for the first event delegate haveEventSubscriber is false, so forceWithEvents
        // becomes true; a second one sets it back to false.
        this.forceWithEvents = !this.haveEventSubscriber;
        this.haveEventSubscriber = true;
        this.informEventSubscriber(subscriberDelegate);
      }
      if (subscriberDelegate instanceof ITaskSubscriber) {
        this.forceWithTasks = !this.haveTaskSubscriber;
        this.haveTaskSubscriber = true;
        this.informTaskSubscriber(subscriberDelegate);
      }
    }
  }

  @Override
  public void removeSubscriberDelegate(final ISubscriberDelegate subscriberDelegate) {
    synchronized (subscriberDelegates) {
      subscriberDelegates.remove(subscriberDelegate);
      // Both flags are recomputed from scratch because the remaining delegates may still include
      // event or task subscribers.
      this.haveEventSubscriber = false;
      this.haveTaskSubscriber = false;
      for (final ISubscriberDelegate subscriber : this.subscriberDelegates) {
        this.haveEventSubscriber |= (subscriber instanceof IEventSubscriber);
        this.haveTaskSubscriber |= (subscriber instanceof ITaskSubscriber);
      }
    }
  }

  /**
   * Wraps the single value in a list and informs every subscriber.
   */
  public void valueChanged(final Value value) {
    final List<Value> values = new Vector<Value>(1);
    values.add(value);
    informValuesChanged(values, true);
  }

  /**
   * With informSubscribers false, the values are only stored in the pool.
   */
  public void valuesChanged(final Collection<Value> values, final boolean informSubscribers) {
    informValuesChanged(values, informSubscribers);
  }

  /**
   * Adds the events to the pool, then calls every event delegate with only the new events. An
   * empty set returns before anything is stored. Delegates are collected under the lock and called
   * after it is released.
   */
  protected void informEventsChanged(final Set<Event> events) {
    if (events.size() == 0) {
      return;
    }
    synchronized (this.eventPool) {
      this.eventPool.addAll(events);
    }
    final Set<IEventSubscriber> subscribersToBeInformed = new HashSet<IEventSubscriber>();
    synchronized (subscriberDelegates) {
      for (final ISubscriberDelegate subscriberDelegate : subscriberDelegates) {
        if (subscriberDelegate instanceof IEventSubscriber) {
          subscribersToBeInformed.add((IEventSubscriber) subscriberDelegate);
        }
      }
    }
    for (final IEventSubscriber eventSubscriber : subscribersToBeInformed) {
      eventSubscriber.eventsChanged(this, events);
    }
  }

  /**
   * Same flow as informEventsChanged, but for tasks and ITaskSubscriber delegates.
   */
  protected void informTasksChanged(final Set<Task> tasks) {
    if (tasks.size() == 0) {
      return;
    }
    synchronized (this.taskPool) {
      this.taskPool.addAll(tasks);
    }
    final Set<ITaskSubscriber> subscribersToBeInformed = new HashSet<ITaskSubscriber>();
    synchronized (subscriberDelegates) {
      for (final ISubscriberDelegate subscriberDelegate : subscriberDelegates) {
        if (subscriberDelegate instanceof ITaskSubscriber) {
          subscribersToBeInformed.add((ITaskSubscriber) subscriberDelegate);
        }
      }
    }
    for (final ITaskSubscriber subscriber : subscribersToBeInformed) {
      subscriber.tasksChanged(this, tasks);
    }
  }

  /**
   * The copied map shares each subscriber's id set by reference; only the map itself is a
   * snapshot.
   */
  public void informValuesChanged(final Collection<Value> values, final boolean informSubscribers) {
    if (!informSubscribers) {
      valuesChanged(values, null);
    }
    else {
      final Map<ISubscriber, Set<String>> subscribersToBeInformed = new HashMap<ISubscriber, Set<String>>();
      synchronized (subscribers) {
        subscribersToBeInformed.putAll(subscribers);
      }
      valuesChanged(values, subscribersToBeInformed);
    }
  }

  /**
   * Stores each value in the pool, recording which ids were updated and which values were passed
   * per id. Each subscriber gets a sorted set matching its ids. Example: values A@1, A@2 and B@1,
   * with putValue reporting an update for A only. A plain subscriber to {A,B} gets the pooled A. A
   * history subscriber to {A,B} gets A@1, A@2 and B@1. Callbacks run on the calling thread.
   */
  private void valuesChanged(final Collection<Value> values, final Map<ISubscriber, Set<String>> subscribersToBeInformed) {
    Set<String> valueIdsUpdated = null;
    Map<String, Collection<Value>> valueIdsPassed = null;
    if (values != null) {
      valueIdsUpdated = new HashSet<String>();
      valueIdsPassed = new HashMap<String, Collection<Value>>();
      for (final Value value : values) {
        final boolean updated = valuePool.putValue(value);
        if (updated) {
          valueIdsUpdated.add(value.getId());
        }
        Collection<Value> valuesForId = valueIdsPassed.get(value.getId());
        if (valuesForId == null) {
          valuesForId = new Vector<Value>(1);
          valueIdsPassed.put(value.getId(), valuesForId);
        }
        valuesForId.add(value);
      }
    }
    if (subscribersToBeInformed != null) {
      for (final ISubscriber subscriber : subscribersToBeInformed.keySet()) {
        final Set<String> valueIdsSubscribed = subscribersToBeInformed.get(subscriber);
        final boolean isHistorySubscriber = (subscriber instanceof IHistorySubscriber);
        Set<String> effectiveValueIdsPassed;
        // With no new values, every pooled id is a candidate and each subscriber gets the latest
        // pooled value for its ids.
        if (values == null) {
          effectiveValueIdsPassed = valuePool.keySet();
        }
        else if (isHistorySubscriber) {
          effectiveValueIdsPassed = valueIdsPassed.keySet();
        }
        else {
          effectiveValueIdsPassed = valueIdsUpdated;
        }
        // The first delivery to a subscriber is forced even if nothing matches, and the mark is
        // set under the subscribers lock.
        boolean forceInvocation = false;
        synchronized (subscribers) {
          if (!subscribersInitiallyInformed.contains(subscriber)) {
            subscribersInitiallyInformed.add(subscriber);
            forceInvocation = true;
          }
        }
        // Ordered by Value.COMPARATOR_BY_ID_AND_TIME; values that the comparator finds equal
        // collapse into one entry.
        final Set<Value> valuesOfInterest = new TreeSet<Value>(Value.COMPARATOR_BY_ID_AND_TIME);
        if (valueIdsSubscribed != null) {
          for (final String valueIdChanged : effectiveValueIdsPassed) {
            if (valueIdsSubscribed.contains(valueIdChanged)) {
              if (isHistorySubscriber && valueIdsPassed != null) {
                valuesOfInterest.addAll(valueIdsPassed.get(valueIdChanged));
              }
              else {
                valuesOfInterest.add(valuePool.get(valueIdChanged));
              }
            }
          }
        }
        else {
          for (final String valueIdChanged : effectiveValueIdsPassed) {
            if (isHistorySubscriber && valueIdsPassed != null) {
              valuesOfInterest.addAll(valueIdsPassed.get(valueIdChanged));
            }
            else {
              valuesOfInterest.add(valuePool.get(valueIdChanged));
            }
          }
        }
        // After the first delivery, subscribers with nothing of interest are not called.
        if (forceInvocation || (valuesOfInterest.size() > 0)) {
          subscriber.valuesChanged(this, valuesOfInterest);
        }
      }
    }
  }

  /**
   * Sends added definitions to a snapshot of subscribers. Each call's exception is logged, so one
   * failing subscriber does not stop the rest, and an empty collection sends nothing.
   */
  protected void informValueDefinitionsAdded(final Collection<ValueDefinition2> valueDefinitions) {
    if (valueDefinitions.size() > 0) {
      for (final ISubscriber subscriber : copySubscribers()) {
        try {
          subscriber.valueDefinitionsAdded(this, valueDefinitions);
        }
        catch (final Throwable e) {
          logger.error(e.getMessage(), e);
        }
      }
    }
  }

  protected void informValueDefinitionsChanged(final Collection<ValueDefinition2> valueDefinitions) {
    if (valueDefinitions.size() > 0) {
      for (final ISubscriber subscriber : copySubscribers()) {
        try {
          subscriber.valueDefinitionsChanged(this, valueDefinitions);
        }
        catch (final Throwable e) {
          logger.error(e.getMessage(), e);
        }
      }
    }
  }

  protected void informValueDefinitionsRemoved(final Collection<String> valueDefinitionIds) {
    if (valueDefinitionIds.size() > 0) {
      for (final ISubscriber subscriber : copySubscribers()) {
        try {
          subscriber.valueDefinitionsRemoved(this, valueDefinitionIds);
        }
        catch (final Throwable e) {
          logger.error(e.getMessage(), e);
        }
      }
    }
  }

  protected void informHistoryValueDefinitionsAdded(final Collection<ValueDefinition2> valueDefinitions) {
    if (valueDefinitions.size() > 0) {
      // Only subscribers that implement IHistorySubscriber are picked, through
      // copySubscribers(IHistorySubscriber.class).
      for (final IHistorySubscriber historySubscriber : copySubscribers(IHistorySubscriber.class)) {
        try {
          historySubscriber.historyValueDefinitionsAdded(this, valueDefinitions);
        }
        catch (final Throwable e) {
          logger.error(e.getMessage(), e);
        }
      }
    }
  }

  protected void informHistoryValueDefinitionsChanged(final Collection<ValueDefinition2> valueDefinitions) {
    if (valueDefinitions.size() > 0) {
      for (final IHistorySubscriber historySubscriber : copySubscribers(IHistorySubscriber.class)) {
        try {
          historySubscriber.historyValueDefinitionsChanged(this, valueDefinitions);
        }
        catch (final Throwable e) {
          logger.error(e.getMessage(), e);
        }
      }
    }
  }

  protected void informHistoryValueDefinitionsRemoved(final Collection<String> valueDefinitionIds) {
    if (valueDefinitionIds.size() > 0) {
      for (final IHistorySubscriber historySubscriber : copySubscribers(IHistorySubscriber.class)) {
        try {
          historySubscriber.historyValueDefinitionsRemoved(this, valueDefinitionIds);
        }
        catch (final Throwable e) {
          logger.error(e.getMessage(), e);
        }
      }
    }
  }

  protected void dumpValue(final Value value, final boolean isInitial) {
    logger.debug(String.format("%s=%f, isInitial=%b", value.getId(), value.getValue(), isInitial));
  }

  /**
   * Runs doStart and publishes ONLINE only if it returns true. A call during a start returns true
   * without work, and the flag is cleared in finally even when doStart throws.
   */
  @Override
  public final boolean start() {
    boolean startingOrStarted = false;
    if (starting) {
      return true;
    }
    try {
      starting = true;
      logger.trace("starting...");
      if (traceNodes.size() > 0) {
        logger.info("starting with trace nodes: " + Arrays.toString(traceNodes.toArray()));
      }
      startingOrStarted = doStart();
      if (startingOrStarted) {
        informSubscriberDelegates(new PublisherStateReason(PublisherState.ONLINE, null));
      }
    }
    finally {
      starting = false;
      logger.trace("...started");
    }
    return startingOrStarted;
  }

  protected boolean doStart() {
    return true;
  }

  @Override
  public final boolean stop() {
    return stop(null, PublisherState.OFFLINE);
  }

  /**
   * Publishes publisherState only if doStop returns true. The pools are cleared in finally
   * whatever doStop returned or threw; stop() passes OFFLINE with a null reason.
   */
  public final boolean stop(final String reason, final PublisherState publisherState) {
    boolean stoppingOrStopped = false;
    if (stopping) {
      return true;
    }
    try {
      stopping = true;
      stoppingOrStopped = doStop(reason);
      if (stoppingOrStopped) {
        informSubscriberDelegates(new PublisherStateReason(publisherState, reason));
      }
    }
    finally {
      valuePool.clear();
      synchronized (eventPool) {
        eventPool.clear();
      }
      synchronized (taskPool) {
        taskPool.clear();
      }
      stopping = false;
    }
    return stoppingOrStopped;
  }

  /**
   * Sends the stored state; exceptions are logged so that the caller's loop goes on to the next
   * delegate.
   */
  protected void updateSubscriberDelegate(final ISubscriberDelegate subscriberDelegate) {
    try {
      subscriberDelegate.publisherStateChanged(this, publisherStateReason);
    }
    catch (final Throwable e) {
      logger.error("error invoking delegate", e);
    }
  }

  /**
   * The same state as before is ignored even if the reason differs, so ONLINE sent twice notifies
   * only once. Subscribers are notified first, then delegates.
   */
  protected void informSubscriberDelegates(final PublisherStateReason publisherStateReason) {
    if (publisherStateReason.publisherState == this.publisherStateReason.publisherState) {
      return;
    }
    this.publisherStateReason = publisherStateReason;
    for (final ISubscriber subscriber : copySubscribers()) {
      updateSubscriberDelegate(subscriber);
    }
    for (final ISubscriberDelegate subscriberDelegate : copySubscriberDelegates()) {
      updateSubscriberDelegate(subscriberDelegate);
    }
  }

  protected boolean doStop(final String reason) {
    return true;
  }

  @Override
  public boolean isAutoStart() {
    return true;
  }

  @Override
  public String getId() {
    return "default";
  }

  @Override
  public final boolean configureFromResource(final String resource, final boolean throwOnError) {
    boolean success = false;
    InputStream is = null;
    try {
      is = this.getClass().getResourceAsStream(resource);
      if (is != null) {
        configureFromInputStream(is);
        success = true;
      }
      else {
        if (throwOnError) {
          throw new IllegalStateException("resource not found: " + resource);
        }
      }
    }
    catch (final RuntimeException e) {
      logger.error(e.getMessage(), e);
      if (throwOnError) {
        throw e;
      }
    }
    catch (final Exception e) {
      logger.error(e.getMessage(), e);
      if (throwOnError) {
        throw new RuntimeException(e);
      }
    }
    finally {
      IOUtils.closeQuietly(is);
    }
    return success;
  }

  @Override
  public boolean configureFromURL(final URL codeBase, final String configurationFile, final boolean throwOnError) {
    boolean success = false;
    InputStream inputStream = null;
    try {
      URL url = null;
      if (codeBase != null) {
        if (configurationFile != null) {
          url = StringSupport.mergeURIs(codeBase, configurationFile);
        }
        else {
          url = codeBase;
        }
      }
      else {
        final File file = new File(configurationFile);
        url = file.toURI().toURL();
      }
      final URLConnection uc = url.openConnection();
      inputStream = uc.getInputStream();
      configureFromInputStream(inputStream);
      success = true;
    }
    catch (final RuntimeException e) {
      logger.error(e.getMessage(), e);
      if (throwOnError) {
        throw e;
      }
    }
    catch (final Exception e) {
      logger.error(e.getMessage(), e);
      if (throwOnError) {
        throw new RuntimeException(e);
      }
    }
    finally {
      IOUtils.closeQuietly(inputStream);
    }
    return success;
  }

  protected void configureFromInputStream(final InputStream inputStream) {
    //dummy implementation for use in overriding classes
  }

  @Override
  public boolean configureFromProperties(final Properties properties) {
    // The default reports that the properties were not applied.
    return false;
    //dummy implementation for use in overriding classes
  }

  @Override
  public final void disposePublisher() {
    disposePublisher(false);
  }

  /**
   * Errors from doDispose are logged and swallowed, so neither disposePublisher nor finalize
   * throws from here.
   */
  private final void disposePublisher(final boolean isFinalize) {
    try {
      doDispose(isFinalize);
    }
    catch (final Throwable e) {
      logger.error(e.getMessage(), e);
    }
  }

  public ValuePool getValuePool() {
    return this.valuePool;
  }

  @Override
  public String[] searchAvailableValueIds(final String pattern) {
    return new String[] {};
  }

  @Override
  protected void finalize() throws Throwable {
    disposePublisher(true);
    super.finalize();
  }

  /**
   * Only an explicit dispose stops the publisher with DISPOSED; during finalization stop is
   * skipped.
   */
  protected void doDispose(final boolean isFinalize) throws Throwable {
    if (!isFinalize) {
      stop(STOP_REASON_FOR_DISPOSE, PublisherState.DISPOSED);
    }
  }

  @Override
  public InputStream getRepositoryRessourceAsInputStream(final String repositoryRelativePath) {
    // Returns null when the file cannot be resolved or read.
    final byte[] bytes = this.getRepositoryRessourceAsBytes(repositoryRelativePath);
    if (bytes != null) {
      return new ByteArrayInputStream(bytes);
    }
    return null;
  }

  @Override
  public byte[] getRepositoryRessourceAsBytes(final String repositoryRelativePath) {
    FileInputStream fis = null;
    try {
      File file = resolveWithin(null, repositoryRelativePath);
      if ((file == null || !file.exists()) && (repositoryRelativePath.contains("/panels/")))
      {
        // String.replace swaps every occurrence of /panels/ in the path, not just the first.
        final String fallback = repositoryRelativePath.replace("/panels/", "/drawings/");
        file = resolveWithin(null, fallback);
      }
      if ((file == null || !file.exists()) && (this.installationDirectory != null))
      {
        file = resolveWithin(this.installationDirectory, repositoryRelativePath);
      }
      if (file != null && file.exists()) {
        fis = new FileInputStream(file);
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        IOUtils.copy(fis, bos);
        return bos.toByteArray();
      }
      logger.warn("unable to resolve: " + repositoryRelativePath);
      if (this.installationDirectory != null)
      {
        logger.warn("installationDirectory=" + this.installationDirectory.getAbsolutePath());
      }
      else
      {
        logger.warn("installationDirectory not set");
      }
    }
    catch (final IOException e) {
      logger.error(e.getMessage(), e);
      return null;
    }
    finally {
      IOUtils.closeQuietly(fis);
    }
    return null;
  }

  /**
   * Returns the file only if its canonical path lies inside the base, otherwise null. Example:
   * base /data/repo and path ../other/a.svg give /data/other/a.svg, which lacks the /data/repo/
   * prefix, so null is returned. With a null base the path is resolved against the working
   * directory.
   */
  private static File resolveWithin(final File baseDirectory, final String path) throws IOException {
    final File base = (baseDirectory == null || baseDirectory.getPath().isEmpty()) ? new File(".") : baseDirectory;
    final File file = (baseDirectory == null) ? new File(path) : new File(base, path);
    final String basePath = base.getCanonicalPath();
    final String filePath = file.getCanonicalPath();
    // The trailing separator keeps a sibling such as /data/repo2 from passing as inside
    // /data/repo.
    final String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    if (filePath.equals(basePath) || filePath.startsWith(basePrefix)) {
      return file;
    }
    return null;
  }

  @Override
  public byte[] getImageContentAsBytes(final Long imageId) {
    return null;
  }

  @Override
  public Project[] getProjects() {
    return new Project[] {};
  }

  @Override
  public Map<String, Collection<Command>> getAvailableCommands(final Set<String> nodeIds, final Command.CommandType[] commandTypes, final Context context) {
    return new HashMap<String, Collection<Command>>();
  }

  @Override
  public Object executeCommand(final CommandExecution commandExecution) {
    return null;
  }

  /**
   * Strips, in order and at most once each, baseUrl, one leading slash and repository/. Example:
   * baseUrl X and path X/repository/img/a.png give /repository/img/a.png, then
   * repository/img/a.png, then img/a.png.
   */
  protected String fixRelativeRepositoryPath(final String baseUrl, String repositoryRelativePath) {
    repositoryRelativePath = trimLeadingString(repositoryRelativePath, baseUrl);
    repositoryRelativePath = trimLeadingString(repositoryRelativePath, "/");
    repositoryRelativePath = trimLeadingString(repositoryRelativePath, "repository/");
    return repositoryRelativePath;
  }

  /**
   * Removes one occurrence of the prefix only; a path without it is returned unchanged.
   */
  protected String trimLeadingString(String repositoryRelativePath, final String string) {
    if (repositoryRelativePath.startsWith(string)) {
      repositoryRelativePath = repositoryRelativePath.substring(string.length());
    }
    return repositoryRelativePath;
  }

  @Override
  public PublisherState getPublisherState() {
    if (publisherStateReason.publisherState == null) {
      return PublisherState.TO_CONNECT;
    }
    return publisherStateReason.publisherState;
  }

  @Override
  public boolean isStarting() {
    return starting;
  }

  @Override
  public boolean isStopping() {
    return stopping;
  }

  protected void setInformSubscriberOnChangeSubscriber(final boolean informSubcriberOnChangeSubscriber) {
    this.informSubscriberOnChangeSubscriber = informSubcriberOnChangeSubscriber;
  }

  @Override
  public <T> T getAdaptable(final Class<T> adaptableClass) {
    //dummy implementation, can be overridden
    return null;
  }

  public void addTraceNode(final String traceNode) {
    traceNodes.add(traceNode);
  }

  public void addTraceNodes(final Set<String> traceNodes) {
    this.traceNodes.addAll(traceNodes);
  }

  public void removeTraceNodes(final Set<String> traceNodes) {
    this.traceNodes.removeAll(traceNodes);
  }

  /**
   * Callers iterate over the returned copy without the lock, so callbacks may add or remove
   * subscribers meanwhile.
   */
  protected Collection<ISubscriber> copySubscribers() {
    synchronized (subscribers) {
      return new ArrayList<ISubscriber>(subscribers.keySet());
    }
  }

  protected Collection<ISubscriberDelegate> copySubscriberDelegates() {
    synchronized (subscriberDelegates) {
      return new ArrayList<ISubscriberDelegate>(subscriberDelegates);
    }
  }

  /**
   * The copy is filtered to subscribers of the given type by LangSupport.collect while the
   * subscribers lock is held.
   */
  protected <T> Collection<T> copySubscribers(final Class<T> clazz) {
    synchronized (subscribers) {
      return LangSupport.collect(clazz, subscribers.keySet());
    }
  }

}
