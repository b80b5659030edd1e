/*
 * Runs the shared TestAdapterBaseTest suite against TestAdapterNonPolled, with no overrides.
 */
package de.lorsatro.sphinx.online.adapter.common;

public class TestAdapterNonPolledTest extends TestAdapterBaseTest<TestAdapterNonPolled> {

}
