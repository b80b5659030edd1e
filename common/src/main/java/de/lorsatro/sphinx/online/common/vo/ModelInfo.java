/*
 * Holds a model's calibration point pairs, the coordinate transformation and scale fitted from
 * them, and a north direction. Setting new pairs recomputes the matrix and the scale with a
 * quaternion-based Helmert fit. Setting the matrix directly only rebuilds its inverse. The inverse
 * is transient, so after deserialization it is null, and the getter rebuilds it lazily.
 */
package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.sphinx.online.common.utils.HelmertTransformationViaQuaternion;
import de.lorsatro.sphinx.online.common.utils.MathSupport;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModelInfo implements Serializable {

    private static final long serialVersionUID = 6669206302330077924L;

    private static final Logger logger = LoggerFactory.getLogger(ModelInfo.class);

    private List<Vector3Pair> calibrationPairs = null;

 
    private Double scale = 1.0d; 
    
    public List<Vector3Pair> getCalibrationPairs() {
        return calibrationPairs;
    }

    public void setCalibrationPairs(List<Vector3Pair> calibrationPairs) {
        // Lists are compared with List.equals, so an equal list skips the refit. The boolean
        // returned by upateTransformation is dropped here, so a failed fit shows only in the error
        // log and as a null matrix.
        if ((this.calibrationPairs == null) || (!this.calibrationPairs.equals(calibrationPairs))) {
            this.calibrationPairs = calibrationPairs;
            // calc and set coordinateTransformation here
            upateTransformation();
        }
    }

    // set by upateTransformation or setCoordinateTransformation
    private Matrix4 coordinateTransformation;

    public Matrix4 getCoordinateTransformation() {
        return coordinateTransformation;
    }

    public void setCoordinateTransformation(Matrix4 coordinateTransformation) {
        // Scale and calibration pairs are left as they are, so after this call they need not match
        // the matrix.
        if (!MathSupport.equals(this.coordinateTransformation, coordinateTransformation)) {
            this.coordinateTransformation = coordinateTransformation;
            updateInverse();
        }
    }
    
    // derived from coordinateTransformation by updateInverse
    private transient Matrix4 coordinateTransformationInverse;

    public Matrix4 getCoordinateTransformationInverse() {
        // Covers a deserialized instance, whose transient inverse starts out null.
        if (coordinateTransformationInverse == null) {
            updateInverse();
        }
        return coordinateTransformationInverse;
    }

    public boolean upateTransformation() {
        // Both matrices are cleared first, so a failed fit leaves null rather than a stale
        // transformation. Scale is overwritten only on success. With null pairs the method returns
        // true, but the matrix stays null.
        coordinateTransformation = null;
        coordinateTransformationInverse = null;
        boolean result;

        if (calibrationPairs != null) {
            final HelmertTransformationViaQuaternion helmertTransformationViaQuaternion = new HelmertTransformationViaQuaternion(calibrationPairs, null);
            if (helmertTransformationViaQuaternion.isSuccess()) {
                logger.debug(helmertTransformationViaQuaternion.getValidationMessage());
                coordinateTransformation = helmertTransformationViaQuaternion.getMatrix();
                scale = helmertTransformationViaQuaternion.getScale();
                result = true;
            } else {
                logger.error(helmertTransformationViaQuaternion.getValidationMessage());
                result = false;
            }
        } else {
            result = true;
        }
        updateInverse();
        return result;
    }


    private void updateInverse() {
        coordinateTransformationInverse = MathSupport.getMatrixInversed(coordinateTransformation);
    }

    public static final Vector3 DEFAULT_NORTH_VECTOR = new Vector3(0f,1f,0f);
    
    private Vector3 northVector = DEFAULT_NORTH_VECTOR; 
    public void setNorthVector(Vector3 northVector) {
        this.northVector = northVector;
    }
    public Vector3 getNorthVector() {
        return northVector;
    }
    
    private static final double OFFSET_ANGLE_NORTH = Math.PI/2; // 0° is EAST initially
    

    /**
     * @return the angle of the north vector in the x/y-plane in radians, relative to the y-axis
     */
    public double getNorthAngle2D() {
        final double x = northVector.vec[0];
        final double y = northVector.vec[1];
        double angle = Math.atan2(y, x);
        angle = MathSupport.getRadianInBounds( angle);

        
        // The z component is ignored. atan2 measures the angle from the x-axis, and subtracting
        // π/2 measures it from the y-axis instead. The subtraction happens after
        // getRadianInBounds, so the returned value is not itself bounded.
        return angle - OFFSET_ANGLE_NORTH;
    }


    public Double getScale() {
		return scale;
	}
	public void setScale(Double scale) {
		this.scale = scale;
	}
}
