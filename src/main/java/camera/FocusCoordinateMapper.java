package camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import yb.CoordinateMapper;

/**
 * Coordinate mapper for the Camera1 API.
 */
public final class FocusCoordinateMapper implements CoordinateMapper {
    public static final ib.CameraLogger LOG = ib.CameraLogger.create(FocusCoordinateMapper.class.getSimpleName());
    public final int sensorOrientation;
    public final Cb.Size sensorSize;

    public FocusCoordinateMapper(qb.Angles coordinateMapper, Cb.Size sensorSize) {
        // Rotation needed to go from view coordinates back to sensor coordinates.
        int orientation = -coordinateMapper.offset(qb.Reference.SENSOR, qb.Reference.VIEW, qb.Axis.ABSOLUTE);
        this.sensorOrientation = orientation;
        this.sensorSize = sensorSize;
    }

    /**
     * Converts an area to a camera API Camera.Area.
     *
     * @param rect        the area which the camera should focus as a RectF
     * @param weight      the weight given to this area
     * @return the area which the camera should focus as Camera.Area
     */
    @Override
    public Object toCameraArea(RectF rect, int weight) {
        Rect asRect = new Rect();
        // Rect.round rounds each edge to the nearest integer, because Camera.Area only takes an
        // integer Rect.
        rect.round(asRect);
        return new Camera.Area(asRect, weight);
    }

    @Override
    public PointF toSensorPoint(PointF point) {
        // Convert the point to a range between -1000 and 1000
        PointF scaled = new PointF();
        // Maps 0..width onto -1000..1000 with the view centre at 0. For example, width 1000 and x
        // 250 give 250 / 1000 * 2000 - 1000 = -500.
        scaled.x = (point.x / sensorSize.width * 2000 - 1000);
        scaled.y = (point.y / sensorSize.height * 2000 - 1000);

        // Rotate the point based on the orientation of the camera
        PointF rotated = new PointF();
        // Degrees to radians. The rotation is about the origin, which is why the point is centred
        // first. At 90 degrees, (500, 0) becomes (0, 500).
        double theta = Math.PI * sensorOrientation / 180.0;
        rotated.x = (float) (Math.cos(theta) * scaled.x - Math.sin(theta) * scaled.y);
        rotated.y = (float) (Math.sin(theta) * scaled.x + Math.cos(theta) * scaled.y);
        LOG.log(1, "scaled:" , scaled , "rotated:" , rotated);
        return rotated;
    }
}
