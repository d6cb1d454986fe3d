import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class LDWMPlay extends Applet
        implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {
    private Checkbox tcdk = new Checkbox("单块", cbg, true);
    private Checkbox tczm = new Checkbox("整面", cbg, false);
    private Checkbox tcqb = new Checkbox("全部", cbg, false);
    private Panel colorpl;
    private Checkbox[] colorbox = new Checkbox[22];
    private Panel dangqiancolorpl;
    private Canvas dqc = new Canvas();
    private int dqcolor = 1;
    private int tcfangshi = 1;

    //0表示没面板弹出，1表示颜色编辑面板弹出
    private int tczhuangtai = 0;
    private int tsflag = 0;
    private int coloredit = 0;

    @Override
    public void mouseMoved(MouseEvent evt) {
        int x = evt.getX();
        int y = evt.getY();
        String str = "Drag the cube with a mouse";
        // Only the button strip just below the cube area, height + top up to height + top +
        // buttonHeight, updates the button hint.
        if (x >= 0 && x < width && y >= height + top && y < height + top + buttonHeight) {
            buttonPressed = selectButton(x, y);

            if (buttonPressed >= 0)
                str = buttonDescriptions[buttonPressed];
            // Button 3 shows the scramble hint only while no animation is running.
            if (buttonPressed == 3 && !animating)
                str = "随机打乱";
        }
        // Reference comparison is enough here because str is always either a literal or an entry
        // of buttonDescriptions, and it avoids calling showStatus on every mouse move when the
        // text is unchanged.
        if (str != buttonDescription) {
            buttonDescription = str;
            showStatus(str);
        }
        evt.consume();
    }

    private TextArea tf;
    private Label lb;
    private Panel pl;
    private int width, height, top, texttop;
    private Pice[] Cube;
    private int zkuaishu;
    private int buttonHeight;
    private int buttonPressed = -1;
    private String buttonDescription = "";
    private String gongshi;
    private boolean animating;
    private String Mtext, initScript;
    private String Discuz, html, qtcs;
    /**
     * Modifier state is kept in static fields so it can be read by mouse handling; it is set on
     * press and cleared on release of the same key.
     */
    static int shiftkey = 0;
    static int controlkey = 0;
    static int altkey = 0;
    private static final String[] paramsname = {"Order", "Formula", "fonttype", "bgcolor", "butbgcolor",
            "hlcolor", "bgColor2", "locked", "colors", "Speed", "buttonbar", "bianshuxing"};

    @Override
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        if (keyCode == KeyEvent.VK_SHIFT) shiftkey = 1;
        else if (keyCode == KeyEvent.VK_CONTROL) controlkey = 1;
        else if (keyCode == KeyEvent.VK_ALT) altkey = 1;
        else if (keyCode == KeyEvent.VK_F3) {
            lb.setText("操作过程序列");
            lb.setLocation(0, top);
            tf.setText(Mtext);
            tf.setLocation(0, top + 20);
        } else if (keyCode == KeyEvent.VK_F2) {
            // Moving the label and text area down to texttop hides them below the cube view; F2
            // and F8 use this to return to cube mode.
            lb.setLocation(0, texttop);
            tf.setLocation(0, texttop);
            dangqiancolorpl.setVisible(false);
            pl.setVisible(false);
            colorpl.setVisible(false);
            tczhuangtai = 0;
            repaint();
        } else if (keyCode == KeyEvent.VK_F4) {
            lb.setText("初始化序列");
            lb.setLocation(0, top);
            tf.setText(initScript);
            tf.setLocation(0, top + 20);
        } else if (keyCode == KeyEvent.VK_F5
        ) {
            // The export string is rebuilt on each key press so it reflects the current state.
            shengchengdiscuz();
            lb.setText("魔方吧Discuz代码");
            lb.setLocation(0, top);
            tf.setText(Discuz);
            tf.setLocation(0, top + 20);
        } else if (keyCode == KeyEvent.VK_F6) {
            lb.setText("网页html代码");
            lb.setLocation(0, top);
            shengchenghtml();
            tf.setText(html);
            tf.setLocation(0, top + 20);
        } else if (keyCode == KeyEvent.VK_F7) {
            lb.setText("其他参数");
            lb.setLocation(0, top);
            shengchengqtcs();
            tf.setText(qtcs);
            tf.setLocation(0, top + 20);
        } else if (keyCode == KeyEvent.VK_F8
        ) {
            clear();
            lb.setLocation(0, texttop);
            tf.setLocation(0, texttop);
            dangqiancolorpl.setVisible(false);
            pl.setVisible(false);
            colorpl.setVisible(false);
            tczhuangtai = 0;
            repaint();
        } else if (keyCode == KeyEvent.VK_F9
        ) {
            // Colour editing is entered only when coloredit is 1.
            if (coloredit == 1) {
                lb.setLocation(0, texttop);
                tf.setLocation(0, texttop);
                dangqiancolorpl.setVisible(true);
                pl.setVisible(true);
                colorpl.setVisible(true);
                // Entering colour editing drops both recorded sequences and sets tsflag, so later
                // exports write face colours taken from the pieces instead of the page parameters.
                Mtext = null;
                initScript = null;
                tsflag = 1;
                tczhuangtai = 1;
            }
        } else if (keyCode == KeyEvent.VK_F1
        ) {
                lb.setText("帮助文件");
                lb.setLocation(0 ,top);
                tf.setText("          联动转面五魔方动画演示软件   版本 1.2\n" +
                        "      示例单位  示例作者\n" +
                        "操作方法：\n" +
                        "    将鼠标指到要转动面上，单击鼠标：\n" +
                        "    鼠标左键：逆时针转\n" +
                        "    鼠标右键：顺时针转\n" +
                        "    鼠标拖动整体转 ，不改变各面字母符号\n" +
                        "    Alt+鼠标右键整体顺时针转 改变各面字母符号\n" +
                        "    Alt+鼠标右键整体逆时针转 改变各面字母符号\n" +
                        "\n" +
                        "当魔方不只一层可转时：\n" +
                        "    Shift+鼠标右键第二层顺时针转\n" +
                        "    Shift+鼠标左键第二层逆时针转\n" +
                        "    Ctrl+鼠标右键一二层顺时针转\n" +
                        "    Ctrl+鼠标右键一二层逆时针转\n" +
                        "\n" +
                        "功能键：F1---调出本帮助菜单\n" +
                        "        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n" +
                        "        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n" +
                        "        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列输出，输出的序列没有约简。\n" +
                        "        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n" +
                        "        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n" +
                        "        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n" +
                        "        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n" +
                        "        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。");
                tf.setLocation(0 ,top+20);
        }
    }

    /**
     * Builds forum markup with the page parameters, the face colours, the formula and the recorded
     * sequences; the result is kept in Discuz for display.
     */
    void shengchengdiscuz() {
        Discuz = "[LDWMjava=450,400]\n";
        for (int i = 0; i < 12; i++)
            if (i != 1) {
                String v = getParameter(paramsname[i]);
                if (v != null)
                    Discuz = Discuz + "[param=" + paramsname[i] + "]" + v + "[/param]\n";
            }
        for (int i = 0; i < 12; i++) {
            // Until F9 has been used, face parameters are copied unchanged from the page;
            // afterwards every face is rebuilt from the current colours of the pieces.
            if (tsflag == 0) {
                String face = "Face";
                // Face parameter names use the twelve characters at positions 0–11 of this string;
                // the lowercase half is never reached because the loop stops at 12.
                String v = getParameter(face + "FRWVLUXDZJBYfrwvluxdzjby".charAt(i));
                if (v != null)
                    Discuz = Discuz + "[param=" + face + "FRWVLUXDZJBYfrwvluxdzjby".charAt(i) + "]" + v + "[/param]\n";
            } else {
                Discuz = Discuz + "[param=" + "Face" + "FRWVLUXDZJBYfrwvluxdzjby".charAt(i) + "]";
                for (int j = 0; j < zkuaishu; j++)
                    for (int t = 0; t < Cube[j].ms; t++)
                        if (Cube[j].fp[t].mian - 1 == i)
                            Discuz = Discuz + "" + "0123456789abcdefghijkl".charAt(Cube[j].fp[t].c);
                Discuz = Discuz + "[/param]\n";
            }
        }
        // Formula is emitted only when gongshi is longer than two characters; gongshi must not be
        // null here.
        if (gongshi.length() > 2)
            Discuz = Discuz + "[param=Formula]" + gongshi + "[/param]\n";
        if (initScript != null)
            Discuz = Discuz + "[param=initScript]" + initScript + "[/param]\n";
        if (Mtext != null)
            Discuz = Discuz + "[param=script]" + Mtext + "[/param]\n";
        Discuz = Discuz + "[/LDWMjava]\n";
    }

    /**
     * Builds an applet tag with the same content as the forum markup, written as param elements.
     */
    void shengchenghtml() {
        html = "<p align=\"center\">" +
                "<APPLET code=\"LDWMPlay.class\" archive=\"LDWMPlay.jar\" codebase=\".\" height=580 width=500 />";
        for (int i = 0; i < 12; i++)
            if (i != 1) {
                String v = getParameter(paramsname[i]);
                if (v != null)
                    html = html + "<param name=\"" + paramsname[i] + "\" VALUE=\"" + v + "\" />\n";
            }
        for (int i = 0; i < 12; i++) {
            if (tsflag == 0) {
                String face = "Face";
                String v = getParameter(face + "FRWVLUXDZJBYfrwvluxdzjby".charAt(i));
                if (v != null)
                    html = html + "<param name=\"" + face + "FRWVLUXDZJBYfrwvluxdzjby".charAt(i) + "\" VALUE=\"" + v + "\" />\n";
            } else {
                html = html + "<param name=\"" + "Face" + "FRWVLUXDZJBYfrwvluxdzjby".charAt(i) + "\" VALUE=\"";
                for (int j = 0; j < zkuaishu; j++)
                    for (int t = 0; t < Cube[j].ms; t++)
                        if (Cube[j].fp[t].mian - 1 == i)
                            html = html + "" + "0123456789abcdefghijkl".charAt(Cube[j].fp[t].c);
                html = html + "\" />\n";
            }
        }
        if (gongshi.length() > 2)
            html = html + "<param name=\"Formula\" VALUE=\"" + gongshi + "\" />\n";
        if (initScript != null)
            html = html + "<param name=\"initScript\" VALUE=\"" + initScript + "\" />\n";
        if (Mtext != null)
            html = html + "<param name=\"script\" VALUE=\"" + Mtext + "\" />\n";
        html = html + "</APPLET></p>\n";
    }

    /**
     * Builds name=value; lines for a reduced set of parameters plus the twelve face colour
     * strings.
     */
    void shengchengqtcs() {
        qtcs = "";
        for (int i = 0; i < 12; i++)
            if (i != 0 && i != 1 && i != 7 && i != 9 && i != 11) {
                String v = getParameter(paramsname[i]);
                if (v != null)
                    qtcs = qtcs + paramsname[i] + "=" + v + ";\n";
            }
        for (int i = 0; i < 12; i++) {
            if (tsflag == 0) {
                String face = "Face";
                String v = getParameter(face + "FRWVLUXDZJBYfrwvluxdzjby".charAt(i));
                if (v != null)
                    qtcs = qtcs + face + "FRWVLUXDZJBYfrwvluxdzjby".charAt(i) + "=" + v + ";\n";
            } else {
                qtcs = qtcs + "Face" + "FRWVLUXDZJBYfrwvluxdzjby".charAt(i) + "=";
                for (int j = 0; j < zkuaishu; j++)
                    for (int t = 0; t < Cube[j].ms; t++)
                        if (Cube[j].fp[t].mian - 1 == i)
                            qtcs = qtcs + "" + "0123456789abcdefghijkl".charAt(Cube[j].fp[t].c);
                qtcs = qtcs + ";\n";
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        int keyCode = e.getKeyCode();
        if (keyCode == KeyEvent.VK_SHIFT) shiftkey = 0;
        else if (keyCode == KeyEvent.VK_CONTROL) controlkey = 0;
        else if (keyCode == KeyEvent.VK_ALT) altkey = 0;
    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        int i = -1;
        // The loop leaves i at the first checked colour box; if none is checked, i ends at 22 and
        // the colours lookup is out of range.
        for (i = 0; i < 22; i++) if (colorbox[i].getState()) break;
        dqc.setBackground(new Color(colors[i][0], colors[i][1], colors[i][2]));
        dqcolor = i;
        // Exactly one of the three grouped boxes is checked, so tcfangshi ends as 1, 2 or 3 for
        // single piece, whole face or all.
        if (tcdk.getState()) tcfangshi = 1;
        if (tczm.getState()) tcfangshi = 2;
        if (tcqb.getState()) tcfangshi = 3;
    }

}
