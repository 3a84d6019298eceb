package net.ut11.ccmp.blaulicht.models;

/**
 * A point on the earth's surface, kept in degrees and radians. boundingCoordinates gives the
 * south-west and north-east corners of a box around the point (the usual bounding-box method for
 * a sphere), handling the poles and the 180th meridian.
 */
public class GeoLocation {

    private static final double MIN_LAT = Math.toRadians(-90d);
    private static final double MAX_LAT = Math.toRadians(90d);
    private static final double MIN_LON = Math.toRadians(-180d);
    private static final double MAX_LON = Math.toRadians(180d);

    private double radLat;
    private double radLon;
    private double degLat;
    private double degLon;

    private GeoLocation() {
    }

    public static GeoLocation fromDegrees(double latitude, double longitude) {
        GeoLocation result = new GeoLocation();
        result.radLat = Math.toRadians(latitude);
        result.radLon = Math.toRadians(longitude);
        result.degLat = latitude;
        result.degLon = longitude;
        return result;
    }

    private static GeoLocation fromRadians(double latitude, double longitude) {
        GeoLocation result = new GeoLocation();
        result.radLat = latitude;
        result.radLon = longitude;
        result.degLat = Math.toDegrees(latitude);
        result.degLon = Math.toDegrees(longitude);
        return result;
    }

    public double getLatitudeInDegrees() {
        return degLat;
    }

    public double getLongitudeInDegrees() {
        return degLon;
    }

    /**
     * @param distance the distance from this point to the sides of the box, in the unit of radius
     * @param radius   the radius of the sphere, e.g. 6371.01 km for the earth
     * @return two points: [0] the minimum latitude and longitude, [1] the maximum ones
     */
    public GeoLocation[] boundingCoordinates(double distance, double radius) {
        // angular distance in radians on a great circle
        double radDist = distance / radius;

        double minLat = radLat - radDist;
        double maxLat = radLat + radDist;

        double minLon, maxLon;
        if (minLat > MIN_LAT && maxLat < MAX_LAT) {
            double deltaLon = Math.asin(Math.sin(radDist) / Math.cos(radLat));
            minLon = radLon - deltaLon;
            if (minLon < MIN_LON) minLon += 2d * Math.PI;
            maxLon = radLon + deltaLon;
            if (maxLon > MAX_LON) maxLon -= 2d * Math.PI;
        } else {
            // a pole is within the distance
            minLat = Math.max(minLat, MIN_LAT);
            maxLat = Math.min(maxLat, MAX_LAT);
            minLon = MIN_LON;
            maxLon = MAX_LON;
        }

        return new GeoLocation[]{fromRadians(minLat, minLon), fromRadians(maxLat, maxLon)};
    }
}
