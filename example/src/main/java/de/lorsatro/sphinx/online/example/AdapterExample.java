/*
 * Builds an adapter spec from the command-line arguments, with the adapter type taken from the
 * nested adapter class, then creates and starts the adapter and registers a printing subscriber.
 * It reads back the first property's value, changes it and writes it through setValues before
 * disposing the adapter. The nested adapter turns its properties into definitions and initial
 * values in afterPropertiesSet. It answers reads from the value pool and hands writes straight to
 * informValuesChanged, so it needs no polling.
 */
package de.lorsatro.sphinx.online.example;

import de.lorsatro.sphinx.online.adapter.common.DataSourceAdapter;
import de.lorsatro.sphinx.online.adapter.common.DataSourceAdapterSupport;
import de.lorsatro.sphinx.online.adapter.common.IDataSourceAdapter;
import de.lorsatro.sphinx.online.adapter.common.IDataSourceAdapterContext;
import de.lorsatro.sphinx.online.common.IPublisher;
import de.lorsatro.sphinx.online.common.SubscriberBase;
import de.lorsatro.sphinx.online.common.ValueSupport;
import de.lorsatro.sphinx.online.common.utils.TemplateVariables;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;
import de.lorsatro.sphinx.online.common.vo.AdapterType;
import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The caller's part of an adapter: the id=value arguments become the properties of an {@link AdapterSpec2},
 * the adapter is created from it and started, a subscriber prints the values it receives, one value is
 * changed through {@link IDataSourceAdapter#setValues(Collection)} and the adapter is disposed.
 * <br>
 * {@code mvn -B -q -pl example exec:java -Dexec.args="temp=21.5 pump=1"}
 */
public class AdapterExample {

    /**
     * A tiny adapter serving its properties as values: numbers as doubles, anything else as strings.
     */
    public static class PropertiesAdapter extends DataSourceAdapter {

        public static final String ADAPTER_TYPE_NAME = "PropertiesAdapter";

        public static final String ADAPTER_TYPE_DESCRIPTION = "serves its properties (id=value) as values";

        /**
         * Keyed by property id and filled only in afterPropertiesSet; the TreeMap keeps the ids
         * sorted, so getAvailableData lists them in id order.
         */
        private final Map<String, ValueDefinition2> valueDefinitions = new TreeMap<>();

        @Override
        public void supplyDefaultProperties(Map<String, String> defaults) {
        }

        @Override
        public void afterPropertiesSet() {
            List<Value> values = new ArrayList<>();
            for (Map.Entry<String, String> property : getAdapterSpec().getProperties().entrySet()) {
                String text = property.getValue();
                // The type is chosen per property: DOUBLE when the text passes ValueSupport's
                // DOUBLE check, otherwise STRING, so one adapter can serve both kinds side by
                // side.
                DataType dataType = ValueSupport.checkInputIsOfType(text, DataType.DOUBLE) ? DataType.DOUBLE : DataType.STRING;
                ValueDefinition2 valueDefinition = new ValueDefinition2(getAdapterId(), property.getKey());
                valueDefinition.setDataType(dataType);
                valueDefinitions.put(property.getKey(), valueDefinition);
                values.add(new Value(property.getKey(), ValueSupport.asValue(dataType, text, null, '.'), System.currentTimeMillis()));
            }
            // All initial values are published in one call, with the flag false, unlike the true
            // passed by setValues.
            informValuesChanged(values, false);
        }

        @Override
        public Collection<ValueDefinition2> getAvailableData() {
            // Returns the map's live values view, not a copy.
            return valueDefinitions.values();
        }

        @Override
        public Collection<Value> getValues(Collection<String> valueIds) {
            return getValuePoolValues(valueIds);
        }

        @Override
        public boolean setValues(Collection<Value> values) {
            // Incoming values are published as given, without checking ids or types against
            // valueDefinitions, and the call always reports success.
            informValuesChanged(values, true);
            return true;
        }

        @Override
        public boolean isPollingNeeded() {
            return false;
        }

        @Override
        protected void doDisposeAdapter() {
        }
    }

    public static void main(String[] args) throws Exception {
        AdapterType adapterType = DataSourceAdapterSupport.deriveAdapterType(PropertiesAdapter.class);
        AdapterSpec2 adapterSpec = new AdapterSpec2(null, adapterType, "example", "the id=value arguments", null);
        for (String arg : args) {
            // Only the first '=' splits, so "a=b=c" gives id "a" and value "b=c", and "=5" gives
            // an empty id.
            int index = arg.indexOf('=');
            if (index < 0) {
                System.out.println("skipping argument without '=': " + arg);
                continue;
            }
            // A repeated id overwrites the earlier value, since the later put wins.
            adapterSpec.getProperties().put(arg.substring(0, index), arg.substring(index + 1));
        }

        IDataSourceAdapter adapter = DataSourceAdapterSupport.createAdapter(IDataSourceAdapterContext.DEFAULT_CONTEXT, adapterSpec,
                null, null, null, TemplateVariables.EMPTY_VALUE_PROVIDER, null, null, null, null, true, true);
        adapter.start();

        adapter.addSubscriber(new SubscriberBase() {
            @Override
            protected void onValuesChanged(IPublisher publisher, Set<Value> values) {
                for (Value value : values) {
                    System.out.println("received " + value.getId() + "=" + value.getValue());
                }
            }
        }, null);

        // Guards the iterator().next() below, which would throw NoSuchElementException when no
        // argument was accepted.
        if (!adapterSpec.getProperties().isEmpty()) {
            // Takes whichever key the properties map yields first.
            String id = adapterSpec.getProperties().keySet().iterator().next();
            Object current = adapter.getValues(Collections.singletonList(id)).iterator().next().getValue();
            // Numbers are raised by one and other values get "!" appended, so temp=21.5 becomes
            // 22.5 and mode=on becomes "on!".
            Object changed = (current instanceof Double) ? (Double) current + 1 : current + "!";
            System.out.println("setting " + id + "=" + changed);
            adapter.setValues(Collections.singletonList(new Value(id, changed, System.currentTimeMillis())));
        }

        // Runs after setValues returns, so the subscriber has had its chance to print the changed
        // value.
        adapter.disposeAdapter();
    }
}
