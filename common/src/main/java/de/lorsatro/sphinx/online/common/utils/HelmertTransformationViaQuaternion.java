/*
 * Estimates a 3D similarity transformation (scale, rotation, translation) that maps start points
 * onto target points from matched point pairs. Every constructor turns its input into two parallel
 * lists of three-element arrays and calls transform once, storing the outcome in success; results
 * are then read through the getters, getMatrix and the print methods. transform moves both point
 * sets to their centroids, builds a symmetric 4×4 matrix N from cross sums, takes the eigenvector
 * of its largest eigenvalue as the rotation quaternion, and derives R, scale and t from it.
 * validateAfterTransform then applies the resulting matrix to each start point and stores
 * per-point and mean squared distances as the validation message.
 */
package de.lorsatro.sphinx.online.common.utils;

import de.lorsatro.sphinx.online.common.vo.Matrix4;
import de.lorsatro.sphinx.online.common.vo.Vector3;
import de.lorsatro.sphinx.online.common.vo.Vector3Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HelmertTransformationViaQuaternion
{

    private static final Logger logger = LoggerFactory.getLogger(HelmertTransformationViaQuaternion.class);

    /**
     * Default values stay in place if transform returns before the point where it sets them: scale
     * stays 1, t stays zero and R stays null.
     */
    private double scale = 1;
    private double[] t = new double[3];
    private double[][] R; // rotation

    /**
     * True only when transform reached validateAfterTransform; the print methods check it before
     * they read R or matrix.
     */
    private boolean success;
    private Matrix4 matrix;
    private String validationMessage;
    /**
     * False only when no point pairs were given; mismatched lengths and fewer than three pairs
     * still count as input given.
     */
    private boolean inputGiven;

    /**
     * Cap on accepted pairs that the list constructors use when their maxCalibrationPoints
     * argument is null.
     */
    public static final int MAX_CALIBRATION_POINTS = 6;

    /**
     * Reads lines between START and END, case-insensitive, each holding six whitespace-separated
     * numbers: start x y z, then target x y z. For example, "1 2 3 4 5 6" adds (1,2,3) to
     * startSystem and (4,5,6) to targetSystem. Without a START line nothing is read, and a token
     * that is not a number throws NumberFormatException out of the constructor.
     */
    protected void splitData2Arrays(String input, ArrayList<double[]> startSystem, ArrayList<double[]> targetSystem)
    {
        String[] lines = input.split("\n");
        boolean started = false;

        for (int i = 0; i < lines.length; i++)
        {
            String line = lines[i].trim();

            // The flag is set before the checks below, so the START line itself goes through the
            // split, fails the six-token test and is logged as invalid.
            if (line.equalsIgnoreCase("START"))
            {
                started = true;
            }

            if (started)
            {
                if (line.equalsIgnoreCase("END"))
                {
                    break;
                }

                // The line was trimmed above, so splitting on whitespace runs gives no empty first
                // token.
                String[] lineData = line.split("\\s+");
                if (lineData.length != 6)
                {
                    logger.warn("invalid line: " + line);
                }
                else
                {
                    double xs = Double.valueOf(lineData[0].trim());
                    double ys = Double.valueOf(lineData[1].trim());
                    double zs = Double.valueOf(lineData[2].trim());
                    double xt = Double.valueOf(lineData[3].trim());
                    double yt = Double.valueOf(lineData[4].trim());
                    double zt = Double.valueOf(lineData[5].trim());

                    startSystem.add(new double[] { xs, ys, zs });
                    targetSystem.add(new double[] { xt, yt, zt });
                }
            }
        }
    }

    // --------------------------------------------------------------------------------
    // helper - console
    // --------------------------------------------------------------------------------

    private static class console
    {
        /**
         * Thin wrappers over the class logger at debug level; arrays are shown through
         * Arrays.toString.
         */
        private static void debug(String s)
        {
            logger.debug(s);
        }

        private static void debug(String s, double[] v)
        {
            logger.debug(s + Arrays.toString(v));
        }

        private static void debug(double[] v)
        {
            logger.debug(Arrays.toString(v));
        }
    }

    // --------------------------------------------------------------------------------
    // internal helper
    // --------------------------------------------------------------------------------

    protected double[] getCentroid(List<double[]> vectors)
    {// compute centroid
        // Mean per coordinate; for example, (0,0,0) and (2,4,6) give (1,2,3). An empty list would
        // give NaN, which is why transform rejects empty input before calling this.
        double x = 0;
        double y = 0;
        double z = 0;
        for (double[] vector : vectors)
        {
            x += vector[0];
            y += vector[1];
            z += vector[2];
        }
        double[] ret = new double[] { x / vectors.size(), y / vectors.size(), z / vectors.size() };

        logger.debug("getCentroid: " + Arrays.toString(ret));
        return ret;
    }

    // --------------------------------------------------------------------------------
    // workhorse
    // --------------------------------------------------------------------------------

    protected boolean transform(List<double[]> startSystem, List<double[]> targetSystem)
    {
        // Checks run in this order: mismatched lengths, then no points, then fewer than three
        // points. Two pairs, for example, leave inputGiven true, set the "not enough points"
        // message and return false.
        if (startSystem.size() != targetSystem.size())
        {
            validationMessage = "input vectors are not of same length";
            inputGiven = true;
            return false;
        }

        if (startSystem.size() == 0)
        {
            validationMessage = "no points to estimate transformation";
            inputGiven = false;
            return false;
        }

        inputGiven = true;

        if (startSystem.size() < 3)
        {
            validationMessage = "not enough points to estimate transformation";
            return false;
        }
        // Each S<a><b> becomes the sum over all points of (start coordinate a minus its centroid)
        // times (target coordinate b minus its centroid).
        double Sxx = 0;
        double Sxy = 0;
        double Sxz = 0;
        double Syx = 0;
        double Syy = 0;
        double Syz = 0;
        double Szx = 0;
        double Szy = 0;
        double Szz = 0;

        double[] cs = getCentroid(startSystem);
        double[] ct = getCentroid(targetSystem);

        // The centroid-reduced points are kept because the scale step below uses them again.
        ArrayList<double[]> redStart = new ArrayList<>();
        ArrayList<double[]> redTarget = new ArrayList<>();

        for (int i = 0; i < startSystem.size(); i++)
        { // Schwerpunktreduktion
            redStart.add(new double[] { startSystem.get(i)[0] - cs[0], startSystem.get(i)[1] - cs[1], startSystem.get(i)[2] - cs[2] });
            redTarget.add(new double[] { targetSystem.get(i)[0] - ct[0], targetSystem.get(i)[1] - ct[1], targetSystem.get(i)[2] - ct[2] });

            Sxx += (startSystem.get(i)[0] - cs[0]) * (targetSystem.get(i)[0] - ct[0]);
            Sxy += (startSystem.get(i)[0] - cs[0]) * (targetSystem.get(i)[1] - ct[1]);
            Sxz += (startSystem.get(i)[0] - cs[0]) * (targetSystem.get(i)[2] - ct[2]);
            Syx += (startSystem.get(i)[1] - cs[1]) * (targetSystem.get(i)[0] - ct[0]);
            Syy += (startSystem.get(i)[1] - cs[1]) * (targetSystem.get(i)[1] - ct[1]);
            Syz += (startSystem.get(i)[1] - cs[1]) * (targetSystem.get(i)[2] - ct[2]);
            Szx += (startSystem.get(i)[2] - cs[2]) * (targetSystem.get(i)[0] - ct[0]);
            Szy += (startSystem.get(i)[2] - cs[2]) * (targetSystem.get(i)[1] - ct[1]);
            Szz += (startSystem.get(i)[2] - cs[2]) * (targetSystem.get(i)[2] - ct[2]);
        }

        // There are at least three points here, so both indices are valid.
        console.debug("redStart[0]=", redStart.get(0));
        console.debug("redStart[n-1]=", redStart.get(redStart.size() - 1));

        // symmetrische 4x4-Matrix N aus den Summen S
        double[][] N =
                { { Sxx + Syy + Szz, Syz - Szy, Szx - Sxz, Sxy - Syx },
                        { Syz - Szy, Sxx - Syy - Szz, Sxy + Syx, Szx + Sxz },
                        { Szx - Sxz, Sxy + Syx, -Sxx + Syy - Szz, Syz + Szy },
                        { Sxy - Syx, Szx + Sxz, Syz + Szy, -Sxx - Syy + Szz } };

        // N above is symmetric and its trace is zero: the four diagonal sums cancel term by term.
        // The eigenvector of its largest eigenvalue is the unit quaternion that makes the summed
        // products of rotated start points and target points as large as possible.
        console.debug("N");
        console.debug(N[0]);
        console.debug(N[1]);
        console.debug(N[2]);
        console.debug(N[3]);

        // The code reads element 0 as a matrix whose columns are eigenvectors and the diagonal of
        // element 1 as the matching eigenvalues. A null result returns false with
        // validationMessage left unchanged and inputGiven true.
        ArrayList<double[][]> VD = MathSupport.eig(N);
        if (VD == null)
        {
            logger.error("Unable to determine Eigenwerte!");
            return false;
        }

        console.debug(VD.get(0)[0]);
        console.debug(VD.get(0)[1]);
        console.debug(VD.get(0)[2]);
        console.debug(VD.get(0)[3]);

        console.debug(VD.get(1)[0]);
        console.debug(VD.get(1)[1]);
        console.debug(VD.get(1)[2]);
        console.debug(VD.get(1)[3]);

        // Index des groessten Eigenwerts in der Matrix VD(1,1,:)
        int indexOfMaxEig = 0;
        // Scans the diagonal for its largest value; on a tie the first index wins. For example, a
        // diagonal of (-3, 5, 1, -3) gives index 1.
        double maxEig = VD.get(1)[indexOfMaxEig][indexOfMaxEig];
        for (int i = 1; i < VD.get(1).length; i++)
        {
            if (maxEig < VD.get(1)[i][i])
            {
                indexOfMaxEig = i;
                maxEig = VD.get(1)[i][i];
            }
        }
        // Eigenvektor zum groessten Eigenwert
        double[] q =
                new double[] { VD.get(0)[0][indexOfMaxEig], VD.get(0)[1][indexOfMaxEig],
                        VD.get(0)[2][indexOfMaxEig], VD.get(0)[3][indexOfMaxEig] };

        // Rotationsmatrix aus Hamilton-Quaternion
        R =
                new double[][] {
                        { 2 * q[0] * q[0] - 1 + 2 * q[1] * q[1], 2 * (q[1] * q[2] - q[0] * q[3]), 2 * (q[1] * q[3] + q[0] * q[2]) },
                        { 2 * (q[1] * q[2] + q[0] * q[3]), 2 * q[0] * q[0] - 1 + 2 * q[2] * q[2], 2 * (q[2] * q[3] - q[0] * q[1]) },
                        { 2 * (q[1] * q[3] - q[0] * q[2]), 2 * (q[2] * q[3] + q[0] * q[1]), 2 * q[0] * q[0] - 1
                                + 2 * q[3] * q[3] } };

        // TODO: m sollte eigentlich ueber
        // m = 1 + sqrt( (\sum_{i=1}^n redTargets[i].T * redTargets[i]) /
        // (\sum_{i=1}^n redStarts[i].T * redStarts[i])
        // berechnet werden, wobei n die Anzahl der Punkte in den Vektoren
        // ist
        double m1 = 0;
        // R above is the rotation for q with q[0] as the scalar part. Its diagonal, written as
        // 2·q0²−1+2·qi², equals the usual form only when q has unit length. R does not change when
        // q's sign flips. The loop sums m1 = Σ target·(R·start) and m2 = Σ |start|² over the
        // reduced points, and scale = |m1/m2|. For a target set that is the start set rotated and
        // doubled, m1 = 2·m2, so scale is 2. If all start points are the same point, both sums are
        // 0 and scale is NaN.
        double m2 = 0;
        for (int i = 0; i < startSystem.size(); i++)
        {
            double[][] ps = new double[][] { redStart.get(i) };
            double[][] pt = new double[][] { redTarget.get(i) };

            // ps is a 1×3 row and trans(ps) a 3×1 column, so each product is 1×1 and [0][0] is its
            // single value.
            m1 += MathSupport.multi(pt, MathSupport.multi(R, MathSupport.trans(ps)))[0][0];
            m2 += MathSupport.multi(ps, MathSupport.trans(ps))[0][0];
        }
        scale = Math.abs(m1 / m2);

        // Translationsvektor (Anbringen Rotation an Laengenmassstab m und
        // Transformation des Schwerpunktvektors mit m*R)
        double[][] t = MathSupport.multi(R, MathSupport.trans(new double[][] { cs }));
        // t = ct − scale·R·cs, so the start centroid maps exactly onto the target centroid. The
        // local t holds R·cs; this.t is the field.
        for (int i = 0; i < 3; i++)
        {
            this.t[i] = ct[i] - scale * t[i][0];
        }

        // --------------------------------------------------------------------------------
        // validation after successful calculation
        // --------------------------------------------------------------------------------
        return validateAfterTransform(startSystem, targetSystem);
    }

    /**
     * Builds the homogeneous matrix [scale·R | t; 0 0 0 1] on the first call and returns the
     * cached one afterwards. R must already be set, which happens only once transform has passed
     * the eigenvector step.
     */
    public Matrix4 getMatrix()
    {
        if (matrix == null)
        {
            matrix = new Matrix4(new double[][] { { scale * R[0][0], scale * R[0][1], scale * R[0][2], t[0] },
                    { scale * R[1][0], scale * R[1][1], scale * R[1][2], t[1] },
                    { scale * R[2][0], scale * R[2][1], scale * R[2][2], t[2] }, { 0, 0, 0, 1 } });
        }

        return matrix;
    }

    /**
     * Always returns true, so success only means that the calculation ran; the quality of the fit
     * is reported only in the message. It writes one line per pair, with the squared distance,
     * start point, mapped point and target point, then the mean squared distance.
     */
    private boolean validateAfterTransform(List<double[]> startSystem, List<double[]> targetSystem)
    {
        int i = 0;
        double[][] m = getMatrix().getMatrix();

        StringBuffer sb = new StringBuffer();
        double meanSquareDistance = 0.0;
        for (final double vs[] : startSystem)
        {
            double[] vt = MathSupport.multi(m, vs);
            double[] vc = targetSystem.get(i);

            final double squareDistance = MathSupport.squareDistance(vt, vc);
            // Locale.ROOT keeps '.' as the decimal separator whatever the default locale is.
            sb.append(String.format(Locale.ROOT, "%6.3f (%+20.11f, %+20.11f, %+20.11f) ==> ", squareDistance, vs[0], vs[1], vs[2]));
            sb.append(String.format(Locale.ROOT, "(%+20.11f, %+20.11f, %+20.11f) ==> ", vt[0], vt[1], vt[2]));
            sb.append(String.format(Locale.ROOT, "(%+20.11f, %+20.11f, %+20.11f)\n", vc[0], vc[1], vc[2]));

            i++;
            meanSquareDistance += squareDistance;
        }

        meanSquareDistance /= startSystem.size();

        sb.append(String.format(Locale.ROOT, "%6.3f (mean)\n", meanSquareDistance));
        validationMessage = sb.toString();
        return true;
    }

    public String prettyPrintMatrix()
    {
        StringBuffer sb = new StringBuffer();

        if (success)
        {
            // matrix was cached by validateAfterTransform, so it is set whenever success is true.
            sb.append(matrix.prettyPrint());
        }
        else
        {
            sb.append("transformation failed");
        }

        return sb.toString();
    }

    public String prettyPrint()
    {
        StringBuffer sb = new StringBuffer();

        if (success)
        {
            // Scale deviation in parts per million; for example, scale 1.000002 prints as "m=2.00
            // ppm".
            sb.append(String.format(Locale.ROOT, "m=%.2f ppm\n", ((scale - 1.0) * 1e6)));

            sb.append(String.format(Locale.ROOT, "t=(%.4f, %.4f, %.4f)\n", t[0], t[1], t[2]));
            sb.append(String.format(Locale.ROOT, "R=(%+.11f, %+.11f, %+.11f)\n", R[0][0], R[0][1], R[0][2]));
            sb.append(String.format(Locale.ROOT, "  (%+.11f, %+.11f, %+.11f)\n", R[1][0], R[1][1], R[1][2]));
            sb.append(String.format(Locale.ROOT, "  (%+.11f, %+.11f, %+.11f)\n", R[2][0], R[2][1], R[2][2]));
        }
        else
        {
            sb.append("transformation failed");
        }

        return sb.toString();
    }

    // --------------------------------------------------------------------------------
    // interface
    // --------------------------------------------------------------------------------

    public HelmertTransformationViaQuaternion(String input)
    {
        ArrayList<double[]> startSystem = new ArrayList<>();
        ArrayList<double[]> targetSystem = new ArrayList<>();

        // Lines outside START/END and malformed lines are dropped, so bad text usually ends in a
        // "no points" or "not enough points" failure rather than an exception.
        splitData2Arrays(input, startSystem, targetSystem);

        success = transform(startSystem, targetSystem);
    }

    /**
     * Takes pairs in order until maxCalibrationPoints have been accepted. Pairs with a null
     * vector, or with a target x of exactly 0.0, are skipped and do not count toward the cap. A
     * null list leads to the "no points" failure, with inputGiven false.
     */
    public HelmertTransformationViaQuaternion(List<Vector3Pair> calibrationPairs, Integer maxCalibrationPoints)
    {
        if (maxCalibrationPoints == null)
            maxCalibrationPoints = MAX_CALIBRATION_POINTS;

        List<double[]> source = new ArrayList<>();
        List<double[]> target = new ArrayList<>();

        if (calibrationPairs != null)
        {
            for (Vector3Pair vector3Pair : calibrationPairs)
            {
                // The check runs before adding, so the cap counts accepted pairs, not visited
                // ones. A cap of 0 accepts nothing.
                if (source.size() == maxCalibrationPoints)
                {
                    break;
                }

                final Vector3 sourceVec3 = vector3Pair.first;
                final Vector3 targetVec3 = vector3Pair.second;

                if (sourceVec3 != null && targetVec3 != null
                        && targetVec3.getVec()[0] != 0.0)
                {
                    source.add(sourceVec3.toPrimitive());
                    target.add(targetVec3.toPrimitive());
                }
            }
        }

        success = transform(source, target);
    }

    /**
     * Pairs the two lists by index up to the shorter one's length and applies the same skipping
     * and cap as the pair-list constructor.
     */
    public HelmertTransformationViaQuaternion(List<Vector3> sourceVectors, List<Vector3> targetVectors, Integer maxCalibrationPoints)
    {
        if (maxCalibrationPoints == null)
            maxCalibrationPoints = MAX_CALIBRATION_POINTS;

        List<double[]> source = new ArrayList<>();
        List<double[]> target = new ArrayList<>();

        if (sourceVectors != null && targetVectors != null)
        {
            final int maxIndex = Math.min(sourceVectors.size(), targetVectors.size());
            for (int i = 0; i < maxIndex; i++)
            {
                if (source.size() == maxCalibrationPoints)
                {
                    break;
                }

                final Vector3 sourceVec3 = sourceVectors.get(i);
                final Vector3 targetVec3 = targetVectors.get(i);

                if (sourceVec3 != null && targetVec3 != null
                        && targetVec3.getVec()[0] != 0.0)
                {
                    source.add(sourceVec3.toPrimitive());
                    target.add(targetVec3.toPrimitive());
                }
            }
        }

        success = transform(source, target);
    }

    /**
     * The lists are used as given: no cap, no filtering, and only transform's length and count
     * checks.
     */
    public HelmertTransformationViaQuaternion(List<double[]> startSystem, List<double[]> targetSystem)
    {
        success = transform(startSystem, targetSystem);
    }

    public String getValidationMessage()
    {
        // Null if the eigen-decomposition failed; otherwise it holds a failure reason or the
        // validation report.
        return validationMessage;
    }

    public double getScale()
    {
        // Stays 1 unless transform reached the scale step.
        return scale;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public boolean isInputGiven()
    {
        return inputGiven;
    }
}
