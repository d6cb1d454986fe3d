/**
 * One polygon of a Pice; its centre is the mean of p[xh[j]] over ds.
 */
class Face {

    int ds; // vertex count
    int xh[]; // vertex indices into Pice.p
    int c; // colour index into colors
    int mian; // puzzle face 1..12, 0 for a cut face
    int dd[] = new int[3]; // positions in xh of the three reference vertices

}
