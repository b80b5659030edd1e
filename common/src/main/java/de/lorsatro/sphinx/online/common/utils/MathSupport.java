/*
 * Static helpers for small dense matrices held as double[][]. Eigen decomposition and inversion go
 * through Apache Commons Math, while transpose, product, homogeneous point transform and squared
 * distance are plain loops. When a library call fails, the error is logged and null is returned
 * instead of an exception being thrown.
 */
package de.lorsatro.sphinx.online.common.utils;

import de.lorsatro.sphinx.online.common.vo.Matrix4;

import java.util.ArrayList;

import org.apache.commons.math3.exception.MathRuntimeException;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.SingularMatrixException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MathSupport
{
    private static final Logger logger = LoggerFactory.getLogger(MathSupport.class);

    private static final double TWO_PI = 2 * Math.PI;

    /**
     * Eigen decomposition of a (symmetric) square matrix.
     *
     * @return [0] the eigenvectors in the columns, [1] the eigenvalues on the diagonal (column i of [0] belongs to
     *         [1][i][i]); null if the decomposition fails
     */
    public static ArrayList<double[][]> eig(double[][] matrix)
    {
        try
        {
            EigenDecomposition eigenDecomposition = new EigenDecomposition(new Array2DRowRealMatrix(matrix));
            ArrayList<double[][]> ret = new ArrayList<>();
            ret.add(eigenDecomposition.getV().getData());
            ret.add(eigenDecomposition.getD().getData());
            return ret;
        }
        catch (MathRuntimeException | IllegalArgumentException e)
        {
            // Non-square or otherwise unusable input ends up here, so callers must check the
            // result for null.
            logger.error(e.getMessage(), e);
            return null;
        }
    }

    public static double[][] trans(double[][] a)
    {
        // The result is sized columns by rows from the first row, so a needs at least one row and
        // every row must be as long as a[0].
        double[][] ret = new double[a[0].length][a.length];
        for (int i = 0; i < a.length; i++)
        {
            for (int j = 0; j < a[0].length; j++)
            {
                ret[j][i] = a[i][j];
            }
        }
        return ret;
    }

    public static double[][] multi(double[][] a, double[][] b)
    {
        double[][] ret = new double[a.length][b[0].length];
        for (int i = 0; i < a.length; i++)
        {
            for (int j = 0; j < b[0].length; j++)
            {
                double sum = 0;
                // k runs over the rows of b, so each row of a must have at least b.length entries;
                // a 2x3 times a 3x4 gives a 2x4.
                for (int k = 0; k < b.length; k++)
                {
                    sum += a[i][k] * b[k][j];
                }
                ret[i][j] = sum;
            }
        }
        return ret;
    }

    /**
     * Applies the homogeneous 4x4 transformation to the 3-vector v (as [x, y, z, 1]).
     */
    public static double[] multi(double[][] m, double[] v)
    {
        double[] h = new double[4];
        for (int i = 0; i < 4; i++)
        {
            // Row i of m is applied to [x, y, z, 1], so column 3 is added unscaled and acts as the
            // translation.
            h[i] = m[i][0] * v[0] + m[i][1] * v[1] + m[i][2] * v[2] + m[i][3];
        }
        // Dividing by the fourth coordinate undoes any projective scaling; when the last row of m
        // is [0, 0, 0, 1], h[3] is 1 and the values stay as computed.
        return new double[] { h[0] / h[3], h[1] / h[3], h[2] / h[3] };
    }

    /**
     * Sum of squared differences without the square root, which is enough to compare distances;
     * the length comes from a, so b needs at least as many components.
     */
    public static double squareDistance(double[] a, double[] b)
    {
        double sum = 0;
        for (int i = 0; i < a.length; i++)
        {
            sum += (a[i] - b[i]) * (a[i] - b[i]);
        }
        return sum;
    }

    /**
     * @return true if both are null or both are equal
     */
    public static boolean equals(Matrix4 a, Matrix4 b)
    {
        return (a == null) ? (b == null) : a.equals(b);
    }

    /**
     * @return the inverse, null if the matrix is null or singular
     */
    public static Matrix4 getMatrixInversed(Matrix4 matrix)
    {
        if (matrix == null)
        {
            return null;
        }
        try
        {
            return new Matrix4(MatrixUtils.inverse(new Array2DRowRealMatrix(matrix.getMatrix())).getData());
        }
        catch (SingularMatrixException e)
        {
            logger.warn("matrix not invertible: " + matrix);
            return null;
        }
    }

    /**
     * @return the angle brought into [0, 2*PI)
     */
    public static double getRadianInBounds(double radian)
    {
        // Java's % keeps the sign of the dividend: -PI/2 % 2PI is -PI/2, which the next step turns
        // into 3PI/2.
        double ret = radian % TWO_PI;
        if (ret < 0)
        {
            ret += TWO_PI;
        }
        // A tiny negative remainder plus 2PI can round to exactly 2PI; mapping that value to 0
        // keeps the result below 2PI.
        return (ret >= TWO_PI) ? 0 : ret;
    }
}
