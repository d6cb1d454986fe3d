/*
 * Checks playback against a plain replay. Each test runs the same moves in a second host with
 * AppletHost.apply, which draws nothing, and uses the resulting state as the reference. States are
 * compared with same(), which allows for rounding. The tests cover the button bar, an initScript
 * undone by playback, and the moves that Random writes into initScript.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

/** Script playback with the button bar, the initial position and the Random scramble. */
public class PlaybackTest {

    /**
     * [1] is F;R; and [2] is U;L';U;L';. Its inverse reverses the order and inverts each move,
     * giving L;U';L;U';.
     */
    static final String FORMULA = "{one}F;R;&{two}(U;L';)2";
    // [1]; then [2]'; then the bracket, expanded
    static final String[] EXPANDED = {"F;", "R;", "L;", "U';", "L;", "U';", "F;", "R;", "F;", "R;"};

    static boolean same(double[] a, double[] b) {
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            // The tolerance of 1e-6 per entry absorbs the different rounding of animated turns and
            // direct turns.
            if (Math.abs(a[i] - b[i]) > 1e-6) {
                return false;
            }
        }
        return true;
    }

    static double[] expected(String[] moves, String... params) throws Exception {
        // Uses a separate host with the same parameters, closed before returning, so the host
        // under test is never touched.
        AppletHost d = AppletHost.start(params);
        try {
            d.apply(moves);
            return d.state();
        } finally {
            d.close();
        }
    }

    @Test
    public void buttonsPlayToTheEndAndBack() throws Exception {
        double[] end = expected(EXPANDED, "Order", "7", "Formula", FORMULA);
        AppletHost h = AppletHost.start("Order", "7", "Speed", "2", "Formula", FORMULA,
                "script", "{a}[1];[2]';&{b}(F;R;)2");
        try {
            double[] start = h.state();
            // Button 4 plays forward and 2 plays backward, 6 jumps to the end and 0 jumps to the
            // start. Button 0 is checked without waitIdle. Buttons 5 and 1 step, and the loops
            // stop after 40 presses so a failing step ends the test instead of hanging it.
            h.button(4);
            h.waitIdle();
            assertTrue("play reaches the expanded moves' result", same(end, h.state()));
            h.button(2);
            h.waitIdle();
            assertTrue("play backward returns to the start", same(start, h.state()));
            h.button(6);
            h.waitIdle();
            assertTrue("button 6 goes to the end", same(end, h.state()));
            h.button(0);
            assertTrue("button 0 returns to the start", same(start, h.state()));
            int n = 0;
            for (; n < 40 && !same(end, h.state()); n++) {
                h.button(5);
                h.waitIdle();
            }
            assertTrue("stepping forward reaches the end", same(end, h.state()));
            for (n = 0; n < 40 && !same(start, h.state()); n++) {
                h.button(1);
                h.waitIdle();
            }
            assertTrue("stepping back reaches the start", same(start, h.state()));
        } finally {
            h.close();
        }
    }

    @Test
    public void initScriptIsAppliedAndItsInversePlaysBackToSolved() throws Exception {
        // Expands to the ten moves below: [1], the bracket twice, then [2]'. The test expects
        // MoveNum to be 4 for this text.
        String init = "{x}[1];(U;L';)2;[2]';";
        String[] moves = {"F;", "R;", "U;", "L';", "U;", "L';", "L;", "U';", "L;", "U';"};
        double[] solved = expected(new String[0], "Order", "7", "Formula", FORMULA);
        double[] scrambled = expected(moves, "Order", "7", "Formula", FORMULA);
        AppletHost h = AppletHost.start("Order", "7", "Speed", "2", "Formula", FORMULA, "initScript", init);
        try {
            assertTrue("initScript is applied at start", same(scrambled, h.state()));
            assertEquals(4, h.intField("MoveNum"));
            // With an initScript and no script, playing forward undoes initScript, so the puzzle
            // must end up solved.
            h.button(4);
            h.waitIdle();
            assertTrue("playing the inverse solves the puzzle", same(solved, h.state()));
        } finally {
            h.close();
        }
    }

    @Test
    public void randomScramblesWithLegalMovesIntoInitScript() throws Exception {
        double[] solved = expected(new String[0], "Order", "7");
        AppletHost h = AppletHost.start("Order", "7", "Random", "Y");
        try {
            assertFalse(same(solved, h.state()));
            String init = h.get("initScript");
            // Each move must be a letter, an optional ', an optional 2 and ';'. There are at most
            // 80 moves, and no two in a row turn the same face.
            String[] moves = init.split("(?<=;)");
            assertTrue(moves.length > 0 && moves.length <= 80);
            for (int i = 0; i < moves.length; i++) {
                assertTrue(moves[i], moves[i].matches("[FRWVLUXDZJBY]'?2?;"));
                assertTrue(i == 0 || moves[i].charAt(0) != moves[i - 1].charAt(0));
            }
            assertTrue("initScript holds the moves applied", same(expected(moves, "Order", "7"), h.state()));
        } finally {
            h.close();
        }
    }
}
