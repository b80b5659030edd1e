/*
 * Runs the shared TestAdapterBaseTest suite against TestAdapterPolled, with no overrides.
 */
package de.lorsatro.sphinx.online.adapter.common;

public class TestAdapterPolledTest extends TestAdapterBaseTest<TestAdapterPolled> {

}
