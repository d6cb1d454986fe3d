import java.applet.Applet;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class LDWMPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener{
    private int height;
    private int top;
    private int prevx;
    private int prevy;
    private int lastX;
    private int lastY;
    private int lastDragX;
    private int lastDragY;
    private boolean painted;
    private boolean drawButtons = true;
    private boolean pushed;
    private int buttonPressed = -1;
    private int moveFlag = 0;
    private boolean hlflag;
    private int MoveNum = 0;
    private int MkuohaoNum = 0;
    private String[] Moves;
    private int[][] MoveKH;
    private int[] Mkuohaozhan = new int[15];
    private int Mtop;
    private int FormulaNum = 0;
    private int FkuohaoNum = 0;
    private String[] Formula;
    private int[][] FormulaBS;
    private int[][] FormulaKH;
    private int[] Fkuohaozhan = new int[15];
    private int Ftop;
    private int MoveIndex;
    private int FormulaIndex;
    private int Fkhindex;
    private int Mkhindex;
    private int Fhao;
    private boolean animating;
    private Thread animThread = null;
    private int moveDir;
    private boolean moveOne;
    private boolean moveAnimated;
    private boolean dragging;
    private boolean mirrored;
    private boolean interrupted;
    private boolean restarted;
    private boolean doFormula;
    private boolean endflag;
    private boolean FormulaDir;
    private int xianshi;
    private boolean Formulaend;
    private int olddir;

    public void run() {
        // The thread waits on its own monitor between runs. When restarted is set, it first
        // notifies the waiting starter, then waits again.
        synchronized (animThread) {
            interrupted = false;
            do {
                if (restarted) {
                    animThread.notify();
                }
                try {
                    animThread.wait();
                } catch (InterruptedException ex) {
                    return;
                }
                // A wake-up with restarted set is only a handshake and plays nothing.
                if (restarted == false) {
                    animating = true;
                    drawButtons = true;
                    while (moveAnimated) {
                        // Single-step mode clears moveAnimated up front, so the while loop runs
                        // exactly one step.
                        if (moveOne) {
                            moveAnimated = false;
                        }
                        if (doFormula) {
                            Formulaend = true;
                            if (moveDir == 1) {
                                // Open the brackets that start at the current formula step
                                while (FormulaIndex == FormulaKH[Fkhindex][0]) {
                                    if (FormulaKH[Fkhindex][3] == 0) {
                                        FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];
                                        Ftop++;
                                        Fkuohaozhan[Ftop] = Fkhindex;
                                    }
                                    Fkhindex++;
                                }
                                // moveFlag 0 means visible playback with redraws and a pause per
                                // step. Any other value applies the moves without drawing or
                                // sleeping.
                                if (moveFlag == 0) {
                                    drawShuoming();
                                    drawFormula();
                                }
                                doMove(Formula[FormulaIndex]);
                                if (moveFlag == 0) {
                                    sleep(33);
                                }
                                FormulaIndex++;
                                // Closing brackets are popped while the index sits on their end
                                // position. A bracket with repeats left jumps back to its start
                                // and stops unwinding. A finished one is popped so that an
                                // enclosing bracket ending at the same step is checked next.
                                // Example: a bracket repeated 3 times is entered with count 3 and
                                // jumps back twice before it is popped.
                                while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][1]) {
                                    FormulaKH[Fkuohaozhan[Ftop]][3]--;
                                    if (FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {
                                        FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][0];
                                        Fkhindex = Fkuohaozhan[Ftop];
                                        break;
                                    } else {
                                        Ftop--;
                                    }
                                }
                                // Forward formula playback ends once the index reaches the first
                                // step of the next formula, so FormulaBS needs an entry at Fhao +
                                // 1 even for the last formula. When a formula was entered as
                                // reversed ("[n'"), moveDir was flipped on entry and is flipped
                                // back here.
                                if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
                                    doFormula = false;
                                    if (!FormulaDir) {
                                        moveDir = -moveDir;
                                    }
                                }
                            } else {
                                // Backward playback mirrors the forward loop. At a bracket start
                                // the count goes up, and it jumps to the bracket end until the
                                // count reaches the repeat total. Then the count is reset to 0 so
                                // that a later forward pass sees the bracket as inactive again.
                                while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][0]) {
                                    FormulaKH[Fkuohaozhan[Ftop]][3]++;
                                    if (FormulaKH[Fkuohaozhan[Ftop]][3] < FormulaKH[Fkuohaozhan[Ftop]][2]) {
                                        Fkhindex = Fkuohaozhan[Ftop];
                                        FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][1];
                                        break;
                                    } else {
                                        FormulaKH[Fkuohaozhan[Ftop]][3] = 0;
                                        Fkhindex = Fkuohaozhan[Ftop];
                                        Ftop--;
                                    }
                                }
                                if (FormulaIndex <= FormulaBS[Fhao][0]) {
                                    doFormula = false;
                                    if (!FormulaDir) {
                                        moveDir = -moveDir;
                                    }
                                }
                                if (doFormula) {
                                    // Before stepping back, any bracket whose end equals the
                                    // current index and is still inactive is pushed, so it is
                                    // unwound from its end. The scan starts at the innermost open
                                    // bracket, or at this formula's first bracket, and stops
                                    // before the next formula's brackets.
                                    int idx = Ftop < 0 ? FormulaBS[Fhao][1] : Fkuohaozhan[Ftop];
                                    while (idx < FormulaBS[Fhao + 1][1]) {
                                        if (FormulaIndex == FormulaKH[idx][1]) {
                                            if (FormulaKH[idx][3] == 0) {
                                                Ftop++;
                                                Fkuohaozhan[Ftop] = idx;
                                            }
                                        }
                                        idx++;
                                    }
                                    // The index is decremented before the move, so backward
                                    // playback undoes the step just before the current position.
                                    FormulaIndex--;
                                    if (FormulaIndex >= 0) {
                                        if (moveFlag == 0) {
                                            drawShuoming();
                                            drawFormula();
                                        }
                                        doMove(Formula[FormulaIndex]);
                                        if (moveFlag == 0) {
                                            sleep(33);
                                        }
                                    }
                                }
                            }
                        } else if (moveDir == 1) {
                            // Formulaend is set while a formula is running. It makes the first
                            // pass after the formula finishes skip replaying the calling move and
                            // only advance MoveIndex.
                            if (Formulaend == false) {
                                while (MoveIndex == MoveKH[Mkhindex][0]) {
                                    if (MoveKH[Mkhindex][3] == 0) {
                                        MoveKH[Mkhindex][3] = MoveKH[Mkhindex][2];
                                        Mtop++;
                                        Mkuohaozhan[Mtop] = Mkhindex;
                                    }
                                    Mkhindex++;
                                }
                                if (moveFlag == 0) {
                                    drawShuoming();
                                    drawMove();
                                }
                                // A move written as "[" plus digits calls formula n (1-based). An
                                // optional quote after the next character runs it reversed. A
                                // number of 0 or above FormulaNum is ignored, and the step is
                                // skipped without any move.
                                char first = Moves[MoveIndex].charAt(0);
                                if (first == '[') {
                                    // "[n" or "[n'" refers to formula number n, the quote runs it backwards
                                    int hao = 1;
                                    int lenMS = 0;
                                    while (hao < Moves[MoveIndex].length()) {
                                        first = Moves[MoveIndex].charAt(hao);
                                        if (first >= '0' && first <= '9') {
                                            lenMS = lenMS * 10 + first - 48;
                                        } else {
                                            break;
                                        }
                                        hao++;
                                    }
                                    if (hao < Moves[MoveIndex].length()) {
                                        hao++;
                                    }
                                    if (hao < Moves[MoveIndex].length()) {
                                        FormulaDir = true;
                                        if (Moves[MoveIndex].charAt(hao) == '\'') {
                                            FormulaDir = false;
                                        }
                                    }
                                    // Entering a formula resets every formula bracket count.
                                    // Leftover counts from an earlier interrupted run would
                                    // otherwise skip bracket entry. Reversed entry flips moveDir
                                    // and starts from the end of the formula.
                                    if (lenMS > 0 && lenMS <= FormulaNum) {
                                        Ftop = -1;
                                        Fhao = lenMS - 1;
                                        doFormula = true;
                                        if (FormulaDir) {
                                            Fkhindex = FormulaBS[Fhao][1];
                                            FormulaIndex = FormulaBS[Fhao][0];
                                        } else {
                                            moveDir = -moveDir;
                                            Fkhindex = FormulaBS[Fhao + 1][1];
                                            FormulaIndex = FormulaBS[Fhao + 1][0];
                                        }
                                        for (int fhao = 0; fhao < FkuohaoNum; fhao++) {
                                            FormulaKH[fhao][3] = 0;
                                        }
                                    }
                                } else {
                                    if (moveFlag == 0) {
                                        sleep(33);
                                    }
                                    doMove(Moves[MoveIndex]);
                                }
                            }
                            Formulaend = false;
                            // MoveIndex stays on the calling "[n" step while the formula plays,
                            // and advances only once the formula is done.
                            if (!doFormula) {
                                MoveIndex++;
                                while (Mtop >= 0 && MoveIndex == MoveKH[Mkuohaozhan[Mtop]][1]) {
                                    MoveKH[Mkuohaozhan[Mtop]][3]--;
                                    if (MoveKH[Mkuohaozhan[Mtop]][3] > 0) {
                                        MoveIndex = MoveKH[Mkuohaozhan[Mtop]][0];
                                        Mkhindex = Mkuohaozhan[Mtop];
                                        break;
                                    } else {
                                        Mtop--;
                                    }
                                }
                                endflag = false;
                                if (MoveIndex >= MoveNum) {
                                    moveAnimated = false;
                                    endflag = true;
                                }
                            }
                        } else {
                            while (Mtop >= 0 && MoveIndex == MoveKH[Mkuohaozhan[Mtop]][0]) {
                                MoveKH[Mkuohaozhan[Mtop]][3]++;
                                if (MoveKH[Mkuohaozhan[Mtop]][3] < MoveKH[Mkuohaozhan[Mtop]][2]) {
                                    MoveIndex = MoveKH[Mkuohaozhan[Mtop]][1];
                                    Mkhindex = Mkuohaozhan[Mtop];
                                    break;
                                } else {
                                    MoveKH[Mkuohaozhan[Mtop]][3] = 0;
                                    Mkhindex = Mkuohaozhan[Mtop];
                                    Mtop--;
                                }
                            }
                            endflag = false;
                            // Reaching index 0 ends backward playback. MoveIndex is clamped there
                            // in case a bracket jump left it below 0.
                            if (MoveIndex <= 0) {
                                MoveIndex = 0;
                                moveAnimated = false;
                                endflag = true;
                            }
                            if (endflag == false) {
                                // This rescans brackets from the one after the innermost open
                                // bracket, up to and including index MkuohaoNum. So MoveKH must
                                // hold at least MkuohaoNum + 1 rows.
                                int idx = Mtop < 0 ? 0 : (Mkuohaozhan[Mtop] + 1);
                                while (idx <= MkuohaoNum) {
                                    if (MoveIndex == MoveKH[idx][1]) {
                                        Mtop++;
                                        Mkuohaozhan[Mtop] = idx;
                                    }
                                    idx++;
                                }
                                MoveIndex--;
                                if (MoveIndex >= 0) {
                                    if (moveFlag == 0) {
                                        drawShuoming();
                                        drawMove();
                                    }
                                    char first = Moves[MoveIndex].charAt(0);
                                    if (first == '[') {
                                        int hao = 1;
                                        int lenMS = 0;
                                        while (hao < Moves[MoveIndex].length()) {
                                            first = Moves[MoveIndex].charAt(hao);
                                            if (first >= '0' && first <= '9') {
                                                lenMS = lenMS * 10 + first - 48;
                                            } else {
                                                break;
                                            }
                                            hao++;
                                        }
                                        if (hao < Moves[MoveIndex].length()) {
                                            hao++;
                                        }
                                        if (hao < Moves[MoveIndex].length()) {
                                            FormulaDir = true;
                                            if (Moves[MoveIndex].charAt(hao) == '\'') {
                                                FormulaDir = false;
                                            }
                                        }
                                        // When stepping backward into a formula call, a forward
                                        // formula is started from its end and a reversed one from
                                        // its start. This is the opposite of forward playback.
                                        if (lenMS > 0 && lenMS <= FormulaNum) {
                                            Fhao = lenMS - 1;
                                            doFormula = true;
                                            Ftop = -1;
                                            if (FormulaDir) {
                                                Fkhindex = FormulaBS[Fhao + 1][1];
                                                FormulaIndex = FormulaBS[Fhao + 1][0];
                                            } else {
                                                Fkhindex = FormulaBS[Fhao][1];
                                                FormulaIndex = FormulaBS[Fhao][0];
                                                moveDir = -moveDir;
                                            }
                                            for (int fhao = 0; fhao < FkuohaoNum; fhao++) {
                                                FormulaKH[fhao][3] = 0;
                                            }
                                        }
                                    } else {
                                        if (moveFlag == 0) {
                                            sleep(33);
                                        }
                                        doMove(Moves[MoveIndex]);
                                    }
                                }
                            }
                        }
                        // Once playback stops, by a single step or by reaching either end, the
                        // button state is cleared. The highlight is dropped only when an end of
                        // the sequence was reached.
                        if (!moveAnimated) {
                            moveFlag = 0;
                            animating = false;
                            buttonPressed = -1;
                            if (endflag == true) {
                                hlflag = false;
                            }
                            repaint();
                        }
                    }
                }
            } while (!interrupted);
        }
    }

    public void mouseExited(MouseEvent e) {
        e.consume();
    }

    public void mouseEntered(MouseEvent e) {
        e.consume();
    }

    public void mouseReleased(MouseEvent e) {
        dragging = false;
        if (pushed) {
            pushed = false;
            drawButtons = true;
            if (xianshi == 1) {
                buttonPressed = -1;
            }
            drawButtons(getGraphics());
        }
        e.consume();
    }
      /**
       * Maps button indices to startAnimation modes. Entries of -1 belong to buttons handled
       * directly in mousePressed.
       */
      private static final int buttonAction[] = {
        -1, 3, 1, -1, 0, 2, 4, -1
    };
      static int shiftkey, controlkey, altkey;
    public void mousePressed(MouseEvent e) {
        prevx = e.getX();
        prevy = e.getY();
        dragging = true;
        lastDragX = lastX = e.getX();
        lastDragY = lastY = e.getY();
        buttonPressed = selectButton(lastX, lastY);

        // xianshi 1 marks the stop and reset buttons, so releasing them clears buttonPressed.
        // Animation buttons stay pressed until playback ends.
        xianshi = 0;
        if (buttonPressed >= 0) {
            pushed = true;
            dragging = false;
            if (buttonPressed == 3) {
                // Flip mirror image
                if (animating == false) {
                    mirrored = !mirrored;
                } else {
                    stopAnimation();
                }
                drawButtons = true;
                drawButtons(getGraphics());
            } else if (buttonPressed == 0) {
                // Stop
                stopAnimation();
                clear();
                olddir = 1;
                drawButtons = true;
                repaint();
                xianshi = 1;
            } else if (buttonPressed == 7) {
                // Reset model and stop animation
                stopAnimation();
                clear();
                drawButtons = true;
                drawButtons(getGraphics());
                xianshi = 1;
            } else {
                drawButtons = true;
                drawButtons(getGraphics());
                startAnimation(buttonAction[buttonPressed]);
            }
        }
        e.consume();
    }

    public void mouseDragged(MouseEvent e) {
        if (animating == false) {
            int x = e.getX();
            int y = e.getY();
            // A drag that began on a button never rotates the model.
            if (pushed == true) {
                return;
            }

             // Rotation only applies to drags that started inside the model area, and only after
             // the previous frame has been painted. Dragging across the full width gives 360
             // degrees. Example: a 400-pixel-wide applet turns 0.9 degrees per pixel of vertical
             // motion.
             if ((dragging == true) && (prevy > top) && (prevy < height + top) && (painted == true)) {
                painted = false;
                double spin1 = (y - prevy) * (360.0 / getSize().width);
                double spin2 = (prevx - x) * (360.0 / getSize().height);
                SpinX(spin1);
                SpinY(spin2);
                Graphics g = getGraphics();

                xianshimq(g);
                drawButtons(g);
                painted = true;
            }
            // The previous point is updated even when no rotation happens, so the next delta does
            // not jump.
            prevx = x;
            prevy = y;
        }
        e.consume();
    }

}
