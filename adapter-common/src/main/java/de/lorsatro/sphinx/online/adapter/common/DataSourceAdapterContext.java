/*
 * Per-adapter context that gives an adapter logging, its configuration, template resolution,
 * background threads, Spring service lookup and id generation. Every logAdapter* variant funnels
 * into logAdapter, which prefixes the adapter name, project and database id from the spec and
 * decides between a stack trace and a flattened cause chain. The configuration object and the id
 * string are each created on first use and then reused. All constructors delegate to the
 * seven-argument one, and a null value provider is replaced by an empty one. Station names form a
 * sorted set that always contains the default name.
 */
package de.lorsatro.sphinx.online.adapter.common;

import de.lorsatro.sphinx.online.common.IPublisher;
import de.lorsatro.sphinx.online.common.IStringEncryptor;
import de.lorsatro.sphinx.online.common.SooConstants;
import de.lorsatro.sphinx.online.common.ValueSupport;
import de.lorsatro.sphinx.online.common.exceptions.ServiceException;
import de.lorsatro.sphinx.online.common.utils.LangSupport;
import de.lorsatro.sphinx.online.common.utils.TemplateVariables;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;
import de.lorsatro.sphinx.online.common.vo.Command;
import de.lorsatro.sphinx.online.common.vo.Context;

import java.io.File;
import java.net.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.MapConfiguration;
import org.apache.commons.lang.StringUtils;
import org.quartz.Scheduler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;

/**
 * Context implementation for the adapters.
 */
public class DataSourceAdapterContext implements IDataSourceAdapterContext {
  /**
   * Logger for this class.
   */
  private static final Logger logger = LoggerFactory.getLogger(DataSourceAdapterContext.class);

  /**
   * Selects which logger method logAdapter calls.
   */
  private enum MessageLevel {
    INFO, WARN, ERROR
  }

  /**
   * When true, logAdapter returns at once, so every logAdapter* call is silenced; transient keeps
   * it out of serialized state.
   */
  private transient boolean logDisabled = false;

  private AdapterSpec2 adapterSpec;

  private TemplateVariables.IValueProvider valueProvider;

  private IPublisher serverNodePublisher;

  private IStringEncryptor passwordEncryptor;


  private Configuration configuration;

  private Scheduler scheduler;

  /**
   * Defaults to true; setDataSourceAdapterContext copies it into the adapter.
   */
  private boolean informSubscriberOnChangeSubscriber = true;

  private String context;

  private String id;

  /**
   * Volatile so reads see the latest count; increments happen only inside the synchronized
   * getNextTimerCount.
   */
  private volatile int timerCount;

  private File configDirectory;

  private ApplicationContext applicationContext;

  private Proxy httpProxy;

  /**
   * The TreeSet keeps names sorted and unique and starts with the default station name. The set
   * also serves as the lock for its getter and setter.
   */
  private Collection<String> stationNames = new TreeSet<String>(Arrays.asList(SooConstants.STATION_NAME_DEFAULT));

  /**
   * Constructor.
   *
   * @param adapterSpec adapter spec
   * @param valueProvider value provider
   */
  public DataSourceAdapterContext(final AdapterSpec2 adapterSpec, final TemplateVariables.IValueProvider valueProvider) {
    this(DEFAULT_CONTEXT, adapterSpec, valueProvider, null, null, null, null);
  }

  /**
   * Constructor.
   *
   * @param adapterSpec adapter spec
   * @param valueProvider value provider
   * @param serverNodePublisher serverNodePublisher
   */
  public DataSourceAdapterContext(final AdapterSpec2 adapterSpec, final TemplateVariables.IValueProvider valueProvider,
      final IPublisher serverNodePublisher) {
    this(DEFAULT_CONTEXT, adapterSpec, valueProvider, serverNodePublisher, null, null, null);
  }

  /**
   * Constructor.
   *
   * @param adapterSpec adapter spec
   * @param valueProvider value provider
   * @param serverNodePublisher serverNodePublisher
   * @param passwordEncryptor passwordEncryptor
   */
  public DataSourceAdapterContext(final AdapterSpec2 adapterSpec, final TemplateVariables.IValueProvider valueProvider,
      final IPublisher serverNodePublisher, final IStringEncryptor passwordEncryptor) {
    this(DEFAULT_CONTEXT, adapterSpec, valueProvider, serverNodePublisher, passwordEncryptor, null, null);
  }

