/*
 * Extends Item with named child items, forming a tree for nested structures. The children sit in a
 * TreeMap, so they stay sorted by key.
 */
package de.lorsatro.sphinx.online.common.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import de.lorsatro.sphinx.online.common.services.history.ValueHistoryStat;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * Extended Item with children for recursive structures.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FullItem extends Item {

    private Map<String, FullItem> children = new TreeMap<String, FullItem>();
    
    public FullItem() {
        //NOP
    }
    
    public FullItem(ValueDefinition2 valueDefinition, Value value, Collection<Command> availableCommmands, ValueHistoryStat valueHistoryStat) {
        super(valueDefinition, value, availableCommmands, valueHistoryStat);
    }
    
    public Map<String, FullItem> getChildren() {
        return children;
    }
    
    /**
     * Copies the entries into the existing map instead of replacing it, so a map obtained earlier
     * from getChildren stays current. Passing that same map is skipped, because clearing it first
     * would empty the source.
     */
    public void setChildren(Map<String, FullItem> children) {
        if (this.children != children) {
            this.children.clear();
            this.children.putAll(children);
        }
    }

    /**
     * Prints only the children, not the inherited item fields.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FullItem [");
        if (children != null) {
            builder.append("children=");
            builder.append(children);
        }
        builder.append("]");
        return builder.toString();
    }
    
}
