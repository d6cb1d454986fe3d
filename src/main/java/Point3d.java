/**
 * Mutable x, y, z triple; all three start at zero.
 */
class Point3d {

    double x;
    double y;
    double z;

}