  /**
   * Constructor.
   *
   * @param context context (resource)
   * @param adapterSpec adapter spec
   * @param valueProvider value provider
   * @param serverNodePublisher serverNodePublisher
   * @param passwordEncryptor passwordEncryptor
   * @param scheduler scheduler
   */
  public DataSourceAdapterContext(final String context, final AdapterSpec2 adapterSpec, final TemplateVariables.IValueProvider valueProvider,
      final IPublisher serverNodePublisher, final IStringEncryptor passwordEncryptor, final Scheduler scheduler) {
    this(context, adapterSpec, valueProvider, serverNodePublisher, passwordEncryptor, scheduler, null);
  }

  /**
   * Constructor.
   *
   * @param context context (resource)
   * @param adapterSpec adapter spec
   * @param valueProvider value provider
   * @param serverNodePublisher serverNodePublisher
   * @param passwordEncryptor passwordEncryptor
   * @param scheduler scheduler
   * @param applicationContext applicationContext (nullable)
   */
  public DataSourceAdapterContext(final String context, final AdapterSpec2 adapterSpec,
      final TemplateVariables.IValueProvider valueProvider, final IPublisher serverNodePublisher,
      final IStringEncryptor passwordEncryptor, final Scheduler scheduler, final ApplicationContext applicationContext) {
    // A null or blank context falls back to DEFAULT_CONTEXT through ValueSupport.trimToDefault.
    this.context = ValueSupport.trimToDefault(context, DEFAULT_CONTEXT);
    this.adapterSpec = adapterSpec;
    this.serverNodePublisher = serverNodePublisher;
    this.passwordEncryptor = passwordEncryptor;
    this.scheduler = scheduler;
    this.applicationContext = applicationContext;
    // Routed through the setter, so getValueProvider never returns null.
    setValueProvider(valueProvider);
  }

  public void setValueProvider(final TemplateVariables.IValueProvider valueProvider) {
    if (valueProvider != null) {
      this.valueProvider = valueProvider;
    } else {
      logger.warn("using EMPTY IValueProvider (probably OK in a testing environment)");
      this.valueProvider = TemplateVariables.EMPTY_VALUE_PROVIDER;
    }
  }


  @Override
  public void logAdapterInfo(final String message) {
    logAdapter(DataSourceAdapterContext.MessageLevel.INFO, message, null, true);
  }

  @Override
  public void logAdapterInfo(final String message, final Throwable t) {
    logAdapter(DataSourceAdapterContext.MessageLevel.INFO, message, t, true);
  }

  @Override
  public void logAdapterWarn(final String message) {
    logAdapter(DataSourceAdapterContext.MessageLevel.WARN, message, null, true);
  }

  @Override
  public void logAdapterWarn(final String message, final Throwable t) {
    logAdapter(DataSourceAdapterContext.MessageLevel.WARN, message, t, true);
  }

  @Override
  public void logAdapterError(final String message) {
    logAdapter(DataSourceAdapterContext.MessageLevel.ERROR, message, null, true);
  }

  @Override
  public void logAdapterError(final String message, final boolean showStackTrace) {
    logAdapter(DataSourceAdapterContext.MessageLevel.ERROR, message, null, showStackTrace);
  }

  @Override
  public void logAdapterError(final String message, final Throwable t) {
    logAdapter(DataSourceAdapterContext.MessageLevel.ERROR, message, t, true);
  }

  @Override
  public void logAdapterError(final String message, final Throwable t, final boolean showStackTrace) {
    logAdapter(DataSourceAdapterContext.MessageLevel.ERROR, message, t, showStackTrace);
  }

  /**
   * There are two modes. With no throwable, ERROR level and showStackTrace set, the current call
   * stack from LangSupport is appended to the text. With showStackTrace false and a throwable, its
   * text and each cause's text are appended, and the throwable itself is not handed to the logger.
   * For example, "read failed" with a cause chain A→B yields "prefix read failed: <A text>\ncaused
   * by:\n<B text>".
   */
  private void logAdapter(final MessageLevel messageLevel, final String message, final Throwable t, final boolean showStackTrace) {
    if (logDisabled) {
      return;
    }
    final StringBuffer effectiveMessage = prepareAdapterMessage(message);

    if (t == null && messageLevel == MessageLevel.ERROR && showStackTrace) {
      effectiveMessage.append(LangSupport.getStackTrace());
    }
    Throwable tForLog = t;
    if (!showStackTrace && t != null) {
      final String tMessage = LangSupport.getMessageOrClassName(t);
      // Skips the throwable's text when it equals the message, as in
      // logAdapterError(e.getMessage(), e, false), so it is not printed twice.
      if (!StringUtils.equals(tMessage, message)) {
        effectiveMessage.append(": ").append(tMessage);
      }
      // The visited set ends the walk on a cause chain that loops back on itself.
      final Set<Throwable> visited = new HashSet<Throwable>();
      visited.add(t);
      for (Throwable walk = t.getCause(); walk != null && !visited.contains(walk); walk = walk.getCause()) {
        visited.add(walk);
        effectiveMessage.append("\ncaused by:\n").append(LangSupport.getMessageOrClassName(walk));
      }
      tForLog = null;
    }



    switch (messageLevel) {
      case INFO:
        logger.info(effectiveMessage.toString(), tForLog);
        break;
      case WARN:
        logger.warn(effectiveMessage.toString(), tForLog);
        break;
      case ERROR:
        logger.error(effectiveMessage.toString(), tForLog);
        break;
      default:
        break;
    }
  }

