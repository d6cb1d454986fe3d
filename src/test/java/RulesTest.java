/*
 * Checks the parsing and drawing rules that other tests depend on, each with a small host. The
 * parsing checks cover formula texts after a bracket count, texts with trailing spaces and an open
 * bracket, and how the locked parameter fills Locked. At the end of a script, the description
 * shown must be the last part's. The drawing checks are that the title is not cut off at the top
 * and that the move and formula rows stay inside their boxes.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.Test;

/** Rules the jobs rest on: formula parsing, the end description, locked, text placement. */
public class RulesTest {

    @Test
    public void formulaAfterBracketCountIsKept() throws Exception {
        AppletHost h = AppletHost.start("Order", "0", "Formula", "{a}(F;R;)2&{b}L;");
        try {
            // In "{a}(F;R;)2&{b}L;", the text after the count 2 must still start formula 2.
            // FormulaBS[1][0] must point at "L;" and FormulaBS[2][0] must be 3.
            assertEquals(2, h.intField("FormulaNum"));
            String[] formula = h.get("Formula");
            String[] desc = h.get("Fshuoming");
            int[][] bs = h.get("FormulaBS");
            assertEquals("a", desc[0]);
            assertEquals("b", desc[1]);
            assertEquals("L;", formula[bs[1][0]]);
            assertEquals(3, bs[2][0]);
        } finally {
            h.close();
        }
    }

    @Test
    public void trailingSpacesAndAnOpenBracketEndTheTexts() throws Exception {
        AppletHost h = AppletHost.start("Order", "0", "Formula", "{a}F;R; &{b}L;& ",
                "script", "(U;R;)2 [1]; (", "initScript", "F; ");
        try {
            assertEquals(2, h.intField("FormulaNum"));
            assertEquals(3, h.intField("MoveNum"));
            assertEquals(1, h.intField("InitMoveNum"));
        } finally {
            h.close();
        }
    }

    @Test
    public void endOfScriptShowsLastPartsDescription() throws Exception {
        AppletHost h = AppletHost.start("Order", "0", "Speed", "2", "script", "{p1}F;&{p2}R;");
        try {
            // Jumps to the end, then paints again so that Mhao is updated before it is read.
            h.button(6);
            h.waitIdle();
            AppletHost.edt(() -> {
                h.applet.paint(h.applet.getGraphics());
                return null;
            });
            String[] desc = h.get("Mshuoming");
            assertEquals("p2", desc[h.intField("Mhao")]);
        } finally {
            h.close();
        }
    }

    @Test
    public void lockedSkipsBadCharacterForBothFaces() throws Exception {
        AppletHost h = AppletHost.start("Order", "0", "locked", "2x");
        try {
            // The test expects '2' to set both Locked[0] and Locked[11], and 'x' to be skipped,
            // leaving Locked[1] and Locked[8] at 1.
            int[] locked = h.get("Locked");
            assertEquals(2, locked[0]);
            assertEquals(2, locked[11]);
            assertEquals(1, locked[1]);
            assertEquals(1, locked[8]);
        } finally {
            h.close();
        }
    }

    @Test
    public void titleIsDrawnInsideTheApplet() throws Exception {
        AppletHost h = AppletHost.start("Order", "0");
        try {
            int th = h.intField("textHeight");
            int gray = new Color(128, 128, 128).getRGB();
            // The image is filled gray first, so any pixel that is not gray was drawn by paint.
            BufferedImage img = new BufferedImage(500, 580, BufferedImage.TYPE_INT_RGB);
            AppletHost.edt(() -> {
                java.awt.Graphics g = img.getGraphics();
                g.setColor(new Color(gray));
                g.fillRect(0, 0, 500, 580);
                g.setColor(Color.black);
                h.applet.paint(g);
                return null;
            });
            int first = -1;
            for (int y = 0; y < th && first < 0; y++) {
                for (int x = 0; x < 500; x++) {
                    if (img.getRGB(x, y) != gray) {
                        first = y;
                        break;
                    }
                }
            }
            assertTrue("the title is drawn in its row", first >= 0);
            // Row 0 must stay gray while some later row in the first th rows is drawn; if row 0
            // were drawn, the top of the title would be cut off.
            assertTrue("the title's top is not cut off", first > 0);
        } finally {
            h.close();
        }
    }

    @Test
    public void moveAndFormulaRowsKeepTheirTextInsideTheirBoxes() throws Exception {
        AppletHost h = AppletHost.start("Order", "0", "Formula", "{a}(F;R';)2", "script", "[1];");
        try {
            int th = h.intField("textHeight");
            int bg = ((Color) h.get("bgColor2")).getRGB();
            String[] formula = h.get("Formula");
            // The image is 3*th rows tall and starts black. Only rows up to 2*th are checked, and
            // pixels must differ from bgColor2 only in the first th rows.
            BufferedImage img = new BufferedImage(500, 3 * th, BufferedImage.TYPE_INT_RGB);
            for (String row : new String[] {"drawMoveText", "drawMoveFText"}) {
                // Both rows draw into the same image, so the second is checked over what the first
                // left.
                h.call(row, formula, h.get("FormulaKH"), 1, 0, 2, h.intField("FkuohaoNum"), img.getGraphics(), 0);
                boolean text = false, below = false;
                for (int y = 0; y < 2 * th; y++) {
                    for (int x = 0; x < 500; x++) {
                        if (img.getRGB(x, y) != bg) {
                            text |= y < th;
                            below |= y >= th;
                        }
                    }
                }
                assertTrue(row + " draws its text", text);
                assertFalse(row + " draws nothing below its box", below);
            }
        } finally {
            h.close();
        }
    }
}
