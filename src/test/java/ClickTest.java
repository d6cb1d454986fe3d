/*
 * Checks turning a face by clicking it. The test finds the face nearest the viewer and projects
 * its centre with the applet's own dbh3, dbh5xx and dbh5yy. It picks a sticker away from that
 * centre and measures the sticker's screen angle about the centre before and after each click.
 * Each click's turn is checked together with the text it adds to or removes from Mtext. The test
 * then checks that a background click changes nothing and that an Alt click relabels the faces
 * without moving any piece.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import org.junit.Test;

/** Turning faces by clicking, recorded in Mtext. */
public class ClickTest {

    /** Screen point (x, y with the applet's y) of a world point, as the applet projects it. */
    static double[] screen(AppletHost h, Point3d p) throws Exception {
        Point3d v = new Point3d();
        // dbh3 writes the transformed p into its first argument v. The dbh5 calls turn v into
        // screen x and y, and top is added to y.
        h.call("dbh3", v, p);
        return new double[] {(Double) h.call("dbh5xx", v), (Double) h.call("dbh5yy", v) + h.intField("top")};
    }

    /** The puzzle face nearest the viewer. */
    static int frontFace(AppletHost h) throws Exception {
        // Uses the plane normal (a, b, c) of each even entry Mxz[2k], transforms it with dbh3 and
        // keeps the smallest z. Because bestZ starts at 1, face 0 is returned if no transformed z
        // is below 1.
        MianXZ[] mxz = h.get("Mxz");
        int best = 0;
        double bestZ = 1;
        for (int k = 0; k < 12; k++) {
            Point3d n = new Point3d();
            n.x = mxz[2 * k].pm.a;
            n.y = mxz[2 * k].pm.b;
            n.z = mxz[2 * k].pm.c;
            Point3d v = new Point3d();
            h.call("dbh3", v, n);
            if (v.z < bestZ) {
                bestZ = v.z;
                best = k;
            }
        }
        return best;
    }

    static Point3d faceCentre(AppletHost h, int k) throws Exception {
        Pice icosa = h.get("Icosa");
        Point3d c = new Point3d();
        // Dividing each term by 5 gives the mean only when the face has five vertices.
        for (int j : icosa.fp[k].xh) {
            c.x += icosa.p[j].x / 5;
            c.y += icosa.p[j].y / 5;
            c.z += icosa.p[j].z / 5;
        }
        return c;
    }

    static Point3d stickerCentre(Pice pc, Face f) {
        Point3d c = new Point3d();
        for (int j : f.xh) {
            // Dividing by ds, the face's vertex count, makes this the mean of its vertices.
            c.x += pc.p[j].x / f.ds;
            c.y += pc.p[j].y / f.ds;
            c.z += pc.p[j].z / f.ds;
        }
        return c;
    }

    /** Screen angle (y up) of piece m's sticker f about point o. */
    static double angle(AppletHost h, int m, int f, double[] o) throws Exception {
        Pice pc = ((Pice[]) h.get("Cube"))[m];
        double[] s = screen(h, stickerCentre(pc, pc.fp[f]));
        // o[1] - s[1] flips the sign because screen y grows downward, so angles grow
        // counterclockwise. The result is in degrees, from -180 to 180.
        return Math.toDegrees(Math.atan2(o[1] - s[1], s[0] - o[0]));
    }

    static double turned(double before, double after) {
        double d = after - before;
        // Wraps the difference into [-180, 180]. For example, 170 then -130 gives d = -300, which
        // becomes 60.
        return d > 180 ? d - 360 : d < -180 ? d + 360 : d;
    }

    @Test
    public void clicksTurnTheFaceAndRecordTheMove() throws Exception {
        AppletHost h = AppletHost.start("Order", "0", "Speed", "2");
        try {
            int k = frontFace(h);
            Point3d centre = faceCentre(h, k);
            double[] o = screen(h, centre);
            // a sticker of that face away from its centre: the one nearest 0.6 of the way to a corner
            Pice icosa = h.get("Icosa");
            Point3d corner = icosa.p[icosa.fp[k].xh[0]];
            Point3d target = new Point3d();
            target.x = centre.x + 0.6 * (corner.x - centre.x);
            target.y = centre.y + 0.6 * (corner.y - centre.y);
            target.z = centre.z + 0.6 * (corner.z - centre.z);
            Pice[] cube = h.get("Cube");
            int m = -1, f = -1;
            double dist = 1e9;
            for (int i = 0; i < h.intField("zkuaishu"); i++) {
                for (int j = 0; j < cube[i].ms; j++) {
                    if (cube[i].fp[j].mian == k + 1) {
                        Point3d c = stickerCentre(cube[i], cube[i].fp[j]);
                        double d = Math.hypot(Math.hypot(c.x - target.x, c.y - target.y), c.z - target.z);
                        if (d < dist) {
                            dist = d;
                            m = i;
                            f = j;
                        }
                    }
                }
            }
            // Takes the k-th of twelve move letters: k = 0 gives "F", k = 3 gives "V".
            String letter = "FRWVLUXDZJBY".substring(k, k + 1);
            double a0 = angle(h, m, f, o);
            h.click((int) o[0], (int) o[1], MouseEvent.BUTTON3);
            double a1 = angle(h, m, f, o);
            // A fifth of a turn is 72 degrees, and it is negative because right click turns
            // clockwise with y up. The tolerance of 20 allows for the projection.
            assertEquals("right click turns clockwise", -72, turned(a0, a1), 20);
            assertEquals(letter + ";", h.get("Mtext"));
            h.click((int) o[0], (int) o[1], MouseEvent.BUTTON1);
            assertEquals(0, turned(a0, angle(h, m, f, o)), 1);
            // The inverse removes the previous entry rather than adding an entry, so the record is
            // empty again.
            assertEquals("the inverse click cancels in the record", "", h.get("Mtext"));
            h.click((int) o[0], (int) o[1], MouseEvent.BUTTON1);
            assertEquals("left click turns counterclockwise", 72, turned(a0, angle(h, m, f, o)), 20);
            assertEquals(letter + "';", h.get("Mtext"));

            double[] pieces = h.state();
            // (3, top + 3) is expected to hit no sticker.
            h.click(3, h.intField("top") + 3, MouseEvent.BUTTON1);
            assertArrayEquals("a click on the background changes nothing", pieces, h.state(), 0);
            assertEquals(letter + "';", h.get("Mtext"));

            // The array is cloned because the applet may change it in place. Comparing the array
            // with itself would always give equal.
            int[] labels = ((int[]) h.get("mianzhishi")).clone();
            LDWMPlay.altkey = 1;
            try {
                h.click((int) o[0], (int) o[1], MouseEvent.BUTTON3);
            } finally {
                // altkey is static, so it is reset in finally to keep it from leaking into later
                // tests in the same JVM.
                LDWMPlay.altkey = 0;
            }
            assertFalse("Alt click relabels the faces", Arrays.equals(labels, (int[]) h.get("mianzhishi")));
            assertArrayEquals("Alt click turns no piece", pieces, h.state(), 0);
            // The Alt click still adds an entry: the lowercase letter, then ";".
            assertEquals(letter + "';" + letter.toLowerCase() + ";", h.get("Mtext"));
        } finally {
            h.close();
        }
    }
}
