/*
 * Turns adapter classes into AdapterType metadata and builds, wires and optionally starts adapters
 * from an AdapterSpec2. The long createAdapter first builds a DataSourceAdapterContext with
 * createDataSourceAdapterContext, then passes it to the short createAdapter. That method loads the
 * adapter class by name, gives it its resolved URL, history persistence when the adapter asks for
 * it, its context and default properties, then sets the spec and calls afterPropertiesSet when
 * doRun is true. Startup is timed with a MonitorSupport monitor, which monitorStop ends and logs.
 */
package de.lorsatro.sphinx.online.adapter.common;

import de.lorsatro.sphinx.online.common.AdapterConstantsSystem;
import de.lorsatro.sphinx.online.common.IPublisher;
import de.lorsatro.sphinx.online.common.IStringEncryptor;
import de.lorsatro.sphinx.online.common.exceptions.AdapterNotInstantiatedException;
import de.lorsatro.sphinx.online.common.utils.LangSupport;
import de.lorsatro.sphinx.online.common.utils.MonitorSupport;
import de.lorsatro.sphinx.online.common.utils.TemplateVariables;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;
import de.lorsatro.sphinx.online.common.vo.AdapterType;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.quartz.Scheduler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

public abstract class DataSourceAdapterSupport {

    private static Logger logger = LoggerFactory.getLogger(DataSourceAdapterSupport.class);

    /**
     * Lets the caller rewrite the spec's URL before the adapter receives it; when no resolver is
     * passed, createAdapter hands over the spec's URL unchanged.
     */
    public static interface IAdapterUrlResolver {
        String getResolvedAdapterUrl(AdapterSpec2 adapterSpec, String url);
    }

    public static interface IAdapterSpecChangeAware {
        void adapterSpecChanged(AdapterSpec2 adapterSpec);
    }
    
