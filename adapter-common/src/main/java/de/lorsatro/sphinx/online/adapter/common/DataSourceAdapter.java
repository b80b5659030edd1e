/*
 * Abstract base for data source adapters that publish values to subscribers through the inherited
 * publisher machinery. A subclass supplies default properties, value lookup, available data,
 * polling need and disposal. This class merges defaults into the adapter spec, answers polls from
 * the inherited subscribed value ids, and offers helpers for configuration, command merging and
 * value pool lookups. The context set through setDataSourceAdapterContext serves logging and
 * configuration, so it must be set before executeCommand, getConfiguration, mergeCommands,
 * fixupCommands or getValuePoolValues run. Publisher state changes and disposal are mirrored into
 * the adapter spec's state reason.
 */
package de.lorsatro.sphinx.online.adapter.common;

import de.lorsatro.sphinx.online.common.IPublisher;
import de.lorsatro.sphinx.online.common.PublisherBase;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;
import de.lorsatro.sphinx.online.common.vo.Command;
import de.lorsatro.sphinx.online.common.vo.CommandExecution;
import de.lorsatro.sphinx.online.common.vo.Context;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;
import de.lorsatro.sphinx.online.common.vo.ValuePool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base for all data source kinds of adapters. We define the interface for getting values,
 * for informing of changed values, getting available values, getting available commands, executing
 * commands. Is derived from Publisher, takes subscriptions of values. Uses a Value Pool to hold the
 * values.
 */
public abstract class DataSourceAdapter extends PublisherBase implements IDataSourceAdapter {
  /**
   * Logger for this class.
   */
  private static final Logger logger = LoggerFactory.getLogger(DataSourceAdapter.class);

  /**
   * Contains properties of this adapter.
   */
  private AdapterSpec2 adapterSpec = null;

  /**
   * Resolved URL of the data source.
   */
  private String resolvedUrl = null;

  /**
   * Context.
   */
  protected IDataSourceAdapterContext dataSourceAdapterContext;

  /**
   * @see IDataSourceAdapter#getAdapterSpec()
   */
  @Override
  public AdapterSpec2 getAdapterSpec() {
    return adapterSpec;
  }

  @Override
  public IDataSourceAdapterContext getDataSourceAdapterContext() {
    return dataSourceAdapterContext;
  }

  @Override
  public void setDataSourceAdapterContext(final IDataSourceAdapterContext dataSourceAdapterContext) {
    this.dataSourceAdapterContext = dataSourceAdapterContext;
    // A null context is accepted; the subscriber-notification flag is only copied from a context
    // that exists.
    if (dataSourceAdapterContext != null) {
      setInformSubscriberOnChangeSubscriber(dataSourceAdapterContext.isInformSubscriberOnChangeSubscriber());
    }
  }

  @Override
  public boolean setAdapterSpec(final AdapterSpec2 adapterSpec) {
    // Only keys missing from the spec's properties get their defaults, so explicit settings win;
    // for example, defaults {a=1, b=2} against properties {a=5} add b=2, keep a=5, and return
    // true.
    boolean modified = false;
    final Map<String, String> defaults = new HashMap<String, String>();
    supplyDefaultProperties(defaults);
    // The defaults are written into the map returned by getProperties, so a null adapterSpec fails
    // here.
    final Map<String, String> properties = adapterSpec.getProperties();
    for (final String key : defaults.keySet()) {
      if (!properties.containsKey(key)) {
        properties.put(key, defaults.get(key));
        modified = true;
      }
    }

    this.adapterSpec = adapterSpec;
    return modified;
  }

  public String getResolvedUrl() {
    return resolvedUrl;
  }


  @Override
  public void setResolvedUrl(final String resolvedUrl) {
    this.resolvedUrl = resolvedUrl;
  }

  /**
   * Initializes the adapter after its properties were set.
   */
  @Override
  public abstract void afterPropertiesSet();

  @Override
  public abstract void supplyDefaultProperties(Map<String, String> defaults);

