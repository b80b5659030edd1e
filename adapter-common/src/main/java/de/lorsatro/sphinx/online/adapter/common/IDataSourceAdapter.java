/*
 * Contract that every data source adapter implements; it also publishes as an IPublisher.
 * DataSourceAdapterSupport drives the startup order: setResolvedUrl, setDataSourceAdapterContext,
 * supplyDefaultProperties, then setAdapterSpec and afterPropertiesSet. disposeAdapter ends the
 * adapter's use.
 */
package de.lorsatro.sphinx.online.adapter.common;

import de.lorsatro.sphinx.online.common.IPublisher;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;
import de.lorsatro.sphinx.online.common.vo.Command;
import de.lorsatro.sphinx.online.common.vo.CommandExecution;
import de.lorsatro.sphinx.online.common.vo.Context;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;

import java.util.Collection;
import java.util.Map;

public interface IDataSourceAdapter extends IPublisher {

    /**
     * These constants hold field names, not values: an implementing class declares public static
     * String fields with these names, and deriveAdapterType reads them by reflection to get the
     * type name and description.
     */
    String FIELD_NAME_ADAPTER_TYPE_NAME = "ADAPTER_TYPE_NAME";
    String FIELD_NAME_ADAPTER_TYPE_DESCRIPTION = "ADAPTER_TYPE_DESCRIPTION";

    boolean setAdapterSpec(AdapterSpec2 adapterSpec);

    void setResolvedUrl(String url);

    /**
     * must be called after adapterSpec is set
     */
    void afterPropertiesSet();

    /**
     * @param defaults map to be filled with default property values
     */
    void supplyDefaultProperties(Map<String, String> defaults);

    boolean setValues(Collection<Value> values);

    Collection<ValueDefinition2> getAvailableData();

    Collection<Command> getAvailableCommands(String dataId, Command.CommandType[] types, Context context);

    Object executeCommand(CommandExecution commandExecution, String nativeId);

    Collection<Value> getValues(Collection<String> ids);

    boolean isPollingNeeded();

    void poll();

    /**
     * must be called when no longer used
     */
    void disposeAdapter();

    /**
     * @return adapter spec previously set by calling setAdapterSpec
     */
    AdapterSpec2 getAdapterSpec();

    IDataSourceAdapterContext getDataSourceAdapterContext();
    
    void setDataSourceAdapterContext(IDataSourceAdapterContext dataSourceAdapterContext);
}
