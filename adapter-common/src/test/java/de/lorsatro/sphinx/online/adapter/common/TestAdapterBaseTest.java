/*
 * Shared test base for the test adapters. It supplies a fixed adapter spec and provokes value
 * changes by waiting out the adapter's configured interval. The three definition hooks report
 * their feature as unsupported.
 */
package de.lorsatro.sphinx.online.adapter.common;

import de.lorsatro.sphinx.online.common.exceptions.FeatureNotSupportedException;
import de.lorsatro.sphinx.online.common.vo.AdapterSpec2;
import de.lorsatro.sphinx.online.common.vo.AdapterType;

public abstract class TestAdapterBaseTest<T extends IDataSourceAdapter> extends DataSourceAdapterTest<T> {

	@Override
	protected AdapterSpec2 getAdapterSpec(AdapterType adapterType) {
		return new AdapterSpec2(null, adapterType, "Test Adapter Instance Name", "Test Adapter Instance Description", null);
	}

	@Override
	protected void provokeValueChange(T adapter) {
		// Sleeps 1.5 × interval.millis so that at least one full interval passes; for example,
		// 1000 ms gives a 1500 ms sleep.
		long intervalMillis = adapter.getDataSourceAdapterContext().getAdapterSpecConfiguration().getLong("interval.millis");
		try {
			Thread.sleep(intervalMillis * 3 / 2);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void provokeValueDefinitionAdded(T adapter) throws Exception {
		throw new FeatureNotSupportedException("not supported");
	}

	@Override
	protected void provokeValueDefinitionChanged(T adapter) throws Exception {
		throw new FeatureNotSupportedException("not supported");
	}

	@Override
	protected void provokeValueDefinitionRemoved(T adapter) throws Exception {
		throw new FeatureNotSupportedException("not supported");
	}
}
