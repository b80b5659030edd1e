/*
 * Records what a publisher delivers so adapter tests can assert on it. Value batches update a map
 * from id to the last seen value, together with several change counters. Live and history
 * definition add, change and remove callbacks each add their collection sizes to separate totals.
 * The on* overrides call the SubscriberBase versions first, while the history callbacks only
 * count. summary logs the totals, and the getters expose them along with the live map.
 */
package de.lorsatro.sphinx.online.adapter.common;

import de.lorsatro.sphinx.online.common.IHistorySubscriber;
import de.lorsatro.sphinx.online.common.IPublisher;
import de.lorsatro.sphinx.online.common.SubscriberBase;
import de.lorsatro.sphinx.online.common.utils.LangSupport;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestSubscriber extends SubscriberBase implements IHistorySubscriber {

	private static final Logger logger = LoggerFactory.getLogger(TestSubscriber.class);

	/**
	 * Caps debug output per batch; for example, a batch of 250 logs 100 value lines and then one
	 * total line.
	 */
	private static final int MAX_VALUES_FOR_LOG = 100;

	private Map<String, Value> valueById = new HashMap<String, Value>();
	private int valuesChangedInvoked = 0;
	/**
	 * Counts values whose payload differs from the one stored for the same id; only batches after
	 * the first contribute.
	 */
	private int trueValueChangeCount = 0;
	/**
	 * Total values across all batches, repeats included.
	 */
	private int valueChangeCount = 0;
	/**
	 * Batch sizes joined by "|"; for example, batches of 3, 0 and 5 give "3|0|5", since the
	 * separator is added only once the string is non-blank.
	 */
	private String valueChangeCountSequence = "";

	private int historyValueDefinitionsAdded = 0;
	private int historyValueDefinitionsChanged = 0;
	private int historyValueDefinitionsRemoved = 0;

	private int valueDefinitionsAdded = 0;
	private int valueDefinitionsChanged = 0;
	private int valueDefinitionsRemoved = 0;

	protected void summary() {
		logger.info("had # value change calls:       " + valuesChangedInvoked);
		logger.info("had # value sizes passed:       " + valueChangeCountSequence);
		logger.info("historyValueDefinitionsAdded:   " + historyValueDefinitionsAdded);
		logger.info("historyValueDefinitionsChanged: " + historyValueDefinitionsChanged);
		logger.info("historyValueDefinitionsRemoved: " + historyValueDefinitionsRemoved);
		logger.info("valueDefinitionsAdded:          " + valueDefinitionsAdded);
		logger.info("valueDefinitionsChanged:        " + valueDefinitionsChanged);
		logger.info("valueDefinitionsRemoved:        " + valueDefinitionsRemoved);
	}

	@Override
	protected void onValuesChanged(IPublisher publisher, Set<Value> values) {
		super.onValuesChanged(publisher, values);

		// for statistics...
		if (!StringUtils.isBlank(valueChangeCountSequence))
			valueChangeCountSequence += "|";
		valueChangeCountSequence += values.size();

		valueChangeCount += values.size();

		// The first batch only sets the baseline, so nothing in it counts as a true change.
		if (valuesChangedInvoked == 0) {
			for (Value value : values)
				valueById.put(value.getId(), LangSupport.deepCopy(value));
		} else {
			for (Value value : values) {
				Value oldValue = valueById.get(value.getId());
				// Ids not seen before are stored but not counted, and ObjectUtils.equals treats
				// two null payloads as equal. Example: a stored 5 followed by 7 counts one; 5
				// followed by 5 counts none.
				if (oldValue != null && !ObjectUtils.equals(oldValue.getValue(), value.getValue()))
					trueValueChangeCount++;
				valueById.put(value.getId(), new Value(value));
			}
		}
		valuesChangedInvoked++;

		if (logger.isDebugEnabled()) {
			int count = 0;
			for (Value value : values) {
				logger.debug(String.format("onValuesChanged:value[%d]=%s", count, value.prettyPrint()));
				// count is incremented after logging, so index 99 is the last value line before
				// the total.
				if (++count >= MAX_VALUES_FOR_LOG) {
					logger.debug(String.format("onValuesChanged:... (total of %d values)", values.size()));
					break;
				}
			}
		}
	}

	/**
	 * The history callbacks add sizes only and do not forward to SubscriberBase.
	 */
	public void historyValueDefinitionsAdded(IPublisher publisher, Collection<ValueDefinition2> valueDefinitions) {
		historyValueDefinitionsAdded += valueDefinitions.size();
	}

	public void historyValueDefinitionsChanged(IPublisher publisher, Collection<ValueDefinition2> valueDefinitions) {
		historyValueDefinitionsChanged += valueDefinitions.size();
	}

	public void historyValueDefinitionsRemoved(IPublisher publisher, Collection<String> nodeIds) {
		historyValueDefinitionsRemoved += nodeIds.size();
	}

	@Override
	protected void onValueDefinitionsChanged(IPublisher publisher, Collection<ValueDefinition2> valueDefinitions) {
		super.onValueDefinitionsChanged(publisher, valueDefinitions);
		valueDefinitionsChanged += valueDefinitions.size();
	}

	@Override
	protected void onValueDefinitionsAdded(IPublisher publisher, Collection<ValueDefinition2> valueDefinitions) {
		super.onValueDefinitionsAdded(publisher, valueDefinitions);
		valueDefinitionsAdded += valueDefinitions.size();
	}

	@Override
	protected void onValueDefinitionsRemoved(IPublisher publisher, Collection<String> nodeIds) {
		super.onValueDefinitionsRemoved(publisher, nodeIds);
		valueDefinitionsRemoved += nodeIds.size();
	}

	/**
	 * Returns the live map itself, so callers see later updates and any changes they make affect
	 * this subscriber.
	 */
	public Map<String, Value> getValueById() {
		return valueById;
	}

	public int getValuesChangedInvoked() {
		return valuesChangedInvoked;
	}

	public int getTrueValueChangeCount() {
		return trueValueChangeCount;
	}

	public String getValueChangeCountSequence() {
		return valueChangeCountSequence;
	}

	public int getHistoryValueDefinitionsAdded() {
		return historyValueDefinitionsAdded;
	}

	public int getHistoryValueDefinitionsChanged() {
		return historyValueDefinitionsChanged;
	}

	public int getHistoryValueDefinitionsRemoved() {
		return historyValueDefinitionsRemoved;
	}

	public int getValueDefinitionsAdded() {
		return valueDefinitionsAdded;
	}

	public int getValueDefinitionsChanged() {
		return valueDefinitionsChanged;
	}

	public int getValueDefinitionsRemoved() {
		return valueDefinitionsRemoved;
	}

	public int getValueChangeCount() {
		return valueChangeCount;
	}

}
