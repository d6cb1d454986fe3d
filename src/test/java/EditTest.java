/*
 * Checks colour editing, the side formula column and button 3. In the first test, coloredit Y lets
 * F9 open the colour panel. Choosing a palette box and one of tcdk, tczm or tcqb then makes a
 * click paint one sticker, the whole face or every sticker; nothing turns and nothing is recorded.
 * The second test clicks rows of the side column to apply a formula or its inverse and to change
 * pages. The third test expects button 3 to scramble while idle and to stop playback that is
 * running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import org.junit.Test;

/** Colour editing after F9, the side column's formulas and pages, and button 3. */
public class EditTest {

    /**
     * Checkbox.setState does not fire item listeners, so the SELECTED event is sent to the handler
     * directly, on the event thread.
     */
    static void choose(AppletHost h, Checkbox box) throws Exception {
        AppletHost.edt(() -> {
            box.setState(true);
            h.applet.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
            return null;
        });
    }

    /** How many stickers have colour c, and whether all of them lie on face k (1-based). */
    static int[] count(AppletHost h, int c, int mian) throws Exception {
        Pice[] cube = h.get("Cube");
        int n = 0, onFace = 0;
        for (int i = 0; i < h.intField("zkuaishu"); i++) {
            for (Face f : cube[i].fp) {
                if (f.mian != 0 && f.c == c) {
                    n++;
                    onFace += f.mian == mian ? 1 : 0;
                }
            }
        }
        return new int[] {n, onFace};
    }

    @Test
    public void clickPaintsStickerFaceOrAllAfterF9() throws Exception {
        AppletHost h = AppletHost.start("Order", "0", "Speed", "2", "coloredit", "Y");
        try {
            int k = ClickTest.frontFace(h);
            double[] o = ClickTest.screen(h, ClickTest.faceCentre(h, k));
            h.key(KeyEvent.VK_F9);
            assertTrue(((Panel) h.get("colorpl")).isVisible());
            assertNull(h.get("Mtext"));
            Checkbox[] palette = h.get("colorbox");
            int faceStickers = count(h, ((Pice[]) h.get("Cube"))[0].fp[0].c, 0)[0];
            double[] before = h.state();

            // Palette 15 with tcdk paints exactly one sticker, and it lies on face k + 1.
            choose(h, palette[15]);
            choose(h, h.get("tcdk"));
            h.click((int) o[0], (int) o[1], MouseEvent.BUTTON1);
            int[] one = count(h, 15, k + 1);
            assertEquals("one sticker", 1, one[0]);
            assertEquals(1, one[1]);

            // With tczm the whole face takes colour 16. This also covers the sticker painted 15,
            // so no 15 remains there.
            choose(h, palette[16]);
            choose(h, h.get("tczm"));
            h.click((int) o[0], (int) o[1], MouseEvent.BUTTON1);
            int[] face = count(h, 16, k + 1);
            assertTrue("the whole face", face[0] > 1);
            assertEquals(face[0], face[1]);
            assertEquals(0, count(h, 15, k + 1)[0]);

            choose(h, palette[17]);
            choose(h, h.get("tcqb"));
            h.click((int) o[0], (int) o[1], MouseEvent.BUTTON3);
            // Every puzzle face has as many stickers as face k, so painting all gives 12 times
            // that count. The right button paints too.
            assertEquals("all stickers", 12 * face[0], count(h, 17, 0)[0]);
            assertNull("colour editing records nothing", h.get("Mtext"));
            double[] after = h.state();
            for (int i = 0; i < before.length; i++) {
                // A coordinate must be unchanged, and a colour entry may only have become 17.
                assertTrue("colour editing turns nothing", Math.abs(before[i] - after[i]) < 1e-12
                        || after[i] == 17);
            }

            h.key(KeyEvent.VK_F5);
            // Colour 17 is exported as 'h', its index in the digit string "0123456789abcdefghijkl"
            // that StartTest uses. The F5 export therefore lists face[0] letters 'h' for FaceF.
            String faces = "h".repeat(face[0]);
            assertTrue(((TextArea) h.get("tf")).getText().contains("[param=FaceF]" + faces + "[/param]"));

            h.key(KeyEvent.VK_F2);
            // After F2, the same right click turns the face and records "<letter>;".
            h.click((int) o[0], (int) o[1], MouseEvent.BUTTON3);
            assertEquals("after F2 the click turns the face", "FRWVLUXDZJBY".charAt(k) + ";", h.get("Mtext"));
        } finally {
            h.close();
        }
    }