  @Override
  public abstract boolean setValues(Collection<Value> values);

  @Override
  public abstract Collection<ValueDefinition2> getAvailableData();

  @Override
  public Collection<Command> getAvailableCommands(final String nativeId, final Command.CommandType[] commandTypes, final Context context) {
    // Without an override, an adapter offers no commands.
    return new ArrayList<Command>();
  }

  @Override
  public Object executeCommand(final CommandExecution commandExecution, final String nativeId) {
    // Needs the context to be set; otherwise this call fails before the warning is logged.
    getDataSourceAdapterContext().logAdapterWarn("unsupported command: " + commandExecution);
    return null;
  }

  @Override
  public abstract Collection<Value> getValues(Collection<String> valueIds);

  @Override
  public abstract boolean isPollingNeeded();

  @Override
  public void poll() {
    // Reads the current values for every id in the inherited subscribed set and passes them on to
    // subscribers in one batch.
    final Collection<Value> values = getValues(subscribedValueIds);
    informValuesChanged(values, true);
  }

  protected String getConfigurationString(final String key, final boolean mandatory) {
    final String value = getConfiguration().getString(key);
    // Only a missing key fails the mandatory check; an empty string is returned as it is.
    if (mandatory && value == null) {
      throw new IllegalStateException("need non-empty property: " + key);
    }
    return value;
  }

  protected Configuration getConfiguration() {
    // The context builds this configuration lazily from the adapter spec's properties.
    return dataSourceAdapterContext.getAdapterSpecConfiguration();
  }

  public Long getAdapterId() {
    return adapterSpec.getDbId();
  }

  /**
   * Disposes all resources that are connected with this adapter. Does not throw exceptions.
   */
  @Override
  public final void disposeAdapter() {
    // Any Throwable from the subclass is logged and swallowed, so disposal never throws and the
    // spec is still marked offline afterwards.
    try {
      doDisposeAdapter();
    } catch (final Throwable e) {
      logger.error(e.getMessage(), e);
    }

    if (getAdapterSpec() != null) {
      getAdapterSpec().setPublisherStateReason(IPublisher.PublisherStateReason.createOffline());
    }
  }

  /**
   * Internal implementation of {@link #disposeAdapter()}.
   * 
   * @throws Throwable on any error while disposing
   */
  protected abstract void doDisposeAdapter() throws Throwable;

  /**
   * Merges command definitions.
   * 
   * @param commandByLogicalName merged commands
   * @param commands commands to merge
   */
  protected void mergeCommands(final Map<String, Command> commandByLogicalName, final Collection<Command> commands) {
    // A later collection overrides an existing command with the same logical name only in
    // attributes it sets. For example, an existing label "Start" with an incoming null label and
    // enabled=false keeps "Start" and becomes disabled. Commands with new names are stored as
    // given.
    if (commands == null) {
      return;
    }
    for (final Command command : commands) {
      if (StringUtils.isEmpty(command.getLogicalName())) {
        getDataSourceAdapterContext().logAdapterError("skipping command with empty logicalName (check your mapping): " + command);
        continue;
      }

      final Command existingCommand = commandByLogicalName.get(command.getLogicalName());

      if (existingCommand != null) {
        if (command.getCommandType() != null) {
          existingCommand.setCommandType(command.getCommandType());
        }

        if (command.isEnabled() != null) {
          existingCommand.setEnabled(command.isEnabled());
        }

        if (command.getLabel() != null) {
          existingCommand.setLabel(command.getLabel());
        }

        if (command.getLabelKey() != null) {
          existingCommand.setLabelKey(command.getLabelKey());
        }

        if (command.getReturnType() != null) {
          existingCommand.setReturnType(command.getReturnType());
        }
      } else {
        logger.debug("adding command: " + command);
        commandByLogicalName.put(command.getLogicalName(), command);
      }
    }
  }

