/*
 * Services an adapter reaches through its context: logging that can be switched off, template
 * resolution, background threads, the spec's configuration, the server node publisher, password
 * encryption, a scheduler, identity and domain, service lookup, config directory and HTTP proxy.
 * DataSourceAdapterSupport builds one per adapter and passes it in with
 * setDataSourceAdapterContext.
 */
package de.lorsatro.sphinx.online.adapter.common;

import de.lorsatro.sphinx.online.common.IPublisher;
import de.lorsatro.sphinx.online.common.IStringEncryptor;
import de.lorsatro.sphinx.online.common.exceptions.ServiceException;
import de.lorsatro.sphinx.online.common.utils.TemplateVariables;
import de.lorsatro.sphinx.online.common.vo.Command;
import de.lorsatro.sphinx.online.common.vo.Context;

import java.io.File;
import java.net.Proxy;
import java.util.Collection;

import org.apache.commons.configuration.Configuration;
import org.quartz.Scheduler;

public interface IDataSourceAdapterContext {

    public static final String DEFAULT_CONTEXT = "soo";

    TemplateVariables.IValueProvider getValueProvider();

    /**
     * Paired with isLogDisabled to switch adapter logging off and on.
     */
    void setLogDisabled(boolean logDisabled);

    boolean isLogDisabled();

    void logAdapterError(String message, Throwable e);

    /**
     * The showStackTrace flag chooses whether the error is logged with its stack trace or without
     * it.
     */
    void logAdapterError(String message, Throwable e, boolean showStackTrace);

    void logAdapterError(String message);

    void logAdapterError(String message, boolean showStackTrace);

    void logAdapterWarn(String message, Throwable e);

    void logAdapterWarn(String message);

    void logAdapterInfo(String message, Throwable e);

    void logAdapterInfo(String message);

    String resolveTemplate(String templateString, Context context);

    /**
     * join thread
     *
     * @param thread
     */
    void joinThread(Thread thread);

    Thread invokeBackground(Runnable runnable);

    Configuration getAdapterSpecConfiguration();

    IPublisher getServerNodePublisher();

    /**
     * Carries the informSubscriberOnChangeSubscriber flag that createDataSourceAdapterContext
     * sets.
     */
    boolean isInformSubscriberOnChangeSubscriber();

    IStringEncryptor getPasswordEncryptor();

    Collection<Command> filterCommandsByCommandType(Collection<Command> commands, Command.CommandType[] commandTypes);

    /**
     * Both variants declare the checked ServiceException, so callers must handle or declare it.
     */
    void raiseAdapterException(String message, Throwable cause) throws ServiceException;

    void raiseAdapterException(String message) throws ServiceException;

    /**
     * a scheduler instance for data source adapter specific jobs.
     *
     * @return
     */
    Scheduler getScheduler();

    /**
     * id of data source represented by this adapter
     *
     * @return
     */
    String getId();

    String createTimerId();

    String getDomainName();

    <T> T getServiceChecked(Class<T> serviceClass);

    <T> T getServiceOrNull(Class<T> serviceClass);

    /**
     * The config directory and the proxy below come from createDataSourceAdapterContext, which
     * sets them after construction.
     */
    File getConfigDirectory();

    Proxy getHttpProxy();

    Collection<String> getStationNames();
}
