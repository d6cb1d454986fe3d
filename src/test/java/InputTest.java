/*
 * Checks input that changes neither the record nor the pieces, and the function keys. A drag must
 * change the view angles da11 and da23 but leave every piece as it was. Hovering over each of the
 * seven buttons must post that button's hint through showStatus. F1 and F3 to F9 each put help,
 * the record or an export of the parameters into tf; F8 resets the puzzle and record, and F9
 * without coloredit leaves the colour panel closed.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import org.junit.Test;

/** Dragging the view, button hints and the function keys. */
public class InputTest {

    @Test
    public void dragTurnsTheViewButNotThePieces() throws Exception {
        AppletHost h = AppletHost.start("Order", "7");
        try {
            double[] pieces = h.state();
            double da11 = (Double) h.get("da11");
            double da23 = (Double) h.get("da23");
            int y = h.intField("top") + 100;
            AppletHost.edt(() -> {
                // The press at (200, top + 100) and the drag by (+30, +40) run in one event-thread
                // task.
                h.applet.mousePressed(h.mouse(MouseEvent.MOUSE_PRESSED, 200, y, MouseEvent.BUTTON1));
                h.applet.mouseDragged(h.mouse(MouseEvent.MOUSE_DRAGGED, 230, y + 40, MouseEvent.BUTTON1));
                return null;
            });
            assertNotEquals(da11, (Double) h.get("da11"), 1e-9);
            assertNotEquals(da23, (Double) h.get("da23"), 1e-9);
            // The tolerance of 0 requires every coordinate and colour to be exactly equal.
            assertArrayEquals(pieces, h.state(), 0);
        } finally {
            h.close();
        }
    }

    @Test
    public void hintsNameTheButtonUnderTheMouse() throws Exception {
        AppletHost h = AppletHost.start("Order", "7", "script", "F;R;");
        try {
            String[] captions = h.get("buttonDescriptions");
            int width = h.intField("width");
            int y = h.intField("height") + h.intField("top") + 2;
            for (int i = 0; i < 7; i++) {
                int x = width * i / 7 + width / 14;
                AppletHost.edt(() -> {
                    // The same button geometry as AppletHost.button. Button 0 is given the BUTTON1
                    // mask by mouse().
                    h.applet.mouseMoved(h.mouse(MouseEvent.MOUSE_MOVED, x, y, 0));
                    return null;
                });
                // For each button the newest status must be its buttonDescriptions caption. Index
                // 3 is the exception and shows a fixed string.
                assertEquals(i == 3 ? "随机打乱" : captions[i], h.status.get(h.status.size() - 1));
            }
        } finally {
            h.close();
        }
    }

    @Test
    public void functionKeysShowHelpRecordAndExports() throws Exception {
        // bgcolor, FaceF, Formula and initScript are passed so the exports can be checked for
        // them.
        AppletHost h = AppletHost.start("Order", "7", "bgcolor", "ffffff", "FaceF", "333",
                "Formula", "{a}F;R;", "initScript", "F;R';");
        try {
            TextArea tf = h.get("tf");
            Label lb = h.get("lb");
            double[] start = h.state();
            h.key(KeyEvent.VK_F1);
            assertEquals("帮助文件", lb.getText());
            assertTrue(tf.getText().contains("F9---"));
            // F1 also moves tf to 20 px below top.
            assertEquals(h.intField("top") + 20, tf.getY());
            h.key(KeyEvent.VK_F4);
            assertEquals("F;R';", tf.getText());
            // A right click just left of the centre of the drawing area turns one face and records
            // one letter with ';'.
            h.click(h.intField("width") / 2 - 15, h.intField("top") + h.intField("height") / 2, MouseEvent.BUTTON3);
            String record = h.get("Mtext");
            assertTrue(record.matches("[FRWVLUXDZJBY];"));
            h.key(KeyEvent.VK_F3);
            assertEquals(record, tf.getText());
            h.key(KeyEvent.VK_F5);
            String discuz = tf.getText();
            // The F5 bracket-tag form carries the parameters. Its script is the current record,
            // not a parameter that was passed.
            assertTrue(discuz.startsWith("[LDWMjava="));
            assertTrue(discuz.contains("[param=Order]7[/param]"));
            assertTrue(discuz.contains("[param=FaceF]333[/param]"));
            assertTrue(discuz.contains("[param=Formula]{a}F;R;[/param]"));
            assertTrue(discuz.contains("[param=script]" + record + "[/param]"));
            h.key(KeyEvent.VK_F6);
            String html = tf.getText();
            // F6 builds an applet tag that has an archive attribute and a param element per
            // parameter.
            assertTrue(html.contains("archive=\"LDWMPlay.jar\""));
            assertTrue(html.contains("<param name=\"Order\" VALUE=\"7\" />"));
            assertTrue(html.contains("<param name=\"initScript\" VALUE=\"F;R';\" />"));
            h.key(KeyEvent.VK_F7);
            // Of the parameters passed, F7 lists only bgcolor and FaceF, as name=value; lines.
            assertEquals("bgcolor=ffffff;\nFaceF=333;\n", tf.getText());
            h.key(KeyEvent.VK_F8);
            // F8 clears the record to null, returns the pieces to their start and moves tf back to
            // texttop.
            assertNull(h.get("Mtext"));
            assertTrue(PlaybackTest.same(start, h.state()));
            assertEquals(h.intField("texttop"), tf.getY());
            h.key(KeyEvent.VK_F9);
            // Without coloredit, F9 leaves tczhuangtai at 0 and the colour panel hidden.
            assertEquals(0, h.intField("tczhuangtai"));
            assertFalse(((Panel) h.get("colorpl")).isVisible());
        } finally {
            h.close();
        }
    }
}
