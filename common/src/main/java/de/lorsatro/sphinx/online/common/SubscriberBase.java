/*
 * Base subscriber that receives publisher callbacks through final methods and forwards each one to
 * an empty protected hook for subclasses. It keeps two pieces of state: a pool of every value
 * received so far, and the latest state reason reported by each publisher. Both are updated before
 * the hook runs, so an override can already read the new data through getValue, getValues or
 * getPublisherStateReason. Value definition callbacks are only forwarded and are not stored.
 */
package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;
import de.lorsatro.sphinx.online.common.vo.ValuePool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SubscriberBase implements ISubscriber {
    
    /**
     * Holds every value delivered by valuesChanged until clearValues is called. Later deliveries
     * are merged into it through putAll.
     */
    private ValuePool values = new ValuePool();
    
    /**
     * Keeps only the latest reason per publisher, because each new state change overwrites the
     * previous entry.
     */
    private Map<IPublisher, IPublisher.PublisherStateReason> publisherStateReason = new HashMap<IPublisher, IPublisher.PublisherStateReason>();
    
    public SubscriberBase() {
        
        //nothing to do
    }
    
    @Override
    public final void valuesChanged(IPublisher publisher, Set<Value> values) {
        
        // The pool is updated before the hook runs, so onValuesChanged already sees the merged
        // values.
        this.values.putAll(values);
        
        onValuesChanged(publisher, values);
    }

    protected void onValuesChanged(IPublisher publisher, Set<Value> values) {
    }
    
    public Collection<Value> getValues() {
        return values.values();
    }
    
    public Value getValue(String nodeId) {
        return values.get(nodeId);
    }

    protected void clearValues() {
        values.clear();
    }
    
    @Override
    public final void publisherStateChanged(IPublisher publisher, IPublisher.PublisherStateReason publisherStateReason) {
     
        this.publisherStateReason.put(publisher, publisherStateReason);
        
        onPublisherStateChanged(publisher, publisherStateReason);
    }

    @Override
    public final void valueDefinitionsChanged(IPublisher publisher, Collection<ValueDefinition2> valueDefinitions) {

        onValueDefinitionsChanged(publisher, valueDefinitions);
    }

    @Override
    public final void valueDefinitionsAdded(IPublisher publisher, Collection<ValueDefinition2> valueDefinitions) {
        
        onValueDefinitionsAdded(publisher, valueDefinitions);
    }

    @Override
    public final void valueDefinitionsRemoved(IPublisher publisher, Collection<String> nodeIds) {

        onValueDefinitionsRemoved(publisher, nodeIds);
    }
    
    // for overriding ...
    
    protected void onValueDefinitionsChanged(IPublisher publisher, Collection<ValueDefinition2> valueDefinitions) {
        
    }

    protected void onValueDefinitionsAdded(IPublisher publisher, Collection<ValueDefinition2> valueDefinitions) {
        
    }

    protected void onValueDefinitionsRemoved(IPublisher publisher, Collection<String> nodeIds) {
        
    }

    protected void onPublisherStateChanged(IPublisher publisher, IPublisher.PublisherStateReason publisherStateReason) {
        
    }
    
    /**
     * Returns null for a publisher that has never reported a state change.
     */
    public IPublisher.PublisherStateReason getPublisherStateReason(IPublisher publisher) {
        return publisherStateReason.get(publisher);
    }
}
