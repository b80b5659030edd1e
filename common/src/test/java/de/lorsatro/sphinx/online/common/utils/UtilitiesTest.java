/*
 * Checks static helpers of LangSupport, FileSupport, LinkableSupport and MonitorSupport, and the
 * FactoryByKey base class, one group per section marker. Most tests build their input in place.
 * The FileSupport tests work in a TemporaryFolder that JUnit removes after each test. The thread
 * tests start daemon threads and wait for them to end. The FactoryByKey tests use a Counters
 * subclass that records each creation and disposal, so they can count how often its hooks ran.
 */
package de.lorsatro.sphinx.online.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.lorsatro.sphinx.online.common.ILinkable;
import de.lorsatro.sphinx.online.common.vo.FactoryByKey;
import de.lorsatro.sphinx.online.common.vo.IFactoryByKey;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilitiesTest {

	/**
	 * JUnit creates a fresh temporary folder for each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// --- LangSupport

	@Test
	public void deepCopyCopiesNestedObjects() {
		HashMap<String, List<Integer>> source = new HashMap<String, List<Integer>>();
		source.put("a", new ArrayList<Integer>(Arrays.asList(1, 2)));
		// The copy equals the source but holds its own nested list, so adding 3 to the copy leaves
		// the source at [1, 2].
		HashMap<String, List<Integer>> copy = LangSupport.deepCopy(source);
		assertEquals(source, copy);
		assertNotSame(source.get("a"), copy.get("a"));
		copy.get("a").add(3);
		assertEquals(Arrays.asList(1, 2), source.get("a"));

		// A null source returns the given default.
		assertEquals("default", LangSupport.deepCopy(null, "default"));
		try {
			// A plain Object cannot be serialized; the failure arrives wrapped in a
			// RuntimeException whose cause is NotSerializableException.
			LangSupport.deepCopy(new Object());
			fail("copied a non-serializable object");
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof java.io.NotSerializableException);
		}
	}

	/**
	 * Fixes the type argument in the superclass, so reflection can read it back.
	 */
	static class Names extends ArrayList<String> {
		private static final long serialVersionUID = 1L;
	}

	static class Entries extends TreeMap<String, Integer> {
		private static final long serialVersionUID = 1L;
	}

	@Test
	@SuppressWarnings("rawtypes")
	public void genericClassArgument() {
		assertEquals(String.class, LangSupport.getGenericClassArgument(Names.class, 0));
		// Index 1 of TreeMap<String, Integer> is the value type, Integer.
		assertEquals(Integer.class, LangSupport.getGenericClassArgument(Entries.class, 1));
		try {
			// An anonymous subclass of raw ArrayList has no type argument to read, so the call
			// throws IllegalArgumentException.
			LangSupport.getGenericClassArgument(new ArrayList() {
				private static final long serialVersionUID = 1L;
			}.getClass(), 0);
			fail("raw super class");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	@Test
	public void rootCauseOfAChain() {
		IOException root = new IOException("disk full");
		Exception top = new RuntimeException("save failed", new IllegalStateException("write failed", root));
		// The walk follows getCause down to the innermost IOException.
		assertSame(root, LangSupport.getRootCause(top));
		assertTrue(LangSupport.isRootCauseOfClass(top, IOException.class));
		// Only the root's class counts, not the IllegalStateException in the middle.
		assertFalse(LangSupport.isRootCauseOfClass(top, IllegalStateException.class));
		assertEquals("disk full", LangSupport.getRootCauseMessage(top));
		// When there is no message, the simple class name is returned instead.
		assertEquals("NullPointerException", LangSupport.getRootCauseMessage(new NullPointerException()));

		// a cycle ends the walk
		Exception a = new Exception("a");
		Exception b = new Exception("b", a);
		// a and b now cause each other; the walk stops at b, the last cause before a would repeat.
		a.initCause(b);
		assertSame(b, LangSupport.getRootCause(a));
		// null in gives null out here, while isRootCauseOfClass rejects null with
		// IllegalArgumentException.
		assertNull(LangSupport.getRootCause(null));
		try {
			LangSupport.isRootCauseOfClass(null, IOException.class);
			fail("null throwable");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	@Test
	public void localeFromItsText() {
		// Underscores split language, country and variant, and surrounding spaces are trimmed.
		assertEquals(new Locale("de", "AT"), LangSupport.localeForLanguageTag("de_AT", Locale.ENGLISH));
		assertEquals(new Locale("en", "US", "WINDOWS"), LangSupport.localeForLanguageTag(" en_US_WINDOWS ", Locale.ENGLISH));
		assertEquals(new Locale("ru"), LangSupport.localeForLanguageTag("ru", Locale.ENGLISH));
		// "Default", an empty text and null give the fallback, while "system" gives the JVM
		// default locale.
		assertEquals(Locale.GERMAN, LangSupport.localeForLanguageTag("Default", Locale.GERMAN));
		assertEquals(Locale.getDefault(), LangSupport.localeForLanguageTag("system", Locale.GERMAN));
		assertEquals(Locale.GERMAN, LangSupport.localeForLanguageTag("", Locale.GERMAN));
		assertEquals(Locale.GERMAN, LangSupport.localeForLanguageTag(null, Locale.GERMAN));
	}

	@Test
	public void findsDeadlockedThreads() throws Exception {
		// With no deadlock the report is null.
		assertNull(LangSupport.findDeadlockedThreads());

		final ReentrantLock first = new ReentrantLock();
		final ReentrantLock second = new ReentrantLock();
		// Each thread counts down after taking its first lock and then waits for the other. Both
		// hold one lock before either tries the second, so the deadlock does not depend on timing.
		final CountDownLatch bothLocked = new CountDownLatch(2);
		Thread one = new Thread(() -> lockBoth(first, second, bothLocked), "deadlock-one");
		Thread two = new Thread(() -> lockBoth(second, first, bothLocked), "deadlock-two");
		// Daemon threads cannot keep the JVM alive if they stay stuck.
		one.setDaemon(true);
		two.setDaemon(true);
		one.start();
		two.start();
		try {
			String report = null;
			// Polls up to 100 times at 50 ms, about five seconds, because the threads need time to
			// block.
			for (int i = 0; i < 100 && report == null; i++) {
				Thread.sleep(50);
				report = LangSupport.findDeadlockedThreads();
			}
			assertNotNull(report);
			assertTrue(report, report.startsWith("The following threads are deadlocked:\n"));
			assertTrue(report, report.contains("\"deadlock-one\""));
			assertTrue(report, report.contains("\"deadlock-two\""));
		} finally {
			// Interrupting ends the lockInterruptibly wait, so each thread releases its first lock
			// and exits.
			one.interrupt();
			two.interrupt();
			one.join(5000);
			two.join(5000);
		}
		// Once both threads have ended, the report is null again.
		assertNull(LangSupport.findDeadlockedThreads());
	}

	private static void lockBoth(ReentrantLock first, ReentrantLock second, CountDownLatch bothLocked) {
		first.lock();
		try {
			bothLocked.countDown();
			bothLocked.await();
			// lockInterruptibly lets the test's interrupt break the deadlock; a plain lock would
			// ignore the interrupt.
			second.lockInterruptibly();
			second.unlock();
		} catch (InterruptedException e) {
			// released by the test
		} finally {
			// Released in finally, so the other thread gets the lock once this one is interrupted.
			first.unlock();
		}
	}

	@Test
	public void collectKeepsInstancesOfAClass() {
		List<Object> objects = Arrays.<Object>asList("a", 1, null, 2L, "b");
		// Only instances of the class are kept, in order. null is skipped, and Integer and Long
		// both count for Number.
		assertEquals(Arrays.asList("a", "b"), LangSupport.collect(String.class, objects));
		assertEquals(Arrays.asList(1, 2L), LangSupport.collect(Number.class, objects));
		// A null collection gives null, not an empty list.
		assertNull(LangSupport.collect(String.class, null));
	}

	// --- FileSupport

	@Test
	public void removesEmptyDirectoriesButKeepsScmDirectories() throws IOException {
		File root = folder.newFolder("root");
		// a/b/c holds only directories and should vanish completely; keep holds one file with text
		// and one empty file.
		new File(root, "a/b/c").mkdirs();
		new File(root, ".git/refs/tags").mkdirs();
		FileUtils.writeStringToFile(new File(root, "keep/file.txt"), "x", "UTF-8");
		new File(root, "keep/empty.txt").createNewFile();

		// With true, the .git tree survives although it holds only empty directories, and empty
		// files count as content.
		FileSupport.removeEmptyDirectories(root, true);
		assertTrue(new File(root, "keep/empty.txt").isFile());
		assertFalse(new File(root, "a").exists());
		assertTrue(new File(root, ".git/refs/tags").isDirectory());
		assertTrue(new File(root, "keep/file.txt").isFile());
		assertFalse(FileSupport.isEmptyDirectory(root));

		// With false the .git tree goes too, which leaves only keep.
		FileSupport.removeEmptyDirectories(root, false);
		assertFalse(new File(root, ".git").exists());
		assertEquals(Collections.singletonList("keep"), Arrays.asList(root.list()));
	}

	@Test
	public void removesADirectory() throws IOException {
		File root = folder.newFolder("root");
		FileUtils.writeStringToFile(new File(root, "a/file.txt"), "x", "UTF-8");
		FileUtils.writeStringToFile(new File(root, ".svn/entries"), "x", "UTF-8");

		// With true, the .svn directory and its file stay while all other content goes.
		FileSupport.removeDirectory(root, true);
		assertFalse(new File(root, "a").exists());
		assertTrue(new File(root, ".svn/entries").isFile());

		// With false everything goes, including the root itself.
		FileSupport.removeDirectory(root, false);
		assertFalse(root.exists());
		// nothing to remove
		FileSupport.removeDirectory(root, false);
		// A null directory is accepted without an exception.
		FileSupport.removeDirectory(null, true);
	}

	// --- LinkableSupport

	static class Linkable implements ILinkable {
		/**
		 * Keys are built by LinkableSupport; values are link types.
		 */
		private final Map<String, String> links = new HashMap<String, String>();
		private final String type;
		private final String uuid;

		Linkable(String type, String uuid) {
			this.type = type;
			this.uuid = uuid;
		}

		@Override
		public Map<String, String> getLinks() {
			return links;
		}

		@Override
		public String getLinkableType() {
			return type;
		}

		@Override
		public String getUuid() {
			return uuid;
		}
	}

	@Test
	public void linksBetweenLinkables() {
		// The document's uuid t3 looks like a task uuid, but filtering is by linkable type, so it
		// is not among the task uuids.
		Linkable event = new Linkable(ILinkable.LINKABLE_TYPE_EVENT, "e1");
		Linkable task1 = new Linkable(ILinkable.LINKABLE_TYPE_TASK, "t1");
		Linkable task2 = new Linkable(ILinkable.LINKABLE_TYPE_TASK, "t2");
		Linkable document = new Linkable(ILinkable.LINKABLE_TYPE_DOCUMENT, "t3");

		// addLink reports true only when the link is new; the repeat gives false.
		assertTrue(LinkableSupport.addLink(event, task1));
		assertFalse(LinkableSupport.addLink(event, task1));
		assertTrue(LinkableSupport.addLink(event, task2));
		assertTrue(LinkableSupport.addLink(event, document));
		// The key is the type and uuid joined by a colon, and the value is the default link type.
		assertEquals(ILinkable.LINK_TYPE_DEFAULT, event.getLinks().get("task:t1"));
		assertTrue(LinkableSupport.isLinked(event, task1));
		// Links point one way: linking event to task1 does not link task1 back.
		assertFalse(LinkableSupport.isLinked(task1, event));
		assertEquals(new HashSet<String>(Arrays.asList("t1", "t2")),
				LinkableSupport.getUuidsForLinkableType(event, ILinkable.LINKABLE_TYPE_TASK));

		// removeLink, like addLink, reports whether anything changed.
		assertTrue(LinkableSupport.removeLink(event, task1));
		assertFalse(LinkableSupport.removeLink(event, task1));
		assertNull(LinkableSupport.getLinkOrNull(event, task1));
		assertEquals(Collections.singleton("t2"), LinkableSupport.getUuidsForLinkableType(event, ILinkable.LINKABLE_TYPE_TASK));
	}

	// --- MonitorSupport

	@Test
	public void monitorMeasuresUntilStopped() throws InterruptedException {
		MonitorSupport.Monitor monitor = MonitorSupport.start(MonitorSupport.KEY_ADAPTER_STARTING, "plant/pump");
		// For this key and detail, the full key reads adapter|starting|plant/pump; further down, a
		// null detail leaves the key alone.
		assertEquals("adapter|starting|plant/pump", monitor.getFullKey());
		Thread.sleep(20);
		// stop returns the monitor, whose stop time must lie at least the 20 ms slept after start.
		long stop = MonitorSupport.stop(monitor).getStop();
		assertTrue(stop - monitor.getStart() >= 20);
		Thread.sleep(20);
		// a stopped monitor keeps its stop time
		assertEquals(stop, monitor.getStop());
		// The message quotes the full key and gives stop minus start.
		assertEquals("duration for 'adapter|starting|plant/pump': " + (stop - monitor.getStart()),
				MonitorSupport.durationMessage(monitor).toString());

		assertEquals(MonitorSupport.KEY_DOMAIN_REMOVING, MonitorSupport.start(MonitorSupport.KEY_DOMAIN_REMOVING, (String) null).getFullKey());
	}

	// --- FactoryByKey

	static class Counters extends FactoryByKey<String, int[]> {
		final List<String> created = new ArrayList<String>();
		final List<int[]> disposed = new ArrayList<int[]>();

		@Override
		protected int[] doCreate(String key) {
			// Records each key passed to doCreate so the test can count creations; the value holds
			// the key's length, so pump gives 4.
			created.add(key);
			return new int[] { key.length() };
		}

		@Override
		protected void disposed(int[] removed) {
			// Called when an entry is removed; the test checks that it receives the removed value.
			disposed.add(removed);
		}
	}

	@Test
	public void factoryCreatesOncePerKey() {
		Counters counters = new Counters();
		int[] pump = counters.getOrCreate("pump");
		// A second getOrCreate returns the same array without calling doCreate again.
		assertSame(pump, counters.getOrCreate("pump"));
		assertEquals(4, pump[0]);
		counters.getOrCreate("valve");
		assertEquals(Arrays.asList("pump", "valve"), counters.created);
		assertEquals(new HashSet<String>(Arrays.asList("pump", "valve")), new HashSet<String>(counters.getKeys()));

		final Map<String, Integer> visited = new HashMap<String, Integer>();
		// forEach hands each key and its value to the callback; valve has length 5.
		counters.forEach(new IFactoryByKey.Functional<String, int[]>() {
			@Override
			public void doIt(String key, int[] value) {
				visited.put(key, value[0]);
			}
		});
		assertEquals(2, visited.size());
		assertEquals(Integer.valueOf(5), visited.get("valve"));

		// remove returns the removed value and passes it to disposed. An unknown key returns null
		// and disposes nothing, so exactly one disposal is recorded.
		assertSame(pump, counters.remove("pump"));
		assertNull(counters.remove("unknown"));
		assertEquals(1, counters.disposed.size());
		assertSame(pump, counters.disposed.get(0));
		assertEquals(1, counters.size());
		// created anew after removal
		assertEquals(4, counters.getOrCreate("pump")[0]);
		// The third creation is pump again, after its removal.
		assertEquals(3, counters.created.size());
	}

	@Test
	public void factoryPutsWaitForARunningForEach() throws InterruptedException {
		final Counters counters = new Counters();
		counters.getOrCreate("pump");
		// Released from inside forEach, so the put starts only while the iteration is running.
		final CountDownLatch iterating = new CountDownLatch(1);
		Thread putter = new Thread() {
			@Override
			public void run() {
				try {
					iterating.await();
				} catch (InterruptedException e) {
					return;
				}
				// Runs while forEach is still inside the callback; the test expects it to wait
				// until the iteration ends.
				counters.put("valve", new int[] { 5 });
			}
		};
		putter.start();
		counters.forEach(new IFactoryByKey.Functional<String, int[]>() {
			@Override
			public void doIt(String key, int[] value) {
				iterating.countDown();
				try {
					// Gives the put up to 200 ms; had it not waited, the size would already be 2
					// here.
					putter.join(200);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				assertEquals(1, counters.size());
			}
		});
		// Once forEach returns, the blocked put finishes and the size becomes 2.
		putter.join();
		assertEquals(2, counters.size());
	}
}
