/*
 * Checks the quaternion-based Helmert transformation against one known similarity transform, for
 * each way of supplying point pairs: two coordinate lists, two vector lists with a cap on the
 * count, a list of Vector3Pair, and a START/END text block. It also checks failures and their
 * messages, the residual report, and ModelInfo deriving the transformation, scale and inverse from
 * calibration pairs. Further checks cover the north angle, Matrix4 Euler angles and scaling, and
 * the Vector3 simple-string form. The shared arrays serve as fixtures; a test that needs altered
 * data copies them first.
 */
package de.lorsatro.sphinx.online.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.lorsatro.sphinx.online.common.vo.Matrix4;
import de.lorsatro.sphinx.online.common.vo.ModelInfo;
import de.lorsatro.sphinx.online.common.vo.Vector3;
import de.lorsatro.sphinx.online.common.vo.Vector3Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.junit.Test;

/**
 * The known transform of these tests: rotated 90 degrees about z, scaled by 2, translated by (10, 20, 30).
 */
public class HelmertTransformationTest {

	private static final double EPS = 1e-9;

	private static final double[][] SOURCE = { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 }, { 1, 1, 1 } };

	/**
	 * Each row is the known transform applied to the matching SOURCE row. For example, (1,0,0)
	 * rotates to (0,1,0), scales to (0,2,0) and shifts to (10,22,30).
	 */
	private static final double[][] TARGET = { { 10, 22, 30 }, { 8, 20, 30 }, { 10, 20, 32 }, { 8, 22, 32 } };

	/**
	 * In homogeneous 4x4 form, the upper-left 3x3 is 2 times the 90-degree z rotation and the last
	 * column is the translation (10, 20, 30).
	 */
	private static final double[][] EXPECTED = { { 0, -2, 0, 10 }, { 2, 0, 0, 20 }, { 0, 0, 2, 30 }, { 0, 0, 0, 1 } };

	/**
	 * Compares row by row within EPS, so a failure names the row that differs.
	 */
	private static void assertMatrix(double[][] expected, Matrix4 actual) {
		for (int i = 0; i < 4; i++) {
			assertArrayEquals("row " + i, expected[i], actual.getMatrix()[i], EPS);
		}
	}

	/**
	 * Builds the pairs afresh on each call, so a caller may trim or alter the list without
	 * affecting other tests.
	 */
	private static List<Vector3Pair> pairs() {
		List<Vector3Pair> pairs = new ArrayList<>();
		for (int i = 0; i < SOURCE.length; i++) {
			pairs.add(new Vector3Pair(new Vector3(SOURCE[i]), new Vector3(TARGET[i])));
		}
		return pairs;
	}

	@Test
	public void transformationFromPointPairs() {
		HelmertTransformationViaQuaternion helmert = new HelmertTransformationViaQuaternion(
				Arrays.asList(SOURCE), Arrays.asList(TARGET));

		assertTrue(helmert.isSuccess());
		assertEquals(2.0, helmert.getScale(), EPS);
		assertMatrix(EXPECTED, helmert.getMatrix());
		// The matrix must take (1,1,1) to TARGET[3] with the translation applied; rotation and
		// scale alone would give (-2, 2, 2).
		assertArrayEquals(new double[] { 8, 22, 32 },
				MathSupport.multi(helmert.getMatrix().getMatrix(), new double[] { 1, 1, 1 }), EPS);
		// With an exact fit, the closing mean residual prints as 0.000.
		assertTrue(helmert.getValidationMessage(), helmert.getValidationMessage().endsWith(" 0.000 (mean)\n"));
	}

	@Test
	public void residualsShowAPointThatDoesNotFit() {
		// clone copies only the outer array, but row 3 is replaced rather than changed, so TARGET
		// stays intact.
		double[][] target = TARGET.clone();
		// z moves from 32 to 33, so no similarity transform fits all four points exactly.
		target[3] = new double[] { 8, 22, 33 };

		HelmertTransformationViaQuaternion helmert = new HelmertTransformationViaQuaternion(
				Arrays.asList(SOURCE), Arrays.asList(target));

		assertTrue(helmert.isSuccess());
		String[] lines = helmert.getValidationMessage().split("\n");
		// The report has one line per point plus a final mean line.
		assertEquals(SOURCE.length + 1, lines.length);
		// The mean is read back by stripping the (mean) label; with a one-unit error it must
		// exceed 0.01.
		double mean = Double.parseDouble(lines[SOURCE.length].replace("(mean)", "").trim());
		assertTrue(lines[SOURCE.length], mean > 0.01);
	}

	@Test
	public void transformationFromVectorsSkipsUnsetTargetsAndKeepsTheMaximum() {
		List<Vector3> sources = new ArrayList<>();
		List<Vector3> targets = new ArrayList<>();
		// Each real pair is followed by one whose target has x == 0, which gives eight pairs
		// before the final one.
		for (int i = 0; i < SOURCE.length; i++) {
			sources.add(new Vector3(SOURCE[i]));
			targets.add(new Vector3(TARGET[i]));
			// a target not yet measured (x == 0) is left out
			sources.add(new Vector3(5.0, 5.0, 5.0));
			targets.add(new Vector3(0.0, 99.0, 99.0));
		}
		// beyond the maximum: a point that would spoil the result
		sources.add(new Vector3(3.0, 3.0, 3.0));
		// Appended after the four usable pairs; the exact EXPECTED result shows it was not used.
		targets.add(new Vector3(-50.0, 0.0, 0.0));

		// The third argument caps the pairs used at 4. Only if unset targets are skipped before
		// counting do four usable pairs remain; counting them would leave just two, too few to
		// succeed.
		HelmertTransformationViaQuaternion helmert = new HelmertTransformationViaQuaternion(sources, targets, 4);

		assertTrue(helmert.isSuccess());
		assertMatrix(EXPECTED, helmert.getMatrix());
		// The Vector3Pair form with null as second argument must give the same matrix.
		assertMatrix(EXPECTED, new HelmertTransformationViaQuaternion(pairs(), null).getMatrix());
	}

	@Test
	public void transformationFromTextForm() {
		// The line before START has to be ignored, because its pair 0,0,0 to 9,9,9 does not fit
		// the transform.
		StringBuilder text = new StringBuilder("0 0 0 9 9 9\nSTART\n");
		for (int i = 0; i < SOURCE.length; i++) {
			// The leading space, tab separator and trailing space check that any whitespace
			// separates the six numbers.
			text.append(String.format(java.util.Locale.ROOT, " %s %s %s\t%s %s %s \n", SOURCE[i][0], SOURCE[i][1],
					SOURCE[i][2], TARGET[i][0], TARGET[i][1], TARGET[i][2]));
		}
		// "1 2 3" holds only three numbers, and the pair after END would spoil the fit; the exact
		// result shows that neither is used.
		text.append("1 2 3\nEND\n100 100 100 0 0 0\n");

		HelmertTransformationViaQuaternion helmert = new HelmertTransformationViaQuaternion(text.toString());

		assertTrue(helmert.isSuccess());
		assertEquals(2.0, helmert.getScale(), EPS);
		assertMatrix(EXPECTED, helmert.getMatrix());
	}

	@Test
	public void tooFewOrUnequalPointsFail() {
		// Two pairs are too few and fail, although the input still counts as given.
		HelmertTransformationViaQuaternion two = new HelmertTransformationViaQuaternion(
				Arrays.asList(SOURCE[0], SOURCE[1]), Arrays.asList(TARGET[0], TARGET[1]));
		assertFalse(two.isSuccess());
		assertTrue(two.isInputGiven());
		assertEquals("not enough points to estimate transformation", two.getValidationMessage());
		assertEquals("transformation failed", two.prettyPrint());

		// Text that holds no pairs leaves isInputGiven false.
		HelmertTransformationViaQuaternion none = new HelmertTransformationViaQuaternion("no data");
		assertFalse(none.isSuccess());
		assertFalse(none.isInputGiven());

		// Four sources against three targets fail with the length message.
		HelmertTransformationViaQuaternion unequal = new HelmertTransformationViaQuaternion(
				Arrays.asList(SOURCE), Arrays.asList(TARGET[0], TARGET[1], TARGET[2]));
		assertFalse(unequal.isSuccess());
		assertEquals("input vectors are not of same length", unequal.getValidationMessage());
	}

	@Test
	public void modelInfoKeepsTransformationScaleAndInverse() {
		ModelInfo modelInfo = new ModelInfo();
		// Setting calibration pairs makes ModelInfo compute the transformation, its scale and its
		// inverse.
		modelInfo.setCalibrationPairs(pairs());

		assertMatrix(EXPECTED, modelInfo.getCoordinateTransformation());
		assertEquals(2.0, modelInfo.getScale(), EPS);
		// The inverse takes TARGET[3] back to SOURCE[3].
		assertArrayEquals(SOURCE[3],
				MathSupport.multi(modelInfo.getCoordinateTransformationInverse().getMatrix(), TARGET[3]), EPS);
		// A serialization round trip must keep the inverse; the original inverse's rows serve as
		// the expected values.
		ModelInfo transferred = (ModelInfo) SerializationUtils.clone(modelInfo);
		assertMatrix(modelInfo.getCoordinateTransformationInverse().getMatrix(),
				transferred.getCoordinateTransformationInverse());

		// Setting a transformation directly refreshes the inverse too: a shift of +5 in x inverts
		// to -5, so the origin maps to (-5, 0, 0).
		modelInfo.setCoordinateTransformation(new Matrix4(new double[][] { { 1, 0, 0, 5 }, { 0, 1, 0, 0 },
				{ 0, 0, 1, 0 }, { 0, 0, 0, 1 } }));
		assertArrayEquals(new double[] { -5, 0, 0 },
				MathSupport.multi(modelInfo.getCoordinateTransformationInverse().getMatrix(), new double[3]), EPS);

		// Two pairs are too few, so both matrices become null and upateTransformation reports
		// false.
		List<Vector3Pair> tooFew = pairs().subList(0, 2);
		modelInfo.setCalibrationPairs(tooFew);
		assertNull(modelInfo.getCoordinateTransformation());
		assertNull(modelInfo.getCoordinateTransformationInverse());
		assertFalse(modelInfo.upateTransformation());
	}

	@Test
	public void northAngleRelativeToTheYAxis() {
		ModelInfo modelInfo = new ModelInfo();
		// Without a north vector the angle is 0.
		assertEquals(0.0, modelInfo.getNorthAngle2D(), EPS);

		modelInfo.setNorthVector(new Vector3(1.0, 0.0, 0.0));
		// The angle is taken relative to +y: north along +x gives -pi/2, and north along -y gives
		// pi.
		assertEquals(-Math.PI / 2, modelInfo.getNorthAngle2D(), EPS);

		modelInfo.setNorthVector(new Vector3(0.0, -1.0, 0.0));
		assertEquals(Math.PI, modelInfo.getNorthAngle2D(), EPS);
	}

	@Test
	public void matrixEulerAnglesAndScale() {
		Matrix4 rotation = new Matrix4(new double[][] { { 0, -1, 0, 0 }, { 1, 0, 0, 0 }, { 0, 0, 1, 0 },
				{ 0, 0, 0, 1 } });
		// The matrix turns x into y, a 90-degree turn about z; the result holds 90 in its last
		// component and 0 in the others, in degrees.
		Vector3 angles = rotation.toEulerAnglesZXY();
		assertArrayEquals(new double[] { 0, 0, 90 }, angles.toPrimitive(), EPS);

		// Scaling a copy must leave the shared IDENTITY constant at 1.0, which the last assertion
		// checks.
		Matrix4 scaled = new Matrix4(Matrix4.IDENTITY);
		scaled.postMultScale(new Vector3(2.0, 3.0, 4.0));
		// Each axis is scaled separately, so (1,1,1) becomes (2,3,4).
		assertArrayEquals(new double[] { 2, 3, 4 }, MathSupport.multi(scaled.getMatrix(), new double[] { 1, 1, 1 }), EPS);
		assertEquals(1.0, Matrix4.IDENTITY.getMatrix()[0][0], 0);
	}

	@Test
	public void vectorSimpleStringRoundTrip() {
		Vector3 vector = new Vector3(1.5, -2.0, 3.0);
		// With true, the text gets the V3 prefix and comma separators.
		String text = vector.toSimpleString(true);

		assertEquals("V3,1.5,-2.0,3.0", text);
		assertEquals(vector, new Vector3().initFromSimpleString(text));
		// Parsing also accepts semicolons without the prefix, and an integer 3.
		assertEquals(vector, new Vector3().initFromSimpleString("1.5;-2.0;3"));
		// A missing third value stays null, and printing without the prefix leaves an empty field
		// after the last comma.
		Vector3 partial = new Vector3().initFromSimpleString("V3,1.5,-2.0");
		assertNull(partial.getVec()[2]);
		assertEquals("1.5,-2.0,", partial.toSimpleString(false));
		// A null first component survives the round trip.
		Vector3 gap = new Vector3(null, -2.0, 3.0);
		assertEquals(gap, new Vector3().initFromSimpleString(gap.toSimpleString(true)));
	}
}
