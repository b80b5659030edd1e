/*
 * Keeps at most maxSize values, ordered by their time of value, and drops the earliest ones
 * whenever the limit is exceeded. Values without a time of value are logged and not stored.
 */
package de.lorsatro.sphinx.online.common.vo;

import java.util.Collection;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HistoryBuffer {
    /**
     * Values with equal timestamps compare as equal, so the set holds at most one value per
     * timestamp.
     */
    private Set<Value> values = new TreeSet<Value>(new Comparator<Value>() {

        @Override
        public int compare(Value o1, Value o2) {
            return o1.getTimeOfValue().compareTo(o2.getTimeOfValue());
        }

    });
    private int maxSize = 0;
    private static final Logger logger = LoggerFactory.getLogger(HistoryBuffer.class);

    public HistoryBuffer(int maxSize) {
        this.maxSize = maxSize;
    }

    public void addValue(Value value) {
        if (value.getTimeOfValue() != null) {
            // Removes any stored value with the same timestamp, so the new copy replaces it
            // instead of being rejected as a duplicate.
            values.remove(value);
            values.add(new Value(value));
            trim();
        } else {
            logger.warn("cannot historize value without time-of-value: id: " + value.getId());
        }
    }

    private void trim() {
        while (values.size() > maxSize) {
            // The first element is the one with the earliest timestamp; with maxSize 0, every
            // value is removed.
            values.remove(values.iterator().next());
        }
    }

    public void addAll(final Collection<Value> dpValues) {
        for (final Value value : dpValues) {
            if (value.getTimeOfValue() != null) {
                // Unlike addValue, this stores the object itself rather than a copy, and a value
                // already stored at the same timestamp is kept.
                values.add(value);
            } else {
                logger.warn("cannot historize value without time-of-value: id: " + value.getId());
            }
        }
        trim();
    }

    public Set<Value> getValues() {
        return values;
    }
}
