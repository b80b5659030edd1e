/*
 * Groups what a view needs for one item: its value definition, its current value, the commands
 * available for it and its history statistics. The constructor and setters store the references
 * exactly as given, without checks, and the no-argument constructor leaves every field null. The
 * fields are protected so that FullItem, which adds children, can reach them.
 */
package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.sphinx.online.common.services.history.ValueHistoryStat;

import java.util.Collection;

/**
 * VO encapsulating value definition, value, available commands and history statistics of an item.
 */
public class Item {

    protected ValueDefinition2 valueDefinition;
    protected Value value;
    protected Collection<Command> availableCommmands;
    protected ValueHistoryStat valueHistoryStat;

    public Item() {
        //NOP
    }

    public Item(ValueDefinition2 valueDefinition, Value value, Collection<Command> availableCommmands,
        ValueHistoryStat valueHistoryStat) {
        super();
        this.valueDefinition = valueDefinition;
        this.value = value;
        // Stores the caller's collection itself, so later changes to that collection show up here.
        this.availableCommmands = availableCommmands;
        this.valueHistoryStat = valueHistoryStat;
    }

    public ValueDefinition2 getValueDefinition() {
        return valueDefinition;
    }

    public void setValueDefinition(ValueDefinition2 valueDefinition) {
        this.valueDefinition = valueDefinition;
    }

    public Value getValue() {
        return value;
    }

    public void setValue(Value value) {
        this.value = value;
    }

    public Collection<Command> getAvailableCommmands() {
        return availableCommmands;
    }

    public void setAvailableCommmands(Collection<Command> availableCommmands) {
        this.availableCommmands = availableCommmands;
    }

    public ValueHistoryStat getValueHistoryStat() {
        return valueHistoryStat;
    }

    public void setValueHistoryStat(ValueHistoryStat valueHistoryStat) {
        this.valueHistoryStat = valueHistoryStat;
    }

}
