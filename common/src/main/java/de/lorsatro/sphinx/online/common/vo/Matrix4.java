package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;
import java.util.Locale;

/**
 * 4x4 transformation matrix, stored as [row][column].
 *
 * @implNote The matrices are mainly used for applying the transformation on a given vector [x,y,z], i.e. the matrix is
 * "post multiplied with v".
 *
 */
public class Matrix4 implements Serializable {

    private static final double HALF_PI = Math.PI / 2;

    private static final long serialVersionUID = 3488118048803176108L;

    /**
     * Shared by all callers; changes through getMatrix or postMultScale would alter it everywhere.
     */
    public static final Matrix4 IDENTITY = new Matrix4();

    private double[][] matrix = new double[4][4];

    public Matrix4() {
        makeIdentity();
    }

    private void makeIdentity() {
        matrix[0][0] = 1.0;
        matrix[0][1] = 0.0;
        matrix[0][2] = 0.0;
        matrix[0][3] = 0.0;
        matrix[1][0] = 0.0;
        matrix[1][1] = 1.0;
        matrix[1][2] = 0.0;
        matrix[1][3] = 0.0;
        matrix[2][0] = 0.0;
        matrix[2][1] = 0.0;
        matrix[2][2] = 1.0;
        matrix[2][3] = 0.0;
        matrix[3][0] = 0.0;
        matrix[3][1] = 0.0;
        matrix[3][2] = 0.0;
        matrix[3][3] = 1.0;
    }

    /**
     * Elements are compared exactly: 0.0 equals -0.0, a NaN element makes the matrices unequal,
     * and any rounding difference counts.
     */
    @Override
    public boolean equals(Object object) {
        // TODO Better implement in using an epsilon based comparison
        if (object instanceof Matrix4) {
            final Matrix4 other = (Matrix4) object;
            final double[][] otherMatrix = other.matrix;
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    if (matrix[i][j] != otherMatrix[i][j]) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            // For null or another type this is Object.equals, which is false.
            return super.equals(object);
        }
    }

    @Override
    public int hashCode() {
        // Each element is cut to int and shifted by i+j; for example 3.7 at [1][2] adds 3 << 3 =
        // 24. Values differing only in fractions share a hash, which stays consistent with equals.
        int _hashCode = 0;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                _hashCode += ((int) matrix[i][j]) << i << j;
            }
        }
        return _hashCode;
    }

    /**
     * Wraps the given array without copying it.
     *
     * @param matrix
     *            [i/j]
     */
    public Matrix4(double[][] matrix) {
        // The caller's array is kept, not copied; it must be 4x4, or later index access throws.
        this.matrix = matrix;
    }

    /**
     * @see #Matrix4(double[][]) for the representation of the matrix.
     * @param copyFrom
     */
    public Matrix4(Matrix4 copyFrom) {
        // Deep copy into the array allocated by the field initializer, so the two instances share
        // no storage.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = copyFrom.matrix[i][j];
            }
        }
    }

    /**
     * Returns the live array; writes to it change this matrix.
     */
    public double[][] getMatrix() {
        return matrix;
    }

    public void setMatrix(double[][] matrix) {
        this.matrix = matrix;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new Matrix4(this);
    }

    /**
     * Same as multiplying on the right by diag(x, y, z, 1): columns 0 to 2 are scaled and the
     * translation column stays. Example: v = (2, 1, 1) doubles column 0 only.
     */
    public void postMultScale(Vector3 v) {
        // Multiply the first column
        matrix[0][0] *= v.vec[0];
        matrix[1][0] *= v.vec[0];
        matrix[2][0] *= v.vec[0];
        matrix[3][0] *= v.vec[0];
        // Multiply the second column
        matrix[0][1] *= v.vec[1];
        matrix[1][1] *= v.vec[1];
        matrix[2][1] *= v.vec[1];
        matrix[3][1] *= v.vec[1];
        // Multiply the third column
        matrix[0][2] *= v.vec[2];
        matrix[1][2] *= v.vec[2];
        matrix[2][2] *= v.vec[2];
        matrix[3][2] *= v.vec[2];
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n[[matrix=\n");
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                sb.append(matrix[i][j]);
                sb.append(" ");
            }
            sb.append("\n");
        }
        sb.append("]]\n");
        return sb.toString();
    }
    
    /**
     * Locale.ROOT keeps the decimal point a '.' on every platform; each element gets a sign, 11
     * decimals and a width of 20.
     */
    public String prettyPrint() {
        StringBuffer sb = new StringBuffer();
        final double m[][] = matrix;
        sb.append(String.format(Locale.ROOT,"M=(%+20.11f, %+20.11f, %+20.11f, %+20.11f)\n", m[0][0],m[0][1],m[0][2],m[0][3]));
        sb.append(String.format(Locale.ROOT,"  (%+20.11f, %+20.11f, %+20.11f, %+20.11f)\n", m[1][0],m[1][1],m[1][2],m[1][3]));
        sb.append(String.format(Locale.ROOT,"  (%+20.11f, %+20.11f, %+20.11f, %+20.11f)\n", m[2][0],m[2][1],m[2][2],m[2][3]));
        sb.append(String.format(Locale.ROOT,"  (%+20.11f, %+20.11f, %+20.11f, %+20.11f)\n", m[3][0],m[3][1],m[3][2],m[3][3]));
        return sb.toString();
    }


    /**
     * Extracts the Euler angles of the rotation in Z-X-Y order.
     *
     * @return the angles in degrees as (roll, pitch, yaw)
     */
    public Vector3 toEulerAnglesZXY() {
        // asin returns values in [-π/2, π/2], and NaN if the element lies outside [-1, 1].
        final double rfPAngle = Math.asin(matrix[2][1]);

        // Extract the remaining angles
        double rfYAngle;
        double rfRAngle;
        // Only exactly ±π/2 misses the general branch; NaN fails both comparisons and lands in the
        // +90° branch.
        if (rfPAngle < HALF_PI) {
            if (rfPAngle > -HALF_PI) {
                rfYAngle = Math.atan2(-matrix[0][1], matrix[1][1]);
                rfRAngle = Math.atan2(-matrix[2][0], matrix[2][2]);
            } else {
                // Pitch at -90°: roll and yaw are not unique, roll is fixed to 0
                final double fRmY = Math.atan2(matrix[0][2], matrix[0][0]);
                rfRAngle = 0;
                rfYAngle = rfRAngle - fRmY;
            }
        } else {
            // Pitch at +90°: roll and yaw are not unique, roll is fixed to 0
            final double fRpY = Math.atan2(matrix[0][2], matrix[0][0]);
            rfRAngle = 0;
            rfYAngle = fRpY - rfRAngle;
        }

        // Each angle is converted from radians to degrees; the vector order is roll, pitch, yaw.
        return new Vector3(Math.toDegrees(rfRAngle), Math.toDegrees(rfPAngle), Math.toDegrees(rfYAngle));
    }
}