  /**
   * Every message gets the adapter prefix; a null or blank message is replaced by a placeholder.
   */
  private StringBuffer prepareAdapterMessage(final String message) {
    final StringBuffer effectiveMessage = new StringBuffer();
    appendAdapterName(effectiveMessage);
    effectiveMessage.append(trimToUnknown(message));
    return effectiveMessage;
  }

  private String trimToUnknown(final String message) {
    String result = message;
    if (result == null || result.trim().length() == 0) {
      result = "<unkown or empty message>";
    }
    return result;
  }

  private void appendAdapterName(final StringBuffer messageBuffer) {
    // Builds the prefix "adapter: name@project (dbId): ", using fallbacks when there is no spec or
    // a field is blank.
    String adapterName = "unnkown";
    String projectLogicalName = "unknown";
    String adapterId = "unknown";
    if (adapterSpec != null) {
      adapterName = ValueSupport.trimToDefault(adapterSpec.getName(), "unknown");
      projectLogicalName = ValueSupport.trimToDefault(adapterSpec.getProjectLogicalName(), "unknown");
      adapterId = ValueSupport.trimToDefault(adapterSpec.getDbId(), "unknown");
    }
    messageBuffer.append("adapter: ");
    messageBuffer.append(adapterName).append("@").append(projectLogicalName);
    messageBuffer.append(" (").append(adapterId).append("): ");
  }

  @Override
  public boolean isLogDisabled() {
    return logDisabled;
  }

  @Override
  public void setLogDisabled(final boolean logDisabled) {
    this.logDisabled = logDisabled;
  }

  @Override
  public TemplateVariables.IValueProvider getValueProvider() {
    return valueProvider;
  }

  @Override
  public String resolveTemplate(final String template, final Context localContext) {
    return TemplateVariables.resolveTemplate(template, getValueProvider(), localContext);
  }

  @Override
  public Thread invokeBackground(final Runnable runnable) {
    // The thread starts at once. A Throwable from the job is logged as an adapter error instead of
    // ending the thread uncaught, and the thread is returned so callers can pass it to joinThread.
    final Thread thread = new Thread() {
      @Override
      public void run() {
        try {
          runnable.run();
        } catch (final Throwable t) {
          logAdapterError("error in background job", t);
        }
      }
    };

    thread.start();

    return thread;
  }