    @Test
    public void sideColumnAppliesFormulasAndPages() throws Exception {
        // Thirteen &-separated formulas. The first, {a}, is F;R;.
        String formula = "{a}F;R;&{b}U;&L;&D;&B;&Y;&X;&Z;&J;&V;&W;&R;&F;";
        double[] afterFirst = PlaybackTest.expected(new String[] {"F;", "R;"}, "Order", "7");
        // A height of 220 keeps the column shorter than the formula list, so paging is needed.
        AppletHost h = new AppletHost(500, 220, "Order", "7", "Formula", formula);
        try {
            int lines = h.intField("lines");
            int th = h.intField("textHeight");
            int x = h.intField("width") - 20;
            // x is 20 px in from the right edge. row4 is the middle of the fourth text row; with
            // th = 16 it is top + 56. The test expects that row to hold formula 1, with ▲ one row
            // above it and ▼ lines rows below it.
            int row4 = h.intField("top") + 3 * th + th / 2;
            assertTrue(lines > 0 && lines < h.intField("FormulaNum"));
            double[] start = h.state();
            h.click(x, row4, MouseEvent.BUTTON1);
            assertTrue(PlaybackTest.same(afterFirst, h.state()));
            assertEquals("[1];", h.get("Mtext"));
            // The right button applies the inverse, so the pieces return to start and "[1]';" is
            // added.
            h.click(x, row4, MouseEvent.BUTTON3);
            assertTrue(PlaybackTest.same(start, h.state()));
            assertEquals("[1];[1]';", h.get("Mtext"));

            h.click(x, row4 + lines * th, MouseEvent.BUTTON1);
            assertEquals("▼ shows the next page", 1, h.intField("gongshiye"));
            h.click(x, row4, MouseEvent.BUTTON1);
            // On page 1 the first row is formula lines + 1; with lines = 5 the record ends "[6];".
            assertTrue(((String) h.get("Mtext")).endsWith("[" + (lines + 1) + "];"));
            h.click(x, row4 - th, MouseEvent.BUTTON1);
            assertEquals("▲ returns", 0, h.intField("gongshiye"));
        } finally {
            h.close();
        }
    }

    @Test
    public void button3ScramblesWhileIdleAndStopsPlayback() throws Exception {
        // Speed 19 and a 40-move script give button 4 enough to be stopped partway through.
        AppletHost h = AppletHost.start("Order", "7", "Speed", "19",
                "script", "(F;R;U;L;)10");
        try {
            double[] start = h.state();
            h.button(3);
            String moves = h.get("initScript");
            assertFalse(PlaybackTest.same(start, h.state()));
            h.key(KeyEvent.VK_F4);
            assertEquals(moves, ((TextArea) h.get("tf")).getText());
            // The lookbehind splits after each ';' and keeps it: "F;R';" becomes "F;", "R';".
            double[] scrambled = PlaybackTest.expected(moves.split("(?<=;)"), "Order", "7");
            assertTrue("the pieces hold initScript's moves", PlaybackTest.same(scrambled, h.state()));

            h.button(4);
            // After 300 ms of playback, button 3 must stop it. State read 300 ms after waitIdle
            // must not have moved, and endflag must still be false.
            Thread.sleep(300);
            h.button(3);
            h.waitIdle();
            double[] stopped = h.state();
            Thread.sleep(300);
            assertTrue("playback stopped", PlaybackTest.same(stopped, h.state()));
            assertFalse("before the end", (Boolean) h.get("endflag"));
        } finally {
            h.close();
        }
    }
}
