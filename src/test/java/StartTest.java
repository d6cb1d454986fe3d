/*
 * Starts a host with colour and button-bar parameters, checks that they reach the pieces and
 * colour tables, then paints into an image. colors is read as hex pairs: "102030405060" gives {16,
 * 32, 48} and {64, 80, 96}. Face 1 stickers take FaceF's characters in order, each character's
 * index in "0123456789abcdefghijkl" being its colour: '3' gives 3 and 'a' gives 10.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import org.junit.Test;

/** Start: the host's parameters build and colour the pieces, and paint() draws them. */
public class StartTest {

    @Test
    public void buildsColoursAndPaintsFromParameters() throws Exception {
        AppletHost h = AppletHost.start("Order", "7", "FaceF", "3a3a3a3a3a3a3a3a3a3a3a3a3a3a3a3a3a3a3a3a",
                "colors", "102030405060", "buttonbar", "2", "butbgcolor", "123456");
        try {
            assertTrue(h.intField("zkuaishu") > 0);
            int[][] colors = h.get("colors");
            assertArrayEquals(new int[] {16, 32, 48}, colors[0]);
            assertArrayEquals(new int[] {64, 80, 96}, colors[1]);
            Pice[] cube = h.get("Cube");
            String faceF = "3a3a3a3a3a3a3a3a3a3a3a3a3a3a3a3a3a3a3a3a";
            int j = 0;
            for (int m = 0; m < h.intField("zkuaishu"); m++) {
                for (Face f : cube[m].fp) {
                    // Only the first 40 face-1 stickers are compared, and at least two must match.
                    if (f.mian == 1 && j < faceF.length()) {
                        assertEquals("0123456789abcdefghijkl".indexOf(faceF.charAt(j++)), f.c);
                    }
                }
            }
            assertTrue(j > 1);
            BufferedImage img = new BufferedImage(500, 580, BufferedImage.TYPE_INT_RGB);
            AppletHost.edt(() -> {
                h.applet.paint(img.getGraphics());
                return null;
            });
            // A fresh TYPE_INT_RGB image is all 0, so a nonzero pixel near the centre shows the
            // pieces were painted.
            assertTrue(img.getRGB(h.intField("width") / 2 - 15, h.intField("top") + h.intField("height") / 2) != 0);
            // The pixel 2 px into the button bar, with alpha masked off, must be butbgcolor
            // 0x123456.
            assertEquals("the one button is painted", 0x123456, img.getRGB(2, h.intField("top") + h.intField("height") + 2) & 0xffffff);
        } finally {
            h.close();
        }
    }
}
