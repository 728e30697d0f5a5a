/*
 * Immutable pair of latitude and longitude doubles, set once in the constructor.
 */
package audio.route;

public final class GeoPoint {

    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
