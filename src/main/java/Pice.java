class Pice {

    int sx;
    int gl;
    int fx;

    int ds;
    int ms;

    Point3d p[]; // sized by the constructor
    Face fp[]; // sized by the constructor

    /**
     * No-arg form leaves p and fp null and every count zero; callers must size and fill the arrays
     * before dot access.
     */
    Pice() {
    }

    /**
     * Negative counts make the array allocation throw NegativeArraySizeException; zero gives empty
     * arrays.
     */
    Pice(int inputPoint, int inputFace) {
        ds = inputPoint;
        ms = inputFace;

        p = new Point3d[ds];
        fp = new Face[ms];

//create empty container element, instead of null for dot operator,
        for (int i = 0; i < ds; i++) {
            p[i] = new Point3d();
        }

//create empty container element, instead of null for dot operator,
        for (int j = 0; j < ms; j++) {
            fp[j] = new Face();
        }

        gl = 0;
        sx = 0;
        fx = 1;
    }

}
