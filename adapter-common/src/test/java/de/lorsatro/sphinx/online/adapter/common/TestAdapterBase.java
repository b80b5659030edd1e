/*
 * Values are regenerated as one set with a single shared timestamp: the counter, the sine of
 * counter divided by 10, and a toggle that is true on even counts. afterPropertiesSet seeds one
 * set before any start. doStart schedules a daemon Timer that builds a new set every
 * interval.millis and passes it to informValuesChanged with !isPollingNeeded() as the second
 * argument. getValues answers from the value pool, and doDisposeAdapter stops the timer.
 */
package de.lorsatro.sphinx.online.adapter.common;

import de.lorsatro.sphinx.online.common.exceptions.FeatureNotSupportedException;
import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;
import de.lorsatro.sphinx.online.common.vo.ValueType;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base of the test adapters: serves a counter, a sine and a toggle that change every "interval.millis".
 * The non-polled adapter pushes the changes to its subscribers, the polled one only keeps them in its
 * value pool for {@link #poll()}.
 */
public abstract class TestAdapterBase extends DataSourceAdapter {

	private static final String PROPERTY_INTERVAL_MILLIS = "interval.millis";

	private static final String ID_COUNTER = "test.counter";
	private static final String ID_SINE = "test.sine";
	private static final String ID_TOGGLE = "test.toggle";

	private Timer timer;

	/**
	 * The seeding call and the timer thread both change this counter, so it is touched only inside
	 * the synchronized createValues.
	 */
	private long count = 0;

	@Override
	public void supplyDefaultProperties(Map<String, String> defaults) {
		defaults.put(PROPERTY_INTERVAL_MILLIS, "500");
	}

	@Override
	public void afterPropertiesSet() {
		// The seed is passed with false, the same flag the timer passes for a polled adapter.
		informValuesChanged(createValues(), false);
	}

	@Override
	protected boolean doStart() {
		// The same interval serves as first delay and as period, so no set comes from the timer
		// before one interval has passed.
		long intervalMillis = getConfiguration().getLong(PROPERTY_INTERVAL_MILLIS);
		// A daemon timer named after the concrete class does not keep the JVM alive if dispose is
		// never called.
		timer = new Timer(getClass().getSimpleName(), true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				informValuesChanged(createValues(), !isPollingNeeded());
			}
		}, intervalMillis, intervalMillis);
		return true;
	}

	@Override
	protected void doDisposeAdapter() {
		// The null check lets dispose run before any start, and a second time, without failing.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public Collection<ValueDefinition2> getAvailableData() {
		return Arrays.asList(
				createValueDefinition(ID_COUNTER, DataType.LONG),
				createValueDefinition(ID_SINE, DataType.DOUBLE),
				createValueDefinition(ID_TOGGLE, DataType.BOOLEAN));
	}

	@Override
	public Collection<Value> getValues(Collection<String> valueIds) {
		return getValuePoolValues(valueIds);
	}

	@Override
	public boolean setValues(Collection<Value> values) {
		throw new FeatureNotSupportedException("not supported");
	}

	private ValueDefinition2 createValueDefinition(String id, DataType dataType) {
		ValueDefinition2 valueDefinition = new ValueDefinition2(getAdapterId(), id);
		valueDefinition.setLabel(id);
		valueDefinition.setDataType(dataType);
		valueDefinition.setValueType(ValueType.VALUE);
		return valueDefinition;
	}

	private synchronized List<Value> createValues() {
		// Worked example: the third call gives counter 3, sine sin(0.3), about 0.2955, and toggle
		// false because 3 is odd, all stamped with the same time.
		Long now = System.currentTimeMillis();
		count++;
		return Arrays.asList(
				new Value(ID_COUNTER, Long.valueOf(count), now),
				new Value(ID_SINE, Double.valueOf(Math.sin(count / 10.0)), now),
				new Value(ID_TOGGLE, Boolean.valueOf(count % 2 == 0), now));
	}
}
