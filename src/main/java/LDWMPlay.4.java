import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

public final class LDWMPlay extends Applet implements Runnable,
        MouseListener, MouseMotionListener, KeyListener, ItemListener {
    private int width;
    private int height;
    private int top;
    private double da11, da12, da13;
    private double da21, da22, da23;
    private double da31, da32, da33;
    private double sa11, sa12, sa13;
    private double sa21, sa22, sa23;
    private double sa31, sa32, sa33;
    private double factor_x, factor_y;
    private double xx0, yy0, zz0, xx1, yy1, zz1;
    private int LineW;
    private MianXZ Mxz[] = new MianXZ[25];
    private Pice Cube[];
    private int XCube[];
    private int fxflag;
    private double jianxi = 0.005;
    private int zkuaishu;
    private int bianshuxing = 1;
    private double sina, cosa;
    private Image ogg;
    private Color bgColor;

    boolean keqie(Pice Box, plane pm, int pd) {
        boolean boolean_0 = false;
        plane pm1 = new plane();
        int n1 = 0;
        int n2 = 0;
        double da;
        pm1.a = pm.a;
        pm1.b = pm.b;
        pm1.c = pm.c;
        // Shift the plane slightly, direction depending on pd
        if (pd == 0) {
            da = -jianxi;
        } else {
            da = jianxi;
        }
        // pd selects the sign of the jianxi offset, so the same plane can be tested as nudged
        // either way.
        pm1.d = pm.d - da;
        for (int k = 0; k < Box.ds; k++) {
            // Tests each vertex against the shifted plane; a vertex lying exactly on it counts as
            // the non-positive side.
            if ((pm1.a * Box.p[k].x + pm1.b * Box.p[k].y
                    + pm1.c * Box.p[k].z - pm1.d) > 0) {
                n1++;
            } else {
                n2++;
            }
        }

        // True only when vertices fall on both sides of the shifted plane, so a piece merely
        // touching the plane within jianxi is not counted as cut.
        if (n1 != 0 && n2 != 0) {
            boolean_0 = true;
        }
        return boolean_0;
    }

    int qiefen(int st, int en, int mid) {
        int rpt = 0, rllq, rrlq, FP;
        int k, a1, a2;
        // Both buffers are sized en - st because in the worst case every piece in the range lands
        // on one side.
        int[] rlqtmp = new int[en - st]; // Partition adjacent array (left)
        int[] rrqtmp = new int[en - st]; // Partition adjacent array (right)
        rllq = 0;
        rrlq = 0;
        FP = 2;
        for (k = st; k < en; k++) {

            // FP is 0 for the left side, 1 for the right and 2 for the virtual direction; a single
            // 2 stops the scan and leaves XCube unchanged.
            FP = KuaiPanDuan(k, Mxz[mid].pm);
            if (FP == 2) // Virtual direction. Do nothing.
            {
                break;
            } else if (FP == 0) // Left-side
            {
                rlqtmp[rllq] = XCube[k];
                rllq++;
            } else if (FP == 1) // Right-side
            {

                rrqtmp[rrlq] = XCube[k];
                rrlq++;
            }
        }

        // The range is rewritten only when the scan finished without a 2 and both sides are
        // non-empty; otherwise 0 is returned and XCube keeps its order.
        if (FP != 2 && rllq != 0 && rrlq != 0) {
            // The group on the side facing away from the viewer is written first so it is drawn
            // first; each group keeps its original relative order.
            if (zmianxianshi(mid)) //Viewer is in front side
            {
                for (a1 = 0; a1 < rllq; a1++) {
                    XCube[st + a1] = rlqtmp[a1];
                }

                for (a2 = 0; a2 < rrlq; a2++) {
                    XCube[st + rllq + a2] = rrqtmp[a2];
                }
                // Returns the index where the second group starts, for example st = 4 with 3 left
                // pieces gives 7.
                rpt = st + rllq;
            } else {
                for (a1 = 0; a1 < rrlq; a1++) {
                    XCube[st + a1] = rrqtmp[a1]; //Front set from right-group.
                }

                for (a2 = 0; a2 < rllq; a2++) {
                    XCube[st + rrlq + a2] = rlqtmp[a2];
                }
                rpt = st + rrlq;
            }
        }

        return rpt;
    }

    int jdqiefen(int st, int en, int mid) {
        int rpt = 0, rllq, rrlq, FP;
        int k, a1, a2;
        int[] rlqtmp = new int[en - st]; // Partition adjacent array (left)
        int[] rrqtmp = new int[en - st]; // Partition adjacent array (right)
        rllq = 0;
        rrlq = 0;
        FP = 2;
        for (k = st; k < en; k++) {

            FP = KuaiPanDuan(k, Mxz[mid].pm);
            if (FP == 2) // Virtual direction. Do nothing.
            {
                break;
            } else if (FP == 0) // Left-side
            {
                rlqtmp[rllq] = XCube[k];
                rllq++;
            } else if (FP == 1) // Right-side
            {

                rrqtmp[rrlq] = XCube[k];
                rrlq++;
            }
        }

        // Unlike qiefen, the left group is always placed first, whatever the viewer's position.
        if (FP != 2 && rllq != 0 && rrlq != 0) {
            for (a1 = 0; a1 < rllq; a1++) {
                XCube[st + a1] = rlqtmp[a1];
            }
            for (a2 = 0; a2 < rrlq; a2++) {
                XCube[st + rllq + a2] = rrqtmp[a2];
            }
            rpt = st + rllq;
        }

        return rpt;
    }

    /**
     * Determine if the camera can see the face's front (top) side in 2D viewport.
     */
    boolean zmianxianshi(int i) {
        Point3d f1 = new Point3d();
        Point3d v1 = new Point3d();
        boolean boolean_0 = false;
        double d3;

        // Scales Pt so it meets the plane (pm.d / (pm·Pt)), giving a point on the face plane along
        // the Pt direction; if pm·Pt is 0 this divides by zero.
        d3 = Mxz[i].pm.a * Mxz[i].Pt.x + Mxz[i].pm.b
                * Mxz[i].Pt.y + Mxz[i].pm.c
                * Mxz[i].Pt.z;
        d3 = Mxz[i].pm.d / d3;
        f1.x = Mxz[i].Pt.x * d3;
        f1.y = Mxz[i].Pt.y * d3;
        f1.z = Mxz[i].Pt.z * d3;
        dbh3(v1, f1);
        // The sign of this dot product, taken in view coordinates against the camera offsets,
        // decides which side of the face plane the viewer is on.
        if ((v1.x * xx1 + v1.y * yy1 - v1.z * zz0) > 0) {
            boolean_0 = true;
        }

        return boolean_0;
    }

    /**
     * Judge again if mid splits.
     */
    boolean isqiefen(int i) {
        boolean boolean_0 = false;
        int a = 0, b = 0, FP = 2;
        // Same three-way test as qiefen, run over all zkuaishu pieces rather than one range.
        for (int j = 0; j < zkuaishu; j++) {
            FP = KuaiPanDuan(j, Mxz[i].pm);
            if (FP == 2) // Virtual direction. Do nothing.
            {
                break;
            } else if (FP == 0) // Left-side
            {
                a++;
            } else if (FP == 1) // Right-side
            {
                b++;
            }
        }

        // True only when no piece reported the virtual direction and both sides hold at least one
        // piece.
        if (FP != 2 && a != 0 && b != 0) {
            boolean_0 = true;
        }

        return boolean_0;
    }

    void x_xuanzhuan(double alpha) {
        double cosarad, sinarad, sb1, sb2, sb3;

        // Angles are in degrees; each call composes a further rotation onto the current da matrix
        // instead of setting it.
        sinarad = Math.sin(alpha * 3.141592653589793 / 180.0);
        cosarad = Math.cos(alpha * 3.141592653589793 / 180.0);
        sb1 = da11;
        // Only rows 2 and 3 mix, so the x row of the view matrix stays as it was.
        sb2 = cosarad * da21 + sinarad * da31;
        sb3 = -sinarad * da21 + cosarad * da31;
        da11 = sb1;
        da21 = sb2;
        da31 = sb3;
        sb1 = da12;
        sb2 = cosarad * da22 + sinarad * da32;
        sb3 = -sinarad * da22 + cosarad * da32;
        da12 = sb1;
        da22 = sb2;
        da32 = sb3;
        sb1 = da13;
        sb2 = cosarad * da23 + sinarad * da33;
        sb3 = -sinarad * da23 + cosarad * da33;
        da13 = sb1;
        da23 = sb2;
        da33 = sb3;
    }

    void y_xuanzhuan(double beta) {
        double cosbrad, sinbrad, sb1, sb2, sb3;

        sinbrad = Math.sin(beta * 3.141592653589793 / 180.0);
        cosbrad = Math.cos(beta * 3.141592653589793 / 180.0);
        // Rows 1 and 3 mix and row 2 is kept.
        sb1 = cosbrad * da11 + sinbrad * da31;
        sb2 = da21;
        sb3 = -sinbrad * da11 + cosbrad * da31;
        da11 = sb1;
        da21 = sb2;
        da31 = sb3;
        sb1 = cosbrad * da12 + sinbrad * da32;
        sb2 = da22;
        sb3 = -sinbrad * da12 + cosbrad * da32;
        da12 = sb1;
        da22 = sb2;
        da32 = sb3;
        sb1 = cosbrad * da13 + sinbrad * da33;
        sb2 = da23;
        sb3 = -sinbrad * da13 + cosbrad * da33;
        da13 = sb1;
        da23 = sb2;
        da33 = sb3;
    }

    void z_xuanzhuan(double gama) {
        double cosgrad, singrad, sb1, sb2, sb3;

        singrad = Math.sin(gama * 3.141592653589793 / 180.0);
        cosgrad = Math.cos(gama * 3.141592653589793 / 180.0);
        // Rows 1 and 2 mix and row 3 is kept.
        sb1 = da11 * cosgrad + da21 * singrad;
        sb2 = -da11 * singrad + da21 * cosgrad;
        sb3 = da31;
        da11 = sb1;
        da21 = sb2;
        da31 = sb3;
        sb1 = da12 * cosgrad + da22 * singrad;
        sb2 = -da12 * singrad + da22 * cosgrad;
        sb3 = da32;
        da12 = sb1;
        da22 = sb2;
        da32 = sb3;
        sb1 = da13 * cosgrad + da23 * singrad;
        sb2 = -da13 * singrad + da23 * cosgrad;
        sb3 = da33;
        da13 = sb1;
        da23 = sb2;
        da33 = sb3;
    }

    /**
     * current world coordinates to viewport coordinates.
     */
    void dbh3(Point3d p_virpre, Point3d p_cur) {
        p_virpre.x = p_cur.x * da11 + p_cur.y * da12 + p_cur.z
                * da13;
        p_virpre.y = p_cur.x * da21 + p_cur.y * da22 + p_cur.z
                * da23;
        p_virpre.z = p_cur.x * da31 + p_cur.y * da32 + p_cur.z
                * da33;
    }

    /**
     * Rotation about the z axis using sina and cosa.
     */
    void dbh4(Point3d realCur, Point3d real_n) {
        realCur.z = real_n.z;
        realCur.x = real_n.x * cosa + real_n.y * sina;
        realCur.y = -real_n.x * sina + real_n.y * cosa;
    }


    plane dbh6(plane p) {
        plane pm = new plane();

        // Multiplies the plane normal by the transpose of da while keeping d; this agrees with
        // dbh3 because da is only ever changed by rotations.
        pm.a = p.a * da11 + p.b * da21 + p.c * da31;
        pm.b = p.a * da12 + p.b * da22 + p.c * da32;
        pm.c = p.a * da13 + p.b * da23 + p.c * da33;
        pm.d = p.d;
        return pm;
    }

    /**
     * Apply the face rotation matrix.
     */
    void dbh7(Point3d P_virpre, Point3d P) {
        double x, y;
        x = P.x * sa11 + P.y * sa12 + P.z * sa13;
        y = P.x * sa21 + P.y * sa22 + P.z * sa23;
        // x and y are held in locals so that P_virpre may be the same object as P, which zhuandong
        // relies on.
        P_virpre.z = P.x * sa31 + P.y * sa32 + P.z * sa33;
        P_virpre.x = x;
        P_virpre.y = y;
    }

    int dbh5x(Point3d p) {
        double x1 = p.x + xx1;
        double z1 = p.z + zz1;
        // Perspective divide with eye distance zz0; a point with z1 = -zz0 divides by zero, and
        // points past it flip.
        x1 = x1 * zz0 / (zz0 + z1);
        // Screen y grows downward, so dbh5y subtracts while this one adds.
        return (int) (xx0 + factor_x * x1);
    }

    double dbh5xx(Point3d p) {
        double x1 = p.x + xx1;
        double z1 = p.z + zz1;
        x1 = x1 * zz0 / (zz0 + z1);
        return xx0 + factor_x * x1;
    }

    int dbh5y(Point3d p) {
        double y2 = p.y + yy1;
        double z2 = p.z + zz1;
        y2 = y2 * zz0 / (zz0 + z2);
        return (int) (yy0 - factor_y * y2);
    }

    double dbh5yy(Point3d p) {
        double y2 = p.y + yy1;
        double z2 = p.z + zz1;
        y2 = y2 * zz0 / (zz0 + z2);
        return yy0 - factor_y * y2;
    }

    /**
     * Transformation matrix for rotating face mid#.
     */

    void MTurn(int mid, double deltaa) {
        double j, k, l;
        double d, ds, de, df, dg, dh, di, dj, dk;
        double r11, r12, r13, r21, r22, r23, r31, r32, r33;
        // j is the squared length of Pt in the y-z plane; when it is 0, Pt lies on the x axis and
        // the basis built below cannot be formed.
        j = Mxz[mid].Pt.y * Mxz[mid].Pt.y + Mxz[mid].Pt.z
                * Mxz[mid].Pt.z;
        if (j != 0) {
            k = Math.sqrt(j);
            j = Mxz[mid].Pt.x * Mxz[mid].Pt.x + j;
            l = Math.sqrt(j);
            // d, ds, de / df, dg, dh / di, dj, dk are the rows of an orthonormal basis whose third
            // row is Pt normalised, so the turn can be done as a plain z rotation.
            d = k / l;
            ds = -Mxz[mid].Pt.x * Mxz[mid].Pt.y / k / l;
            de = -Mxz[mid].Pt.x * Mxz[mid].Pt.z / k / l;
            df = 0;
            dg = Mxz[mid].Pt.z / k;
            dh = -Mxz[mid].Pt.y / k;
            di = Mxz[mid].Pt.x / l;
            dj = Mxz[mid].Pt.y / l;
            dk = Mxz[mid].Pt.z / l;

            // Rotate along z-axis.
            sa11 = Math.cos(deltaa * 3.141592653589793 / 180.0);
            sa12 = Math.sin(deltaa * 3.141592653589793 / 180.0);
            sa21 = -Math.sin(deltaa * 3.141592653589793 / 180.0);
            sa22 = Math.cos(deltaa * 3.141592653589793 / 180.0);
            r11 = sa11 * d + sa12 * df;
            r12 = sa11 * ds + sa12 * dg;
            r13 = sa11 * de + sa12 * dh;
            r21 = sa21 * d + sa22 * df;
            r22 = sa21 * ds + sa22 * dg;
            r23 = sa21 * de + sa22 * dh;
            r31 = di;
            r32 = dj;
            r33 = dk;
            // Transform the rotation back into the original frame
            sa11 = d * r11 + df * r21 + di * r31;
            sa12 = d * r12 + df * r22 + di * r32;
            sa13 = d * r13 + df * r23 + di * r33;
            sa21 = ds * r11 + dg * r21 + dj * r31;
            sa22 = ds * r12 + dg * r22 + dj * r32;
            sa23 = ds * r13 + dg * r23 + dj * r33;
            sa31 = de * r11 + dh * r21 + dk * r31;
            sa32 = de * r12 + dh * r22 + dk * r32;
            sa33 = de * r13 + dh * r23 + dk * r33;
        } else {
            // With Pt on the x axis this is a direct rotation about x, with the sign chosen by the
            // direction of Pt.x.
            sa22 = Math.cos(deltaa * 3.141592653589793 / 180.0);
            sa33 = Math.cos(deltaa * 3.141592653589793 / 180.0);
            sa11 = 1;
            sa12 = 0;
            sa13 = 0;
            sa21 = 0;
            sa31 = 0;
            if (Mxz[mid].Pt.x > 0) {
                sa23 = Math.sin(deltaa * 3.141592653589793 / 180.0);
                sa32 = -Math.sin(deltaa * 3.141592653589793 / 180.0);
            } else {
                sa23 = -Math.sin(deltaa * 3.141592653589793 / 180.0);
                sa32 = Math.sin(deltaa * 3.141592653589793 / 180.0);
            }
        }
    }

    void MatrixM() { // Matrix multiplication
        double rotn11, rotn12, rotn13;
        double rotn21, rotn22, rotn23;
        double rotn31, rotn32, rotn33;
        // Computes da = da · sa; new values go into locals first because every product still needs
        // the old da entries.
        rotn11 = da11 * sa11 + da12 * sa21 + da13
                * sa31;
        rotn12 = da11 * sa12 + da12 * sa22 + da13
                * sa32;
        rotn13 = da11 * sa13 + da12 * sa23 + da13
                * sa33;
        rotn21 = da21 * sa11 + da22 * sa21 + da23
                * sa31;
        rotn22 = da21 * sa12 + da22 * sa22 + da23
                * sa32;
        rotn23 = da21 * sa13 + da22 * sa23 + da23
                * sa33;
        rotn31 = da31 * sa11 + da32 * sa21 + da33 * sa31;
        rotn32 = da31 * sa12 + da32 * sa22 + da33 * sa32;
        rotn33 = da31 * sa13 + da32 * sa23 + da33
                * sa33;
        da11 = rotn11;
        da12 = rotn12;
        da13 = rotn13;
        da21 = rotn21;
        da22 = rotn22;
        da23 = rotn23;
        da31 = rotn31;
        da32 = rotn32;
        da33 = rotn33;
    }

    /**
     * Vertex index lists for the six faces of a cube.
     */
    private static final int[][] Facesy = {{0, 1, 2, 3}, {4, 5, 1, 0},
            {7, 4, 0, 3}, {6, 7, 3, 2}, {5, 6, 2, 1}, {4, 7, 6, 5}};
    private static final double[] xzx = {0, -0.2d, -0.2d, 0, 0.2d, 0.2d, 0};
    private static final double[] xzy = {-0.2d, 0, 0.3d, 0.1d, 0.3d, 0, -0.2d};

    void showPice(Graphics2D g2, Pice Cube, int magnifier) {

        if (Cube != null) {

            int Xzb[] = new int[Cube.ds], Yzb[] = new int[Cube.ds];
            double exactXzb[] = new double[Cube.ds], exactYzb[] = new double[Cube.ds];
            Point3d m_II_Pt[] = new Point3d[Cube.ds];
            Point3d mi_Pt[] = new Point3d[Cube.ds];
            int h;
            Path2D.Double gp;
            for (h = 0; h < Cube.ds; h++) {
                m_II_Pt[h] = new Point3d();
                mi_Pt[h] = new Point3d();
            } // Memory allocate viewport points.

            /**
             * World coordinate system to view coordinate system.
             */
            if (magnifier == 0) {
                for (h = 0; h < Cube.ds; h++) {
                    dbh3(m_II_Pt[h], Cube.p[h]);
                }
            } else {
                for (h = 0; h < Cube.ds; h++) {
                    dbh7(mi_Pt[h], Cube.p[h]);
                    dbh3(m_II_Pt[h], mi_Pt[h]);
                }
            }

            for (h = 0; h < Cube.ds; h++) {
                exactXzb[h] = dbh5xx(m_II_Pt[h]);
                exactYzb[h] = dbh5yy(m_II_Pt[h]);
                Xzb[h] = dbh5x(m_II_Pt[h]);
                Yzb[h] = dbh5y(m_II_Pt[h]);
            }

            /**
             * Draw surface after transformation.
             */

            for (h = 0; h < Cube.ms; h++) {

                gp = new Path2D.Double();

                int px, py, pz;
                // When fxflag and the piece's fx do not give 1, the second and third reference
                // vertices are swapped, which flips the winding used by the facing test below.
                if (fxflag * Cube.fx == 1) {
                    px = Cube.fp[h].dd[0];
                    py = Cube.fp[h].dd[1];
                    pz = Cube.fp[h].dd[2];

                } else {
                    px = Cube.fp[h].dd[0];
                    py = Cube.fp[h].dd[2];
                    pz = Cube.fp[h].dd[1];

                }

                // Only faces turned toward the viewer are drawn
                if ((exactXzb[Cube.fp[h].xh[px]] * exactYzb[Cube.fp[h].xh[py]]
                        + exactXzb[Cube.fp[h].xh[py]] * exactYzb[Cube.fp[h].xh[pz]]
                        + exactXzb[Cube.fp[h].xh[pz]] * exactYzb[Cube.fp[h].xh[px]]
                        - exactYzb[Cube.fp[h].xh[py]] * exactXzb[Cube.fp[h].xh[pz]]
                        - exactXzb[Cube.fp[h].xh[px]] * exactYzb[Cube.fp[h].xh[pz]]
                        - exactXzb[Cube.fp[h].xh[py]] * exactYzb[Cube.fp[h].xh[px]]) <= 0) {

                    double fx, fy, fz,
                            ctx, cty, ctz, aa, bb, cc, ds;

                    fx = m_II_Pt[Cube.fp[h].xh[py]].x
                            - m_II_Pt[Cube.fp[h].xh[px]].x;
                    fy = m_II_Pt[Cube.fp[h].xh[py]].y
                            - m_II_Pt[Cube.fp[h].xh[px]].y;
                    fz = m_II_Pt[Cube.fp[h].xh[py]].z
                            - m_II_Pt[Cube.fp[h].xh[px]].z;
                    ctx = m_II_Pt[Cube.fp[h].xh[pz]].x
                            - m_II_Pt[Cube.fp[h].xh[py]].x;
                    cty = m_II_Pt[Cube.fp[h].xh[pz]].y
                            - m_II_Pt[Cube.fp[h].xh[py]].y;
                    ctz = m_II_Pt[Cube.fp[h].xh[pz]].z
                            - m_II_Pt[Cube.fp[h].xh[py]].z;
                    aa = fy * ctz - cty * fz;
                    bb = fz * ctx - fx * ctz;
                    cc = fx * cty - fy * ctx;
                    // The face normal comes from view-space edges; a degenerate face gives ds = 0
                    // and NaN shading.
                    ds = Math.sqrt(aa * aa + bb * bb + cc * cc);

                    // aa now holds a lighting term, the normal's components summed with z negated,
                    // and it darkens or lightens the face colour.
                    aa = aa / ds + bb / ds - cc / ds;

                    gp.moveTo(Xzb[Cube.fp[h].xh[0]], Yzb[Cube.fp[h].xh[0]]);

                    for (int k = 1; k < Cube.fp[h].ds; k++) {
                        gp.lineTo(Xzb[Cube.fp[h].xh[k]],Yzb[Cube.fp[h].xh[k]]);
                    }

                    gp.lineTo(Xzb[Cube.fp[h].xh[0]], Yzb[Cube.fp[h].xh[0]]);

                    Color c;


                    if (Cube.gl == 0) {
                        // Components are capped at 255 but have no lower bound, so a strongly lit
                        // face could push a value below 0.
                        int n1 = (int) (colors[Cube.fp[h].c][0] * 0.8 + 20.0 - 20.0 * aa * 0.6);
                        int n2 = (int) (colors[Cube.fp[h].c][1] * 0.8 + 20.0 - 20.0 * aa * 0.6);
                        int n3 = (int) (colors[Cube.fp[h].c][2] * 0.8 + 20.0 - 20.0 * aa * 0.6);

                        if (n1 > 255) {
                            n1 = 255;
                        }
                        if (n2 > 255) {
                            n2 = 255;
                        }
                        if (n3 > 255) {
                            n3 = 255;
                        }

                        // Packs r, g and b into a 0xRRGGBB integer for the Color constructor.
                        c = new Color(n3+256*(n2+256*n1));
                    } else {
                        // Pieces with gl not equal to 0 get a fixed brightening with no lighting
                        // term.
                        int n1 = (int) (colors[Cube.fp[h].c][0] * 1.2);
                        int n2 = (int) (colors[Cube.fp[h].c][1] * 1.5);
                        int n3 = (int) (colors[Cube.fp[h].c][2] * 1.5);
                        if (n1 > 255) {
                            n1 = 255;
                        }
                        if (n2 > 255) {
                            n2 = 255;
                        }
                        if (n3 > 255) {
                            n3 = 255;
                        }

                        c = new Color(n3+256*(n2+256*n1));
                    }

                    g2.setPaint(c);
                    g2.fill(gp);
                    // Draw bounds
                    if (bianshuxing == 1) {
                        g2.setStroke(new BasicStroke(LineW, BasicStroke.CAP_ROUND,
                                BasicStroke.JOIN_ROUND));
                        g2.setPaint(Color.BLACK);
                        g2.draw(gp);
                    }

                }

            }
        }
    }

    Pice CopyPice(Pice Cube1) {
        // Makes a deep copy: fresh point and face arrays, so rotating the copy with zhuandong
        // leaves Cube1 unchanged.
        Pice Cube = new Pice(Cube1.ds, Cube1.ms);
        int i, j;
        Cube.sx = Cube1.sx;
        Cube.gl = Cube1.gl;
        Cube.fx = Cube1.fx;

        for (i = 0; i < Cube1.ds; i++) {
            Cube.p[i].x = Cube1.p[i].x;
            Cube.p[i].y = Cube1.p[i].y;
            Cube.p[i].z = Cube1.p[i].z;
        }

        for (i = 0; i < Cube1.ms; i++) {
            Cube.fp[i].ds = Cube1.fp[i].ds;
            Cube.fp[i].xh = new int[Cube1.fp[i].ds];
            for (j = 0; j < Cube1.fp[i].ds; j++) {
                Cube.fp[i].xh[j] = Cube1.fp[i].xh[j];
            }
            Cube.fp[i].c = Cube1.fp[i].c;
            Cube.fp[i].mian = Cube1.fp[i].mian;
            // Exactly three reference vertex indices are copied, matching the three used by the
            // facing test.
            for (j = 0; j < 3; j++) {
                Cube.fp[i].dd[j] = Cube1.fp[i].dd[j];
            }
        }

        return Cube;
    }

    void zhuandong(Pice Cube) {
        // Rotate all points of the piece in place
        for (int h = 0; h < Cube.ds; h++) {
            // Passes the same point as source and target; dbh7's use of locals makes this in-place
            // update correct.
            dbh7(Cube.p[h], Cube.p[h]);
        }
    }

    void xianshimq(Graphics g) {
        Graphics g1;

        // The offscreen image is created once at width by height and reused; it is not rebuilt if
        // those change.
        if (ogg == null) {
            ogg = createImage(width, height);
        }

        g1 = ogg.getGraphics();
        g1.setClip(0, 0, width, height);

        g1.setColor(bgColor);
        g1.fillRect(0, 0, width, height);

        Graphics2D g2 = (Graphics2D) g1;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        int i;
        fxflag = 1;

        // Reorders XCube so that, drawn in index order, nearer pieces are painted over farther
        // ones.
        Paixu(0, zkuaishu, 0);
        // Draw picture
        for (i = 0; i < zkuaishu; i++) {
            // Draw polyhedron
            showPice(g2, Cube[XCube[i]], 0);
        }

        xianshigongshiye(g1);

        // Copy the offscreen image to the screen
        g.setClip(0, top, width, height);
        g.drawImage(ogg, 0, top, null);
    }

}