  @Override
  public void joinThread(final Thread thread) {
    // Skips a null thread and the calling thread itself, since a thread joining itself would wait
    // forever; an interruption is rethrown wrapped in a RuntimeException.
    if (thread != null && Thread.currentThread() != thread) {
      try {
        thread.join();
      } catch (final InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }

  @Override
  public Configuration getAdapterSpecConfiguration() {
    // Created once from the spec's property map; a context without a spec fails on first use.
    if (configuration == null) {
      if (adapterSpec == null) {
        throw new IllegalStateException("need non-null adapterSpec");
      }
      final MapConfiguration mapConfiguration = new MapConfiguration(adapterSpec.getProperties());
      // With delimiter parsing off, a value containing commas is returned whole instead of being
      // split into a list.
      mapConfiguration.setDelimiterParsingDisabled(true);
      configuration = mapConfiguration;
    }
    return configuration;
  }

  @Override
  public IPublisher getServerNodePublisher() {
    return serverNodePublisher;
  }

  public void setServerNodePublisher(final IPublisher serverNodePublisher) {
    this.serverNodePublisher = serverNodePublisher;
  }

  @Override
  public boolean isInformSubscriberOnChangeSubscriber() {
    return informSubscriberOnChangeSubscriber;
  }

  public void setInformSubscriberOnChangeSubscriber(final boolean informSubscriberOnChangeSubscriber) {
    this.informSubscriberOnChangeSubscriber = informSubscriberOnChangeSubscriber;
  }

  @Override
  public IStringEncryptor getPasswordEncryptor() {
    // Fails loudly instead of returning null, so callers that need encryption learn at once that
    // none was configured.
    if (passwordEncryptor == null) {
      throw new IllegalStateException("password encryptor was not set");
    }
    return passwordEncryptor;
  }

  public void setPasswordEncryptor(final IStringEncryptor passwordEncryptor) {
    this.passwordEncryptor = passwordEncryptor;
  }

  @Override
  public Collection<Command> filterCommandsByCommandType(final Collection<Command> commands, final Command.CommandType[] commandTypes) {
    // A null commandTypes array copies all commands; otherwise only commands whose type is in the
    // set are kept. The input collection is left unchanged, and a new one is returned.
    Set<Command.CommandType> commandTypeSet = null;
    if (commandTypes != null) {
      commandTypeSet = new HashSet<Command.CommandType>(Arrays.asList(commandTypes));
    }
    final Collection<Command> commandsFiltered = new Vector<Command>();
    if (commandTypeSet != null) {
      for (final Command command : commands) {
        if (commandTypeSet.contains(command.getCommandType())) {
          commandsFiltered.add(command);
        }
      }
    } else {
      commandsFiltered.addAll(commands);
    }
    return commandsFiltered;
  }

  @Override
  public void raiseAdapterException(final String message, final Throwable e) {
    // Logs with a stack trace first, then throws a ServiceException whose message carries the same
    // adapter prefix.
    logAdapterError(message, e, true);
    throw new ServiceException(prepareAdapterMessage(message).toString(), e);
  }

  @Override
  public void raiseAdapterException(final String message) throws ServiceException {
    // With a null cause, the error log above appends the current call stack instead.
    raiseAdapterException(message, null);
  }

  @Override
  public Scheduler getScheduler() {
    return scheduler;
  }


  @Override
  public String getId() {
    // Computed once as "context::project::name"; later changes to the spec's name do not alter it,
    // and a null spec fails here.
    if (id == null) {
      id = context + "::" + adapterSpec.getProjectLogicalName() + "::" + adapterSpec.getName();
    }
    return id;
  }

  /**
   * Synchronized so concurrent createTimerId calls get distinct numbers; the first call returns 1.
   */
  private synchronized int getNextTimerCount() {
    return ++timerCount;
  }

  @Override
  public String createTimerId() {
    // Successive ids look like "ctx::proj::name-1", then "ctx::proj::name-2", and so on.
    return getId() + "-" + getNextTimerCount();
  }

  @Override
  public String getDomainName() {
    return adapterSpec.helperGetDomainName();
  }


  @Override
  public <T> T getServiceChecked(final Class<T> serviceClass) {
    // Unlike getServiceOrNull, this propagates Spring's failure for a missing bean and fails when
    // no application context was given.
    return applicationContext.getBean(serviceClass);
  }

  @Override
  public <T> T getServiceOrNull(final Class<T> serviceClass) {
    // Both a missing application context and a missing bean definition turn into null.
    if (applicationContext == null) {
      return null;
    }
    try {
      return applicationContext.getBean(serviceClass);
    } catch (final NoSuchBeanDefinitionException e) {
      return null;
    }
  }

  @Override
  public File getConfigDirectory() {
    return configDirectory;
  }

  public void setConfigDirectory(final File configDirectory) {
    this.configDirectory = configDirectory;
  }

  @Override
  public Proxy getHttpProxy() {
    return httpProxy;
  }

  public void setHttpProxy(final Proxy proxy) {
    httpProxy = proxy;
  }

  @Override
  public Collection<String> getStationNames() {
    synchronized (stationNames) {
      // Returns a copy made under the lock, so callers can iterate while setStationNames replaces
      // the contents.
      return new TreeSet<String>(stationNames);
    }
  }

  /**
   * ensures that the default string as a station name is present (and returned by
   * {@link #getStationNames()}).
   * 
   * @param stationNames station names to set; may be {@code null}
   */
  public void setStationNames(final Collection<String> stationNames) {
    synchronized (this.stationNames) {
      // The contents are replaced in place under the same lock, and the default name is always
      // added back; a null argument leaves only the default name.
      this.stationNames.clear();
      if (stationNames != null) {
        this.stationNames.addAll(stationNames);
      }
      this.stationNames.add(SooConstants.STATION_NAME_DEFAULT);
    }
  }
}
