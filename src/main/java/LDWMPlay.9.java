import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class LDWMPlay extends Applet implements Runnable , MouseListener ,
                                                      MouseMotionListener ,KeyListener,ItemListener{
    private TextArea tf;
    private Label lb;
    private Panel pl;
    private Checkbox tcdk = new Checkbox("单块", cbg, true);
    private Checkbox tczm = new Checkbox("整面", cbg, false);
    private Checkbox tcqb = new Checkbox("全部", cbg, false);

    private Panel colorpl;
    private CheckboxGroup colorbg = new CheckboxGroup();
    private Checkbox[] colorbox = new Checkbox[22];
    
    private Panel dangqiancolorpl;
    private Canvas dqc = new Canvas();
    
    private int tczhuangtai = 0;
    private int coloredit = 0;
    private int kxflag = 0;
    private int width;
    private int height;
    private int top;
    private int texttop;
    
    private double da11, da12, da13;
    private double da21, da22, da23;
    private double da31, da32, da33;
    private double m_a11, m_a12, m_a13;
    private double m_a21, m_a22, m_a23;
    private double m_a31, m_a32, m_a33;
    private double factor_x, factor_y, xx0, yy0;

    private int order; // 控制阶数，最大64阶
    private int LineW;
    private MianXZ Mxz[] = new MianXZ[25];
    private Pice[] Cube;
    private Pice[] Cubebf;
    private int XCube[];
    private int XCubebf[];
    private int[] Mxzzhuandongt=new int[21];

    private double jianxi = 0.005;
    private int zkuaishu;
    private int bianshuxing = 1;
    private int peisezhi=0;

    private int[] Locked = new int[20];
    private Point3d dd[] = new Point3d[30];
    private Point3d dc[] = new Point3d[30];
    private Point3d dt[] = new Point3d[30];
    private boolean painted;
    private int[] mianzhishi = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
            14, 15, 16, 17, 18, 19 };
    private int[] m_mianzhishi = new int[20];
    private int[] Lzhishi = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
            15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29 };
    private int[] m_Lzhishi = new int[30];
    private int m_speedC = 8;

    private int buttonBar;
    private int buttonHeight;
    private boolean drawButtons = true;
    private int textHeight;
    private int tishiHeight;

    private boolean outlined = false;

    private int lines;
    private int gongshiye; // 当前公式页号
    private Color bgColor;
    private Color bgColor2;
    private Color hlColor;
    private Color buttonBgColor;

    private int[] hex=new int[6];

    private boolean hlflag;

    private int MoveNum = 0;
    private int MoveDNum = 0;
    private int MkuohaoNum = 0;
    private String[] Moves;
    private String[] Mshuoming;
    private int[][] MoveBS;
    private int[][] MoveKH;
    private int Mtop;
    private int InitMoveNum = 0;
    private int InitMoveDNum = 0;
    private int IMkuohaoNum = 0;
    private String[] InitMoves;
    private int[][] InitMoveBS;
    private int[][] InitMoveKH;
    private int FormulaNum = 0;
    private int Ftop;
    private int MoveIndex;
    private String gongshi;
    private int DYgongshi; // 0: 待运； 1：运行中；
    private int moweiweizhi;
    private int chshiweizhi;
    private boolean animating;
    private Thread animThread = null;
    private int moveDir;
    private boolean interrupted;
    private boolean doFormula; // 是否在跑公式
    private boolean edited; // 当前公式是否被修改过
    private boolean Formulaend;
    private int olddir;
    private String initScript;
    private int duimian[]=new int[]{11,8,9,10,6,7,4,5,1,2,3,0};
    static int controlkey;

    public void init() {
        kxflag = 0; // 窗口控制显示标志
        order = 0;
        String s = getParameter("Order");
        if (s != null) {
            int k = 0;
            for (int i = 0; i < s.length(); i++) {
                if ((s.charAt(i) >= '0') && (s.charAt(i) <= '9')) {
                    k = k * 10 + s.charAt(i) - '0';
                }
            }
            // Non-digit characters are skipped rather than rejected, so "1a2" reads as 12. Only 0
            // to 64 is accepted; anything else leaves order at 0.
            if ((k >= 0) && (k < 65)) { // order定为最大64阶好了。
                order = k;
            }
        }
        LineW = 4;

        // The field starts at 1, but here it is reset to 0 so a missing or unrecognised parameter
        // means "N". Only "Y" or "N", in any case, change it.
        bianshuxing = 0; // 有效值：Y、N
        String ss_bianshuxing = getParameter("bianshuxing");
        if (ss_bianshuxing != null) {
            if ("Y".equalsIgnoreCase(ss_bianshuxing)) {
                bianshuxing = 1;
            } else if ("N".equalsIgnoreCase(ss_bianshuxing)) {
                bianshuxing = 0;
            }
        }
 // The gap between pieces depends on this flag: 0.005 for "N", 0.0001 for "Y".
 if (bianshuxing == 0) {
            jianxi = 0.005;
        } else {
            jianxi = 0.0001;
        }
        
        
        // 设置锁定情况
        for (int i = 0; i < 12; i++) {
            Locked[i] = 1;
        }
        String ss_Locked = getParameter("locked");
        if (ss_Locked != null) {
            // At most the first six characters are read, and each one also sets the opposite face
            // through duimian. The pairs are 0-11, 1-8, 2-9, 3-10, 4-6 and 5-7. For example, "2"
            // sets both Locked[0] and Locked[11] to 2.
            for (int i = 0; i < (((ss_Locked.length()<6)?ss_Locked.length():6)); i++) {
                if ((ss_Locked.charAt(i) >= '0') && (ss_Locked.charAt(i) <= '3')) {
                    Locked[i] = ss_Locked.charAt(i) - '0';
                }
                Locked[duimian[i]]= ss_Locked.charAt(i) - '0';
            }
        }

        // Only 0, 1 or 2 are accepted; digits are collected the same way as for Order.
        peisezhi=0;
        String ss_peisezhi = getParameter("peisef");
        if (ss_peisezhi != null) {
            int k = 0;
            for (int i = 0; i < ss_peisezhi.length(); i++) {
                if ((ss_peisezhi.charAt(i) >= '0') && (ss_peisezhi.charAt(i) <= '9')) {
                    k = k * 10 + ss_peisezhi.charAt(i) - '0';
                }
            }
            if ((k >= 0) && (k < 3)) {
                peisezhi = k;
            }
        }
        
        // The pieces must exist before the Face parameters below recolour their stickers and
        // before initScript turns them.
        makepoint();
        makecube();
        for (int i = 0; i < 30; i++) {
            dd[i] = new Point3d();
            dc[i] = new Point3d();
            dt[i] = new Point3d();
        }
        // -1 marks the move and formula stacks as empty.
        Mtop = -1;
        Ftop = -1;

        // 读取公式
        String ss_Formula = getParameter("Formula");
        if (ss_Formula != null) {
            gongshi = ss_Formula + "";
            getFormula(ss_Formula);
        } else {
            gongshi = "";
        }
        DYgongshi = 0;
        
        // 读取公式脚本
        String ss_Scripts = getParameter("script");
        if (ss_Scripts != null) {
            getMoves(ss_Scripts);
        }

        String ss_fonttype = getParameter("fonttype");
        if (ss_fonttype != null && !"0".equals(ss_fonttype)) {
            outlined = true;
        } else {
            outlined = false;
        }

        // 设定背景颜色
        String ss_bgcolor = getParameter("bgcolor");
        // Each of the six characters is looked up as a hex digit, and pairs form red, green and
        // blue. For example, "ff8000" gives (255, 128, 0). Values of any length other than six
        // fall back to the default.
        if (ss_bgcolor != null && ss_bgcolor.length() == 6) {
            for (int j = 0; j < 6; j++) {
                for (int i = 0; i < 16; i++) {
                    if (Character.toLowerCase(ss_bgcolor.charAt(j)) == "0123456789abcdef".charAt(i)) {
                        hex[j] = i;
                        break;
                    }
                }
            }
            bgColor = new Color(hex[0]*16+hex[1],hex[2]*16+hex[3],hex[4]*16+hex[5]);
        } else {
            bgColor = new Color(240, 220, 255);
        }

        String ss_butbgColor = getParameter("butbgcolor");
        if (ss_butbgColor != null && ss_butbgColor.length() == 6) {
            for (int j = 0; j < 6; j++) {
                for (int i = 0; i < 16; i++) {
                    if (Character.toLowerCase(ss_butbgColor.charAt(j)) == "0123456789abcdef".charAt(i)) {
                        hex[j] = i;
                        break;
                    }
                }
            }
            buttonBgColor = new Color(hex[0]*16+hex[1],hex[2]*16+hex[3],hex[4]*16+hex[5]);
        } else {
            // Without its own value, the button background follows bgColor, so bgcolor must be
            // parsed first.
            buttonBgColor = bgColor;
        }

        String ss_hlColor = getParameter("hlcolor");
        if (ss_hlColor != null && ss_hlColor.length() == 6) {
            for (int j = 0; j < 6; j++) {
                for (int i = 0; i < 16; i++) {
                    if (Character.toLowerCase(ss_hlColor.charAt(j)) == "0123456789abcdef".charAt(i)) {
                        hex[j] = i;
                        break;
                    }
                }
            }
            hlColor = new Color(hex[0]*16+hex[1],hex[2]*16+hex[3],hex[4]*16+hex[5]);
        } else {
            hlColor = Color.red;
        }
        
        String ss_bgColor2 = getParameter("bgColor2");
        if (ss_bgColor2 != null && ss_bgColor2.length() == 6) {
            for (int j = 0; j < 6; j++) {
                for (int i = 0; i < 16; i++) {
                    if (Character.toLowerCase(ss_bgColor2.charAt(j)) == "0123456789abcdef".charAt(i)) {
                        hex[j] = i;
                        break;
                    }
                }
            }
            bgColor2 = new Color(hex[0]*16+hex[1],hex[2]*16+hex[3],hex[4]*16+hex[5]);
        } else {
            bgColor2 = bgColor;
        }

        String ss_colors = getParameter("colors");
        if (ss_colors != null) {
            // Each colour takes six characters, and at most 16 are read. A trailing group shorter
            // than six is ignored, so 20 characters give three colours.
            for (int j = 0; (j < 16) && (j < ss_colors.length() / 6); j++) {
                for (int k = 0; k < 6; k++) {
                    for (int i = 0; i < 16; i++) {
                        if (Character.toLowerCase(ss_colors.charAt(j * 6 + k)) == "0123456789abcdef".charAt(i)) {
                            hex[k] = i;
                            break;
                        }
                    }
                }
                colors[j][0] = hex[0]*16+hex[1];
                colors[j][1] = hex[2]*16+hex[3];
                colors[j][2] = hex[4]*16+hex[5];
            }
        }

        int k = 0;
        String speed = getParameter("Speed");
        if (speed != null) {
            k = 0;
            for (int i = 0; i < speed.length(); i++) {
                if ((speed.charAt(i) >= '0') && (speed.charAt(i) <= '9')) {
                    k = k * 10 + speed.charAt(i) - '0';
                }
            }
            // Only 2 to 19 are accepted; otherwise the speed stays at 8.
            if (k > 1 && k < 20) {
                m_speedC = k;
            }
        }
        
        coloredit = 0; 
        String ss_coloredit = getParameter("coloredit");
        if (ss_coloredit != null) {
            if ("Y".equalsIgnoreCase(ss_coloredit)) {
                coloredit = 1;
            }
        }

        // The parameter names are "Face" followed by one letter from the string, indexed by face
        // number, for example FaceF for face 1. Stickers are filled in piece order, then face
        // order, for every facet whose mian is i+1. Characters 0-9 and a-l map to colours 0 to 21.
        // An unknown character still uses up its position, so that sticker keeps its colour.
        for (int i = 0; i < 12; i++) {
            String ss_Face = getParameter("Face"
                    + "FRWVLUXDZJBYfrwvluxdzjby".charAt(i));
            if (ss_Face != null) {
                int j = 0;
                for (int m = 0; m < zkuaishu; m++) {
                    for (int f = 0; f < Cube[m].ms; f++) {
                        if (Cube[m].fp[f].mian == i + 1) {
                            if ((j < ss_Face.length())) {
                                k = "0123456789abcdefghijkl".indexOf(ss_Face
                                        .charAt(j));
                                j++;
                                if (k >= 0) {
                                    Cube[m].fp[f].c = k;
                                }
                            }
                        }
                    }
                }
            }

        }

        String ss_initScript = getParameter("initScript");
        if (ss_initScript != null) {
            initScript = ss_initScript;

            // The initial moves are applied to the pieces here, before the view spin and before
            // the backup, so the reset state already includes them.
            getInitMoves(ss_initScript);
            doInitMove();

        }

        // The view is tilted after initScript so the spin affects only the viewing matrix, not
        // which moves were applied.
        SpinZ(-18);
        SpinX(-10);

        // When no script was given but initScript was, the playable moves become the inverse of
        // the initial ones. They are in reverse order, and each move's prime is toggled, so
        // replaying them undoes initScript.
        if (MoveNum == 0 && InitMoveNum != 0) {
            MoveNum = InitMoveNum;
            MoveDNum = InitMoveDNum;
            MkuohaoNum = IMkuohaoNum;
            Moves = new String[MoveNum + 2];
            Mshuoming = new String[MoveDNum + 2];
            MoveBS = new int[MoveDNum + 2][2];
            MoveKH = new int[MkuohaoNum + 2][4];

            for (int i = 0; i < (MkuohaoNum + 2); i++) {
                MoveKH[i][0] = -1;
                MoveKH[i][1] = -1;
            }

            for (int i = 0; i < MoveNum; i++) {
                if (InitMoves[MoveNum - i - 1].charAt(0) == '[') {
                    int ii = InitMoves[MoveNum - i - 1].indexOf(']');
                    Moves[i] = InitMoves[MoveNum - i - 1].substring(0, ii + 1);
                    // A bracketed move already ending in a prime loses it; otherwise a prime is
                    // added. Either form ends with ";".
                    if (InitMoves[MoveNum - i - 1].charAt(ii + 1) == '\''
                    ) {
                        Moves[i] += ";";
                    } else {
                        Moves[i] += "\';";
                    }
                } else {
                    Moves[i] = Fmove(InitMoves, (MoveNum - i - 1));
                }
            }

            for (int i = 0; i < (MoveDNum + 2); i++) {
                Mshuoming[i] = "";
            }

            int ii = 0;
            // The bracket ranges are mirrored. A range from a to b in the initial list becomes
            // MoveNum-b to MoveNum-a in the reversed list. Ranges are collected by descending end
            // position so they come out in forward order.
            for (int i = MoveNum; i > 0; i--) {
                for (int j = 0; j < MkuohaoNum; j++) {
                    if (InitMoveKH[j][1] == i) {
                        MoveKH[ii][0] = MoveNum - InitMoveKH[j][1];
                        MoveKH[ii][1] = MoveNum - InitMoveKH[j][0];
                        MoveKH[ii][2] = InitMoveKH[j][2];
                        MoveKH[ii][3] = 0;
                        ii++;
                    }
                }
            }

            // Entry 0 is the start position. Later entries count moves and brackets from the end
            // of the initial script, matching the reversed list.
            MoveBS[0][0] = 0;
            MoveBS[0][1] = 0;
            for (int i = 1; i < (MoveDNum + 1); i++) {
                MoveBS[i][0] = MoveNum - InitMoveBS[MoveDNum - i][0];
                MoveBS[i][1] = MkuohaoNum - InitMoveBS[MoveDNum - i][1];
            }
        }

        // "0" hides the bar and frees its height. With no parameter, the default is 1 when there
        // are moves and 2 when there are none.
        buttonBar = 1;
        buttonHeight = 13;
        String buttonbar = getParameter("buttonbar");
        if ("0".equals(buttonbar)) {
            buttonBar = 0;
            buttonHeight = 0;
        } else if ("1".equals(buttonbar)) {
            buttonBar = 1;
        } else if ("2".equals(buttonbar)) {
            buttonBar = 2;
        } else if (Moves == null) {
            buttonBar = 2;
        }

        Dimension d = new Dimension();
        d = getSize();

        width = d.width;
        height = d.height;
        texttop = d.height;
        int viewSize = width - 30;
        FontMetrics fm = getGraphics().getFontMetrics();
        textHeight = fm.getHeight();
        // Two text rows are kept for the title, one more for the move line when moves exist, and a
        // further row for formulas. The extra 2 pixels separate the hint area from the drawing
        // area.
        top = 2 * textHeight;
        tishiHeight = 0;
        if (MoveNum > 0) {
            tishiHeight = textHeight;
            top += textHeight;
            if (FormulaNum > 0) {
                tishiHeight += textHeight;
            }
        }
        if (tishiHeight != 0) {
            tishiHeight += 2;
        }
        height = height - top - buttonHeight - tishiHeight;
        xx0 = viewSize / 2;
        yy0 = height / 2;
        // This is the number of formula labels per page. Four rows are kept for the side controls
        // drawn above them in xianshigongshiye.
        lines = height / textHeight - 4;
        gongshiye = 0;
        // The view is square and uses the smaller of the drawing height and width minus 30. The 30
        // pixels leave room for the side column at width - 30.
        if (height < viewSize) {
            viewSize = height;
        }
       
        factor_x = viewSize / 2;
        factor_y = viewSize / 2;

        // Random scrambling is allowed only when there is no move list to replay.
        if (MoveNum == 0) {
            initScript = null;

            // 判断有否随机扰乱
            String ss_Random = getParameter("Random");
            if (ss_Random != null) {
                if ("Y".equalsIgnoreCase(ss_Random)) {
                    disturb();
                }
            }
        }

        // These backups are taken after every parameter, initial move and scramble has been
        // applied, so a reset returns to this state.
        Cubebf = new Pice[zkuaishu]; // 备份初始块
        XCubebf = new int[zkuaishu];
        for (int i = 0; i < zkuaishu; i++) { // 备份初始块
            Cubebf[i] = CopyPice(Cube[i]);
        }
        for (int i = 0; i < zkuaishu; i++) {
            XCubebf[i] = XCube[i];
        }

        // Only 20 entries are copied, even though Mxz has 25.
        for (int ii = 0; ii < 20; ii++) { // 备份初始转动量
            Mxzzhuandongt[ii] = Mxz[ii].zhuandongt;
        }
        m_a11 = da11;
        m_a12 = da12;
        m_a13 = da13;
        m_a21 = da21;
        m_a22 = da22;
        m_a23 = da23;
        m_a31 = da31;
        m_a32 = da32;
        m_a33 = da33;
        for (k = 0; k < 12; k++) {
            m_mianzhishi[k] = mianzhishi[k];
        }
        for (k = 0; k < 20; k++) {
            m_Lzhishi[k] = Lzhishi[k];
        }

        // The label and text area are placed at the bottom edge, texttop, which is the full applet
        // height.
        lb = new Label("dd", Label.CENTER);
        lb.setSize(width, 20);
        tf = new TextArea("", 12, 20, TextArea.SCROLLBARS_VERTICAL_ONLY);
        tf.setSize(width, d.height - top - 20);

        edited = false;

        animThread = new Thread(this, "Animator");
        animThread.start();
        this.addMouseListener(this);
        this.addMouseMotionListener(this);

        this.addKeyListener(this);
        tf.addKeyListener(this);

        painted = true;
        hlflag = false;

        Formulaend = false;
        olddir = 1;
        moveDir = 1;

        MoveIndex = 0;

        controlkey=0;
        
        // With a null layout, the "Center" constraint has no effect; positions come from
        // setLocation.
        setLayout(null);

        add(tf, "Center");
        add(lb, "Center");
        tf.setLocation(0, texttop);
        tf.setVisible(true);
        lb.setVisible(true);
        lb.setLocation(0, texttop);

        pl = new Panel();
        pl.setLayout(new GridLayout(3, 1));
        pl.add(tcdk);
        pl.add(tczm);
        pl.add(tcqb);
        tcdk.addKeyListener(this);
        tczm.addKeyListener(this);
        tcqb.addKeyListener(this);
        
        tcdk.addItemListener(this);
        tczm.addItemListener(this);
        tcqb.addItemListener(this);

        add(pl, "Center");
        pl.setSize(60, 60);
        pl.setVisible(false);
        pl.setLocation(5, texttop - 100);
        
        colorpl=new Panel();
        colorpl.setLayout(new GridLayout(1, 22));
        for(int i=0;i<22;i++) {
        	// The second colour box starts selected.
        	colorbox[i]=new Checkbox("",colorbg,i==1);
        	colorbox[i].setBackground(new Color(colors[i][0],colors[i][1],colors[i][2]));
        	colorpl.add(colorbox[i]);
        	colorbox[i].addItemListener(this);
        	colorbox[i].addKeyListener(this);
        }
        
        add(colorpl, "Center");
        colorpl.setSize(width-20, 20);
        colorpl.setVisible(false);
        colorpl.setLocation(10, top);

        
        dangqiancolorpl = new Panel();
        dqc.setSize(60,60);
        dangqiancolorpl.setSize(60,80);
        dangqiancolorpl.add(new Label("填充色"));
        dangqiancolorpl.add(dqc);
        add(dangqiancolorpl, "Center");
        dangqiancolorpl.setLocation(10, top+20);
        dangqiancolorpl.setVisible(false);
        
        tczhuangtai = 0;
        // This is set last, so repaint and update draw nothing while init is still building state.
        kxflag = 1;
    }

    public void destroy() {
        this.removeMouseListener(this);
        this.removeMouseMotionListener(this);
        tf.removeKeyListener(this);

        this.removeKeyListener(this);
    }

    public void paint(Graphics g) {

        // Nothing is drawn while an animation is running; the animator thread draws on its own
        // instead.
        if (!animating) {
            String s = "联动转面五魔方动画演示软件   版本 1.2";
            FontMetrics fm = g.getFontMetrics();
            int stringWidth = fm.stringWidth(s);
            int xx = (width - stringWidth) / 2;
            if (xx < 0)
                xx = 0;
            drawString(g, s, xx, textHeight);
            s = "示例单位  示例作者";
            stringWidth = fm.stringWidth(s);
            xx = (width - stringWidth) / 2;
            if (xx < 0)
                xx = 0;
            drawString(g, s, xx, 2 * textHeight);

            xianshimq(g);
            if (MoveNum > 0) {
                drawMove();
                if (doFormula) {
                    drawFormula();
                }
                drawShuoming();
            }

            drawButtons(g);
        }

    }
    
    public void xianshigongshiye(Graphics g) {
        g.setColor(java.awt.Color.black);
        if (DYgongshi == 0) {
            drawString(g, "[◇]", width - 30, textHeight);
        } else {
            drawString(g, "[■]", width - 30, textHeight);
        }
        if (moweiweizhi > chshiweizhi) {
            drawString(g, " ← ", width - 30, 2 * textHeight);
        }
        if (gongshiye > 0) {
            drawString(g, " ▲ ", width - 30, 3 * textHeight);
        }
        // Pages hold `lines` labels, and the last page shows only what remains. For example, with
        // lines 10, FormulaNum 23 and page 2, only 3 labels ([21] to [23]) are drawn.
        if (FormulaNum > 0) {
            int j = lines;
            if ((gongshiye + 1) * lines >= FormulaNum) {
                // 最后一页只显示剩余的公式
                j = FormulaNum - gongshiye * lines;
            }
            for (int i = 0; i < j; i++) {
                drawString(g, "[" + (gongshiye * lines + i + 1) + "]", width - 30,
                        (i + 4) * textHeight);
            }
        }
        // The down arrow is shown only when another page follows.
        if ((gongshiye + 1) * lines < FormulaNum) {
            drawString(g, " ▼ ", width - 30, (lines + 4) * textHeight);
        }
    }
    /**
     * This draws straight away on the calling thread instead of queuing a paint, and is ignored
     * until init has finished.
     */
    public void repaint() {
        if (kxflag == 1)
            paint(this.getGraphics());
    }

    public void update(Graphics g) {
        if (kxflag == 1)
            paint(g);
    }

 
    public void start() {
    }

    public void stop() {
    }

    /**
     * This waits on the animator thread's monitor instead of calling Thread.sleep, so a notify on
     * animThread can cut the pause short. An interrupt only sets the flag and returns early.
     */
    private void sleep(int millis) {
        synchronized (animThread) {
            try {
                animThread.wait(millis);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
    }

}// class LDWMPlay
