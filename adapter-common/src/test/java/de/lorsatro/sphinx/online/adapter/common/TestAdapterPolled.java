/*
 * Test adapter whose isPollingNeeded returns true; ADAPTER_TYPE_NAME is its simple class name,
 * "TestAdapterPolled".
 */
package de.lorsatro.sphinx.online.adapter.common;

import org.junit.Ignore;
import org.junit.Test;

public class TestAdapterPolled extends TestAdapterBase {

	public static final String ADAPTER_TYPE_NAME = TestAdapterPolled.class.getSimpleName();

	public static final String ADAPTER_TYPE_DESCRIPTION = "To test an adapter that needs to be polled";

	@Override
	public boolean isPollingNeeded() {
		return true;
	}

	@Test
	@Ignore
	public void dummy() {
	}
}
