/*
 * Checks that SooVersion reads a version and date filled in by the build. Also checks that
 * ValueSupport.getMajorMinorPatch splits version strings into holders, and how LangSupport encodes
 * the Java version and looks up POM versions.
 */
package de.lorsatro.sphinx.online.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.lorsatro.sphinx.online.common.utils.Holder;
import de.lorsatro.sphinx.online.common.utils.LangSupport;

import org.junit.Test;

public class SooVersionTest {

	@Test
	public void versionComesFromTheFilledInResource() {
		String version = SooVersion.getVersion();
		// the build fills in the project version: no placeholder, no "?" of a missing resource
		assertTrue(version, version.matches("\\d+\\.\\d+\\.\\d+"));
		// The three parts joined with dots must rebuild the whole version string.
		assertEquals(version,
				SooVersion.getVersionMajor() + "." + SooVersion.getVersionMinor() + "." + SooVersion.getVersionPatch());
		assertTrue(SooVersion.getDate(), SooVersion.getDate().matches("\\d{4}-\\d{2}-\\d{2}"));
	}

	@Test
	public void majorMinorPatchOfAVersion() {
		Holder<Integer> major = new Holder<Integer>(null);
		Holder<Integer> minor = new Holder<Integer>(null);
		Holder<Integer> patch = new Holder<Integer>(null);
		assertTrue(ValueSupport.getMajorMinorPatch("2.11.3", major, minor, patch));
		assertEquals(Integer.valueOf(2), major.value);
		assertEquals(Integer.valueOf(11), minor.value);
		assertEquals(Integer.valueOf(3), patch.value);

		// "4.2" has no patch, so patch becomes 0; a null holder for minor is allowed and skipped.
		assertTrue(ValueSupport.getMajorMinorPatch("4.2", major, null, patch));
		assertEquals(Integer.valueOf(4), major.value);
		assertEquals(Integer.valueOf(0), patch.value);
	}

	@Test
	public void malformedVersionGivesZeros() {
		Holder<Integer> major = new Holder<Integer>(null);
		Holder<Integer> minor = new Holder<Integer>(null);
		Holder<Integer> patch = new Holder<Integer>(null);
		// An unfilled placeholder returns false and sets every holder to 0.
		assertFalse(ValueSupport.getMajorMinorPatch("${project.version}", major, minor, patch));
		assertEquals(Integer.valueOf(0), major.value);
		assertEquals(Integer.valueOf(0), minor.value);
		assertEquals(Integer.valueOf(0), patch.value);
	}

	@Test
	public void javaAndPomVersions() {
		// The feature number sits above bit 16. Packing is major<<16 | minor<<8 | patch, so 1, 8,
		// 0 gives 0x010000 + 0x000800 = 0x010800.
		assertEquals(Runtime.version().feature(), LangSupport.JAVA_VERSION >> 16);
		assertEquals(0x010800, LangSupport.JAVA_VERSION(1, 8, 0));

		assertEquals("2.6", LangSupport.getPomVersion("commons-lang", "commons-lang"));
		// An artifact not on the classpath gives null.
		assertNull(LangSupport.getPomVersion("de.lorsatro.none", "none"));
	}
}
