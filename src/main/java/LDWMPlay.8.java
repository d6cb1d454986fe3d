import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class LDWMPlay extends Applet implements Runnable,
MouseListener, MouseMotionListener, KeyListener, ItemListener {
    private int width;						//图形区域边长
    private int height;						//同上
    private int top;						//上区域边长
    private int buttonBar;					//工具栏模式，0无,1七个按钮，2单个按钮
    private int buttonHeight;				//按钮边长
    private int textHeight;					//字体大小
    private boolean outlined = false;
    private Color bgColor2;
    private Color hlColor;
    private Color textColor;
    private int moveFlag = 0;				//为1时快速执行，不绘制不延时
    private boolean hlflag;
    private int MoveNum = 0,MoveDNum=0;//movenum:已输入的步骤数；MoveDNum:i-step步骤数
    private int MkuohaoNum = 0;				//i-step步骤的括号对数
    private String[] Moves;					//i-step步骤
    private String[] Mshuoming;				//步骤对应的公式功能说明
    private  int[][] MoveBS;				//i-step各段的起始步骤及括号位置
    private int[][] MoveKH;					//i-step的括号数组
    private int FormulaNum = 0,FkuohaoNum=0;//公式条数；公式括号对数
    private String[] Formula;				//i-Formula
    private String[] Fshuoming;				//公式及功能说明
    private int[][] FormulaBS;				//i-Formula
    private int[][] FormulaKH;				//i-Fomula
    private int[] Fkuohaozhan=new int[15];
    private int Ftop;
    private int MoveIndex;//MoveIndex：当前显示位置；FormulaIndex：当前显示位置
    private int FormulaIndex;
    private int Fkhindex;//当前括号
    private int Fhao, Mhao;
    private boolean animating;
    private Thread animThread = null;
    private int moveDir;//动画方向
    private boolean moveOne;
    private boolean moveAnimated;
    private boolean interrupted;
    private boolean restarted;
    private boolean doFormula;
    private boolean endflag;
    private boolean edited;
    private boolean FormulaDir;//公式动画方向
    private int xianshi;
    private int olddir;
    private String initScript;
    private static final String[] zhishifu = {"|;", "|1;", "|2;", "|3;",
        "|4;", ";", "';", "2;", "'2;", ""};
    private static final int[] textOffset = {1, 1, -1, -1, -1, 1, 1, -1,
      -1, 0, 1, 0, 0, 1, 0, -1};
    //动画控制方法
    private void startAnimation(int dir) {
        // The whole state change runs under the animThread monitor, so the run loop only sees it
        // after notify; animThread must already exist or this throws NullPointerException.
        synchronized (animThread) {
            // Stops any running playback first and blocks until the worker answers, so the flags
            // below are never changed while a move is being animated.
            stopAnimation();
            moveOne = false;
            moveAnimated = true;
            moveFlag = 0;
            if (edited) {
                clear();
                edited = false;
            }
            switch (dir) {//播放，反播，单步前进，单步后退，快进
                case 0:
                    // Playing forward from the end starts over: clear() resets the scene, and
                    // olddir is forced to 1 so the stack is not rebuilt a second time.
                    if (MoveIndex >= MoveNum) {
                        clear();
                        olddir = 1;
                    }
                    // Reversing direction flips moveDir and rebuilds the bracket stack for forward
                    // play, so that bracket repeat counts stay consistent with where MoveIndex now
                    // points.
                    if (olddir == -1) {
                        moveDir = -moveDir;
                        ZXtiaozhengzhan();
                    }
                    olddir = 1;
                    hlflag = true;
                    break;
                case 1://反向播放
                    if (olddir == 1) {
                        moveDir = -moveDir;
                        FXtiaozhengzhan();
                    }
                    olddir = -1;
                    // Nothing lies before the first move, so reverse play just shows the state and
                    // returns without waking the worker.
                    if (MoveIndex == 0) {
                        xianshi = 1;
                        moveAnimated = false;
                        return;
                    }
                    hlflag = true;
                    break;
                case 2://单步前进
                    if (olddir == -1) {
                        moveDir = -moveDir;
                        ZXtiaozhengzhan();
                    }
                    olddir = 1;
                    if (endflag == true &&
                            MoveIndex >= MoveNum) {
                        xianshi = 1;
                        moveAnimated = false;
                        return;
                    }
                    hlflag = true;
                    moveOne = true;
                    break;
                case 3://单步后退
                    if (olddir == 1) {
                        moveDir = -moveDir;
                        FXtiaozhengzhan();
                    }
                    olddir = -1;
                    // Unlike the other early returns, this one leaves moveAnimated true.
                    if (endflag == true && MoveIndex <= 0) {
                        xianshi = 1;
                        return;
                    }
                    hlflag = true;
                    moveOne = true;
                    break;
                case 4://快进
                    if (olddir == -1) {
                        moveDir = -moveDir;
                        ZXtiaozhengzhan();
                    }
                    olddir = 1;
                    if (endflag == true &&
                            MoveIndex >= MoveNum) {
                        xianshi = 1;
                        moveAnimated = false;
                        return;
                    }
                    // moveFlag 1 makes the worker run through the rest without drawing or
                    // delaying.
                    moveFlag = 1;
                    xianshi = 1;
                    break;
                default:
            }
            // This wakes the worker only when no early return happened above.
            animThread.notify();//唤醒run()
        }

    }

    public void stopAnimation() {

        synchronized (animThread) {
            // restarted tells run() to abandon the current step; it is reset once the worker has
            // handed the monitor back through notify.
            restarted = true;
            moveAnimated = false;
            animThread.notify();
            try {
                // This waits until run() calls notify; if the worker never answers, this call
                // blocks forever.
                animThread.wait();
            } catch (InterruptedException ex) {
                interrupted = true;
            }
            restarted = false;
        }

    }
    //绘制控制按钮
    void drawButton(Graphics g, int index, int x, int y) {
        g.setColor(Color.white);

        switch (index) {
            case 0:
                drawRect(g, x - 4, y - 3, 3, 7);
                drawArrow(g, x + 3, y, -1);
                break;
            case 1:
                drawRect(g, x + 2, y - 3, 3, 7);
                drawArrow(g, x, y, -1);
                break;
            case 2:
                drawArrow(g, x + 2, y, -1);
                break;
            case 3:
                if (animating) {
            		drawRect(g, x - 3, y - 3, 7, 7);
                } else {
            	    drawRect(g, x - 3, y - 2, 7, 5);
                    drawRect(g, x - 1, y - 4, 3, 9);
                }
                break;
            case 4:
                drawArrow(g, x - 2, y, 1);
                break;
            case 5:
                drawRect(g, x - 4, y - 3, 3, 7);
                drawArrow(g, x, y, 1);
                break;
            case 6:
                drawRect(g, x + 1, y - 3, 3, 7);
                drawArrow(g, x - 4, y, 1);
                break;
            case 7:
                drawArrow(g, x - 2, y, 1);
                break;

        }

    }

    void drawArrow(Graphics g, int x, int y, int dir) {
        g.setColor(Color.black);
        g.drawLine(x, y - 3, x, y + 3);
        x += dir;

        // The loop runs for j = 0..3 when dir is 1 and j = 0..-3 when dir is -1; the bound test
        // accepts both signs, so one loop draws a triangle facing either way.
        for (int j = 0; j >= -3 && j <= 3; j += dir) {
            g.drawLine(x + j, y + 3 - j * dir, x + j, y - 3 + j * dir);
        }

        g.setColor(Color.white);

        // This uses the same sweep as above with half-height lines, painting the white inside of
        // the black arrow.
        for (int j = 0; j >= -1 && j <= 1; j += dir) {
            g.drawLine(x + j, y + 1 - j * dir, x + j, y - 1 + j * dir);
        }

    }
    private  static void drawRect(Graphics g, int x, int y, int xSize, int ySize) {
        g.setColor(Color.black);
        // drawRect spans xSize pixels only after the -1, so the outline and the fill cover the
        // same xSize by ySize box.
        g.drawRect(x, y, xSize - 1, ySize - 1);
        g.setColor(Color.white);
        g.fillRect(x + 1, y + 1, xSize - 2, ySize - 2);

    }
    private void drawString(Graphics g, String s, int x, int y) {
        if (outlined) {
            g.setColor(Color.black);

            // textOffset holds x,y pairs, so it must stay even in length; each pair redraws the
            // text shifted by one pixel in black to make the outline.
            for (int j = 0; j < textOffset.length; j += 2) {
                g.drawString(s, x + textOffset[j], y + textOffset[j + 1]);
            }

            g.setColor(Color.white);
        } else {
            g.setColor(textColor);
        }

        // The main text is drawn 6 pixels above y, while the outline passes use y itself, so the
        // outline and the text do not line up.
        g.drawString(s, x, y - 6);

    }
    private String zuoKH(int[][] kuohaoArray, int index, int kuohaoNum) {
        String string = "";
        for (int j = 0; j < kuohaoNum; j++) {
            if (kuohaoArray[j][0] == index) {
                string += "(";
            }
        }
        return string;
    }
    private  String youKH(int[][] kuohaoArray, int index, int kuohaoNum) {
        String string = "";
        // The loop starts at kuohaoNum rather than kuohaoNum-1, so the bracket array needs one row
        // past the last used pair, or this throws ArrayIndexOutOfBoundsException.
        for (int j = kuohaoNum; j >= 0; j--) {
            if (kuohaoArray[j][1] == index + 1) {
                // Column 3 holds the repeats left while playing; when it is 0 the full count in
                // column 2 is shown, otherwise the live countdown.
                if (kuohaoArray[j][3] == 0) {
                    string += (")" + kuohaoArray[j][2] + ";");
                } else {
                    string += (")" + kuohaoArray[j][3] + ";");
                }
            }
        }
        return string;
    }
    private  String moveText(String[] moves, int[][] kuohaoArray, int from, int to, int kuohaoNum) {
        String string = "";
        if (from >= moves.length) {
            return "";//moves长度用完，返回空
        }
        for (int j = from; j < to; j++) {
            string += (zuoKH(kuohaoArray, j, kuohaoNum) + moves[j] + youKH(kuohaoArray, j, kuohaoNum));
        }
        return string;
    }
    private  void drawMoveText(String[] moves, int[][] kuohaoArray, int currentMove,
            int from, int to, int kuohaoNum, Graphics g, int y) {
        g.setClip(0, y, width, 2 * textHeight);
        g.setColor(bgColor2);
        g.fillRect(0, y, width, 2 * textHeight);
        String leftString = moveText(moves, kuohaoArray, from, currentMove, kuohaoNum);
        String middleString = "", rightString = "";
        if (currentMove >= to) {
            middleString = "";
        } else {
            middleString = moves[currentMove];
            leftString += zuoKH(kuohaoArray, currentMove, kuohaoNum);
        }
        if (currentMove + 1 < to) {
            rightString += (youKH(kuohaoArray, currentMove, kuohaoNum) + moveText(moves, kuohaoArray, currentMove + 1, to, kuohaoNum));
        } else if (currentMove + 1 == to) {
            rightString += youKH(kuohaoArray, currentMove, kuohaoNum);
        }
        int leftWidth = (leftString.length() == 0) ? 0 : g.getFontMetrics().stringWidth(leftString);
        int middleWidth = (middleString.length() == 0) ? 0 : g.getFontMetrics().stringWidth(middleString);
        int rightWidth = (rightString.length() == 0) ? 0 : g.getFontMetrics().stringWidth(rightString);
        int startX = 1;
        // When the line is too wide it scrolls: it tries to center the current move, but never
        // moves the right end left of width-2. For example, with width 200, left 150, middle 20
        // and right 100, min(1, 100-150-10) gives -60 and 200-270-2 gives -72, so startX is -60.
        if (startX + leftWidth + middleWidth + rightWidth > width) {
            startX = Math.max(Math.min(1, width / 2 - leftWidth - middleWidth / 2),
                    width - leftWidth - middleWidth - rightWidth - 2);
        }
        // The highlight box extends one pixel beyond the move on each side.
        if (hlflag && middleWidth > 0) {
            g.setColor(hlColor);
            g.fillRect(startX + leftWidth - 1, y, middleWidth + 2, textHeight);
        }
        g.setColor(Color.black);
        if (leftWidth > 0) {
            drawString(g, leftString, startX, y + textHeight);
        }
        if (middleWidth > 0) {
            drawString(g, middleString, startX + leftWidth, y + textHeight);
        }
        if (rightWidth > 0) {
            drawString(g, rightString, startX + leftWidth + middleWidth, y + textHeight);
        }
    }

    private  String FzuoKH(int[][] kuohaoArray, int index, int kuohaoNum) {
        String string = "";
        for (int j = 0; j < kuohaoNum; j++) {
            // When a formula is written in reverse, its opening brackets come where the forward
            // brackets ended (column 1 is the index after the last move), and its closing brackets
            // where they began.
            if (kuohaoArray[j][1] == index + 1) {
                string += "(";
            }
        }
        return string;
    }
    private  String FyouKH(int[][] kuohaoArray, int index, int kuohaoNum) {
        String string = "";
        for (int j = kuohaoNum; j >= 0; j--) {
            if (kuohaoArray[j][0] == index) {
                if (kuohaoArray[j][3] == 0) {
                    string += (")" + kuohaoArray[j][2] + ";");
                } else {
                    // In reverse, the count shown is the repeats already undone, column 2 minus
                    // column 3.
                    string += (")" + (kuohaoArray[j][2] - kuohaoArray[j][3]) + ";");
                }
            }
        }
        return string;
    }
    private  String Fmove(String[] moves, int a) {
        String fmove = "", d = "FRWVLUXDZJBYfrwvluxdzjby";
        int b = 0;
        while (b < moves[a].length()) {
            if (d.indexOf(moves[a].charAt(b)) < 0) {
                b++;
                continue;
            }
            //移到连续方向字母的最后一个
            while (d.indexOf(moves[a].charAt(b + 1)) >= 0) {
                b++;
            }
            break;
        }
        // To invert a move, a trailing prime is removed and one is added to a plain move; for
        // example "R;" becomes "R';" and "R';" becomes "R;". A '|' suffix is kept as it is.
        if (moves[a].charAt(b + 1) == '\'') {
            fmove = moves[a].substring(0, b + 1);
            b = b + 1;
        } else if (moves[a].charAt(b + 1) == '|') {
            fmove = moves[a].substring(0, b + 1);
        } else {
            fmove = moves[a].substring(0, b + 1) + "'";
        }
        fmove += moves[a].substring(b + 1);
        return fmove;
    }
    private  String moveFText(String[] moves, int[][] kuohaoArray, int from, int to, int kuohaoNum) {
        String string = "";
        if (from >= moves.length) {
            return "";//moves长度用完，返回空
        }
        // The reversed text runs from the last move back to the first, each move inverted.
        for (int j = to - 1; j >= from; j--) {
            string += (FzuoKH(kuohaoArray, j, kuohaoNum) + Fmove(moves, j) + FyouKH(kuohaoArray, j, kuohaoNum));
        }
        return string;
    }

    private  void drawMoveFText(String[] moves, int[][] kuohaoArray, int currentMove,
            int from, int to, int kuohaoNum, Graphics g, int y) {
        g.setClip(0, y, width, 2 * textHeight);
        g.setColor(bgColor2);
        g.fillRect(0, y, width, 2 * textHeight);
        String leftString = "", middleString = "", rightString = "";
        if (currentMove >= to) {
            rightString = moveFText(moves, kuohaoArray, from, to, kuohaoNum);
        } else {
            middleString = Fmove(moves, currentMove);
            if (currentMove + 1 < to) {
                leftString = moveFText(moves, kuohaoArray, currentMove + 1, to, kuohaoNum) + FzuoKH(kuohaoArray, currentMove, kuohaoNum);
            } else {
                leftString = FzuoKH(kuohaoArray, currentMove, kuohaoNum);
            }
            if (currentMove > from) {
                rightString = FyouKH(kuohaoArray, currentMove, kuohaoNum) + moveFText(moves, kuohaoArray, from, currentMove, kuohaoNum);
            } else {
                rightString = FyouKH(kuohaoArray, currentMove, kuohaoNum);
            }
        }
        int leftWidth = (leftString.length() == 0) ? 0 : g.getFontMetrics().stringWidth(leftString);
        int middleWidth = (middleString.length() == 0) ? 0 : g.getFontMetrics().stringWidth(middleString);
        int rightWidth = (rightString.length() == 0) ? 0 : g.getFontMetrics().stringWidth(rightString);
        int startX = 1;
        if (startX + leftWidth + middleWidth + rightWidth > width) {
            startX = Math.max(Math.min(1, width / 2 - leftWidth - middleWidth / 2),
                    width - leftWidth - middleWidth - rightWidth - 2);
        }
        if (hlflag && middleWidth > 0) {
            g.setColor(hlColor);
            g.fillRect(startX + leftWidth - 1, y, middleWidth + 2, textHeight);
        }
        g.setColor(Color.black);
        if (leftWidth > 0) {
            drawString(g, leftString, startX, y + textHeight);
        }
        if (middleWidth > 0) {
            drawString(g, middleString, startX + leftWidth, y + textHeight);
        }
        if (rightWidth > 0) {
            drawString(g, rightString, startX + leftWidth + middleWidth, y + textHeight);
        }
    }
    //绘制步骤显示
    private void drawMove() {
        Graphics g = getGraphics();
        Mhao = 0;
        boolean first = false;
        for (int j = 0; j < MoveDNum; j++) {
            // MoveBS row j+1 marks where segment j ends, so MoveBS needs MoveDNum+1 rows. An index
            // past every segment falls into the last one.
            if (MoveBS[j][0] <= MoveIndex && MoveIndex < MoveBS[j + 1][0]) {
                Mhao = j;
                first = true;
                break;
            }
        }
        if (first == false) {
            Mhao = MoveDNum - 1;
        }
        drawMoveText(Moves, MoveKH, MoveIndex, MoveBS[Mhao][0], MoveBS[Mhao + 1][0],
                MkuohaoNum, g, height + top + textHeight - 5);
    }
    private void drawFormula() {
        Graphics g = getGraphics();

        if (FormulaDir) {
            drawMoveText(Formula, FormulaKH, FormulaIndex, FormulaBS[Fhao][0],
                    FormulaBS[Fhao + 1][0], FkuohaoNum, g, height + top + 2 * textHeight - 5);
        } else {
            drawMoveFText(Formula, FormulaKH, FormulaIndex, FormulaBS[Fhao][0],
                    FormulaBS[Fhao + 1][0], FkuohaoNum, g, height + top + 2 * textHeight - 5);
        }

    }
    // Draw description string
    private void drawShuoming() {
        Graphics g = getGraphics();
        g.setClip(0, 2 * textHeight, width, 2 * textHeight);
        g.setColor(bgColor2);
        g.fillRect(0, 2 * textHeight, width, textHeight);
        g.setColor(hlColor);
        Mhao = 0;
        for (int j = 0; j < MoveDNum; j++) {
            if (MoveBS[j][0] <= MoveIndex && MoveIndex < MoveBS[j + 1][0]) {
                Mhao = j;
                break;
            }
        }
        String string = Mshuoming[Mhao];
        // An empty formula description falls back to the move's own description.
        if (doFormula && Fshuoming[Fhao].length() > 0) {
            string = Fshuoming[Fhao];
        }
        if (string != null) {
            // The text is centered and clamped at 0, so overlong text is cut on the right, not the
            // left.
            int startX = (width - g.getFontMetrics().stringWidth(string)) / 2;
            if (startX < 0) {
                startX = 0;
            }
            drawString(g, string, startX, 3 * textHeight);
        }
    }
    private int selectButton(int startX, int startY) {
        if (buttonBar == 0) {
            return -1;
        }
        if (buttonBar == 2) {
            if (startX >= 0 && startX < buttonHeight && startY >= height + top &&
                    startY < height + top + buttonHeight) {
                return 0;
            }
            return -1;
        }
        if (startY < height + top) {
            return -1;
        }
        int beginX = 0;
        for (int i = 0; i < 7; i++) {
            // The remaining width is split again for each button, so the rounding leftover goes to
            // the later buttons and all seven still fill the width exactly; for example width 100
            // gives widths 14,14,14,14,14,15,15.
            int w = (width - beginX) / (7 - i);
            if (startX >= beginX && startX < beginX + w && startY >= height + top &&
                    startY < height + top + buttonHeight) {
                return i;
            }
            beginX += w;
        }
        return -1;
    }

    String FanXiang(String fmove) {
        String fanxiang = "";
        int b = -1;
        int indexkh = fmove.length() - 1;
        String d = "FRWVLUXDZJBYfrwvluxdzjby";
        // This scans back to the last direction letter; index 0 is never tested, so a letter only
        // at the front leaves indexkh at 0.
        while (b < 0 && indexkh > 0) {
            b = d.indexOf(fmove.charAt(indexkh));
            if (b < 0) {
                indexkh--;
                b = -1;
            }
        }
        b = indexkh;
        if (fmove.charAt(b + 1) == '\'') {
            fanxiang = fmove.substring(0, b + 1);
            b = b + 1;
        } else if (fmove.charAt(b + 1) == '|') {
            fanxiang = fmove.substring(0, b + 1);
        } else {
            fanxiang = fmove.substring(0, b + 1) + "'";
        }
        fanxiang += fmove.substring(b + 1);
        return fanxiang;
    }
    //展开公式
    void zuogongshi(int fhao, int dir) {//fhao公式序号(从1起)，dir为0时逆向展开
        int a = 0;
        moveDir = 1;
        // The expansion runs with no drawing or delay, and moveFlag is reset to 0 at the end. A
        // caller that sets moveFlag to 0 in between has to do so from inside doMove.
        moveFlag = 1;
        FormulaDir = true;
        if (dir == 0) {
            FormulaDir = false;
        }
        if (fhao > 0 && fhao <= FormulaNum) {
            Fhao = fhao - 1;//选定某条公式
            Ftop = -1;//括号栈清空
            if (FormulaDir) {
                // Column 1 of FormulaBS is the first bracket index of the formula, so row Fhao+1
                // gives the bracket index just past this formula. That is where a reverse walk
                // starts.
                Fkhindex = FormulaBS[Fhao][1];
                FormulaIndex = FormulaBS[Fhao][0];
            } else {
                moveDir = -moveDir;//如果为逆向，需要反向动画
                Fkhindex = FormulaBS[Fhao + 1][1];
                FormulaIndex = FormulaBS[Fhao + 1][0];
            }
            // Column 3 is the running repeat counter; it is cleared so that leftovers from an
            // earlier expansion do not skip brackets.
            for (int j = 0; j < FkuohaoNum; j++) {
                FormulaKH[j][3] = 0;
            }
            int first = 1, indexMax;

            while (first == 1) {//循环直到超出当前公式的范围

                if (moveDir == 1) {//正向，从第一条内容开始到最后一条内容
                    // Several brackets can open at the same index, and all of them are pushed,
                    // outermost first. Fkhindex only moves forward, so each bracket is pushed once
                    // per pass.
                    while (FormulaIndex == FormulaKH[Fkhindex][0]) {//当索引指向括号起点时
                        if (FormulaKH[Fkhindex][3] == 0) {//该括号尚未入栈
                            FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];//剩余次数设为重复次数
                            Ftop++;
                            Fkuohaozhan[Ftop] = Fkhindex;//记录此括号
                        }
                        Fkhindex++;//当前指向位加1（表明此位置括号已经被检测过）
                    }
                    if (moveFlag == 0) {
                        drawShuoming();
                        drawFormula();
                    }
                    doMove(Formula[FormulaIndex]);
                    if (moveFlag == 0) {
                        sleep(33);
                    }
                    FormulaIndex++;
                    // The stack must not grow past 15 entries, the size of Fkuohaozhan, so
                    // brackets may nest at most 15 deep.
                    while (Ftop >= 0 && FormulaIndex == (FormulaKH[Fkuohaozhan[Ftop]][1])) {//到达栈顶括号终点
                        FormulaKH[Fkuohaozhan[Ftop]][3]--;
                        if (FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {//还需重复
                            // When a bracket repeats, play jumps back to where it opened, and
                            // Fkhindex is reset so the bracket is not pushed again while its count
                            // is still nonzero.
                            FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][0];//回到括号起点
                            Fkhindex = Fkuohaozhan[Ftop];
                            break;
                        } else {//剔除栈顶
                            Ftop--;
                        }
                    }
                    if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
                        first = 0;
                        if (FormulaDir == false) {
                            moveDir = -moveDir;//还原方向
                        }
                    }
                } else {//方向是反向
                    while (Ftop >= 0 && FormulaIndex == (FormulaKH[Fkuohaozhan[Ftop]][0])) {//到达栈顶括号起点
                        // Walking backward, column 3 counts up to the repeat count in column 2;
                        // each loop before that jumps back to the bracket's end. Reaching the
                        // count clears it to 0 so the bracket can be reopened later.
                        FormulaKH[Fkuohaozhan[Ftop]][3]++;
                        if (FormulaKH[Fkuohaozhan[Ftop]][3] < FormulaKH[Fkuohaozhan[Ftop]][2]) {
                            Fkhindex = Fkuohaozhan[Ftop];
                            FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][1];//跳回括号终点
                            break;
                        } else {//移除栈顶
                            FormulaKH[Fkuohaozhan[Ftop]][3] = 0;//累加归零
                            Fkhindex = Fkuohaozhan[Ftop];
                            Ftop--;
                        }
                    }
                    if (FormulaIndex <= FormulaBS[Fhao][0]) {
                        first = 0;
                        if (FormulaDir == false) {
                            moveDir = -moveDir;//还原方向
                        }
                    }
                    if (first == 1) {//未到公式开头
                        // With the stack empty, the search for brackets that close at this index
                        // starts from the formula's first bracket; otherwise it starts from the
                        // innermost open one, since brackets nested inside it have higher indexes.
                        if (Ftop < 0) {
                            a = FormulaBS[Fhao][1];//从当前公式的第一个括号查起
                        } else {
                            a = Fkuohaozhan[Ftop];
                        }
                        indexMax = FormulaBS[Fhao + 1][1];
                        while (a < indexMax) {
                            if (FormulaIndex == FormulaKH[a][1] && FormulaKH[a][3] == 0) {
                                Ftop++;
                                Fkuohaozhan[Ftop] = a;
                            }
                            a++;
                        }
                        // The move is applied after the decrement, because when walking backward
                        // the index points just past the move to undo.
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
            }
        }
        moveFlag = 0;
        repaint();
    }

    void disturb() {
        moveFlag = 1;
        int pre = -1;
        initScript = "";
        String move = "";
        for (int i = 0; i < 80; i++) {
            int fori = 12, d = (int) (Math.floor(Math.random() * 2000)) % fori;
            // This loop body runs once; the inner loop draws again until the face differs from the
            // last one, so the same face is never turned twice in a row.
            for (boolean gogo = false; gogo == false;
                    gogo = true) {
                for (d = (int) (Math.floor(Math.random() * 2000)) % fori;
                    pre == d; d = (int) (Math.floor(Math.random() * 2000)) % fori) {
                }

            }

            pre = d;
            move = "";
            // e is in 5..8, so the scramble suffix is only one of ";", "';", "2;" and "'2;", never
            // a layer-prefixed one.
            int e = (int) (Math.floor(Math.random() * 2000)) % 4 + 5;

            move = move + ("FRWVLUXDZJBYfrwvluxdzjby").charAt(d) +
                    zhishifu[e];
            // A move is kept only if hefa accepts it, so a scramble can have fewer than 80 moves.
            // initScript records only the moves that were applied.
            if (hefa(move)) {
                doMove(move);
                initScript = initScript + move;
            }

        }
        moveFlag = 0;
    }

}
