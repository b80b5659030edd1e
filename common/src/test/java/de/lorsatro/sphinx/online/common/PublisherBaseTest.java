/*
 * Drives PublisherBase through a minimal subclass and recording subscribers. The tests check which
 * values reach which subscriber, and that older values stay out of the pool but still reach
 * history subscribers. They also cover how subscriptions change, how state, events and tasks reach
 * delegates, how start, stop and dispose move the state, and where configuration and repository
 * files are read from. Each recorder turns every callback into a string, so one list equality
 * checks both the content and the order of the calls. Values are fed in before and after
 * subscribers join, so the assertions also pin the delivery made when a subscriber is added.
 */
package de.lorsatro.sphinx.online.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.lorsatro.sphinx.online.common.IPublisher.PublisherState;
import de.lorsatro.sphinx.online.common.services.task.vo.Task;
import de.lorsatro.sphinx.online.common.vo.Event;
import de.lorsatro.sphinx.online.common.vo.Value;
import de.lorsatro.sphinx.online.common.vo.ValueDefinition2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PublisherBaseTest {

	/**
	 * Gives each test a fresh directory that is deleted afterwards; the configuration and
	 * repository tests build their files in it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** a publisher as an adapter writes it: it only adds its start and its configuration */
	private static class TestPublisher extends PublisherBase {

		/**
		 * Lets one test make doStart fail; the default is success.
		 */
		boolean startSucceeds = true;

		/**
		 * Collects what configureFromInputStream loads, so the tests can read back the keys that
		 * reached the publisher.
		 */
		final Properties configuration = new Properties();

		@Override
		public ValueDefinition2[] getValueDefinitions(Collection<String> valueIds) {
			return new ValueDefinition2[0];
		}

		@Override
		protected boolean doStart() {
			// start reports this result: when it is false, the test expects the state to stay
			// TO_CONNECT.
			return startSucceeds;
		}

		@Override
		protected void configureFromInputStream(InputStream inputStream) {
			try {
				// Properties.load(InputStream) reads key=value lines as ISO 8859-1, which is why
				// the test file is written in that charset.
				configuration.load(inputStream);
			} catch (IOException e) {
				// Rethrown unchecked, so a read failure fails the test instead of leaving the
				// configuration empty.
				throw new RuntimeException(e);
			}
		}
	}

	/** records each delivery as "id=value@timeOfValue ..." */
	private static class RecordingSubscriber extends SubscriberBase {

		final List<String> deliveries = new ArrayList<String>();

		@Override
		protected void onValuesChanged(IPublisher publisher, Set<Value> values) {
			StringBuilder sb = new StringBuilder();
			for (Value value : values) {
				// The separator goes only between values, so one call with two values records
				// "a=1.0@1000 b=x@1000".
				sb.append(sb.length() > 0 ? " " : "").append(value.getId()).append('=').append(value.getValue())
						.append('@').append(value.getTimeOfValue());
			}
			// One entry per onValuesChanged call, so the list length equals the number of
			// callbacks.
			deliveries.add(sb.toString());
		}
	}

	/**
	 * Implementing IHistorySubscriber is what makes the publisher hand over older values too, as
	 * the history test expects; the definition callbacks stay empty because only values are
	 * checked.
	 */
	private static class RecordingHistorySubscriber extends RecordingSubscriber implements IHistorySubscriber {

		@Override
		public void historyValueDefinitionsAdded(IPublisher publisher, Collection<ValueDefinition2> valueDefinitions) {
		}

		@Override
		public void historyValueDefinitionsChanged(IPublisher publisher, Collection<ValueDefinition2> valueDefinitions) {
		}

		@Override
		public void historyValueDefinitionsRemoved(IPublisher publisher, Collection<String> valueIds) {
		}
	}

	/**
	 * Records state reasons, events and tasks in one list so that their relative order can be
	 * asserted.
	 */
	private static class RecordingDelegate implements IEventSubscriber, ITaskSubscriber {

		final List<String> received = new ArrayList<String>();

		@Override
		public void publisherStateChanged(IPublisher sender, IPublisher.PublisherStateReason reason) {
			// The reason text is appended only when present, giving for example "DISPOSED for
			// dispose".
			received.add(reason.publisherState + (reason.reason != null ? " " + reason.reason : ""));
		}

		@Override
		public void eventsChanged(IPublisher publisher, Set<Event> events) {
			for (Event event : events) {
				received.add("event " + event.getDbId());
			}
		}

		@Override
		public void tasksChanged(IPublisher sender, Set<Task> changedTasks) {
			for (Task task : changedTasks) {
				received.add("task " + task.getUuid());
			}
		}
	}

	private static Value value(String id, Object value, long timeOfValue) {
		return new Value(id, value, timeOfValue);
	}

	@Test
	public void subscribersGetTheInitialAndTheChangedValuesOfTheirIds() {
		// The values are put before any subscriber exists. Adding a subscriber delivers the
		// matching pool values at once, which gives the first entry of each list. Null ids
		// subscribe to every id.
		TestPublisher publisher = new TestPublisher();
		publisher.valuesChanged(Arrays.asList(value("a", 1.0, 1000), value("b", "x", 1000)), true);
		RecordingSubscriber byId = new RecordingSubscriber();
		RecordingSubscriber toAll = new RecordingSubscriber();
		publisher.addSubscriber(byId, Arrays.asList("a"));
		publisher.addSubscriber(toAll, null);

		publisher.valueChanged(value("b", "y", 2000));
		publisher.valueChanged(value("a", 2.0, 2000));

		// b=y never reaches the subscriber of "a" only.
		assertEquals(Arrays.asList("a=1.0@1000", "a=2.0@2000"), byId.deliveries);
		assertEquals(Arrays.asList("a=1.0@1000 b=x@1000", "b=y@2000", "a=2.0@2000"), toAll.deliveries);
		// Each subscriber keeps its own latest values: "a" is 2.0 and "b" was never received.
		assertEquals(2.0, byId.getValue("a").getValue());
		assertNull(byId.getValue("b"));
	}

	@Test
	public void olderValuesAreDroppedButHistorySubscribersGetEveryValue() {
		TestPublisher publisher = new TestPublisher();
		// The pool holds a@2000 before anyone subscribes, so both subscribers first get that
		// value.
		publisher.valueChanged(value("a", 2.0, 2000));
		RecordingSubscriber current = new RecordingSubscriber();
		RecordingHistorySubscriber history = new RecordingHistorySubscriber();
		publisher.addSubscriber(current, Arrays.asList("a"));
		publisher.addSubscriber(history, Arrays.asList("a"));

		// A value at 1000 is older than 2000, so the current subscriber gets nothing while the
		// history subscriber gets it. From the batch of 3000 and 4000, the current subscriber gets
		// only the newest value; the history subscriber gets both in one call.
		publisher.valuesChanged(Arrays.asList(value("a", 1.0, 1000)), true);
		publisher.valuesChanged(Arrays.asList(value("a", 3.0, 3000), value("a", 4.0, 4000)), true);

		assertEquals(Arrays.asList("a=2.0@2000", "a=4.0@4000"), current.deliveries);
		assertEquals(Arrays.asList("a=2.0@2000", "a=1.0@1000", "a=3.0@3000 a=4.0@4000"), history.deliveries);
		assertEquals(4.0, publisher.getValuePool().get("a").getValue());
	}

	@Test
	public void changedAndRemovedSubscriptionsTakeEffect() {
		TestPublisher publisher = new TestPublisher();
		publisher.valuesChanged(Arrays.asList(value("a", 1.0, 1000), value("b", "x", 1000)), true);
		RecordingSubscriber subscriber = new RecordingSubscriber();
		publisher.addSubscriber(subscriber, Arrays.asList("a"));

		// The arguments are the ids to add, then the ids to remove. Adding "b" delivers b=x@1000
		// at once, so the later a@2000 is not delivered, and after removal b=y is not either.
		publisher.changeSubscriber(subscriber, Arrays.asList("b"), Arrays.asList("a"));
		publisher.valueChanged(value("a", 2.0, 2000));
		publisher.removeSubscriber(subscriber);
		publisher.valueChanged(value("b", "y", 2000));
		assertEquals(Arrays.asList("a=1.0@1000", "b=x@1000"), subscriber.deliveries);

		// changing an unknown subscriber subscribes it
		RecordingSubscriber newcomer = new RecordingSubscriber();
		// An unknown subscriber is subscribed, and it gets the current a=2.0@2000 at once.
		publisher.changeSubscriber(newcomer, Arrays.asList("a"), null);
		assertEquals(Arrays.asList("a=2.0@2000"), newcomer.deliveries);
	}

	@Test
	public void eventsAndTasksGoToTheirDelegates() {
		TestPublisher publisher = new TestPublisher();
		Event first = new Event();
		first.setDbId(1L);
		// This event exists before the delegate; on adding, the delegate gets the state TO_CONNECT
		// and then "event 1".
		publisher.informEventsChanged(Collections.singleton(first));
		RecordingDelegate delegate = new RecordingDelegate();
		publisher.addSubscriberDelegate(delegate);

		Event second = new Event();
		second.setDbId(2L);
		publisher.informEventsChanged(Collections.singleton(second));
		// An empty set records nothing.
		publisher.informEventsChanged(Collections.<Event> emptySet());
		Task task = new Task("plant");
		task.setUuid("t-1");
		publisher.informTasksChanged(Collections.singleton(task));

		// on adding, the delegate gets the state and the events known so far
		assertEquals(Arrays.asList("TO_CONNECT", "event 1", "event 2", "task t-1"), delegate.received);
	}

	@Test
	public void startAndStopStatesGoToDelegatesAndSubscribers() {
		TestPublisher publisher = new TestPublisher();
		RecordingDelegate delegate = new RecordingDelegate();
		publisher.addSubscriberDelegate(delegate);
		RecordingSubscriber subscriber = new RecordingSubscriber();
		publisher.addSubscriber(subscriber, null);
		publisher.valueChanged(value("a", 1.0, 1000));

		// A second start also returns true, but it sends no second ONLINE.
		assertTrue(publisher.start());
		assertTrue(publisher.start());
		assertEquals(PublisherState.ONLINE, subscriber.getPublisherStateReason(publisher).publisherState);
		assertTrue(publisher.stop());
		// Stopping empties the value pool.
		assertTrue(publisher.getValuePool().isEmpty());
		// Dispose sends DISPOSED with the reason "for dispose" to delegates and subscribers alike.
		publisher.disposePublisher();

		// an unchanged state is not sent again
		assertEquals(Arrays.asList("TO_CONNECT", "ONLINE", "OFFLINE", "DISPOSED for dispose"), delegate.received);
		assertEquals(PublisherState.DISPOSED, subscriber.getPublisherStateReason(publisher).publisherState);
		assertEquals(PublisherState.DISPOSED, publisher.getPublisherState());

		TestPublisher failing = new TestPublisher();
		failing.startSucceeds = false;
		assertFalse(failing.start());
		assertEquals(PublisherState.TO_CONNECT, failing.getPublisherState());
	}

	@Test
	public void configuresFromAResourceOrAURL() throws IOException {
		TestPublisher publisher = new TestPublisher();
		// The resource must define answer=42. The flag decides whether a missing resource throws
		// IllegalStateException (true) or returns false.
		assertTrue(publisher.configureFromResource("PublisherBaseTest.properties", true));
		assertEquals("42", publisher.configuration.getProperty("answer"));
		assertFalse(new TestPublisher().configureFromResource("missing.properties", false));
		try {
			new TestPublisher().configureFromResource("missing.properties", true);
			fail("missing resource accepted");
		} catch (IllegalStateException expected) {
			// expected
		}

		File file = folder.newFile("adapter.properties");
		FileUtils.writeStringToFile(file, "url=opc.tcp://host:4840\n", StandardCharsets.ISO_8859_1);
		TestPublisher byCodeBase = new TestPublisher();
		// With a code base URL the name is resolved against the folder; with a null code base the
		// name is taken as a file path.
		assertTrue(byCodeBase.configureFromURL(folder.getRoot().toURI().toURL(), "adapter.properties", true));
		assertEquals("opc.tcp://host:4840", byCodeBase.configuration.getProperty("url"));
		TestPublisher byPath = new TestPublisher();
		assertTrue(byPath.configureFromURL(null, file.getPath(), true));
		assertEquals("opc.tcp://host:4840", byPath.configuration.getProperty("url"));
		assertFalse(new TestPublisher().configureFromURL(null, new File(folder.getRoot(), "missing").getPath(), false));
	}

	@Test
	public void repositoryFilesAreReadOnlyInsideTheirBaseDirectory() throws IOException {
		File installation = folder.newFolder("installation");
		FileUtils.writeStringToFile(new File(installation, "panels/plant.svg"), "<svg/>", StandardCharsets.UTF_8);
		// Lies outside the installation directory, so it must not be readable as a repository
		// file.
		File secret = folder.newFile("secret.txt");
		FileUtils.writeStringToFile(secret, "secret", StandardCharsets.UTF_8);
		TestPublisher publisher = new TestPublisher();
		publisher.setInstallationDirectory(installation);

		assertEquals("<svg/>", new String(publisher.getRepositoryRessourceAsBytes("panels/plant.svg"), StandardCharsets.UTF_8));
		try (InputStream inputStream = publisher.getRepositoryRessourceAsInputStream("panels/plant.svg")) {
			assertEquals("<svg/>", IOUtils.toString(inputStream, StandardCharsets.UTF_8));
		}
		// A ".." path that leaves the base directory, an absolute path outside it, and a missing
		// file inside it all give null instead of content.
		assertNull(publisher.getRepositoryRessourceAsBytes("../secret.txt"));
		assertNull(publisher.getRepositoryRessourceAsBytes(secret.getAbsolutePath()));
		assertNull(publisher.getRepositoryRessourceAsInputStream("panels/missing.svg"));
	}
}