    /**
     * A class that cannot be found is rethrown as an unchecked RuntimeException. A class that does
     * not implement IDataSourceAdapter is rejected here, before the unchecked cast below is used.
     */
    public static AdapterType deriveAdapterType(String className) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        if (!IDataSourceAdapter.class.isAssignableFrom(clazz)) throw new IllegalArgumentException("class does not implement " + IDataSourceAdapter.class.getName() + ": " + clazz.getName());
        return deriveAdapterType((Class<? extends IDataSourceAdapter>)clazz);
    }

    /**
     * getField finds only public fields, inherited ones included, and get(null) reads them as
     * static String values. A missing field yields null; any other reflection or cast failure is
     * rethrown unchecked. For example, a class com.x.FooAdapter without a type-name field gets the
     * name "FooAdapter" and a warning. Its description stays null.
     */
    public static AdapterType deriveAdapterType(Class<? extends IDataSourceAdapter> clazz) {
        // determine type name and description by reflection
        AdapterType adapterType = new AdapterType();
        String typeName;
        try {
            Field typeNameField = clazz.getField(IDataSourceAdapter.FIELD_NAME_ADAPTER_TYPE_NAME);
            typeName = (String) typeNameField.get(null);
        } catch (NoSuchFieldException e) {
            typeName = null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String typeDescription;
        try {
            Field typeDescriptionField = clazz.getField(IDataSourceAdapter.FIELD_NAME_ADAPTER_TYPE_DESCRIPTION);
            typeDescription = (String) typeDescriptionField.get(null);
        } catch (NoSuchFieldException e) {
            typeDescription = null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (typeName == null) {
            logger.warn("unable to determine type name of adapter class: " + clazz.getName());
            typeName = clazz.getSimpleName();
        }
        adapterType.setClassName(clazz.getName());
        adapterType.setName(typeName);
        adapterType.setDescription(typeDescription);
        // Only the system adapter type name makes a type not user-creatable; every other name,
        // including a simple-name fallback, is creatable.
        adapterType.setUserCreatable(!typeName.equals(AdapterConstantsSystem.ADAPTER_TYPE_NAME));
        return adapterType;
    }

    /**
     * Convenience overload that builds a fresh context from the given parts and delegates to the
     * overload below.
     */
    public static IDataSourceAdapter createAdapter(
            String context
            , AdapterSpec2 adapterSpec
            , IAdapterUrlResolver adapterUrlResolver
            , File configDirectory
            , Proxy httpProxy
            , TemplateVariables.IValueProvider valueProvider
            , IPublisher serverNodePublisher
            , IStringEncryptor passwordEncryptor
            , Scheduler scheduler
            , ApplicationContext applicationContext
            , boolean informSubscriberOnChangeSubscriber
            , boolean doRun
    ) throws AdapterNotInstantiatedException {
        DataSourceAdapterContext dataSourceAdapterContext = createDataSourceAdapterContext(
                context
                , adapterSpec
                , configDirectory
                , httpProxy
                , valueProvider
                , serverNodePublisher
                , passwordEncryptor
                , scheduler
                , applicationContext
                , informSubscriberOnChangeSubscriber
        );
        return DataSourceAdapterSupport.createAdapter(applicationContext, dataSourceAdapterContext, adapterSpec, adapterUrlResolver, doRun);
    }

    public static DataSourceAdapterContext createDataSourceAdapterContext(
            String contextName,
            AdapterSpec2 adapterSpec,
            File configDirectory,
            Proxy httpProxy,
            TemplateVariables.IValueProvider valueProvider,
            IPublisher serverNodePublisher,
            IStringEncryptor passwordEncryptor,
            Scheduler scheduler,
            ApplicationContext applicationContext,
            boolean informSubscriberOnChangeSubscriber
    ) {
        // Name, spec, value provider, publisher, encryptor, scheduler and Spring context go
        // through the constructor; proxy, config directory and the subscriber flag are set
        // afterwards.
        DataSourceAdapterContext dataSourceAdapterContext = new DataSourceAdapterContext(contextName, adapterSpec, valueProvider, serverNodePublisher, passwordEncryptor, scheduler, applicationContext);
        dataSourceAdapterContext.setHttpProxy(httpProxy);
        dataSourceAdapterContext.setConfigDirectory(configDirectory);
        dataSourceAdapterContext.setInformSubscriberOnChangeSubscriber(informSubscriberOnChangeSubscriber);
        return dataSourceAdapterContext;
    }

    /**
     * The monitor starts for every call, but it is stopped and its duration logged only when doRun
     * is true. Inside the inner try, any Throwable, Errors included, is logged and rethrown as
     * AdapterNotInstantiatedException.
     */
    public static IDataSourceAdapter createAdapter(ApplicationContext applicationContext, IDataSourceAdapterContext dataSourceAdapterContext, AdapterSpec2 adapterSpec, IAdapterUrlResolver adapterUrlResolver, boolean doRun) throws AdapterNotInstantiatedException {
        MonitorSupport.Monitor monitor = MonitorSupport.start(MonitorSupport.KEY_ADAPTER_STARTING, adapterSpec);
        try {
            IDataSourceAdapter ret = null;
            AdapterType adapterType = adapterSpec.getAdapterType();
            String className = adapterType.getClassName();
            // Thrown outside the inner try, so it reaches the caller as is, without being logged
            // or wrapped again.
            if (className == null) throw new AdapterNotInstantiatedException("no adapter class known for: " + adapterType.getDbId());
            try {
                Class<?> clazz = Class.forName(className);
                ret = (DataSourceAdapter) clazz.newInstance();
                if (adapterUrlResolver != null) {
                    ret.setResolvedUrl(adapterUrlResolver.getResolvedAdapterUrl(adapterSpec, adapterSpec.getUrl()));
                }
                else {
                    ret.setResolvedUrl(adapterSpec.getUrl());
                }
                // The bean is looked up by type in the Spring context; a missing or ambiguous bean
                // throws, and that failure is reported with the generic load/instantiate message.
                if (ret instanceof IHistoryPersistenceAware) {
                    ((IHistoryPersistenceAware) ret).setHistoryPersistence(applicationContext.getBean(IHistoryPersistence.class));
                }
                ret.setDataSourceAdapterContext(dataSourceAdapterContext);
                // Defaults are merged into the spec before setAdapterSpec and afterPropertiesSet,
                // so a started adapter already sees the merged properties.
                DataSourceAdapterSupport.supplyDefaults(adapterSpec, ret);
                // With doRun false the adapter is returned wired, with its context and URL, but
                // with no spec set and not started.
                if (doRun) {
                    ret.setAdapterSpec(adapterSpec);
                    ret.afterPropertiesSet();
                }
                return ret;
            } catch (Throwable e) {
                String msg;
                // Argument and state exceptions keep their own message, or the class name when
                // there is none; any other failure gets a message naming the class and the source
                // type's db id.
                if (e instanceof IllegalArgumentException || e instanceof IllegalStateException) msg = LangSupport.getMessageOrClassName(e);
                else msg = "unable to load / instantiate class: " + className + ", for source type: " + adapterType.getDbId();
                logger.error(msg, e);
                throw new AdapterNotInstantiatedException(msg, e);
            }
        } finally {
            if (doRun) DataSourceAdapterSupport.monitorStop(monitor, adapterSpec);
        }
    }

    /**
     * The adapter fills an empty map, and only keys absent from the spec's own property map are
     * added to it, changing the spec in place. For example, defaults {timeout=30, port=80} with
     * properties {port=8080} give {port=8080, timeout=30}. A key present with a null value is kept
     * as it is.
     */
    private static void supplyDefaults(AdapterSpec2 adapterSpec, IDataSourceAdapter ret) {
        // determine and supply default values
        Map<String, String> defaults = new HashMap<>();
        ret.supplyDefaultProperties(defaults);
        Map<String, String> properties = adapterSpec.getProperties();
        for (String key : defaults.keySet()) {
            if (!properties.containsKey(key)) properties.put(key, defaults.get(key));
        }
    }

    public static void monitorStop(MonitorSupport.Monitor monitor, AdapterSpec2 adapterSpec) {
        MonitorSupport.stop(monitor);
        boolean isSystemAdapter = AdapterConstantsSystem.ADAPTER_TYPE_NAME.equals(adapterSpec.getAdapterType().getName());
        // System adapter timings are logged only at debug level, others at info; the message is
        // built only when it will actually be logged.
        if (!isSystemAdapter || logger.isDebugEnabled()) {
            String message = MonitorSupport.durationMessage(monitor).toString();
            if (isSystemAdapter) logger.debug(message);
            else logger.info(message);
        }
    }



}