  protected void fixupCommands(final Map<String, Command> commandByLogicalName, final Command.CommandType[] commandTypes) {
    // A null commandTypes array means no filtering. Because a missing type is set to UNSPECIFIED
    // before the filter test, such commands survive only when UNSPECIFIED is requested.
    Set<Command.CommandType> commandTypeSet = null;
    if (commandTypes != null) {
      commandTypeSet = new HashSet<Command.CommandType>(Arrays.asList(commandTypes));
    }
    // An explicit iterator lets entries be removed while the map is being walked.
    final Iterator<Map.Entry<String, Command>> entryIterator = commandByLogicalName.entrySet().iterator();
    while (entryIterator.hasNext()) {
      final Map.Entry<String, Command> entry = entryIterator.next();
      final Command command = entry.getValue();
      if (StringUtils.isEmpty(command.getLabel())) {
        getDataSourceAdapterContext().logAdapterWarn("fixing empty default command label for command: " + command.getLogicalName());
        command.setLabel(command.getLogicalName());
      }
      if (command.isEnabled() == null) {
        getDataSourceAdapterContext().logAdapterWarn("fixing empty enabled state for command: " + command.getLogicalName());
        command.setEnabled(Boolean.TRUE);
      }
      if (command.getCommandType() == null) {
        getDataSourceAdapterContext().logAdapterWarn("fixing empty command type for command: " + command.getLogicalName());
        command.setCommandType(Command.CommandType.UNSPECIFIED);
      }
      if (commandTypeSet != null && !commandTypeSet.contains(command.getCommandType())) {
        entryIterator.remove();
      }
    }
  }

  protected Collection<Value> getValuePoolValues(final Collection<String> nativeIds) {
    // Uses the inherited pool without availableData, so every id that has no value is logged as an
    // error.
    return getValuePoolValues(nativeIds, valuePool, null);
  }


  public ValueDefinition2[] getValueDefinitions(final Collection<String> valueIds) {
    // Duplicate requested ids collapse and unknown ids are dropped. The result follows the order
    // of getAvailableData, not the order of valueIds.
    final Set<String> valueIdSet = new HashSet<String>(valueIds);
    final Collection<ValueDefinition2> availableData = getAvailableData();
    final Collection<ValueDefinition2> requestedData = new Vector<ValueDefinition2>();
    for (final ValueDefinition2 valueDefinition : availableData) {
      if (valueIdSet.contains(valueDefinition.getId())) {
        requestedData.add(valueDefinition);
      }
    }
    return requestedData.toArray(new ValueDefinition2[requestedData.size()]);
  }

  @Override
  protected void informSubscriberDelegates(final IPublisher.PublisherStateReason publisherStateReason) {
    super.informSubscriberDelegates(publisherStateReason);
    // Copies the publisher's new state reason into the spec after subscribers are informed; this
    // requires the spec to be set.
    getAdapterSpec().setPublisherStateReason(getPublisherStateReason());
  }

  /**
   * Retrieves a collection of values from a {@link ValuePool} by their native id.
   * 
   * @param nativeIds collection of native ids (String)
   * @param valuePool a value pool
   * @param availableData optional; can be {@code null}.
   * @return collection of Value objects
   */
  protected List<Value> getValuePoolValues(final Collection<String> nativeIds, final ValuePool valuePool, final Map<String, ValueDefinition2> availableData) {
    final List<Value> values = new Vector<Value>();
    // Lookups hold the pool's monitor, so they do not interleave with other code that synchronizes
    // on the same pool.
    synchronized (valuePool) {
      for (final String nativeId : nativeIds) {
        final Value value = valuePool.get(nativeId);
        if (value != null) {
          values.add(value);
        } else if (availableData != null && availableData.containsKey(nativeId)) {
          // known id without a value yet: skipped silently
        } else {
          // The false flag logs the unknown id without a stack trace.
          dataSourceAdapterContext.logAdapterError("getting value: unknown native id: " + nativeId, null,
                  false);
        }
      }
    }

    return values;
  }


}
