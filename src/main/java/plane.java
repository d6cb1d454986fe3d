/**
 * A plane a*x+b*y+c*z=d.
 */
class plane {

    /**
     * (a, b, c) is the normal; ClickTest projects it to find the face nearest the viewer.
     */
    double a;
    double b;
    double c;
    double d;

}
