/*
 * Builds a puzzle solid with twelve five-point faces, cuts it into blocks, draws it in perspective
 * in an AWT applet, and plays scripted or clicked turns frame by frame. At start-up init reads the
 * applet parameters, calls makepoint and makecube to build and cut the solid, parses formulas and
 * scripts, and runs any start-up script without frames. It then saves every piece of turn state so
 * that clear() can restore it. To draw, a point passes through the turn matrix sa (dbh7) when its
 * layer is turning, then the view matrix da (dbh3), then the perspective in dbh5x/dbh5y; Paixu
 * first puts XCube in back-to-front order so that showPice can fill each block in turn. Playback
 * runs on one thread that waits on animThread: startAnimation and stopAnimation set flags and
 * notify it, and run steps through Moves, Formula and their bracket stacks by calling doMove,
 * which goes to Turn for layer turns and to SpinM for whole-puzzle turns.
 */
import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

public final class LDWMPlay extends Applet implements Runnable,MouseListener, MouseMotionListener,KeyListener,ItemListener{
	/**
	 * Text area for help and export text. It is parked at texttop, the applet's full height, which
	 * is out of view; F1 and F3 to F7 move it to top + 20, and F2 and F8 park it again.
	 */
	private TextArea tf;
	/**
	 * Heading shown above the text area. keyPressed moves it together with tf.
	 */
	private Label lb;
	/**
	 * Panel holding the three fill-mode radio boxes. It is shown only in colour-edit mode.
	 */
	private Panel pl;
	private CheckboxGroup cbg=new CheckboxGroup();
	/**
	 * itemStateChanged maps these three radios to tcfangshi 1, 2 and 3: one sticker, the whole
	 * face, or every sticker.
	 */
	private Checkbox tcdk=new Checkbox("单块",cbg,true);
	private Checkbox tczm=new Checkbox("整面",cbg,false);
	private Checkbox tcqb=new Checkbox("全部",cbg,false);
	/**
	 * Row of 22 colour boxes, one for each row of colors, used to choose the fill colour in colour
	 * edit.
	 */
	private Panel colorpl;
	private CheckboxGroup colorbg=new CheckboxGroup();
	/**
	 * colorbox[i] shows colors[i], so the index of the checked box is the colour index written to
	 * stickers.
	 */
	private Checkbox[] colorbox=new Checkbox[22];
	private Panel dangqiancolorpl;
	/**
	 * Swatch that itemStateChanged repaints with the chosen fill colour.
	 */
	private Canvas dqc=new Canvas();
	/**
	 * Colour index that colour-edit clicks write into c. It starts at 1, matching colorbox[1],
	 * which is created checked.
	 */
	private int dqcolor=1;
	/**
	 * Fill mode set from the radios: 1 is one sticker, 2 is all stickers of the clicked face, 3 is
	 * all stickers.
	 */
	private int tcfangshi=1;
	/**
	 * 1 while colour edit is on (F9). mouseClicked then paints stickers instead of turning faces;
	 * F2 and F8 set it back to 0.
	 */
	private int tczhuangtai=0;
	/**
	 * Set by F9. From then on the three export functions write the current sticker colours instead
	 * of copying the Face parameters.
	 */
	private int tsflag=0;
	/**
	 * 1 only when the coloredit parameter is Y; F9 does nothing otherwise.
	 */
	private int coloredit=0;
	/**
	 * repaint and update paint only when this is 1, which init sets as its last step.
	 */
	private int kxflag=0;

	/**
	 * After init, height is only the puzzle drawing area: the header rows, the move-text rows and
	 * the button bar have been taken off.
	 */
	private int width, height;
	/**
	 * Screen y where the drawing area starts. xianshimq draws its image here, and mouseClicked
	 * subtracts it.
	 */
	private int top;
	/**
	 * The applet's full height; components parked at this y sit just below the visible area.
	 */
	private int texttop;
	/**
	 * View matrix. dbh3 maps a point to view space as da·p; the Spin methods premultiply it,
	 * MatrixM postmultiplies it.
	 */
	private double da11,da12,da13,da21,da22,da23,da31,da32,da33;
	private double dda11,dda12,dda13,dda21,dda22,dda23,dda31,dda32,dda33;
	/**
	 * Copy of da taken at the end of init; clear() restores da from it.
	 */
	private double m_a11,m_a12,m_a13,m_a21,m_a22,m_a23,m_a31,m_a32,m_a33;
	/**
	 * sa11 to sa33 form the turn matrix that MTurn builds for one face axis and angle. dbh7
	 * applies it to points, and MatrixM folds it into da.
	 */
	private double sa11;
	private double sa12;
	private double sa13;
	private double sa21;
	private double sa22;
	private double sa23;
	private double sa31;
	private double sa32;
	private double sa33;
    /**
     * Pixels per unit after the perspective divide. init sets both factors to half the usable view
     * size.
     */
    private double factor_x, factor_y;
	/**
	 * xx0 and yy0 are the screen centre of the drawing area; zz0 is the eye distance used in the
	 * perspective divide.
	 */
	private double xx0;
	private double yy0;
	private double zz0;
	/**
	 * Offsets added before projection. makepoint sets them to 0, 0 and 1, so the divisor in dbh5x
	 * is zz0 + z + 1.
	 */
	private double xx1;
	private double yy1;
	private double zz1;
	/**
	 * Row of shishu that fixes the depths of the cutting planes, so it decides how many blocks
	 * makecube produces. init accepts 0 to 64.
	 */
	private int order;
	/**
	 * Stroke width in pixels for block outlines.
	 */
	private int LineW;
    /**
     * Cutting-plane records: entries 2i and 2i+1 belong to face i, share one reference point Pt,
     * and differ only in pm.d. makepoint fills entries 0 to 23.
     */
    private MianXZ[] Mxz = new MianXZ[25];
    private MianXZ[] Mxz1 = new MianXZ[12];
	/**
	 * The uncut solid that makepoint builds. makecube cuts a copy of it, so it stays whole.
	 */
	private Pice Icosa;
	/**
	 * All blocks after cutting. Turns move their points in place; clear() replaces them with
	 * copies from Cubebf.
	 */
	private Pice[] Cube;
	/**
	 * Snapshot of Cube taken at the end of init, after start-up moves and scrambling.
	 */
	private Pice[] Cubebf;
	/**
	 * Drawing order: a permutation of Cube indices. Paixu and jdqiefen reorder it, and
	 * mouseClicked reads it from the back to find the nearest block.
	 */
	private int[] XCube;
	private int[] XCubebf;
	/**
	 * Backup of each plane's zhuandongt value, restored by clear().
	 */
	private int[] Mxzzhuandongt=new int[21];
	/**
	 * Winding sign that is multiplied with fx to decide whether the dd order of a face is used as
	 * stored or with its last two entries swapped.
	 */
	private int fxflag;
	/**
	 * Gap parameter: qiege keeps parts beyond d + jianxi and below d − jianxi, so neighbouring
	 * blocks are 2·jianxi apart. init sets it to 0.005, or to 0.0001 when outlines are on.
	 */
	private double jianxi=0.005;
    /**
     * Number of blocks actually in use. makecube sets it after cutting.
     */
    private int zkuaishu;
    private int zhuanceng0;
    private int zhuanceng1;
	/**
	 * Boundaries in XCube of the block groups that a turn moves. Turn and xianshimqb set them
	 * through chained jdqiefen calls, from fendian0 (innermost) outward.
	 */
	private int fendian0;
	private int fendian1;
	private int fendian2;
	private int fendian3;
	private int shuxing0;
	private int shuxing1;
	private int shuxing2;
	/**
	 * 1 draws black outlines around every filled face; set from the bianshuxing parameter.
	 */
	private int bianshuxing=1;
	/**
	 * Row of peise that makepoint uses for the starting face colours; init accepts 0 to 2.
	 */
	private int peisezhi=0;
	private double rxy;
	private double rxz;
	private double ryz;
	private int paixuflag;
	private int iszhuandong=0;                   //iszhuandong=1时要出现转动的动画
    /**
     * Degrees of one full layer turn. Turn divides it by m_speedC to get the angle per frame.
     */
    private double zhuandongjiao=72;
    private int zengliang;
	/**
	 * Per-face turn rule for the opposite layer: 1 turns it the same way as the face, 2 the other
	 * way, 0 leaves it still, and 3 or more blocks the turn in doMove.
	 */
	private int[] Locked=new int[20];
	private Point3d dd[] = new Point3d[30];
	private Point3d dc[] = new Point3d[30];
	private Point3d dt[] = new Point3d[30];
	private int[] xpoints = new int[10];
	private int[] ypoints = new int[10];
	/**
	 * Sine and cosine of 72°, set in makepoint and used by dbh4.
	 */
	private double sina,cosa;
	/**
	 * Mouse position at the last drag event. mouseDragged turns the view by the distance from it.
	 */
	private int prevx;
	private int prevy;
	private int lastX;
	private int lastY;
	private int lastDragX;
	private int lastDragY;
	/**
	 * Cleared while a drag redraw or a doMove is running, so mouseDragged does not start a second
	 * redraw on top of it.
	 */
	private boolean painted;
	/**
	 * A character at index below 12 names a layer turn, one at index 12 or above names a
	 * whole-puzzle turn; index mod 12 selects the entry of mianzhishi.
	 */
	private static final String facename="FRWVLUXDZJBYfrwvluxdzjby";
	/**
	 * Three-character names that minglingtoxuhao looks up, giving their position 0 to 19.
	 */
	private static final String JKname[]={"FWR","VWF","LVF","ULF","UFR","WXR","DWV","ZVL","UJL","URB","DXW","DVZ","JZL","UBJ","RXB","DYX","DZY","YZJ","BYJ","XYB"};
	/**
	 * Character i stands for colour row i in Face parameters and in the exported colour strings.
	 */
	private static final String colorn="0123456789abcdefghijkl";
	private static final String xuhao="123456789abcdefghijkl";
	/**
	 * Maps a face letter index to the face number that Turn and SpinM act on. Whole-puzzle turns
	 * cycle it, so letters follow the turned view; clear() restores it from m_mianzhishi.
	 */
	private int[] mianzhishi={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19};
	private int[] m_mianzhishi=new int[20];
	/**
	 * Second lookup table, cycled by whole-puzzle turns together with mianzhishi and restored by
	 * clear().
	 */
	private int[] Lzhishi={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29};
	private int[] m_Lzhishi=new int[30];
	/**
	 * Frames per turn; the Speed parameter may set it from 2 to 19.
	 */
	private int m_speedC=8;
	/**
	 * Offscreen image of the drawing area. It is created once and redrawn in full for every frame,
	 * then copied to the screen.
	 */
	private Image          ogg;
	private static final String Title="联动转面五魔方动画演示软件   版本 1.2";
	private static final String zuozhe="示例工作室  张三";
	/**
	 * 0 means no button bar, 1 means seven buttons across the width, 2 means one square button at
	 * the left.
	 */
	private int buttonBar;
	private int buttonHeight;
	private int buttonWidth;
	private boolean drawButtons = true, pushed;


	/**
	 * Index of the button under the press or the mouse, −1 for none; the pressed button is drawn
	 * sunken.
	 */
	private int buttonPressed = -1;
	private static final String[] buttonDescriptions =
		{
		"初态", "上步",
		"反向连续演示", "停止",
		"连续演示", "下步",
		"最后", "下一序列"
		};

	private String buttonDescription = "";
	private int textHeight;
	private int tishiHeight;
	/**
	 * When true, drawString outlines text in black and draws it in white.
	 */
	private boolean outlined = false;
	/**
	 * Number of formula labels per page in the side column.
	 */
	private int lines;
	/**
	 * Current page of the side column; mouseClicked moves it with the ▲ and ▼ rows.
	 */
	private int gongshiye;
	private Color bgColor;
	private Color bgColor2;
	private Color hlColor;
	private Color buttonBgColor;
	private Color textColor;

	/**
	 * Scratch digits used while parsing six-character hex colour parameters.
	 */
	private int hex[] = new int[6];
    /**
     * Non-zero while moves are applied without frames or pauses: start-up moves, scrambling, fast
     * forward and zuogongshi.
     */
    private int moveFlag=0;
	/**
	 * Whether the current move in the move text is highlighted.
	 */
	private boolean hlflag;
	private int MoveNum=0;                       //转面的数量
	private int MoveDNum=0;
	private int MkuohaoNum=0;
	private String[] Moves;              //加入括号以后每步转动所用的转动指令文字（包含括号）
	private String[] Mshuoming;                  //对应每步的说明文字。
	private int[] Mshuomingindex;
	/**
	 * Part boundaries of the script: row n holds the index of the first move of part n and the
	 * number of brackets opened before it. The last row marks the end of the final part.
	 */
	private int[][] MoveBS;
	/**
	 * Bracket rows of the script: [0] first move inside, [1] index just after the last move
	 * inside, [2] repeat count, [3] running counter. Unused rows keep −1 in [0] and [1].
	 */
	private int[][] MoveKH;
	/**
	 * Stack of MoveKH rows open at the current position; Mtop is its top and is −1 when the stack
	 * is empty.
	 */
	private int[] Mkuohaozhan=new int[15];
	private int Mtop;
	private int InitMoveNum=0;                       //转面的数量
	private int InitMoveDNum=0;
			private int IMkuohaoNum=0;
			private String[] InitMoves;              //加入括号以后每步转动所用的转动指令文字（包含括号）

		private int[][] InitMoveBS;
			private int[][] InitMoveKH;
			private int[] IMkuohaozhan=new int[15];
			private int IMtop;
	private int FormulaNum=0;                //公式步数
	/**
	 * Number of moves stored in Formula over all formulas.
	 */
	private int FormulaMoves=0;
	private int FkuohaoNum=0;
	private String[] Formula;                    //公式的文字
	private String[] Fshuoming;                  //公式步骤的文字说明
	private int[][] FormulaBS;
	private int[][] FormulaKH;
			 private int[] Fkuohaozhan=new int[15];
		 	 private int Ftop;
	/**
	 * Position of the next script move to play, moving back and forth with the playback direction.
	 */
	private int MoveIndex;
	private int FormulaIndex;
	/**
	 * Next FormulaKH row to test for a bracket that opens at FormulaIndex.
	 */
	private int Fkhindex;
	private int Mkhindex;
	/**
	 * Zero-based number of the active formula; its moves run from FormulaBS[Fhao][0] up to
	 * FormulaBS[Fhao+1][0].
	 */
	private int Fhao;
	private int Mhao;
	/**
	 * Raw Formula parameter, kept so that the export functions can write it back.
	 */
	private String gongshi;
	/**
	 * Selects which marker the side column's first row shows.
	 */
	private int DYgongshi;
	private int GSoffset;
	private int shuru;                //表示输入状态情况,0:没有输入状态；1:输入单面转动状态；2:输入演示公式；3:输入公式步数序号；
	private int moweiweizhi;
	private int chshiweizhi;
	/**
	 * True while run is playing moves; paint and mouse handling stay idle then.
	 */
	private boolean animating;
	private Thread animThread = null;
	/**
	 * 1 forward, −1 backward. doMove inverts every move while it is −1, and a formula played
	 * backwards flips it for its duration.
	 */
	private int moveDir;
	/**
	 * Step mode: run clears moveAnimated on the first pass, so exactly one move is played.
	 */
	private boolean moveOne;
	/**
	 * run keeps playing while this is true; stopAnimation and the end of the script clear it.
	 */
	private boolean moveAnimated;
	private boolean dragging;
	private boolean mirrored;
	private boolean interrupted;           //判断动画是否被中断
	/**
	 * Set by stopAnimation so that run answers its wait with notify instead of starting a new
	 * pass.
	 */
	private boolean restarted;
	/**
	 * True while a formula is being played inside the script, so run steps through Formula instead
	 * of Moves.
	 */
	private boolean doFormula;
	/**
	 * Set when playback has reached either end of the script.
	 */
	private boolean endflag;
	/**
	 * When true, startAnimation calls clear() before it plays.
	 */
	private boolean edited;
	private boolean FormulaDir;             //当前公式正向/反向
	/**
	 * Set to 1 when a button action has finished; mouseReleased then lets the button pop up.
	 */
	private int xianshi;
	private boolean Formulaend;
	/**
	 * Direction of the last playback command; a change of direction flips moveDir and adjusts the
	 * bracket counters.
	 */
	private int olddir;
	private String xingxi;
	/**
	 * Moves made by clicking, with each move that undoes the previous one removed from the end; F3
	 * shows it and the exports write it as the script.
	 */
	private String Mtext;
	/**
	 * Start-up script text, either the parameter or the moves disturb produced; F4 shows it.
	 */
	private String initScript;
	private String Discuz;
	private String html;
	private String qtcs;
	private String kunbangxinxi;

	private static final String help="          联动转面五魔方动画演示软件   版本 1.2\n"+
	                                 "      示例工作室  张三\n"+
	                                 "操作方法：\n"+
	                                 "    将鼠标指到要转动面上，单击鼠标：\n"+
                                     "    鼠标左键：逆时针转\n"+
	                                 "    鼠标右键：顺时针转\n"+
                                     "    鼠标拖动整体转 ，不改变各面字母符号\n"+
                                     "    Alt+鼠标右键整体顺时针转 改变各面字母符号\n"+
	                                 "    Alt+鼠标右键整体逆时针转 改变各面字母符号\n\n"+
	                                 "当魔方不只一层可转时：\n"+
                                     "    Shift+鼠标右键第二层顺时针转\n"+
                                     "    Shift+鼠标左键第二层逆时针转\n"+
                                     "    Ctrl+鼠标右键一二层顺时针转\n"+
                                     "    Ctrl+鼠标右键一二层逆时针转\n\n"+
                                     "功能键：F1---调出本帮助菜单\n"+
                                     "        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n"+
                                     "        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n"+
                                     "        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列输出，输出的序列没有约简。\n"+
                                     "        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n"+
                                     "        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n"+
                                     "        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n"+
                                     "        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n"+
                                     "        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。";

	/**
	 * Parameter names copied through by the export functions, which skip some of the indices.
	 */
	private static final String[] paramsname={"Order","Formula","fonttype","bgcolor","butbgcolor","hlcolor","bgColor2","locked","colors","Speed","buttonbar","bianshuxing"};
	/**
	 * Colour table indexed by a face's c value. Row 0 is the colour qiege gives cut faces. The
	 * colors parameter can replace rows 0 to 15, and colorn's 22 characters address every row.
	 */
	private int[][] colors={{  0,  0,  0},{255,255,255},{  0,  0,240},{240,  0,  0},{  0,180,  0},{120,  0,240},{250,250,  0},{100,255,100},{255, 50,235},
	                        {255,255,130},{ 50,255,255},{255,128,  0},{158,158,158},{120,  0,  0},{ 120,120,0},{  0,100,100},{100,  0,100},{100,100,200},
	                        { 0,100,  0},{100,200,  0},{200,100,250},{128,128,128}};
	/**
	 * For each face, two five-cycles of mianzhishi positions that qlunhuancz rotates. The values
	 * missing from a row are the face itself and its opposite: row 0 lacks 0 and 11, row 1 lacks 1
	 * and 8.
	 */
	private int[][] mianlh={{1,5,4,3,2,10,9,8,7,6},
		                     {0,2,6,10,5,9,4,3,7,11},
		                     {0,3,7,6,1,10,5,4,8,11},
		                     {0,4,8,7,2,6,1,5,9,11},
		                     {0,5,9,8,3,7,2,1,10,11},
		                     {0,1,10,9,4,8,3,2,6,11},
		                     {3,8,9,5,0,11,10,1,2,7},
		                     {4,9,10,1,0,11,6,2,3,8},
		                     {5,10,6,2,0,11,7,3,4,9},
		                     {1,6,7,3,0,11,8,4,5,10},
		                     {2,7,8,4,0,11,9,5,1,6},
			                 {2,3,4,5,1,6,7,8,9,10}};
    /**
     * Opposite face of each face. The map is its own inverse, for example 1 ↔ 8 and 4 ↔ 6.
     */
    private int[] duimian={11,8,9,10,6,7,4,5,1,2,3,0};
    /**
     * For each face, four five-cycles of Lzhishi positions used by qlunhuancz and qlunhuanczf.
     */
    private int[][] mianlh1={{ 4, 3, 2, 1, 0, 9, 8, 7, 6, 5,14,13,12,11,10,19,18,17,16,15},
		                        { 0, 5,14, 9, 4, 3, 1,10,19,13, 2, 6,15,18, 8,17,12, 7,11,16},
                                { 1, 6,10, 5, 0, 4, 2,11,15,14, 3, 7,16,19, 9,18,13, 8,12,17},
                                { 2, 7,11, 6, 1, 0, 3,12,16,10, 4, 8,17,15, 5, 9,13,18,19,14},
                                { 3, 8,12, 7, 2, 4,13,17,11, 1, 0, 9,18,16, 6, 5,14,19,15,10},
                                { 4, 9,13, 8, 3, 0,14,18,12, 2, 1, 5,19,17, 7, 6,10,15,16,11},
                                { 2, 7,12, 8, 3, 1,11,17,13, 4, 6,16,18, 9, 0,10,15,19,14, 5},
                                { 3, 8,13, 9, 4, 2,12,18,14, 0, 7,17,19, 5, 1,11,16,15,10, 6},
                                { 4, 9,14, 5, 0,13,19,10, 1, 3, 8,18,15, 6, 2,16,11, 7,12,17},
                                { 0, 5,10, 6, 1,14,15,11, 2, 4, 9,19,16, 7, 3,17,12, 8,13,18},
                                { 1, 6,11, 7, 2,10,16,12, 3, 0, 5,15,17, 8, 4,14,19,18,13, 9},
                                { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9,10,11,12,13,14,15,16,17,18,19}};
    /**
     * The five Icosa.p indices of each face, in makepoint's numbering.
     */
    private static final int[][] mianhao={{ 4, 3, 2, 1, 0}, //0
		                        { 5,14, 9, 4, 0}, //1
                                { 6,10, 5, 0, 1}, //2
                                { 7,11, 6, 1, 2}, //3
                                { 8,12, 7, 2, 3}, //4
                                { 9,13, 8, 3, 4}, //5
                                {15,19,14, 5,10}, //6
                                {16,15,10, 6,11}, //7
                                {17,16,11, 7,12}, //8
                                {18,17,12, 8,13}, //9
                                {19,18,13, 9,14}, //10
                                {15,16,17,18,19}};//11
    /**
     * For each order, the d of the two cutting planes of a face: [0] goes to entry 2i and [1] to
     * entry 2i+1. A second value of 2 lies beyond the solid, giving one cut per face (rows 0 to
     * 6); a first value of 0.0001 passes close to the centre (rows 54 to 64). There are 65 rows.
     */
    private static final double[][] shishu= {{0.52,2},{0.43,2},{0.356,2},{0.28,2},{0.187,2},{0.077777778,2},{0.00001,2},
                                             {0.50,0.65},{0.42,0.67},{0.437,0.62},{0.45,0.58},{0.356,0.63},{0.356,0.56},{0.356,0.49},{0.356,0.45},{0.31,0.67},{0.30,0.63},{0.27,0.58},{0.245,0.53},{0.245,0.49},{0.245,0.465},{0.245,0.445},{0.24,0.43},{0.24,0.40},{0.22,0.38},{0.23,0.356},
                                             {0.187,0.6},{0.187,0.565},{0.187,0.525},{0.187,0.49},{0.187,0.465},{0.187,0.42},{0.187,0.38},{0.187,0.356},{0.187,0.33},{0.187,0.30},{0.187,0.27},
                                             {0.077777778,0.73},{0.077777778,0.7},{0.077777778,0.67},{0.077777778,0.62},{0.09,0.57},{0.077777778,0.53},{0.077777778,0.49},{0.077777778,0.462},{0.077777778,0.43},{0.06,0.39},{0.077777778,0.356},{0.077777778,0.30},{0.077777778,0.27},{0.077777778,0.245},{0.077777778,0.223},{0.06,0.187},{0.05,0.140},
                                             {0.0001,0.7},{0.0001,0.645},{0.0001,0.6},{0.0001,0.49},{0.0001,0.40},{0.0001,0.356},{0.0001,0.30},{0.0001,0.245},{0.0001,0.223},{0.0001,0.187},{0.0001,0.12}};

    /**
     * Capacity of the Cube array for each order; makecube then trims zkuaishu to the real count.
     */
    private static final int[] zkuaishibiao={1000,1000,1000,1000,1000,1000,1000,
											 1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,
											 1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,
											 1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,
											 1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000};


//数据

    //多边形面上可取的三个顶点的组合
    private static final int[][] xiaoyindian = {{0, 1, 2}, {0, 1, 3}, {0, 2, 3}, {0, 1, 4}, {0, 2, 4}, {0, 3, 4},
            {0, 1, 5}, {0, 2, 5}, {0, 3, 5}, {0, 4, 5}, {0, 1, 6}, {0, 2, 6}, {0, 3, 6}, {0, 4, 6}, {0, 5, 6},
            {0, 1, 7}, {0, 2, 7}, {0, 3, 7}, {0, 4, 7}, {0, 5, 7}, {0, 6, 7}, {0, 1, 8}, {0, 2, 8}, {0, 3, 8},
            {0, 4, 8}, {0, 5, 8}, {0, 6, 8}, {0, 7, 8}, {0, 1, 9}, {0, 2, 9}, {0, 3, 9}, {0, 4, 9}, {0, 5, 9},
            {0, 6, 9}, {0, 7, 9}, {0, 8, 9}};
    //按顶点数取上面组合的个数
    private static final int[] xiaoyinsuoyin = {0, 0, 0, 1, 3, 6, 10, 15, 21, 28, 36};
    private static final double[] zhuangtaijiao = {0.0, 44.477512185929925, 75.52248781407008, 120.0,
            164.47751218592992, -164.47751218592992, -120.0, -75.52248781407008, -44.477512185929925};
    //配色
    private static final int[][] peise = {{0, 2, 6, 7, 8, 3, 1, 11, 12, 9, 4, 5, 10, 20, 6, 6, 14},
            {0, 2, 6, 4, 5, 3, 1, 3, 1, 6, 4, 5, 2, 7, 14, 18, 21},
            {0, 2, 3, 1, 4, 3, 1, 4, 2, 1, 4, 2, 3, 8, 10, 5, 11, 6, 21},
            {0, 1, 2, 6, 5, 4, 3, 7, 11, 10, 9, 8, 12, 3, 10, 11, 2, 6, 14, 4, 13, 5, 1, 13, 5, 1, 14, 4, 11, 2, 6, 3,
            10, 21}};

//面上贴的字的编号
    private static final String[] zhishifu = {"|;", "|1;", "|2;", "|3;", "|4;", ";", "';", "2;", "'2;", ""};
    private static final String[][] zhishifub = {{"", "2;", "';", ";", "'2;", "|3;", "|2;", "|1;", "|4;", "|;"},
            {"'2;", "", "2;", "';", ";", "|4;", "|3;", "|2;", "|;", "|1;"},
            {";", "'2;", "", "2;", "';", "|;", "|4;", "|3;", "|1;", "|2;"},
            {"';", ";", "'2;", "", "2;", "|1;", "|;", "|4;", "|2;", "|3;"},
            {"2;", "';", ";", "'2;", "", "|2;", "|1;", "|;", "|3;", "|4;"},
            {"|2;", "|3;", "|4;", "|;", "|1;", "2;", "", "'2;", "';", ";"},
            {"|3;", "|4;", "|;", "|1;", "|2;", "", "'2;", ";", "2;", "';"},
            {"|4;", "|;", "|1;", "|2;", "|3;", "'2;", ";", "';", "", "2;"},
            {"|1;", "|2;", "|3;", "|4;", "|;", "';", "2;", "", ";", "'2;"},
            {"|;", "|1;", "|2;", "|3;", "|4;", ";", "';", "2;", "'2;", ""}};

//上面是数据


//下面是各个部分的程序


    //用这个程序来求多面体的20个顶点和12个五边形面
    void makepoint() {

		//初始化切面
    	for (int i = 0; i < 24; i++) 
       	{ 
    		Mxz[i]=new MianXZ ();
    	}
    	
    	for (int i = 0; i < 12; i++) 
       	{ 
    		Mxz1[i]=new MianXZ ();
    	}
		double  a,h,s0;
		double h1,r;
		
		// With a = 36° the steps below give, to four places, s0 = cot 18° ≈ 3.0777, then s0 ≈
		// 2.618, h ≈ 0.7136, h1 ≈ 0.3568 and r ≈ 0.5257. After h1 is reassigned it is ≈ 0.8507, so
		// cc ≈ 0.8944 and dd1 ≈ 0.4472, with cc² + dd1² = 0.8 + 0.2 = 1.
		a = (36 * Math.PI / 180);
    	s0 = (1/Math.sin(a)+Math.cos(a)/Math.sin(a));
    	s0 = (1+Math.sqrt(1+((s0*s0-1)/2)*4))/2;
    	h = (2/Math.sqrt(s0*s0+1));
    	h1=h/2;
    	r= h1*Math.cos(a)/Math.sin(a)/Math.sqrt(1-h1*h1);
    	
    	h1=Math.sqrt(1-r*r);
    	double cc=2*r*h1;
    	double dd1=2*h1*h1-1;
		
    	//两个转轴的旋转矩阵
    	 double ra = Math.PI * 72 / 180;
         // cosa and sina stay at 72° for the rest of the run; dbh4 uses them to turn a point about
         // the z axis.
         cosa = Math.cos(ra);
         sina = Math.sin(ra);
         // da here is a temporary matrix: the dbh3 calls further down use it to place p[5], p[11]
         // and p[19]. The identity assignments at the end of this method replace it, so those dbh3
         // calls must stay before that reset.
         da11=dd1*dd1*cosa+cc*cc;
         da12=-dd1*sina;
         da13=dd1*cosa*cc-cc*dd1;
         
         da21=sina*dd1;
         da22=cosa;
         da23=sina*cc;
         
         da31=cc*cosa*dd1-dd1*cc;
         da32=-cc*sina;
         da33=cc*cc*cosa+dd1*dd1;
    	
		// All twenty p entries are derived from p[0]: dbh4 steps a point by 72° about z, dbh3
		// carries it across with the temporary da, and the order of the calls decides which index
		// each point gets.
		Icosa = new Pice(20,12);
		Icosa.sx=1;

		//初始化先求出一个点，其他点通过经过变形得到
		Icosa.p[0].x=  h / (2 * Math.sin(a) / Math.cos(a));	  	
		Icosa.p[0].y= - h / 2;	 	
		Icosa.p[0].z=  - Math.sqrt(1-h / 2 / Math.sin(a) * h / 2 / Math.sin(a));
		
		
		// p[1] to p[4] are p[0] turned about z by 72° steps, forming a ring of five points at the
		// same z.
		for(int i=1;i<5;i++) 
		dbh4 (Icosa.p [i],Icosa.p [i-1]); 
		dbh3(Icosa.p [5],Icosa.p [0]); 
		for(int i=6;i<10;i++) 
		dbh4 (Icosa.p [i],Icosa.p [i-1]); 
		dbh3(Icosa.p [11],Icosa.p [7]);
		for(int i=12;i<15;i++) 
		dbh4 (Icosa.p [i],Icosa.p [i-1]); 
		dbh4 (Icosa.p [10],Icosa.p [14]); 
		dbh3(Icosa.p [19],Icosa.p [10]); 	
	 	dbh4 (Icosa.p [15],Icosa.p [19]); 
		for(int i=16;i<19;i++) 
		dbh4 (Icosa.p [i],Icosa.p [i-1]); 
	 	int i;
	 	
	 	jisuandd(Icosa);
	 	for(i=0;i<12;i++)
	 	{
	 		// Each face gets the five indices of its mianhao row, a colour from the chosen peise
	 		// row (entry 0 of the row is not used here) and mian = i + 1. That leaves mian 0 for
	 		// the cut faces that qiege adds.
	 		Icosa.fp[i].ds=5;
			Icosa.fp[i].xh=new int [5];
			Icosa.fp[i].xh[0]=mianhao[i][0];
			Icosa.fp[i].xh[1]=mianhao[i][1];
			Icosa.fp[i].xh[2]=mianhao[i][2];
			Icosa.fp[i].xh[3]=mianhao[i][3];
			Icosa.fp[i].xh[4]=mianhao[i][4];
	 		Icosa.fp[i].c=peise[peisezhi][i+1];
	 		Icosa.fp[i].mian=i+1;
	 	}
	 	Mtext="";
	 	//每个面上取两个切面的参考点
	 	for (i=0;i<12;i++)
	 	{
	 		Point3d pt;
	 		// pt is the midpoint of the face's third and fourth points. The reference point lies
	 		// 0.5528 of the way from the first point toward pt.
	 		pt=zhongdian(Icosa.p[Icosa.fp[i].xh[2]]
	 			,Icosa.p[Icosa.fp[i].xh[3]],
	 			0.5);
	 		Mxz[i*2].Pt = zhongdian(Icosa.p[Icosa.fp[i].xh[0]],pt,0.552786404500042);
	    			           		
	 		// Both planes of face i get the same point, so they share one normal and differ only
	 		// in the d values assigned below.
	 		Mxz[i*2+1].Pt = zhongdian(Icosa.p[Icosa.fp[i].xh[0]],pt,0.552786404500042);	 	    	

	 	}
         //求每一个切面的平面方程
		for (i=0;i<12;i++) {
			// getplane uses the normalised reference point as the normal; the d it returns is
			// replaced right after.
			Mxz[i*2].pm = getplane(i*2);
			Mxz[i*2+1].pm = getplane (i*2+1);
			
			//按阶数选定截距
			Mxz[i*2].pm.d = shishu[order][0];
			// For order 0 this gives d = 0.52 and d = 2. Every point of the solid lies within
			// distance 1 of the origin, so d = 2 puts plane 2i+1 beyond the solid, where it cuts
			// nothing; Turn and xianshimqb detect that case with shishu[order][1] > 1.5.
			Mxz[i*2+1].pm.d = shishu[order][1];
			     
		}
    	
    	//开始设置视图的参数
		 	
		xx0=0;
		yy0=0;
		// zz0 = 14 and zz1 = 1 put the eye 15 units from the origin: dbh5x divides by zz0 + z +
		// zz1, which is 15 at z = 0 and 0 at z = −15. init later sets xx0, yy0 and both factors
		// from the applet size.
		zz0=14;
		factor_x=35;
		factor_y=35;
		xx1=0;
		yy1=0;
		zz1=1;
		
		
		//旋转矩阵的初始化
		da11=1;
		// da becomes the identity, so drawing starts from the unrotated view; init then applies
		// SpinZ(−18) and SpinX(−10).
		da12=0;
		da13=0;
         
		da21=0;
		da22=1;
		da23=0;
         
        da31=0;
        da32=0;
		da33=1;
		
    }//MakePoints

       
    
    //用24个切面依次切割整个图形，得到各个小块
    void makecube() 
    {             
        int i,j,k,n;
        
        // zkuaishibiao only sizes the arrays; the real block count is k once all 24 planes have
        // been applied.
        zkuaishu=zkuaishibiao[order];
        Cube=new Pice[zkuaishu];
        XCube = new int[zkuaishu];
        
    	n=1;
    	k=1;
    	
    	// Cube[0] starts as a copy of Icosa, so the cutting below never changes Icosa.
    	Cube[0]=CopyPice(Icosa);
    	    	   	
    	for (i=0;i<24;i++)
		{
			// j runs only up to n, the count before this plane, so the halves this plane creates
			// are not cut by it again; both already lie on one side of it.
			for(j=0;j<n;j++) {
				// keqie tests the plane moved out to d + jianxi (pd 0) and moved in to d − jianxi
				// (pd 1). When both cross the block, qiege splits it: the part below d − jianxi
				// goes to Cube[k] and the part beyond d + jianxi stays at j, leaving a 2·jianxi
				// gap between them.
				if (keqie(Cube[j],Mxz[i].pm,1)&&
						keqie(Cube[j],Mxz[i].pm,0)) {
					Cube[k]=qiege(Cube[j],Mxz[i].pm,1);
					Cube[j]=qiege(Cube[j],Mxz[i].pm,0);
					// A part is dropped when isyingcang finds all its points inside radius 0.7. If
					// the part at j is hidden, the part at k moves into slot j and k stays;
					// otherwise k advances only when the part at k is visible, so a hidden part
					// there is overwritten by the next split.
					if (isyingcang(Cube[j]))
					{
						Cube[j]=Cube[k];
					}
					else if (!isyingcang(Cube[k]))k++;
				}
				else if (keqie(Cube[j],Mxz[i].pm,0)) {
					// Only the outer shifted plane crosses the block, so it is trimmed to its part
					// beyond d + jianxi; the next branch trims the other way when only the inner
					// plane crosses it.
					Cube[j]=qiege(Cube[j],Mxz[i].pm,0);
				}
				else if (keqie(Cube[j],Mxz[i].pm,1)) {
					Cube[j]=qiege(Cube[j],Mxz[i].pm,1);
				}
			}
									
			//下一个切面要切割目前得到的所有小块
			n=k;
		}                	
			
        // k now counts the visible blocks kept at indices 0 to k − 1.
        zkuaishu=k;
	
        for(i=0;i<zkuaishu;i++)
        {
        	// XCube starts as the identity order, and each block gets its reference triples for
        	// later normal and facing tests.
        	XCube[i]=i;
        	jisuandd(Cube[i]);
        }
    
    }//MakeCube 

   //为每个面选出围成面积最大的三角形的三个顶点
   void  jisuandd(Pice pice)
    {
        int ns,mi,i,j;
        double vbx,vby,vbz,vcx,vcy,vcz,lx,ly,lz;
        double dd,d,dd1;
        dd1=0;
        for (i=0;i<pice.ms;i++) {
            // ns is capped at 10 because the tables go no further. xiaoyinsuoyin[ns] counts the
            // triples (0, a, b) with b < ns, which is (ns − 1)(ns − 2)/2; a five-point face has 6
            // candidates, from {0,1,2} to {0,3,4}.
            ns=pice.fp[i].ds ;if(ns>10)ns=10;
            dd=0; mi=0;    int kk=xiaoyinsuoyin[ns];        
            // For each candidate, the cross product of the two edges from position 0 is formed.
            // Its length is twice the triangle's area, and the largest wins, so later normals and
            // facing tests use the least thin triangle of the face.
            for (j=0;j<kk;j++) {
                vbx=pice.p[pice.fp[i].xh [xiaoyindian[j][1]]].x-pice.p[pice.fp[i].xh[xiaoyindian[j][0]]].x;
                vby=pice.p[pice.fp[i].xh [xiaoyindian[j][1]]].y-pice.p[pice.fp[i].xh[xiaoyindian[j][0]]].y;
                vbz=pice.p[pice.fp[i].xh [xiaoyindian[j][1]]].z-pice.p[pice.fp[i].xh[xiaoyindian[j][0]]].z;
                vcx=pice.p[pice.fp[i].xh [xiaoyindian[j][2]]].x-pice.p[pice.fp[i].xh[xiaoyindian[j][0]]].x;
                vcy=pice.p[pice.fp[i].xh [xiaoyindian[j][2]]].y-pice.p[pice.fp[i].xh[xiaoyindian[j][0]]].y;
                vcz=pice.p[pice.fp[i].xh [xiaoyindian[j][2]]].z-pice.p[pice.fp[i].xh[xiaoyindian[j][0]]].z;
                lx=vby*vcz-vbz*vcy;
                ly=vbz*vcx-vbx*vcz;
                lz=vbx*vcy-vby*vcx;
                d=Math.sqrt( lx*lx+ly*ly+lz*lz);
                if (d>dd) { mi=j; dd=d; }
            }
			// dd holds positions within xh, not point indices; getplane, mianxianshi, showPice and
			// mouseClicked look them up through xh.
			pice.fp[i].dd[0] = xiaoyindian[mi][0];
			pice.fp[i].dd[1] = xiaoyindian[mi][1];
			pice.fp[i].dd[2] = xiaoyindian[mi][2];

        }


    }
   
   //所有顶点都在半径0.7的球内时，这一块是隐藏的
   boolean isyingcang(Pice pice)
	   {
		int i;
		boolean iyc=true;
		
		for (i=0;i<pice.ds ;i++){
			// 0.49 is 0.7 squared. One point outside that radius makes the block visible; a block
			// with ds 0 counts as hidden.
			if (pice.p[i].x * pice.p[i].x + pice.p[i].y * pice.p[i].y + pice.p[i].z * pice.p[i].z > 0.49) 
			{ iyc = false; break; }	
		}
		
		return iyc;
	}
    	  
   //按比例bi求两点连线上的点
    
    Point3d  zhongdian(Point3d p2,Point3d p3,double bi) 
    {
        Point3d p4 = new Point3d();

        //p4是要算的点
        p4.x = p2.x + (p3.x - p2.x) * bi;
        p4.y = p2.y + (p3.y - p2.y) * bi;
        p4.z = p2.z + (p3.z - p2.z) * bi;
    
        
        return p4;
        
    }
    
    
    
	//判断小块在平面的哪一边
    // 0=1-,1=1+,2=2
    int KuaiPanDuan(int i,plane m) 
    {
        int n,k;
        int ps,ns;
		ps=0; ns=0;
		// The block is reached through XCube, so i is a drawing-order position, not a Cube index.
		for (n=0;n<Cube[XCube[i]].ds ;n++){
            if ((m.a*Cube[XCube[i]].p[n].x + 
				m.b*Cube[XCube[i]].p[n].y + 
				m.c*Cube[XCube[i]].p[n].z - m.d) >0) ps++;      
            else ns++; 
        }
    
        k=2;
        // 0 means no point has a·p − d > 0, 1 means every point does, and 2 means the plane passes
        // through the block. With ds 0 both counts stay 0 and the second test wins, giving 1.
        if (ps==0) k=0; if (ns==0) k=1;
        return k;
    }


	/**
	 * 中文注释：用分割面切割切片
	 * in是要分割的切片，out是分割面
	 * front为0时保留分割面正侧的部分，否则保留反侧的部分，并在切口处补一个新面
	 */
	Pice qiege(Pice in,plane out,int front)
	{
		// map[i][2] is the side of point i, 0 when a·p − d + temp > 0 and 1 otherwise; map[i][0]
		// or map[i][1] is its new index in the front or back result.
		int[][] map = new int[in.ds][3];			// 顶点变化表
		int[][] mapd = new int[in.ms][4];			// 面的变化表
		// With front 0, temp is −jianxi, so side 0 means a·p > d + jianxi; with front 1, side 1
		// means a·p ≤ d − jianxi. For example, d = 0.52 and jianxi = 0.005 give an outer part
		// above 0.525 and an inner part at or below 0.515.
		double temp = front == 0 ? -jianxi : jianxi;			// 正负判定误差修正量
		int frontPoints = 0,backPoints = 0;
		// 切口边的两个端点，firstA/firstB 为第一条切口边
		int edgeA = 0,edgeB = 0,firstA = 0,firstB = 0;
		for (int i = 0; i < in.ds; i++)
		{
			if(out.a * in.p[i].x + out.b * in.p[i].y + out.c * in.p[i].z - out.d + temp > 0.0)
			{
				map[i][0] = frontPoints;
				map[i][2] = 0;
				frontPoints++;
			}
			else
			{
				map[i][1] = backPoints;
				map[i][2] = 1;
				backPoints++;
			}
		}
		int newp;
		if(front == 0) {newp = frontPoints;}
		else {newp = backPoints;}
		int frontFaces = 0,backFaces = 0,cutFaces = 0;
		// mapd[i][3] is 0 for a face wholly on side 0, 1 for a face wholly on side 1, and 2 for a
		// face the plane cuts.
		for (int i = 0; i < in.ms; i++)
		{
			int tc1 = 0,tc2 = 0;				// 在面内点的方向计数
			for (int j = 0; j < in.fp[i].ds; j++)
			{
				if(map[in.fp[i].xh[j]][2] == 0) tc1++;
				else tc2++;
			}
			if(tc2 == 0)
			{
				mapd[i][0] = frontFaces;
				mapd[i][3] = 0;
				frontFaces++;
			}
			else if(tc1 == 0)
			{
				mapd[i][1] = backFaces;
				mapd[i][3] = 1;
				backFaces++;
			}
			else
			{
				mapd[i][2] = cutFaces;
				mapd[i][3] = 2;
				cutFaces++;
			}
		}
		int newf;
		if(front == 0) {newf = frontFaces;}
		else {newf = backFaces;}
		// Each cut face is crossed twice, and neighbouring cut faces share a crossing, so the cut
		// adds cutFaces points. The face count covers the whole faces kept, one trimmed copy of
		// each cut face and one cap.
		Pice out2 = new Pice(newp + cutFaces,newf + cutFaces + 1);				// 分割后的切片
		out2.sx = in.sx;
		out2.gl = in.gl;
		if(front == 0)
		{
			int copied = 0;
			for (int i = 0; i < in.ds; i++) {
				if(map[i][2] == 0)
				{
					out2.p[copied].x = in.p[i].x;
					out2.p[copied].y = in.p[i].y;
					out2.p[copied].z = in.p[i].z;
					copied++;
				}
			}
			int copiedFaces = 0;
			for (int i = 0; i < in.ms; i++) {
				if(mapd[i][3] == 0)
				{
					out2.fp[copiedFaces].ds = in.fp[i].ds;
					out2.fp[copiedFaces].xh = new int[in.fp[i].ds];
					for (int j = 0; j < in.fp[i].ds; j++) {
						out2.fp[copiedFaces].xh[j] = map[in.fp[i].xh[j]][0];
					}
					out2.fp[copiedFaces].c = in.fp[i].c;
					out2.fp[copiedFaces].mian = in.fp[i].mian;
					copiedFaces++;
				}
			}
			// 第一个被切开的面
			for (int i = 0; i < in.ms; i++) {
				if(mapd[i][3] == 2)
				{
					int start;
					// start is the first dropped point of the face and run the length of the
					// dropped stretch from it, so (xh[start+run−1], xh[start+run]) is the edge
					// where the face comes back to the kept side. Because xh[start] is dropped,
					// run ≥ 1 and the index never goes below 0.
					for (start = 0; start < in.fp[i].ds && map[in.fp[i].xh[start]][2] != 1; start++) {}
					int run;
					for (run = 0; run < in.fp[i].ds && map[in.fp[i].xh[(start + run) % in.fp[i].ds]][2] != 0; run++) {}
					firstA = in.fp[i].xh[(start + run - 1) % in.fp[i].ds];
					firstB = in.fp[i].xh[(start + run) % in.fp[i].ds];
					// The entry crossing is stored at newp; getjiaodian cuts the edge at the same
					// shifted plane that the side test used.
					out2.p[newp] = getjiaodian(in,out,front,firstA,firstB);
					newp++;
					int begin = (start + run) % in.fp[i].ds;
					int keep;
					// keep counts the kept points from begin, so the trimmed face has keep + 2
					// entries: entry crossing, kept points, exit crossing. For example, a pentagon
					// v0..v4 with v0 and v1 dropped gives start 0, run 2, begin 2, keep 3 and the
					// face [entry, v2, v3, v4, exit].
					for (keep = 0; keep < in.fp[i].ds && map[in.fp[i].xh[(begin + keep) % in.fp[i].ds]][2] != 1; keep++) {}
					out2.fp[newf].ds = keep + 2;
					out2.fp[newf].xh = new int[out2.fp[newf].ds];
					out2.fp[newf].xh[0] = newp - 1;
					int j = 0;
					while (j < in.fp[i].ds) {
						if(map[in.fp[i].xh[(begin + j) % in.fp[i].ds]][2] == 0)
						{
							out2.fp[newf].xh[j + 1] = map[in.fp[i].xh[(begin + j) % in.fp[i].ds]][0];
							j++;
							continue;
						}
						// The exit crossing will be stored at newp next, so its index is written
						// before the point exists; the guard keeps it inside out2's point range.
						if(newp < out2.ds)
						{
							out2.fp[newf].xh[j + 1] = newp;
						}
						break;
					}
					out2.fp[newf].c = in.fp[i].c;
					out2.fp[newf].mian = in.fp[i].mian;
					// edgeA is the first dropped point after the kept stretch and edgeB the last
					// kept one. j ≥ 1 here because xh[begin] is kept, so begin + j − 1 is never
					// negative.
					edgeA = in.fp[i].xh[(begin + j) % in.fp[i].ds];
					edgeB = in.fp[i].xh[(begin + j - 1) % in.fp[i].ds];
					newf++;
					break;
				}
			}
			out2.p[newp] = getjiaodian(in,out,front,edgeA,edgeB);
			newp++;
			// 沿切口依次找出与上一条切口边相连的被切开的面
			int step = 0;
			// The remaining cut faces are found by matching: the next face is the one whose entry
			// edge (last dropped, first kept) equals (edgeA, edgeB), the edge the previous face
			// left by. The walk therefore follows the cut all the way around the block.
			while (step < cutFaces - 1) {
				step++;
				for (int i = 0; i < in.ms; i++) {
					if(mapd[i][3] == 2)
					{
						int start;
						for (start = 0; start < in.fp[i].ds && map[in.fp[i].xh[start]][2] != 1; start++) {}
						int run;
						for (run = 0; run < in.fp[i].ds
								&& map[in.fp[i].xh[(start + run) % in.fp[i].ds]][2] != 0; run++) {}
						if(edgeA == in.fp[i].xh[(start + run - 1) % in.fp[i].ds]
								&& edgeB == in.fp[i].xh[(start + run) % in.fp[i].ds])
						{
							int begin = (start + run) % in.fp[i].ds;
							int keep;
							for (keep = 0; keep < in.fp[i].ds
									&& map[in.fp[i].xh[(begin + keep) % in.fp[i].ds]][2] != 1; keep++) {}
							out2.fp[newf].ds = keep + 2;
							out2.fp[newf].xh = new int[out2.fp[newf].ds];
							out2.fp[newf].xh[0] = newp - 1;
							int j = 0;
							while (j < in.fp[i].ds) {
								if(map[in.fp[i].xh[(begin + j) % in.fp[i].ds]][2] == 0)
								{
									out2.fp[newf].xh[j + 1] = map[in.fp[i].xh[(begin + j) % in.fp[i].ds]][0];
									j++;
									continue;
								}
								if(newp < out2.ds)
								{
									out2.fp[newf].xh[j + 1] = newp;
								}
								else {
									// The last face's exit crossing is the first crossing made, so
									// once newp has reached out2.ds its index wraps back by
									// cutFaces.
									out2.fp[newf].xh[j + 1] = newp - cutFaces;
								}
								break;
							}
							out2.fp[newf].c = in.fp[i].c;
							out2.fp[newf].mian = in.fp[i].mian;
							edgeA = in.fp[i].xh[(begin + j) % in.fp[i].ds];
							edgeB = in.fp[i].xh[(begin + j - 1) % in.fp[i].ds];
							if(newp < out2.ds)
							{
								out2.p[newp] = getjiaodian(in,out,front,edgeA,edgeB);
								newp++;
							}
							// Coming back to the first entry edge closes the loop, so the walk
							// stops.
							if(edgeA == firstA && edgeB == firstB)
							{
								step = cutFaces;
							}
							newf++;
							break;
						}
					}
				}
			}
			// 切口处新补的面
			out2.fp[newf].ds = cutFaces;
			out2.fp[newf].xh = new int[cutFaces];
			for (int i = 0; i < cutFaces; i++) {
				// The cap uses the cutFaces points just added, in the order the walk made them. c
				// 0 and mian 0 mark it as a cut face, which Paixu uses as a separating plane and
				// mouseClicked never picks.
				out2.fp[newf].xh[i] = (newp + i - cutFaces) % out2.ds;
			}
			out2.fp[newf].c = 0;
			out2.fp[newf].mian = 0;
			return out2;
		}
		// front 1 from here on: the same steps with the sides swapped, keeping the side-1 points
		// under their map[i][1] indices.
		int copied = 0;
		for (int i = 0; i < in.ds; i++) {
			if(map[i][2] == 1)
			{
				out2.p[copied].x = in.p[i].x;
				out2.p[copied].y = in.p[i].y;
				out2.p[copied].z = in.p[i].z;
				copied++;
			}
		}
		int copiedFaces = 0;
		for (int i = 0; i < in.ms; i++) {
			if(mapd[i][3] == 1)
			{
				out2.fp[copiedFaces].ds = in.fp[i].ds;
				out2.fp[copiedFaces].xh = new int[in.fp[i].ds];
				for (int j = 0; j < in.fp[i].ds; j++) {
					out2.fp[copiedFaces].xh[j] = map[in.fp[i].xh[j]][1];
				}
				out2.fp[copiedFaces].c = in.fp[i].c;
				out2.fp[copiedFaces].mian = in.fp[i].mian;
				copiedFaces++;
			}
		}
		// 第一个被切开的面
		for (int i = 0; i < in.ms; i++) {
			if(mapd[i][3] == 2)
			{
				int start;
				for (start = 0; start < in.fp[i].ds && map[in.fp[i].xh[start]][2] != 0; start++) {}
				int run;
				for (run = 0; run < in.fp[i].ds && map[in.fp[i].xh[(start + run) % in.fp[i].ds]][2] != 1; run++) {}
				int edgeFrom = in.fp[i].xh[(start + run - 1) % in.fp[i].ds];
				int edgeTo = in.fp[i].xh[(start + run) % in.fp[i].ds];
				out2.p[newp] = getjiaodian(in,out,front,edgeFrom,edgeTo);
				newp++;
				int begin = (start + run) % in.fp[i].ds;
				int keep;
				for (keep = 0; keep < in.fp[i].ds && map[in.fp[i].xh[(begin + keep) % in.fp[i].ds]][2] != 0; keep++) {}
				out2.fp[newf].ds = keep + 2;
				out2.fp[newf].xh = new int[out2.fp[newf].ds];
				out2.fp[newf].xh[0] = newp - 1;
				int j = 0;
				while (j < in.fp[i].ds) {
					if(map[in.fp[i].xh[(begin + j) % in.fp[i].ds]][2] == 1)
					{
						out2.fp[newf].xh[j + 1] = map[in.fp[i].xh[(begin + j) % in.fp[i].ds]][1];
						j++;
						continue;
					}
					if(newp < out2.ds)
					{
						out2.fp[newf].xh[j + 1] = newp;
					}
					break;
				}
				out2.fp[newf].c = in.fp[i].c;
				out2.fp[newf].mian = in.fp[i].mian;
				newf++;
				edgeA = in.fp[i].xh[(begin + j) % in.fp[i].ds];
				edgeB = in.fp[i].xh[(begin + j - 1) % in.fp[i].ds];
				break;
			}
		}
		out2.p[newp] = getjiaodian(in,out,front,edgeA,edgeB);
		newp++;
		// 沿切口依次找出与上一条切口边相连的被切开的面
		int step = 0;
		while (step < cutFaces - 1) {
			step++;
			for (int i = 0; i < in.ms; i++) {
				if(mapd[i][3] == 2)
				{
					int start;
					for (start = 0; start < in.fp[i].ds && map[in.fp[i].xh[start]][2] != 0; start++) {}
					int run;
					for (run = 0; run < in.fp[i].ds && map[in.fp[i].xh[(start + run) % in.fp[i].ds]][2] != 1; run++) {}
					if(edgeA == in.fp[i].xh[(start + run - 1) % in.fp[i].ds]
							&& edgeB == in.fp[i].xh[(start + run) % in.fp[i].ds])
					{
						int begin = (start + run) % in.fp[i].ds;
						int keep;
						for (keep = 0; keep < in.fp[i].ds
								&& map[in.fp[i].xh[(begin + keep) % in.fp[i].ds]][2] != 0; keep++) {}
						out2.fp[newf].ds = keep + 2;
						out2.fp[newf].xh = new int[out2.fp[newf].ds];
						out2.fp[newf].xh[0] = newp - 1;
						int j = 0;
						while (j < in.fp[i].ds) {
							if(map[in.fp[i].xh[(begin + j) % in.fp[i].ds]][2] == 1)
							{
								out2.fp[newf].xh[j + 1] = map[in.fp[i].xh[(begin + j) % in.fp[i].ds]][1];
								j++;
								continue;
							}
							if(newp < out2.ds)
							{
								out2.fp[newf].xh[j + 1] = newp;
							}
							else {
								out2.fp[newf].xh[j + 1] = newp - cutFaces;
							}
							break;
						}
						out2.fp[newf].c = in.fp[i].c;
						out2.fp[newf].mian = in.fp[i].mian;
						newf++;
						edgeA = in.fp[i].xh[(begin + j) % in.fp[i].ds];
						edgeB = in.fp[i].xh[(begin + j - 1) % in.fp[i].ds];
						if(newp < out2.ds)
						{
							out2.p[newp] = getjiaodian(in,out,front,edgeA,edgeB);
							newp++;
						}
						break;
					}
				}
			}
		}
		// 切口处新补的面
		out2.fp[newf].ds = cutFaces;
		out2.fp[newf].xh = new int[cutFaces];
		for (int i = 0; i < cutFaces; i++) {
			out2.fp[newf].xh[i] = (newp + i - cutFaces) % out2.ds;
		}
		out2.fp[newf].c = 0;
		out2.fp[newf].mian = 0;
		return out2;
	}

	/**
	 *
	 * 中文注释 :返回线段ab与分割面的交点 in是所求的切片
	 * out是分割面
	 */
	Point3d getjiaodian(Pice in,plane out,int front,int a,int b)
	{
		Point3d point1_int = new Point3d();
		// The offset matches qiege's temp, so the point lies on the plane a·p = d + jianxi for
		// front 0 or a·p = d − jianxi for front 1.
		double cuoshuliang = front == 0 ? -jianxi : jianxi;
		double qons = out.a * (in.p[b].x - in.p[a].x) + out.b * (in.p[b].y - in.p[a].y)
				+ out.c * (in.p[b].z - in.p[a].z);
		// t is the fraction of the way from point a to point b at which a·p reaches the shifted d.
		// For example, a·p of 0.4 at a and 0.6 at b with a target of 0.525 give t = 0.625.
		double t = (out.d - cuoshuliang - out.a * in.p[a].x - out.b * in.p[a].y - out.c * in.p[a].z) / qons;
		// Clamping keeps the result on the segment from a to b.
		if(t > 1.0) t = 1.0;
		if(t < 0.0) t = 0.0;

		point1_int.x = in.p[a].x + t * (in.p[b].x - in.p[a].x);
		point1_int.y = in.p[a].y + t * (in.p[b].y - in.p[a].y);
		point1_int.z = in.p[a].z + t * (in.p[b].z - in.p[a].z);

		return point1_int;
	}

	// 判断切片的面投影到屏幕后是否朝向观察者
	boolean mianxianshi(int x,int xface,int type)
	{
		// x is a drawing-order position. The face's three dd points are projected, first through
		// the turn matrix sa when type is not 0, then through da and the perspective.
		Pice xx = Cube[XCube[x]];

		Point3d[] xxp = new Point3d[3];
		Point3d[] yyp = new Point3d[3];
		double[] xj = new double[3];
		double[] yj = new double[3];
		int i;
		for(i = 0;i < 3;i++)
		{
			xxp[i] = new Point3d();
			yyp[i] = new Point3d();
		}
		if(type == 0)
			for(i = 0;i < 3;i++)
				dbh3(xxp[i], xx.p[xx.fp[xface].xh[xx.fp[xface].dd[i]]]);
		else
		{
			for(i = 0;i < 3;i++)
			{
				dbh7(yyp[i], xx.p[xx.fp[xface].xh[xx.fp[xface].dd[i]]]);
				dbh3(xxp[i],yyp[i]);
			}
		}

		for(i = 0;i < 3;i++)
		{
			xj[i] = dbh5xx(xxp[i]);
			yj[i] = dbh5yy(xxp[i]);
		}
		int ans1;
		double ansret;
		double[] nx = new double[3];
		double[] ny = new double[3];
		// When fxflag·fx is not 1 the second and third points swap, which reverses the winding
		// before the sign test.
		if(fxflag * xx.fx == 1)
		{
			nx[0] = xj[0];
			ny[0] = yj[0];
			nx[1]= xj[1];
			ny[1] = yj[1];
			nx[2] = xj[2];
			ny[2] = yj[2];
		}
		else {
			nx[0] = xj[0];
			ny[0] = yj[0];
			nx[1]= xj[2];
			ny[1] = yj[2];
			nx[2] = xj[1];
			ny[2] = yj[1];
		}


		// ansret equals (x1 − x0)(y2 − y0) − (x2 − x0)(y1 − y0), twice the signed screen area of
		// the triangle. Paixu puts the side-0 group first when this is positive.
		ansret = nx[0] * ny[1] + ny[0] * nx[2] + nx[1] * ny[2] - ny[1] * nx[2] - nx[0] * ny[2] - ny[0] * nx[1];

		if (ansret > 0.0)
		{
			ans1 = 1;
		}
		else
			ans1 = 0;

		return ans1 == 1;
	}

	// 由旋转面的法向量求单位化的平面方程
	plane getplane(int xface)
	{
		plane yy = new plane();

		// The reference point itself serves as the normal; d is set to 1 here, but makepoint
		// replaces it with a shishu value.
		yy.a = Mxz[xface].Pt.x;
		yy.b = Mxz[xface].Pt.y;
		yy.c = Mxz[xface].Pt.z;
		yy.d = 1.0;

		double k = Math.sqrt(yy.a * yy.a + yy.b * yy.b + yy.c * yy.c);

		yy.a /= k;
		yy.b /= k;
		yy.c /= k;
		return yy;
	}

	// 由切片某个面上的三个点求该面的平面方程
	plane getplane(Pice x1,int xface)
	{
		plane yy = new plane();
		int[] px = new int[3];
		// fx selects the winding: with fx 1 the dd order is kept, otherwise its last two entries
		// swap, which flips the normal.
		int time = x1.fx;
		if(xface < x1.ms)
		{
			if(time == 1)
			{
				px[0] =x1.fp[xface].dd[0];
				px[1] =x1.fp[xface].dd[1];
				px[2] =x1.fp[xface].dd[2];
			}
			else
			{
				px[0] =x1.fp[xface].dd[0];
				px[1] =x1.fp[xface].dd[2];
				px[2] =x1.fp[xface].dd[1];
			}

			double x0 = x1.p[x1.fp[xface].xh[px[0]]].x;
			double y0 = x1.p[x1.fp[xface].xh[px[0]]].y;
			double z0 = x1.p[x1.fp[xface].xh[px[0]]].z;
			double xa = x1.p[x1.fp[xface].xh[px[1]]].x;
			double ya = x1.p[x1.fp[xface].xh[px[1]]].y;
			double za = x1.p[x1.fp[xface].xh[px[1]]].z;
			double x2 = x1.p[x1.fp[xface].xh[px[2]]].x;
			double y2 = x1.p[x1.fp[xface].xh[px[2]]].y;
			double z2 = x1.p[x1.fp[xface].xh[px[2]]].z;
			double dx0 = x0 - x2;
			double dx1 = xa - x2;
			double dy0 = y0 - y2;
			double dy1 = ya - y2;
			double dz0 = z0 - z2;
			double dz1 = za - z2;
			// (a, b, c) is the cross product of the edges from the third point to the first and to
			// the second; d = n·p at the third point puts the plane through the face.
			yy.a = dy0 * dz1 - dz0 * dy1;
			yy.b = dx1 * dz0 - dx0 * dz1;
			yy.c = dx0 * dy1 - dy0 * dx1;

			yy.d = yy.a * x2 + yy.b * y2 + yy.c * z2;

			double k = Math.sqrt(yy.a * yy.a + yy.b * yy.b + yy.c * yy.c);

			if(k > 0.0)
			{
				yy.a /= k;
				yy.b /= k;
				yy.c /= k;
				yy.d /= k;
				// After scaling to unit length, d is lowered by jianxi, so the face's own points
				// give a·p − d = jianxi > 0 and count on side 1 in KuaiPanDuan.
				yy.d -= jianxi;
			}
			else
			{
				// A degenerate face, or an index at or past ms, yields the plane x = 1 instead.
				yy.a = 1.0;
				yy.b = 0.0;
				yy.c = 0.0;
				yy.d = 1.0;
			}
		}
		else
		{
			yy.a = 1.0;
			yy.b = 0.0;
			yy.c = 0.0;
			yy.d = 1.0;
		}

		return yy;
	}

	// 对 XCube[x..y) 中的切片按前后遮挡关系排序
	void Paixu(int x,int y,int dr)
	{
		// dis[s] and dis2[s] hold the start and end of the s-th pending range of XCube, and dxj is
		// the top of that stack. Each pass either splits the top range in two or removes it, so
		// the loop ends when the stack is empty. dr 1 makes the facing test project through sa,
		// for a group drawn turned.
		int[] dis = new int[60];
		int[] dis2 = new int[60];
		int[] frontCubes = new int[y - x];
		int[] backCubes = new int[y - x];
		int dxj = 0;
		plane ncut = new plane();
		dis[0] = x;
		dis2[0] = y;
		int ai = 0;
		while(dxj >= 0)
		{
			// A range of one block is already in order.
			if(dis2[dxj] - dis[dxj] == 1)	{dxj -= 1; continue;}
			int found = 0;

			for(int a = dis[dxj]; a < dis2[dxj] ;a++)
			{
				for(int b = 0;b < Cube[XCube[a]].ms;b++)
				{
					// Only cut faces (mian 0) are tried as separating planes, each with the plane
					// getplane derives from its points.
					if(Cube[XCube[a]].fp[b].mian == 0)
					{
						ncut = getplane(Cube[XCube[a]],b);
						int frontCount = 0, backCount = 0;

						// The whole range is classified against the plane; the first block that
						// straddles it (result 2) ends the scan and this plane is given up.
						for(int c = dis[dxj]; c < dis2[dxj]; c++)
						{
							ai = KuaiPanDuan(c,ncut);
							if(ai == 2)
							{
								break;
							}
							if(ai == 0)
							{
								frontCubes[frontCount] = XCube[c];
								frontCount++;
							}
							else if(ai == 1)
							{
								backCubes[backCount] = XCube[c];
								backCount++;
							}

						}
						/*
						 * frontCubes 中存放在切面正侧的切片，backCubes 中存放在切面反侧的切片
						 */
						if(ai != 2 && frontCount != 0 && backCount != 0)
						{
							// mianxianshi decides the order: when it is true the side-0 blocks
							// come first, otherwise the side-1 blocks. The range becomes two
							// ranges, the lower kept at dxj − 1 and the upper pushed at dxj, and
							// both are refined further.
							if(mianxianshi(a,b,dr))
							{
								for(int d = 0; d < frontCount; d++)
								{
									XCube[dis[dxj] + d] = frontCubes[d];
								}
								for(int d = 0; d < backCount; d++)
								{
									XCube[dis[dxj] + frontCount + d] = backCubes[d];
								}
								dxj++;
								dis2[dxj] = dis2[dxj - 1];
								dis2[dxj - 1] = dis[dxj - 1] + frontCount;
								dis[dxj] = dis[dxj - 1] + frontCount;
							}
							else
							{
								for(int d = 0; d < backCount; d++)
								{
									XCube[dis[dxj] + d] = backCubes[d];
								}
								for(int d = 0; d < frontCount; d++)
								{
									XCube[dis[dxj] + backCount + d] = frontCubes[d];
								}
								dxj++;
								dis2[dxj] = dis2[dxj - 1];
								dis2[dxj - 1] = dis[dxj - 1] + backCount;
								dis[dxj] = dis[dxj - 1] + backCount;
							}
							found = 1;
						}
					}
					if(found == 1) break;
				}
				if(found == 1) break;
			}
			// No cut face separates the range, so its current order is kept and the range is
			// popped.
			if(found == 0)
			{
				dxj--;
			}

		}
	}


    boolean keqie(Pice Box, plane pm, int pd) {
        boolean boolean_0 = false;
        plane pm1 = new plane();
        int n1 = 0;
        int n2 = 0;
        double da;
        pm1.a = pm.a;
        pm1.b = pm.b;
        pm1.c = pm.c;
        // Shift the plane slightly, direction depending on pd
        if (pd == 0) {
            da = -jianxi;
        } else {
            da = jianxi;
        }
        // pd 0 tests the plane moved out to d + jianxi and pd 1 the plane moved in to d − jianxi,
        // the same two planes that qiege uses for its outer and inner parts.
        pm1.d = pm.d - da;
        for (int k = 0; k < Box.ds; k++) {
            if ((pm1.a * Box.p[k].x + pm1.b * Box.p[k].y
                    + pm1.c * Box.p[k].z - pm1.d) > 0) {
                n1++;
            } else {
                n2++;
            }
        }

        // True only when points lie on both sides; a block that only touches the shifted plane
        // gives false.
        if (n1 != 0 && n2 != 0) {
            boolean_0 = true;
        }
        return boolean_0;
    }

    int qiefen(int st, int en, int mid) {
        int rpt = 0, rllq, rrlq, FP;
        int k, a1, a2;
        int[] rlqtmp = new int[en - st]; // Partition adjacent array (left)
        int[] rrqtmp = new int[en - st]; // Partition adjacent array (right)
        rllq = 0;
        rrlq = 0;
        FP = 2;
        for (k = st; k < en; k++) {

            FP = KuaiPanDuan(k, Mxz[mid].pm);
            if (FP == 2) // Virtual direction. Do nothing.
            {
                break;
            } else if (FP == 0) // Left-side
            {
                rlqtmp[rllq] = XCube[k];
                rllq++;
            } else if (FP == 1) // Right-side
            {

                rrqtmp[rrlq] = XCube[k];
                rrlq++;
            }
        }

        // Blocks are reordered only when every block lies wholly on one side and both sides are
        // non-empty. The side-0 group goes first when zmianxianshi is true, otherwise the side-1
        // group. The return value is where the second group starts, or 0 when nothing was moved.
        if (FP != 2 && rllq != 0 && rrlq != 0) {
            if (zmianxianshi(mid)) //Viewer is in front side
            {
                for (a1 = 0; a1 < rllq; a1++) {
                    XCube[st + a1] = rlqtmp[a1];
                }

                for (a2 = 0; a2 < rrlq; a2++) {
                    XCube[st + rllq + a2] = rrqtmp[a2];
                }
                rpt = st + rllq;
            } else {
                for (a1 = 0; a1 < rrlq; a1++) {
                    XCube[st + a1] = rrqtmp[a1]; //Front set from right-group.
                }

                for (a2 = 0; a2 < rllq; a2++) {
                    XCube[st + rrlq + a2] = rlqtmp[a2];
                }
                rpt = st + rrlq;
            }
        }

        return rpt;
    }

    /**
     * Splits XCube[st..en) by plane mid without regard to the viewer: blocks with no point beyond
     * the plane come first, blocks wholly beyond it last, and the index where the beyond group
     * starts is returned. Turn and xianshimqb chain calls on the shrinking prefix, for example
     * fendian1 for face c, then fendian0 inside [0, fendian1) for the opposite face. If a block
     * straddles the plane, or one side is empty, it returns 0 and leaves the order alone.
     */
    int jdqiefen(int st, int en, int mid) {
        int rpt = 0, rllq, rrlq, FP;
        int k, a1, a2;
        int[] rlqtmp = new int[en - st]; // Partition adjacent array (left)
        int[] rrqtmp = new int[en - st]; // Partition adjacent array (right)
        rllq = 0;
        rrlq = 0;
        FP = 2;
        for (k = st; k < en; k++) {

            FP = KuaiPanDuan(k, Mxz[mid].pm);
            if (FP == 2) // Virtual direction. Do nothing.
            {
                break;
            } else if (FP == 0) // Left-side
            {
                rlqtmp[rllq] = XCube[k];
                rllq++;
            } else if (FP == 1) // Right-side
            {

                rrqtmp[rrlq] = XCube[k];
                rrlq++;
            }
        }

        if (FP != 2 && rllq != 0 && rrlq != 0) {
            for (a1 = 0; a1 < rllq; a1++) {
                XCube[st + a1] = rlqtmp[a1];
            }
            for (a2 = 0; a2 < rrlq; a2++) {
                XCube[st + rllq + a2] = rrqtmp[a2];
            }
            rpt = st + rllq;
        }

        return rpt;
    }

    /**
     * Determine if the camera can see the face's front (top) side in 2D viewport.
     */
    boolean zmianxianshi(int i) {
        Point3d f1 = new Point3d();
        Point3d v1 = new Point3d();
        boolean boolean_0 = false;
        double d3;

        // d3 scales Pt onto the plane: f1 = Pt·d/(n·Pt) satisfies n·f1 = d, giving the plane's
        // point along the Pt direction.
        d3 = Mxz[i].pm.a * Mxz[i].Pt.x + Mxz[i].pm.b
                * Mxz[i].Pt.y + Mxz[i].pm.c
                * Mxz[i].Pt.z;
        d3 = Mxz[i].pm.d / d3;
        f1.x = Mxz[i].Pt.x * d3;
        f1.y = Mxz[i].Pt.y * d3;
        f1.z = Mxz[i].Pt.z * d3;
        dbh3(v1, f1);
        // With xx1 and yy1 left at 0 by makepoint the test reduces to v1.z < 0, meaning that point
        // lies on the eye's side of the origin in view space (the eye is at z = −15).
        if ((v1.x * xx1 + v1.y * yy1 - v1.z * zz0) > 0) {
            boolean_0 = true;
        }

        return boolean_0;
    }

    /**
     * Judge again if mid splits.
     */
    boolean isqiefen(int i) {
        boolean boolean_0 = false;
        int a = 0, b = 0, FP = 2;
        // Same classification as qiefen over every block, without reordering; the first straddling
        // block ends the scan with false.
        for (int j = 0; j < zkuaishu; j++) {
            FP = KuaiPanDuan(j, Mxz[i].pm);
            if (FP == 2) // Virtual direction. Do nothing.
            {
                break;
            } else if (FP == 0) // Left-side
            {
                a++;
            } else if (FP == 1) // Right-side
            {
                b++;
            }
        }

        if (FP != 2 && a != 0 && b != 0) {
            boolean_0 = true;
        }

        return boolean_0;
    }

    void x_xuanzhuan(double alpha) {
        double cosarad, sinarad, sb1, sb2, sb3;

        // Premultiplies da by a rotation about the view x axis, so only rows 2 and 3 change.
        // Because dbh3 computes da·p, the puzzle turns about the screen axis whatever its current
        // orientation.
        sinarad = Math.sin(alpha * 3.141592653589793 / 180.0);
        cosarad = Math.cos(alpha * 3.141592653589793 / 180.0);
        sb1 = da11;
        sb2 = cosarad * da21 + sinarad * da31;
        sb3 = -sinarad * da21 + cosarad * da31;
        da11 = sb1;
        da21 = sb2;
        da31 = sb3;
        sb1 = da12;
        sb2 = cosarad * da22 + sinarad * da32;
        sb3 = -sinarad * da22 + cosarad * da32;
        da12 = sb1;
        da22 = sb2;
        da32 = sb3;
        sb1 = da13;
        sb2 = cosarad * da23 + sinarad * da33;
        sb3 = -sinarad * da23 + cosarad * da33;
        da13 = sb1;
        da23 = sb2;
        da33 = sb3;
    }

    void y_xuanzhuan(double beta) {
        double cosbrad, sinbrad, sb1, sb2, sb3;

        // Rotation about the view y axis, premultiplied into da: rows 1 and 3 change, row 2 is
        // kept.
        sinbrad = Math.sin(beta * 3.141592653589793 / 180.0);
        cosbrad = Math.cos(beta * 3.141592653589793 / 180.0);
        sb1 = cosbrad * da11 + sinbrad * da31;
        sb2 = da21;
        sb3 = -sinbrad * da11 + cosbrad * da31;
        da11 = sb1;
        da21 = sb2;
        da31 = sb3;
        sb1 = cosbrad * da12 + sinbrad * da32;
        sb2 = da22;
        sb3 = -sinbrad * da12 + cosbrad * da32;
        da12 = sb1;
        da22 = sb2;
        da32 = sb3;
        sb1 = cosbrad * da13 + sinbrad * da33;
        sb2 = da23;
        sb3 = -sinbrad * da13 + cosbrad * da33;
        da13 = sb1;
        da23 = sb2;
        da33 = sb3;
    }

    void z_xuanzhuan(double gama) {
        double cosgrad, singrad, sb1, sb2, sb3;

        // Rotation about the view z axis, premultiplied into da: rows 1 and 2 change, row 3 is
        // kept.
        singrad = Math.sin(gama * 3.141592653589793 / 180.0);
        cosgrad = Math.cos(gama * 3.141592653589793 / 180.0);
        sb1 = da11 * cosgrad + da21 * singrad;
        sb2 = -da11 * singrad + da21 * cosgrad;
        sb3 = da31;
        da11 = sb1;
        da21 = sb2;
        da31 = sb3;
        sb1 = da12 * cosgrad + da22 * singrad;
        sb2 = -da12 * singrad + da22 * cosgrad;
        sb3 = da32;
        da12 = sb1;
        da22 = sb2;
        da32 = sb3;
        sb1 = da13 * cosgrad + da23 * singrad;
        sb2 = -da13 * singrad + da23 * cosgrad;
        sb3 = da33;
        da13 = sb1;
        da23 = sb2;
        da33 = sb3;
    }

    /**
     * current world coordinates to viewport coordinates.
     */
    void dbh3(Point3d p_virpre, Point3d p_cur) {
        // p_virpre must be a different object from p_cur: its x is written before the y and z rows
        // read p_cur.x.
        p_virpre.x = p_cur.x * da11 + p_cur.y * da12 + p_cur.z
                * da13;
        p_virpre.y = p_cur.x * da21 + p_cur.y * da22 + p_cur.z
                * da23;
        p_virpre.z = p_cur.x * da31 + p_cur.y * da32 + p_cur.z
                * da33;
    }

    /**
     * Rotation about the z axis using sina and cosa.
     */
    void dbh4(Point3d realCur, Point3d real_n) {
        // Turns real_n by −72° about z in the right-handed sense, so (1, 0, 0) becomes (0.309,
        // −0.951, 0). realCur must be a different object, because its x is overwritten before y
        // reads real_n.x.
        realCur.z = real_n.z;
        realCur.x = real_n.x * cosa + real_n.y * sina;
        realCur.y = -real_n.x * sina + real_n.y * cosa;
    }


    plane dbh6(plane p) {
        plane pm = new plane();

        // Multiplies the plane normal by the transpose of da; d is kept.
        pm.a = p.a * da11 + p.b * da21 + p.c * da31;
        pm.b = p.a * da12 + p.b * da22 + p.c * da32;
        pm.c = p.a * da13 + p.b * da23 + p.c * da33;
        pm.d = p.d;
        return pm;
    }

    /**
     * Apply the face rotation matrix.
     */
    void dbh7(Point3d P_virpre, Point3d P) {
        double x, y;
        // x and y go into temporaries so that P_virpre may be P itself, as it is in zhuandong.
        x = P.x * sa11 + P.y * sa12 + P.z * sa13;
        y = P.x * sa21 + P.y * sa22 + P.z * sa23;
        P_virpre.z = P.x * sa31 + P.y * sa32 + P.z * sa33;
        P_virpre.x = x;
        P_virpre.y = y;
    }

    int dbh5x(Point3d p) {
        double x1 = p.x + xx1;
        double z1 = p.z + zz1;
        // Perspective: x is scaled by zz0/(zz0 + z + zz1), then by factor_x around xx0. For
        // example, with zz0 14, zz1 1 and factor_x = xx0 = 235, the point (0.5, 0, 0) maps to 235
        // + 235·0.4667 ≈ 344.
        x1 = x1 * zz0 / (zz0 + z1);
        return (int) (xx0 + factor_x * x1);
    }

    /**
     * Unrounded form of dbh5x, used where the sign of a small screen area matters.
     */
    double dbh5xx(Point3d p) {
        double x1 = p.x + xx1;
        double z1 = p.z + zz1;
        x1 = x1 * zz0 / (zz0 + z1);
        return xx0 + factor_x * x1;
    }

    int dbh5y(Point3d p) {
        double y2 = p.y + yy1;
        double z2 = p.z + zz1;
        y2 = y2 * zz0 / (zz0 + z2);
        // Screen y grows downward, so the projected y is subtracted from yy0.
        return (int) (yy0 - factor_y * y2);
    }

    double dbh5yy(Point3d p) {
        double y2 = p.y + yy1;
        double z2 = p.z + zz1;
        y2 = y2 * zz0 / (zz0 + z2);
        return yy0 - factor_y * y2;
    }

    /**
     * Transformation matrix for rotating face mid#.
     */

    void MTurn(int mid, double deltaa) {
        double j, k, l;
        double d, ds, de, df, dg, dh, di, dj, dk;
        double r11, r12, r13, r21, r22, r23, r31, r32, r33;
        // Builds sa, the rotation by deltaa degrees about the line through the origin along
        // Mxz[mid].Pt. Rows (d, ds, de), (df, dg, dh) and (di, dj, dk) form an orthonormal basis B
        // whose third row is the unit axis, and sa = Bᵀ·Rz·B. Entries 2i and 2i+1 share Pt, so
        // either gives face i's axis.
        j = Mxz[mid].Pt.y * Mxz[mid].Pt.y + Mxz[mid].Pt.z
                * Mxz[mid].Pt.z;
        if (j != 0) {
            k = Math.sqrt(j);
            j = Mxz[mid].Pt.x * Mxz[mid].Pt.x + j;
            l = Math.sqrt(j);
            d = k / l;
            ds = -Mxz[mid].Pt.x * Mxz[mid].Pt.y / k / l;
            de = -Mxz[mid].Pt.x * Mxz[mid].Pt.z / k / l;
            df = 0;
            dg = Mxz[mid].Pt.z / k;
            dh = -Mxz[mid].Pt.y / k;
            di = Mxz[mid].Pt.x / l;
            dj = Mxz[mid].Pt.y / l;
            dk = Mxz[mid].Pt.z / l;

            // Rotate along z-axis.
            sa11 = Math.cos(deltaa * 3.141592653589793 / 180.0);
            sa12 = Math.sin(deltaa * 3.141592653589793 / 180.0);
            sa21 = -Math.sin(deltaa * 3.141592653589793 / 180.0);
            sa22 = Math.cos(deltaa * 3.141592653589793 / 180.0);
            r11 = sa11 * d + sa12 * df;
            r12 = sa11 * ds + sa12 * dg;
            r13 = sa11 * de + sa12 * dh;
            r21 = sa21 * d + sa22 * df;
            r22 = sa21 * ds + sa22 * dg;
            r23 = sa21 * de + sa22 * dh;
            r31 = di;
            r32 = dj;
            r33 = dk;
            // Transform the rotation back into the original frame
            sa11 = d * r11 + df * r21 + di * r31;
            sa12 = d * r12 + df * r22 + di * r32;
            sa13 = d * r13 + df * r23 + di * r33;
            sa21 = ds * r11 + dg * r21 + dj * r31;
            sa22 = ds * r12 + dg * r22 + dj * r32;
            sa23 = ds * r13 + dg * r23 + dj * r33;
            sa31 = de * r11 + dh * r21 + dk * r31;
            sa32 = de * r12 + dh * r22 + dk * r32;
            sa33 = de * r13 + dh * r23 + dk * r33;
        } else {
            // Axis along x (y = z = 0): building the basis would divide by zero, so the x rotation
            // is written out directly, with the sign of its sine terms following the sign of Pt.x.
            sa22 = Math.cos(deltaa * 3.141592653589793 / 180.0);
            sa33 = Math.cos(deltaa * 3.141592653589793 / 180.0);
            sa11 = 1;
            sa12 = 0;
            sa13 = 0;
            sa21 = 0;
            sa31 = 0;
            if (Mxz[mid].Pt.x > 0) {
                sa23 = Math.sin(deltaa * 3.141592653589793 / 180.0);
                sa32 = -Math.sin(deltaa * 3.141592653589793 / 180.0);
            } else {
                sa23 = -Math.sin(deltaa * 3.141592653589793 / 180.0);
                sa32 = Math.sin(deltaa * 3.141592653589793 / 180.0);
            }
        }
    }

    void MatrixM() { // Matrix multiplication
        double rotn11, rotn12, rotn13;
        double rotn21, rotn22, rotn23;
        double rotn31, rotn32, rotn33;
        // da becomes da·sa, so dbh3 now applies sa before the old view: the whole puzzle appears
        // turned by sa while no block moves. SpinM repeats this m_speedC times to complete a turn.
        rotn11 = da11 * sa11 + da12 * sa21 + da13
                * sa31;
        rotn12 = da11 * sa12 + da12 * sa22 + da13
                * sa32;
        rotn13 = da11 * sa13 + da12 * sa23 + da13
                * sa33;
        rotn21 = da21 * sa11 + da22 * sa21 + da23
                * sa31;
        rotn22 = da21 * sa12 + da22 * sa22 + da23
                * sa32;
        rotn23 = da21 * sa13 + da22 * sa23 + da23
                * sa33;
        rotn31 = da31 * sa11 + da32 * sa21 + da33 * sa31;
        rotn32 = da31 * sa12 + da32 * sa22 + da33 * sa32;
        rotn33 = da31 * sa13 + da32 * sa23 + da33
                * sa33;
        da11 = rotn11;
        da12 = rotn12;
        da13 = rotn13;
        da21 = rotn21;
        da22 = rotn22;
        da23 = rotn23;
        da31 = rotn31;
        da32 = rotn32;
        da33 = rotn33;
    }

    private static final int[][] Facesy = {{0, 1, 2, 3}, {4, 5, 1, 0},
            {7, 4, 0, 3}, {6, 7, 3, 2}, {5, 6, 2, 1}, {4, 7, 6, 5}};
    private static final double[] xzx = {0, -0.2d, -0.2d, 0, 0.2d, 0.2d, 0};
    private static final double[] xzy = {-0.2d, 0, 0.3d, 0.1d, 0.3d, 0, -0.2d};

    void showPice(Graphics2D g2, Pice Cube, int magnifier) {

        if (Cube != null) {

            int Xzb[] = new int[Cube.ds], Yzb[] = new int[Cube.ds];
            double exactXzb[] = new double[Cube.ds], exactYzb[] = new double[Cube.ds];
            Point3d m_II_Pt[] = new Point3d[Cube.ds];
            Point3d mi_Pt[] = new Point3d[Cube.ds];
            int h;
            Path2D.Double gp;
            for (h = 0; h < Cube.ds; h++) {
                m_II_Pt[h] = new Point3d();
                mi_Pt[h] = new Point3d();
            } // Memory allocate viewport points.

            /**
             * World coordinate system to view coordinate system.
             */
            if (magnifier == 0) {
                for (h = 0; h < Cube.ds; h++) {
                    dbh3(m_II_Pt[h], Cube.p[h]);
                }
            } else {
                // A non-zero magnifier draws the block as if turned by the current sa without
                // changing its stored points; callers set sa with MTurn beforehand.
                for (h = 0; h < Cube.ds; h++) {
                    dbh7(mi_Pt[h], Cube.p[h]);
                    dbh3(m_II_Pt[h], mi_Pt[h]);
                }
            }

            // The doubles feed the facing test and the ints build the polygon, so rounding cannot
            // flip the sign of a thin face.
            for (h = 0; h < Cube.ds; h++) {
                exactXzb[h] = dbh5xx(m_II_Pt[h]);
                exactYzb[h] = dbh5yy(m_II_Pt[h]);
                Xzb[h] = dbh5x(m_II_Pt[h]);
                Yzb[h] = dbh5y(m_II_Pt[h]);
            }

            /**
             * Draw surface after transformation.
             */

            for (h = 0; h < Cube.ms; h++) {

                gp = new Path2D.Double();

                int px, py, pz;
                // The three dd points, with the last two swapped when fxflag·fx is not 1, give the
                // face's winding. The face is filled only when twice its signed screen area is ≤
                // 0, the opposite of mianxianshi's true case.
                if (fxflag * Cube.fx == 1) {
                    px = Cube.fp[h].dd[0];
                    py = Cube.fp[h].dd[1];
                    pz = Cube.fp[h].dd[2];

                } else {
                    px = Cube.fp[h].dd[0];
                    py = Cube.fp[h].dd[2];
                    pz = Cube.fp[h].dd[1];

                }

                // Only faces turned toward the viewer are drawn
                if ((exactXzb[Cube.fp[h].xh[px]] * exactYzb[Cube.fp[h].xh[py]]
                        + exactXzb[Cube.fp[h].xh[py]] * exactYzb[Cube.fp[h].xh[pz]]
                        + exactXzb[Cube.fp[h].xh[pz]] * exactYzb[Cube.fp[h].xh[px]]
                        - exactYzb[Cube.fp[h].xh[py]] * exactXzb[Cube.fp[h].xh[pz]]
                        - exactXzb[Cube.fp[h].xh[px]] * exactYzb[Cube.fp[h].xh[pz]]
                        - exactXzb[Cube.fp[h].xh[py]] * exactYzb[Cube.fp[h].xh[px]]) <= 0) {

                    double fx, fy, fz,
                            ctx, cty, ctz, aa, bb, cc, ds;

                    fx = m_II_Pt[Cube.fp[h].xh[py]].x
                            - m_II_Pt[Cube.fp[h].xh[px]].x;
                    fy = m_II_Pt[Cube.fp[h].xh[py]].y
                            - m_II_Pt[Cube.fp[h].xh[px]].y;
                    fz = m_II_Pt[Cube.fp[h].xh[py]].z
                            - m_II_Pt[Cube.fp[h].xh[px]].z;
                    ctx = m_II_Pt[Cube.fp[h].xh[pz]].x
                            - m_II_Pt[Cube.fp[h].xh[py]].x;
                    cty = m_II_Pt[Cube.fp[h].xh[pz]].y
                            - m_II_Pt[Cube.fp[h].xh[py]].y;
                    ctz = m_II_Pt[Cube.fp[h].xh[pz]].z
                            - m_II_Pt[Cube.fp[h].xh[py]].z;
                    aa = fy * ctz - cty * fz;
                    bb = fz * ctx - fx * ctz;
                    cc = fx * cty - fy * ctx;
                    ds = Math.sqrt(aa * aa + bb * bb + cc * cc);

                    // aa is nx + ny − nz of the unit view-space normal, so it lies between −√3 and
                    // √3 and sets the shade.
                    aa = aa / ds + bb / ds - cc / ds;

                    gp.moveTo(Xzb[Cube.fp[h].xh[0]], Yzb[Cube.fp[h].xh[0]]);

                    for (int k = 1; k < Cube.fp[h].ds; k++) {
                        gp.lineTo(Xzb[Cube.fp[h].xh[k]],Yzb[Cube.fp[h].xh[k]]);
                    }

                    gp.lineTo(Xzb[Cube.fp[h].xh[0]], Yzb[Cube.fp[h].xh[0]]);

                    Color c;


                    if (Cube.gl == 0) {
                        // Shaded colour per channel: 0.8·base + 20 − 12·aa, capped at 255. For
                        // example, white (255) gives 224 at aa = 0 and 212 at aa = 1. With aa ≤ √3
                        // the lowest value is about −0.8, which the int cast truncates to 0.
                        int n1 = (int) (colors[Cube.fp[h].c][0] * 0.8 + 20.0 - 20.0 * aa * 0.6);
                        int n2 = (int) (colors[Cube.fp[h].c][1] * 0.8 + 20.0 - 20.0 * aa * 0.6);
                        int n3 = (int) (colors[Cube.fp[h].c][2] * 0.8 + 20.0 - 20.0 * aa * 0.6);

                        if (n1 > 255) {
                            n1 = 255;
                        }
                        if (n2 > 255) {
                            n2 = 255;
                        }
                        if (n3 > 255) {
                            n3 = 255;
                        }

                        // n3 + 256·(n2 + 256·n1) packs the channels as 0xRRGGBB; (224, 224, 224),
                        // for example, becomes 0xE0E0E0.
                        c = new Color(n3+256*(n2+256*n1));
                    } else {
                        // When gl is not 0 the base colour is brightened instead, red by 1.2 and
                        // green and blue by 1.5, with the same cap.
                        int n1 = (int) (colors[Cube.fp[h].c][0] * 1.2);
                        int n2 = (int) (colors[Cube.fp[h].c][1] * 1.5);
                        int n3 = (int) (colors[Cube.fp[h].c][2] * 1.5);
                        if (n1 > 255) {
                            n1 = 255;
                        }
                        if (n2 > 255) {
                            n2 = 255;
                        }
                        if (n3 > 255) {
                            n3 = 255;
                        }

                        c = new Color(n3+256*(n2+256*n1));
                    }

                    g2.setPaint(c);
                    g2.fill(gp);
                    // Draw bounds
                    if (bianshuxing == 1) {
                        // Outlines are stroked only when bianshuxing is 1, which init sets from
                        // the Y/N parameter.
                        g2.setStroke(new BasicStroke(LineW, BasicStroke.CAP_ROUND,
                                BasicStroke.JOIN_ROUND));
                        g2.setPaint(Color.BLACK);
                        g2.draw(gp);
                    }

                }

            }
        }
    }

    Pice CopyPice(Pice Cube1) {
        // Copies every value field by field and gives each face a new xh array; clear() uses this
        // to rebuild Cube from Cubebf and leave the backups as they were.
        Pice Cube = new Pice(Cube1.ds, Cube1.ms);
        int i, j;
        Cube.sx = Cube1.sx;
        Cube.gl = Cube1.gl;
        Cube.fx = Cube1.fx;

        for (i = 0; i < Cube1.ds; i++) {
            Cube.p[i].x = Cube1.p[i].x;
            Cube.p[i].y = Cube1.p[i].y;
            Cube.p[i].z = Cube1.p[i].z;
        }

        for (i = 0; i < Cube1.ms; i++) {
            Cube.fp[i].ds = Cube1.fp[i].ds;
            Cube.fp[i].xh = new int[Cube1.fp[i].ds];
            for (j = 0; j < Cube1.fp[i].ds; j++) {
                Cube.fp[i].xh[j] = Cube1.fp[i].xh[j];
            }
            Cube.fp[i].c = Cube1.fp[i].c;
            Cube.fp[i].mian = Cube1.fp[i].mian;
            for (j = 0; j < 3; j++) {
                Cube.fp[i].dd[j] = Cube1.fp[i].dd[j];
            }
        }

        return Cube;
    }

    void zhuandong(Pice Cube) {
        // Rotate all points of the piece in place
        for (int h = 0; h < Cube.ds; h++) {
            // Applies sa in place to every point, which makes a turn permanent; the caller must
            // set sa with MTurn for this block's layer first.
            dbh7(Cube.p[h], Cube.p[h]);
        }
    }

    void xianshimq(Graphics g) {
        Graphics g1;

        // ogg is created once at width × height, the drawing-area size that init computes, and is
        // reused on every later call.
        if (ogg == null) {
            ogg = createImage(width, height);
        }

        g1 = ogg.getGraphics();
        g1.setClip(0, 0, width, height);

        g1.setColor(bgColor);
        g1.fillRect(0, 0, width, height);

        Graphics2D g2 = (Graphics2D) g1;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        int i;
        // fxflag 1 is the winding against which mianxianshi, showPice and mouseClicked compare fx.
        fxflag = 1;

        // Full sort of all blocks with no turn applied, then painting in that order so that nearer
        // blocks cover farther ones; mouseClicked relies on XCube keeping this order.
        Paixu(0, zkuaishu, 0);
        // Draw picture
        for (i = 0; i < zkuaishu; i++) {
            // Draw polyhedron
            showPice(g2, Cube[XCube[i]], 0);
        }

        xianshigongshiye(g1);
        g1.dispose();

        // Copy the offscreen image to the screen
        g.setClip(0, top, width, height);
        // The finished image goes to the screen in one drawImage at y = top, below the header
        // rows.
        g.drawImage(ogg, 0, top, null);
    }



    void xianshimqb(Graphics g, int face, double xz) {
        int i = face;
        double a;
        int k;
        if (ogg == null) ogg = createImage(width, height);
        Graphics buf = ogg.getGraphics();
        buf.setClip(0, 0, width, height);
        buf.setColor(bgColor);
        buf.fillRect(0, 0, width, height);
        Graphics2D g2 = (Graphics2D) buf;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // One frame of a turn of face i by xz degrees. For orders whose second cut sits at d = 2
        // there is one turning layer per face: the blocks beyond face i's plane, the blocks beyond
        // the opposite plane, and the rest.
        if (shishu[order][1] > 1.5) {
            fendian1 = jdqiefen(0, zkuaishu, 2 * i);
            // [fendian1, zkuaishu) is face i's layer, [fendian0, fendian1) the opposite layer and
            // [0, fendian0) the blocks that stay.
            fendian0 = jdqiefen(0, fendian1, 2 * duimian[i]);
            Paixu(0, fendian0, 0);
            // Each group is sorted under the turn it will be drawn with, so MTurn sets sa right
            // before Paixu with dr 1. Locked 1 turns the opposite layer with face i, 2 turns it
            // against face i, and other values leave it still.
            if (Locked[i] == 1) {
                MTurn(duimian[i] * 2, xz);
                Paixu(fendian0, fendian1, 1);
            } else if (Locked[i] == 2) {
                MTurn(duimian[i] * 2, -xz);
                Paixu(fendian0, fendian1, 1);
            } else {
                Paixu(fendian0, fendian1, 0);

            }
            MTurn(i * 2, xz);
            Paixu(fendian1, zkuaishu, 1);
            // aa records which cut planes face the viewer: bit 1 for face i, bit 2 for the
            // opposite face. Each case below draws the three groups back to front, and MTurn is
            // repeated before each turned group because the previous group's MTurn replaced sa.
            int aa = 0;//判断状态
            if (zmianxianshi(2 * i)) {
                aa = aa + 1;
            }
            if (zmianxianshi(duimian[i] * 2)) {
                aa = aa + 2;
            }
            //按可见面决定各组的绘制顺序
            if (aa == 0) {
                if (Locked[i] == 1) {
                    MTurn(duimian[i] * 2, xz);
                    for (k = fendian0; k < fendian1; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                } else if (Locked[i] == 2) {
                    MTurn(duimian[i] * 2, -xz);
                    for (k = fendian0; k < fendian1; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                } else {
                    for (k = fendian0; k < fendian1; k++) {
                        showPice(g2, Cube[XCube[k]], 0);
                    }
                }
                MTurn(i * 2, xz);
                for (k = fendian1; k < zkuaishu; k++) {
                    showPice(g2, Cube[XCube[k]], 1);
                }
                for (k = 0; k < fendian0; k++) {
                    showPice(g2, Cube[XCube[k]], 0);
                }
            } else if (aa == 2) {
                MTurn(i * 2, xz);
                for (k = fendian1; k < zkuaishu; k++) {
                    showPice(g2, Cube[XCube[k]], 1);
                }
                for (k = 0; k < fendian0; k++) {
                    showPice(g2, Cube[XCube[k]], 0);
                }
                if (Locked[i] == 1) {
                    MTurn(duimian[i] * 2, xz);
                    for (k = fendian0; k < fendian1; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                } else if (Locked[i] == 2) {
                    MTurn(duimian[i] * 2, -xz);
                    for (k = fendian0; k < fendian1; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                } else {
                    for (k = fendian0; k < fendian1; k++) {
                        showPice(g2, Cube[XCube[k]], 0);
                    }
                }
            } else {
                // The remaining values, 1 and 3, share this order: opposite layer, then the still
                // blocks, with face i's layer drawn last and so on top.
                if (Locked[i] == 1) {
                    MTurn(duimian[i] * 2, xz);
                    for (k = fendian0; k < fendian1; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                } else if (Locked[i] == 2) {
                    MTurn(duimian[i] * 2, -xz);
                    for (k = fendian0; k < fendian1; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                } else {
                    for (k = fendian0; k < fendian1; k++) {
                        showPice(g2, Cube[XCube[k]], 0);
                    }
                }
                for (k = 0; k < fendian0; k++) {
                    showPice(g2, Cube[XCube[k]], 0);
                }
                MTurn(i * 2, xz);
                for (k = fendian1; k < zkuaishu; k++) {
                    showPice(g2, Cube[XCube[k]], 1);
                }

            }
        } else {
            // Otherwise two planes per face are used. When the first shishu value is within 0.0002
            // of 0 (the 0.0001 rows), three planes split the blocks, because on face i's side both
            // planes are used but on the opposite side only the outer one is.
            a = shishu[order][0];
            if (Math.abs(a) < 0.0002) {
                //按面把块数组切分成几组
                fendian2 = jdqiefen(0, zkuaishu, 2 * i + 1);
                // Groups: [fendian2, end) beyond face i's outer plane, drawn turned by 2·xz;
                // [fendian1, fendian2) between face i's two planes, turned by xz; [fendian0,
                // fendian1) beyond the opposite outer plane, turned according to Locked; [0,
                // fendian0) still.
                fendian1 = jdqiefen(0, fendian2, 2 * i);
                fendian0 = jdqiefen(0, fendian1, 2 * duimian[i] + 1);
                Paixu(0, fendian0, 0);
                MTurn(i * 2, xz * 2);
                Paixu(fendian2, zkuaishu, 1);
                MTurn(i * 2, xz);
                Paixu(fendian1, fendian2, 1);
                //对数组中fendian0-fendian1加以修改，保证按顺序排列
                if (Locked[i] == 0) {
                    Paixu(fendian0, fendian1, 0);
                } else if (Locked[i] == 1) {
                    MTurn(duimian[i] * 2, xz);
                    Paixu(fendian0, fendian1, 1);
                } else if (Locked[i] == 2) {
                    MTurn(duimian[i] * 2, -xz);
                    Paixu(fendian0, fendian1, 1);
                }
                // Here bit 1 is plane 2i+1, bit 2 plane 2i and bit 4 the opposite outer plane;
                // cases 0, 2, 3 and 4 each fix a back-to-front order of the four groups.
                int aa = 0;//判断状态
                if (zmianxianshi(2 * i + 1)) {
                    aa = aa + 1;
                }
                if (zmianxianshi(2 * i)) {
                    aa = aa + 2;
                }
                if (zmianxianshi(duimian[i] * 2 + 1)) {
                    aa = aa + 4;
                }
                //按可见面决定各组的绘制顺序
                if (aa == 0) {
                    if (Locked[i] == 0) {
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }
                    } else if (Locked[i] == 1) {
                        MTurn(duimian[i] * 2, xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    } else {
                        MTurn(duimian[i] * 2, -xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    }
                    MTurn(i * 2, 2 * xz);
                    for (k = fendian2; k < zkuaishu; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    MTurn(i * 2, xz);
                    for (k = fendian1; k < fendian2; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    for (k = 0; k < fendian0; k++) {
                        showPice(g2, Cube[XCube[k]], 0);
                    }
                } else if (aa == 2) {
                    if (Locked[i] == 0) {
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }
                    } else if (Locked[i] == 1) {
                        MTurn(duimian[i] * 2, xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    } else {
                        MTurn(duimian[i] * 2, -xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    }
                    for (k = 0; k < fendian0; k++) {
                        showPice(g2, Cube[XCube[k]], 0);
                    }
                    MTurn(i * 2, 2 * xz);
                    for (k = fendian2; k < zkuaishu; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    MTurn(i * 2, xz);
                    for (k = fendian1; k < fendian2; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                } else if (aa == 3) {
                    if (Locked[i] == 0) {
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }
                    } else if (Locked[i] == 1) {
                        MTurn(duimian[i] * 2, xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    } else {
                        MTurn(duimian[i] * 2, -xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    }
                    for (k = 0; k < fendian0; k++) {
                        showPice(g2, Cube[XCube[k]], 0);
                    }
                    MTurn(i * 2, xz);
                    for (k = fendian1; k < fendian2; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    MTurn(i * 2, 2 * xz);
                    for (k = fendian2; k < zkuaishu; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                } else if (aa == 4) {
                    MTurn(i * 2, 2 * xz);
                    for (k = fendian2; k < zkuaishu; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    MTurn(i * 2, xz);
                    for (k = fendian1; k < fendian2; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    for (k = 0; k < fendian0; k++) {
                        showPice(g2, Cube[XCube[k]], 0);
                    }
                    if (Locked[i] == 0) {
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }
                    } else if (Locked[i] == 1) {
                        MTurn(duimian[i] * 2, xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    } else {
                        MTurn(duimian[i] * 2, -xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    }
                }
            } else {
                //按面把块数组切分成几组
                fendian3 = jdqiefen(0, zkuaishu, 2 * i + 1);
                // Four planes: beyond face i's outer plane turns 2·xz and between its planes turns
                // xz. On the opposite side, the blocks beyond plane 2·duimian+1 and those between
                // its planes turn by 2·xz and xz when Locked is 1, by the negated angles for other
                // non-zero values, and stay when it is 0.
                fendian2 = jdqiefen(0, fendian3, 2 * i);
                fendian1 = jdqiefen(0, fendian2, 2 * duimian[i] + 1);
                fendian0 = jdqiefen(0, fendian1, 2 * duimian[i]);
                Paixu(0, fendian0, 0);
                MTurn(i * 2, xz * 2);
                Paixu(fendian3, zkuaishu, 1);
                MTurn(i * 2, xz);
                Paixu(fendian2, fendian3, 1);
                //对数组中fendian1-fendian2加以修改，保证按顺序排列
                if (Locked[i] == 0) {
                    Paixu(fendian1, fendian2, 0);
                    Paixu(fendian0, fendian1, 0);
                } else if (Locked[i] == 1) {
                    MTurn(duimian[i] * 2, 2 * xz);
                    Paixu(fendian1, fendian2, 1);
                    MTurn(duimian[i] * 2, xz);
                    Paixu(fendian0, fendian1, 1);
                } else {
                    MTurn(duimian[i] * 2, -2 * xz);
                    Paixu(fendian1, fendian2, 1);
                    MTurn(duimian[i] * 2, -xz);
                    Paixu(fendian0, fendian1, 1);
                }
                // Bits: 1 for plane 2i+1, 2 for plane 2i, 4 for plane 2·duimian+1 and 8 for plane
                // 2·duimian.
                int aa = 0;//判断状态
                if (zmianxianshi(2 * i + 1)) {
                    aa = aa + 1;
                }
                if (zmianxianshi(2 * i)) {
                    aa = aa + 2;
                }
                if (zmianxianshi(duimian[i] * 2 + 1)) {
                    aa = aa + 4;
                }
                if (zmianxianshi(duimian[i] * 2)) {
                    aa = aa + 8;
                }
                //按可见面决定各组的绘制顺序
                if (aa == 0) {
                    if (Locked[i] == 0) {
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }

                    } else if (Locked[i] == 1) {
                        MTurn(duimian[i] * 2, 2 * xz);
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                        MTurn(duimian[i] * 2, xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    } else {
                        MTurn(duimian[i] * 2, -2 * xz);
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                        MTurn(duimian[i] * 2, -xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    }
                    MTurn(i * 2, 2 * xz);
                    for (k = fendian3; k < zkuaishu; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    MTurn(i * 2, xz);
                    for (k = fendian2; k < fendian3; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    for (k = 0; k < fendian0; k++) {
                        showPice(g2, Cube[XCube[k]], 0);
                    }
                } else if (aa == 2) {
                    if (Locked[i] == 0) {
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }
                    } else if (Locked[i] == 1) {
                        MTurn(duimian[i] * 2, 2 * xz);
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                        MTurn(duimian[i] * 2, xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }

                    } else {
                        MTurn(duimian[i] * 2, -2 * xz);
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                        MTurn(duimian[i] * 2, -xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    }
                    for (k = 0; k < fendian0; k++) {
                        showPice(g2, Cube[XCube[k]], 0);
                    }
                    MTurn(i * 2, 2 * xz);
                    for (k = fendian3; k < zkuaishu; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    MTurn(i * 2, xz);
                    for (k = fendian2; k < fendian3; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }

                } else if (aa == 3) {
                    if (Locked[i] == 0) {
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }
                    } else if (Locked[i] == 1) {
                        MTurn(duimian[i] * 2, 2 * xz);
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                        MTurn(duimian[i] * 2, xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }

                    } else {
                        MTurn(duimian[i] * 2, -2 * xz);
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                        MTurn(duimian[i] * 2, -xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    }
                    for (k = 0; k < fendian0; k++) {
                        showPice(g2, Cube[XCube[k]], 0);
                    }
                    MTurn(i * 2, xz);
                    for (k = fendian2; k < fendian3; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    MTurn(i * 2, 2 * xz);
                    for (k = fendian3; k < zkuaishu; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }

                } else if (aa == 8) {
                    MTurn(i * 2, 2 * xz);
                    for (k = fendian3; k < zkuaishu; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    MTurn(i * 2, xz);
                    for (k = fendian2; k < fendian3; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    for (k = 0; k < fendian0; k++) {
                        showPice(g2, Cube[XCube[k]], 0);
                    }

                    if (Locked[i] == 0) {
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }
                    } else if (Locked[i] == 1) {
                        MTurn(duimian[i] * 2, 2 * xz);
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                        MTurn(duimian[i] * 2, xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    } else {
                        MTurn(duimian[i] * 2, -2 * xz);
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                        MTurn(duimian[i] * 2, -xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    }
                } else if (aa == 12) {
                    MTurn(i * 2, 2 * xz);
                    for (k = fendian3; k < zkuaishu; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    MTurn(i * 2, xz);
                    for (k = fendian2; k < fendian3; k++) {
                        showPice(g2, Cube[XCube[k]], 1);
                    }
                    for (k = 0; k < fendian0; k++) {
                        showPice(g2, Cube[XCube[k]], 0);
                    }
                    if (Locked[i] == 0) {
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 0);
                        }
                    } else if (Locked[i] == 1) {
                        MTurn(duimian[i] * 2, xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                        MTurn(duimian[i] * 2, 2 * xz);
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    } else {
                        MTurn(duimian[i] * 2, -xz);
                        for (k = fendian0; k < fendian1; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                        MTurn(duimian[i] * 2, -2 * xz);
                        for (k = fendian1; k < fendian2; k++) {
                            showPice(g2, Cube[XCube[k]], 1);
                        }
                    }
                }
            }
        }
        // The side column is drawn into the same image before it is copied to the screen, so a
        // frame appears in one piece.
        xianshigongshiye(buf);
        buf.dispose();
        g.setClip(0, top, width, height);
        g.drawImage(ogg, 0, top, null);
    }


	void SpinX(final double angle) {
		// Drag handling and init rotate the view through these wrappers; only da changes.
		x_xuanzhuan(angle);
	}

	void SpinY(final double angle) {
		y_xuanzhuan(angle);
	}

	void SpinZ(final double angle) {
		z_xuanzhuan(angle);
	}

	void qlunhuancz(int blocking) {
		int temp;
		// Two five-cycles of mianzhishi taken from the row's entries 0–4 and 5–9, each value
		// moving one place back. For blocking 0: mianzhishi[1] takes the old [5], [5] the old [4],
		// [4] the old [3], [3] the old [2] and [2] the old [1]; faces 0 and 11 are not in the row
		// and keep their values.
		for (int i = 0; i < 2; i++) {
			temp = mianzhishi[mianlh[blocking][i * 5 + 0]];
			mianzhishi[mianlh[blocking][i * 5 + 0]] = mianzhishi[mianlh[blocking][i * 5 + 1]];
			mianzhishi[mianlh[blocking][i * 5 + 1]] = mianzhishi[mianlh[blocking][i * 5 + 2]];
			mianzhishi[mianlh[blocking][i * 5 + 2]] = mianzhishi[mianlh[blocking][i * 5 + 3]];
			mianzhishi[mianlh[blocking][i * 5 + 3]] = mianzhishi[mianlh[blocking][i * 5 + 4]];
			mianzhishi[mianlh[blocking][i * 5 + 4]] = temp;
		}
		// Four five-cycles of Lzhishi through the twenty entries of mianlh1's row, moved the same
		// way.
		for (int i = 0; i < 4; i++) {
			temp = Lzhishi[mianlh1[blocking][i * 5 + 0]];
			Lzhishi[mianlh1[blocking][i * 5 + 0]] = Lzhishi[mianlh1[blocking][i * 5 + 1]];
			Lzhishi[mianlh1[blocking][i * 5 + 1]] = Lzhishi[mianlh1[blocking][i * 5 + 2]];
			Lzhishi[mianlh1[blocking][i * 5 + 2]] = Lzhishi[mianlh1[blocking][i * 5 + 3]];
			Lzhishi[mianlh1[blocking][i * 5 + 3]] = Lzhishi[mianlh1[blocking][i * 5 + 4]];
			Lzhishi[mianlh1[blocking][i * 5 + 4]] = temp;
		}
	}

	void qlunhuanczf(int blocking) {
		int temp;
		// Inverse of qlunhuancz: each cycle runs the other way, so calling both with the same
		// blocking leaves both tables as they were.
		for (int i = 0; i < 2; i++) {
			temp = mianzhishi[mianlh[blocking][i * 5 + 0]];
			mianzhishi[mianlh[blocking][i * 5 + 0]] = mianzhishi[mianlh[blocking][i * 5 + 4]];
			mianzhishi[mianlh[blocking][i * 5 + 4]] = mianzhishi[mianlh[blocking][i * 5 + 3]];
			mianzhishi[mianlh[blocking][i * 5 + 3]] = mianzhishi[mianlh[blocking][i * 5 + 2]];
			mianzhishi[mianlh[blocking][i * 5 + 2]] = mianzhishi[mianlh[blocking][i * 5 + 1]];
			mianzhishi[mianlh[blocking][i * 5 + 1]] = temp;
		}
		for (int i = 0; i < 4; i++) {
			temp = Lzhishi[mianlh1[blocking][i * 5 + 0]];
			Lzhishi[mianlh1[blocking][i * 5 + 0]] = Lzhishi[mianlh1[blocking][i * 5 + 4]];
			Lzhishi[mianlh1[blocking][i * 5 + 4]] = Lzhishi[mianlh1[blocking][i * 5 + 3]];
			Lzhishi[mianlh1[blocking][i * 5 + 3]] = Lzhishi[mianlh1[blocking][i * 5 + 2]];
			Lzhishi[mianlh1[blocking][i * 5 + 2]] = Lzhishi[mianlh1[blocking][i * 5 + 1]];
			Lzhishi[mianlh1[blocking][i * 5 + 1]] = temp;
		}
	}

	void SpinM(int c, int blocking) {
		// Whole-puzzle turn: no block moves. c above 11 means the positive direction. MTurn builds
		// one step of 72/m_speedC degrees (9° at the default 8), and MatrixM folds it into da
		// m_speedC times, drawing each step with a 20 ms pause unless moveFlag is set. A c of 24
		// or more does nothing.
		Graphics g = this.getGraphics();
		int m = 0;
		if (c < 24) {
			if (c > 11) {
				c = c - 12;
				m = 1;
			}
			double t = 72.0 / m_speedC;
			if (m == 0)
				t = -t;
			MTurn(c * 2, t);
			for (int i = 1; i <= m_speedC; i++) {
				MatrixM();
				if (moveFlag == 0) {
					xianshimq(g);
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
					}
				}
			}
			// Once the view has turned, the face tables are cycled in the matching direction, so
			// the letter lookup in doMove follows the turned view.
			if (m == 0) {
				qlunhuancz(blocking);
			} else {
				qlunhuanczf(blocking);
			}
		}
		g.dispose();
	}

	void Turn(int c) {
		// Layer turn of face c mod 12. t is the angle of one frame, for example 72/8 = 9°; c above
		// 11 turns by +t, otherwise by −t.
		double t = zhuandongjiao / m_speedC;
		int m = 0, p = m_speedC;
		Graphics g = this.getGraphics();
		iszhuandong = 1;
		int kuai = 0;
		if (c < 24) {
			if (c > 11) {
				c = c - 12;
				m = 1;
			}
			if (m == 0)
				t = -t;
			if (moveFlag == 0) {
				// Frames show the turn at t, 2t and so on up to the full angle. Only xianshimqb
				// draws them; the blocks' stored points stay as they are until the end.
				for (int i = 1; i <= p; i++) {
					kuai = 1;
					xianshimqb(g, c, t * i);
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
					}
				}
			}
			// When no frame ran (moveFlag set), xianshimqb never computed the fendian boundaries,
			// so the same jdqiefen chain is run here.
			if (kuai == 0) {
				// 未播放动画时重新划分各层的块
				if (shishu[order][1] > 1.5) {
					int cc = c;
					fendian1 = jdqiefen(0, zkuaishu, 2 * cc);
					fendian0 = jdqiefen(0, fendian1, 2 * duimian[cc]);
				} else if (Math.abs(shishu[order][0]) < 0.0002) {
					int cc = c;
					fendian2 = jdqiefen(0, zkuaishu, 2 * cc + 1);
					fendian1 = jdqiefen(0, fendian2, 2 * cc);
					fendian0 = jdqiefen(0, fendian1, 2 * duimian[cc] + 1);
				} else {
					int cc = c;
					fendian3 = jdqiefen(0, zkuaishu, 2 * cc + 1);
					fendian2 = jdqiefen(0, fendian3, 2 * cc);
					fendian1 = jdqiefen(0, fendian2, 2 * duimian[cc] + 1);
					fendian0 = jdqiefen(0, fendian1, 2 * duimian[cc]);
				}
			}
			// The full turn is now applied to the stored points with zhuandong, using the same
			// groups and angles as the frames, so the last frame and the new state agree.
			t = zhuandongjiao;
			if (m == 0)
				t = -t;
			if (shishu[order][1] > 1.5) {
				if (Locked[c] == 1) {
					MTurn(duimian[c] * 2, t);
					for (int i = fendian0; i < fendian1; i++) {
						zhuandong(Cube[XCube[i]]);
					}
				} else if (Locked[c] == 2) {
					MTurn(duimian[c] * 2, -t);
					for (int i = fendian0; i < fendian1; i++) {
						zhuandong(Cube[XCube[i]]);
					}
				}
				MTurn(c * 2, t);
				for (int i = fendian1; i < zkuaishu; i++) {
					zhuandong(Cube[XCube[i]]);
				}
			} else if (Math.abs(shishu[order][0]) < 0.0002) {
				if (Locked[c] == 1) {
					MTurn(duimian[c] * 2, t);
					for (int i = fendian0; i < fendian1; i++) {
						zhuandong(Cube[XCube[i]]);
					}
				} else if (Locked[c] == 2) {
					MTurn(duimian[c] * 2, -t);
					for (int i = fendian0; i < fendian1; i++) {
						zhuandong(Cube[XCube[i]]);
					}
				}
				// Blocks beyond the outer plane turn twice the angle of those between the two
				// planes.
				MTurn(c * 2, 2 * t);
				for (int i = fendian2; i < zkuaishu; i++) {
					zhuandong(Cube[XCube[i]]);
				}
				MTurn(c * 2, t);
				for (int i = fendian1; i < fendian2; i++) {
					zhuandong(Cube[XCube[i]]);
				}
			} else {
				if (Locked[c] == 1) {
					MTurn(duimian[c] * 2, 2 * t);
					for (int i = fendian1; i < fendian2; i++) {
						zhuandong(Cube[XCube[i]]);
					}
					MTurn(duimian[c] * 2, t);
					for (int i = fendian0; i < fendian1; i++) {
						zhuandong(Cube[XCube[i]]);
					}
				} else if (Locked[c] == 2) {
					MTurn(duimian[c] * 2, -2 * t);
					for (int i = fendian1; i < fendian2; i++) {
						zhuandong(Cube[XCube[i]]);
					}
					MTurn(duimian[c] * 2, -t);
					for (int i = fendian0; i < fendian1; i++) {
						zhuandong(Cube[XCube[i]]);
					}
				}
				MTurn(c * 2, 2 * t);
				for (int i = fendian3; i < zkuaishu; i++) {
					zhuandong(Cube[XCube[i]]);
				}
				MTurn(c * 2, t);
				for (int i = fendian2; i < fendian3; i++) {
					zhuandong(Cube[XCube[i]]);
				}
			}
		}
		g.dispose();
	}

	void doMove(String cstr) {
		int c, i, blocking = 0, j = 0, p = 1;
		int i2 = 0;
		// A letter from the first twelve of facename (face < 12) is a layer turn handled by Turn;
		// one from the second twelve is a whole-puzzle turn handled by SpinM with blocking = face
		// − 12. In both cases mianzhishi maps the letter to a face number, and adding or removing
		// 12 flips the direction.
		int face = facename.indexOf(cstr.charAt(i2));
		if (face < 12) {
			j = 0;
			c = mianzhishi[face];
		} else {
			j = 1;
			blocking = face - 12;
			c = mianzhishi[blocking];
		}
		i2 = i2 + 1;
		if (j == 1) {
			// moveDir −1 plays moves backwards, so every move is inverted.
			if (moveDir == -1) {
				if (c > 11) {
					c = c - 12;
				} else {
					c = c + 12;
				}
			}
			// For whole turns a quote inverts the move once more, and a following '2' or '3'
			// repeats the turn that many times. For example, with moveDir 1 and mianzhishi giving
			// 3, the suffix "'2;" makes c 15 and runs SpinM twice.
			if (i2 < cstr.length() && cstr.charAt(i2) == '\'') {
				if (c > 11) {
					c = c - 12;
				} else {
					c = c + 12;
				}
				i2++;
			}
			if (i2 < cstr.length() && cstr.charAt(i2) >= '2'
					&& cstr.charAt(i2) <= '3') {
				p = cstr.charAt(i2) - '0';
			}
			for (int i1 = 0; i1 < p; i1++) {
				painted = false;
				SpinM(c, blocking);
				painted = true;
			}
		} else {
			if (moveDir == -1) {
				if (c > 11) {
					c = c - 12;
				} else {
					c = c + 12;
				}
			}
			// The suffix is matched against zhishifu[5..8]: 5 is ";" for one turn, 6 is "';" for
			// one inverted turn, 7 is "2;" for two turns and 8 is "'2;" for two inverted turns.
			i = 5;
			for (; i < 9; i++) {
				if (zhishifu[i].equals(cstr.substring(i2))) {
					break;
				}
			}
			if (i >= 5) {
				if (i == 6 | i == 8) {
					// 带撇号时反向转动
					if (c > 11) {
						c = c - 12;
					} else {
						c = c + 12;
					}
				}
				p = 1;
				if (i > 6)
					p++;
				// A face whose Locked value is 3 or more does not turn.
				if (Locked[c % 12] < 3) {
					for (int i1 = 0; i1 < p; i1++) {
						painted = false;
						Turn(c);
						painted = true;
					}
				}
			}
		}
	}

	/**
	 * @param CString
	 *            要统计的字符串
	 * @param c
	 *            要统计的字符
	 * @return CString中c字符的个数
	 */
	int zifugeshu(String CString, int c) {
		// For example, zifugeshu("R;U;", ';') finds ';' at 1 and 3 and returns 2; an empty string
		// returns 0.
		int p = CString.indexOf(c);
		int g = 0;
		while (p != -1) {
			g++;
			p = CString.indexOf(c, p + 1);
		}
		return g;
	}

	int minglingtoxuhao(String CString) {
		int ig = -1;
		String CS;
		// Needs at least three characters. It returns the JKname position of the first three, or
		// −1 when none matches.
		CS = CString.substring(0, 3);
		for (int i = 0; i < 20; i++) {
			if (JKname[i].equals(CS)) {
				ig = i;
				break;
			}
		}
		return ig;
	}

	boolean hefa(String CString) {
		int i = 0;
		// Accepted forms: a letter from the first twelve followed by exactly one of
		// zhishifu[5..8], or a letter from the second twelve followed by an optional quote, an
		// optional '2' and then ';'. For example, the first form accepts "R2;" but not "R3;".
		int k = facename.indexOf(CString.charAt(i));
		if (k < 0)
			return false;
		i = i + 1;
		if (k < 12) {
			k = 5;
			for (; k < 9; k++) {
				if (zhishifu[k].equals(CString.substring(i))) {
					break;
				}
			}
			if (k < 9) {
				return true;
			}
		} else {
			if (CString.charAt(i) == '\'') {
				i = i + 1;
			}
			if (CString.charAt(i) == '2') {
				i = i + 1;
			}
			if (CString.charAt(i) == ';') {
				return true;
			}
		}
		return false;
	}

	void getFormula(String CString) {
		int i, ig, igg, i2 = 0;
		String CS;
		// The arrays are sized from character counts before parsing: Formula by ';', FormulaBS and
		// Fshuoming by '&' plus 2, FormulaKH by '(' plus 2. FormulaKH rows start with −1 in [0]
		// and [1], so the opening scans in run, doInitMove and zuogongshi stop at the first unused
		// row.
		ig = zifugeshu(CString, ';');
		if (ig != 0) {
			Formula = new String[ig + 1];
		}
		ig = zifugeshu(CString, '&');
		FormulaBS = new int[ig + 2][2];
		Fshuoming = new String[ig + 2];
		ig = zifugeshu(CString, '(');
		FormulaKH = new int[ig + 2][4];
		for (i = 0; i < ig + 2; i++) {
			FormulaKH[i][0] = -1;
			FormulaKH[i][1] = -1;
		}
		FormulaNum = 0;
		FormulaMoves = 0;
		FkuohaoNum = 0;
		i = 0;
		i2 = 0;
		int i4 = 0;

		// For example, "{a}(R;U;)2;&F;" yields Formula R;, U;, F;, Fshuoming "a" and "",
		// FormulaKH[0] = {0, 2, 2}, FormulaBS rows {0,0}, {2,1}, {3,1} and FormulaNum 2.
		FormulaBS[0][0] = 0;
		FormulaBS[0][1] = 0;
		while (i2 < CString.length()) {
			int imm = i2;
			// i4 0 means a new part has begun, so an optional {…} description is read for it
			// first.
			if (i4 == 0) {
				for (; i2 < CString.length() && CString.charAt(i2) == ' '; i2++) {
				}
				if (i2 < CString.length() && CString.charAt(i2) == '{') {
					i2++;
					i = CString.indexOf('}', i2);
					if (i != -1) {
						Fshuoming[FormulaNum] = CString.substring(i2, i);
						i2 = i + 1;
					} else {
						Fshuoming[FormulaNum] = "";
					}
				} else {
					Fshuoming[FormulaNum] = "";
				}
				i4 = 1;
			}
			for (; i2 < CString.length() && CString.charAt(i2) == ' '; i2++) {
			}
			// Each '(' records the index of the next move as a bracket start and leaves its end
			// open at −1.
			while (i2 < CString.length() && CString.charAt(i2) == '(') {
				FormulaKH[FkuohaoNum][0] = FormulaMoves;
				FormulaKH[FkuohaoNum][1] = -1;
				FkuohaoNum++;
				i2++;
			}
			for (; i2 < CString.length() && CString.charAt(i2) == ' '; i2++) {
			}
			// ')' followed by digits closes the innermost open bracket with that repeat count; a
			// ')' at the very end of the text is skipped without closing anything.
			if (i2 < CString.length() && CString.charAt(i2) == ')') {
				i2 = i2 + 1;
				if (i2 < CString.length()) {
					igg = 0;
					while (i2 < CString.length() && CString.charAt(i2) >= '0'
							&& CString.charAt(i2) <= '9') {
						igg = igg * 10 + CString.charAt(i2) - '0';
						i2++;
					}
					for (i = FkuohaoNum - 1; i >= 0; i--) {
						if (FormulaKH[i][1] == -1) {
							FormulaKH[i][1] = FormulaMoves;
							FormulaKH[i][2] = igg;
							break;
						}
					}
					// Skips the ';' after the repeat digits, as getMoves does.
					if (i2 < CString.length() && CString.charAt(i2) == ';') {
						i2++;
					}
				}
				continue;
			}
			for (; i2 < CString.length() && CString.charAt(i2) == ' '; i2++) {
			}
			// '&' ends a part: FormulaBS records where the next part's moves and brackets begin.
			if (i2 < CString.length() && CString.charAt(i2) == '&') {
				FormulaNum++;
				FormulaBS[FormulaNum][0] = FormulaMoves;
				FormulaBS[FormulaNum][1] = FkuohaoNum;
				i4 = 0;
				i2 = i2 + 1;
				continue;
			}
			for (; i2 < CString.length() && CString.charAt(i2) == ' '; i2++) {
			}
			// Everything up to the next ';' is one move. hefa drops moves it does not accept, so
			// invalid text takes no slot in Formula.
			i = CString.indexOf(';', i2);
			if (i != -1) {
				CS = CString.substring(i2, i + 1);
				i2 = i + 1;
				if (hefa(CS)) {
					Formula[FormulaMoves] = CS;
					FormulaMoves++;
				}
			}
			// When nothing was consumed, one character is skipped so that the loop always
			// advances.
			if (imm == i2) {
				i2++;
			}
		}
		// A final part without a trailing '&' is closed here, so the last formula also gets an end
		// row in FormulaBS.
		if (FormulaMoves > FormulaBS[FormulaNum][0]) {
			FormulaNum++;
			FormulaBS[FormulaNum][0] = FormulaMoves;
			FormulaBS[FormulaNum][1] = FkuohaoNum;
		}
	}

	//*********************************************************************
	//解析魔术命令文本:";"结束一条命令,"&"分隔不同部分,"{}"为该部分的说明,
	//"(...)n"为重复n次的括号,"[n]"或"[n]'"为调用第n个公式(正向/反向)
	void getMoves(String s) {
		// Same syntax as getFormula, plus formula calls: "[n]" and "[n]'" become the stored moves
		// "[n];" and "[n]';". Only n from 1 to FormulaNum is kept, so getFormula must run first,
		// as init does.
		int semicolonCount = zifugeshu(s, ';');
		if (semicolonCount != 0) {
			Moves = new String[semicolonCount + 2];
		}
		int partCount = zifugeshu(s, '&');
		if (partCount != 0) {
			MoveBS = new int[partCount + 2][2];
			Mshuoming = new String[partCount + 1];
			MoveBS[0][0] = 0;
			MoveBS[0][1] = 0;
		}
		else {
			MoveBS = new int[2][2];
			Mshuoming = new String[2];
			MoveBS[0][0] = 0;
			MoveBS[0][1] = 0;
		}
		int openCount = zifugeshu(s, '(');
		zifugeshu(s, ')');
		if (openCount != 0) {
			MoveKH = new int[openCount + 2][4];
		}
		else {
			MoveKH = new int[2][4];
		}
		for (int i = 0; i < openCount + 2; i++) {
			MoveKH[i][0] = -1;
			MoveKH[i][1] = -1;
		}
		MoveNum = 0;
		MoveDNum = 0;
		MkuohaoNum = 0;
		int descDone = 0;     //本部分的说明是否已读取
		int pos = 0;
		int reserved = 0;
		while (pos < s.length()) {
			int startPos = pos;
			if (descDone == 0) {
				while (pos < s.length() && s.charAt(pos) == ' ') {
					pos++;
				}
				if (pos < s.length() && s.charAt(pos) == '{') {
					pos++;
					int end = s.indexOf('}', pos);
					if (end != -1) {
						Mshuoming[MoveDNum] = s.substring(pos, end);
						pos = end + 1;
					}
					else {
						Mshuoming[MoveDNum] = "";
					}
				}
				else {
					Mshuoming[MoveDNum] = "";
				}
				descDone = 1;
			}
			while (pos < s.length() && s.charAt(pos) == ' ') {
				pos++;
			}
			while (pos < s.length() && s.charAt(pos) == '(') {
				MoveKH[MkuohaoNum][0] = MoveNum;
				MoveKH[MkuohaoNum][1] = -1;
				MkuohaoNum++;
				pos++;
			}
			while (pos < s.length() && s.charAt(pos) == ' ') {
				pos++;
			}
			if (pos < s.length() && s.charAt(pos) == ')') {
				pos++;
				int repeat = 0;
				if (pos < s.length()) {
					while (pos < s.length() && s.charAt(pos) >= '0' && s.charAt(pos) <= '9') {
						repeat = repeat * 10 + s.charAt(pos) - '0';
						pos++;
					}
				}
				// Unlike getFormula, a bracket is closed only for a repeat count above 0; ")0" or
				// a bare ")" leaves it open.
				if (repeat > 0) {
					//匹配最近的未闭合的左括号
					for (int k = MkuohaoNum - 1; k >= 0; k--) {
						if (MoveKH[k][1] == -1) {
							MoveKH[k][1] = MoveNum;
							MoveKH[k][2] = repeat;
							break;
						}
					}
				}
				if (pos < s.length() && s.charAt(pos) == ';') {
					pos++;
				}
				continue;
			}
			while (pos < s.length() && s.charAt(pos) == ' ') {
				pos++;
			}
			if (pos < s.length() && s.charAt(pos) == '&') {
				MoveDNum++;
				MoveBS[MoveDNum][0] = MoveNum;
				MoveBS[MoveDNum][1] = MkuohaoNum;
				descDone = 0;
				pos++;
				continue;
			}
			while (pos < s.length() && s.charAt(pos) == ' ') {
				pos++;
			}
			// For example, "[2]';" with FormulaNum ≥ 2 stores "[2]';" and skips the ';' after it.
			// A call at the very end of the text with nothing after ']' is not stored, because the
			// direction check needs one more character.
			if (pos < s.length() && s.charAt(pos) == '[') {
				pos++;
				int formulaNo = 0;
				if (pos < s.length()) {
					while (pos < s.length() && s.charAt(pos) >= '0' && s.charAt(pos) <= '9') {
						formulaNo = formulaNo * 10 + s.charAt(pos) - '0';
						pos++;
					}
				}
				if (pos < s.length() && s.charAt(pos) == ']') {
					pos++;
				}
				if (pos < s.length()) {
					if (s.charAt(pos) == '\'') {
						pos++;
						if (formulaNo > 0 && formulaNo <= FormulaNum) {
							Moves[MoveNum] = "[" + formulaNo + "]';";
							MoveNum++;
						}
					}
					else if (formulaNo > 0 && formulaNo <= FormulaNum) {
						Moves[MoveNum] = "[" + formulaNo + "];";
						MoveNum++;
					}
				}
				if (pos < s.length() && s.charAt(pos) == ';') {
					pos++;
				}
				continue;
			}
			while (pos < s.length() && s.charAt(pos) == ' ') {
				pos++;
			}
			int end = s.indexOf(';', pos);
			if (end != -1) {
				String move = s.substring(pos, end + 1);
				pos = end + 1;
				if (hefa(move)) {
					Moves[MoveNum] = move;
					MoveNum++;
				}
			}
			if (startPos == pos) {
				pos++;
			}
		}
		// A final part without a trailing '&' gets its end row here.
		if (MoveNum > MoveBS[MoveDNum][0]) {
			MoveDNum++;
			MoveBS[MoveDNum][0] = MoveNum;
			MoveBS[MoveDNum][1] = MkuohaoNum;
		}
	}

	//*********************************************************************
	//解析初始构型的命令文本,格式同getMoves,说明文字被跳过
	void getInitMoves(String s) {
		// Parses the start-up script with getMoves' rules but skips the descriptions, filling the
		// InitMoves arrays that doInitMove and init read.
		int semicolonCount = zifugeshu(s, ';');
		if (semicolonCount != 0) {
			InitMoves = new String[semicolonCount + 2];
		}
		int partCount = zifugeshu(s, '&');
		if (partCount != 0) {
			InitMoveBS = new int[partCount + 2][2];
			InitMoveBS[0][0] = 0;
			InitMoveBS[0][1] = 0;
		}
		else {
			InitMoveBS = new int[2][2];
			InitMoveBS[0][0] = 0;
			InitMoveBS[0][1] = 0;
		}
		int openCount = zifugeshu(s, '(');
		zifugeshu(s, ')');
		if (openCount != 0) {
			InitMoveKH = new int[openCount + 2][4];
		}
		else {
			InitMoveKH = new int[2][4];
		}
		for (int i = 0; i < openCount + 2; i++) {
			InitMoveKH[i][0] = -1;
			InitMoveKH[i][1] = -1;
		}
		InitMoveNum = 0;
		InitMoveDNum = 0;
		IMkuohaoNum = 0;
		int descDone = 0;     //本部分的说明是否已跳过
		int pos = 0;
		int reserved = 0;
		while (pos < s.length()) {
			int startPos = pos;
			if (descDone == 0) {
				while (pos < s.length() && s.charAt(pos) == ' ') {
					pos++;
				}
				if (pos < s.length() && s.charAt(pos) == '{') {
					pos++;
					int end = s.indexOf('}', pos);
					if (end != -1) {
						pos = end + 1;
					}
				}
				descDone = 1;
			}
			while (pos < s.length() && s.charAt(pos) == ' ') {
				pos++;
			}
			while (pos < s.length() && s.charAt(pos) == '(') {
				InitMoveKH[IMkuohaoNum][0] = InitMoveNum;
				InitMoveKH[IMkuohaoNum][1] = -1;
				IMkuohaoNum++;
				pos++;
			}
			while (pos < s.length() && s.charAt(pos) == ' ') {
				pos++;
			}
			if (pos < s.length() && s.charAt(pos) == ')') {
				pos++;
				int repeat = 0;
				if (pos < s.length()) {
					while (pos < s.length() && s.charAt(pos) >= '0' && s.charAt(pos) <= '9') {
						repeat = repeat * 10 + s.charAt(pos) - '0';
						pos++;
					}
				}
				if (repeat > 0) {
					//匹配最近的未闭合的左括号
					for (int k = IMkuohaoNum - 1; k >= 0; k--) {
						if (InitMoveKH[k][1] == -1) {
							InitMoveKH[k][1] = InitMoveNum;
							InitMoveKH[k][2] = repeat;
							break;
						}
					}
				}
				if (pos < s.length() && s.charAt(pos) == ';') {
					pos++;
				}
				continue;
			}
			while (pos < s.length() && s.charAt(pos) == ' ') {
				pos++;
			}
			if (pos < s.length() && s.charAt(pos) == '&') {
				InitMoveDNum++;
				InitMoveBS[InitMoveDNum][0] = InitMoveNum;
				InitMoveBS[InitMoveDNum][1] = IMkuohaoNum;
				descDone = 0;
				pos++;
				continue;
			}
			while (pos < s.length() && s.charAt(pos) == ' ') {
				pos++;
			}
			if (pos < s.length() && s.charAt(pos) == '[') {
				pos++;
				int formulaNo = 0;
				if (pos < s.length()) {
					while (pos < s.length() && s.charAt(pos) >= '0' && s.charAt(pos) <= '9') {
						formulaNo = formulaNo * 10 + s.charAt(pos) - '0';
						pos++;
					}
				}
				if (pos < s.length() && s.charAt(pos) == ']') {
					pos++;
				}
				if (pos < s.length()) {
					if (s.charAt(pos) == '\'') {
						pos++;
						if (formulaNo > 0 && formulaNo <= FormulaNum) {
							InitMoves[InitMoveNum] = "[" + formulaNo + "]';";
							InitMoveNum++;
						}
					}
					else if (formulaNo > 0 && formulaNo <= FormulaNum) {
						InitMoves[InitMoveNum] = "[" + formulaNo + "];";
						InitMoveNum++;
					}
				}
				if (pos < s.length() && s.charAt(pos) == ';') {
					pos++;
				}
				continue;
			}
			while (pos < s.length() && s.charAt(pos) == ' ') {
				pos++;
			}
			int end = s.indexOf(';', pos);
			if (end != -1) {
				String move = s.substring(pos, end + 1);
				pos = end + 1;
				if (hefa(move)) {
					InitMoves[InitMoveNum] = move;
					InitMoveNum++;
				}
			}
			if (startPos == pos) {
				pos++;
			}
		}
		if (InitMoveNum > InitMoveBS[InitMoveDNum][0]) {
			InitMoveDNum++;
			InitMoveBS[InitMoveDNum][0] = InitMoveNum;
			InitMoveBS[InitMoveDNum][1] = IMkuohaoNum;
		}
	}

	//*********************************************************************
	//一次执行完所有初始构型命令(含展开的公式和括号重复)
	private void doInitMove() {
		// moveFlag 1 turns off all frames, so the whole script is applied at once. MoveIndex and
		// Mkhindex serve as the script position and must be 0 on entry; they are reset at the end
		// for normal playback.
		moveFlag = 1;
		moveDir = 1;
		doFormula = false;
		IMtop = -1;
		Ftop = -1;
		int running = 1;
		while (running != 0) {
			if (doFormula) {
				if (moveDir == 1) {
					//正向:到达右括号时计数减一,未完则跳回左括号
					while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][1]) {
						FormulaKH[Fkuohaozhan[Ftop]][3]--;
						if (FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {
							FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][0];
							Fkhindex = Fkuohaozhan[Ftop];
							break;
						}
						Ftop--;
					}
					// Past the formula's last move, control returns to the script, and a formula
					// that was played backwards restores moveDir.
					if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
						doFormula = false;
						if (!FormulaDir) {
							moveDir = -moveDir;
						}
					}
					if (doFormula) {
						// Brackets that start at this move are pushed only once: a non-zero
						// counter means the bracket is being repeated and is already on the stack.
						while (FormulaIndex == FormulaKH[Fkhindex][0]) {
							if (FormulaKH[Fkhindex][3] == 0) {
								FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];
								Ftop++;
								Fkuohaozhan[Ftop] = Fkhindex;
							}
							Fkhindex++;
						}
						doMove(Formula[FormulaIndex]);
						FormulaIndex++;
					}
					continue;
				}
				//反向:到达左括号时计数加一,未完则跳回右括号
				while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][0]) {
					FormulaKH[Fkuohaozhan[Ftop]][3]++;
					if (FormulaKH[Fkuohaozhan[Ftop]][3] < FormulaKH[Fkuohaozhan[Ftop]][2]) {
						Fkhindex = Fkuohaozhan[Ftop];
						FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][1];
						break;
					}
					FormulaKH[Fkuohaozhan[Ftop]][3] = 0;
					Fkhindex = Fkuohaozhan[Ftop];
					Ftop--;
				}
				if (FormulaIndex <= FormulaBS[Fhao][0]) {
					doFormula = false;
					if (!FormulaDir) {
						moveDir = -moveDir;
					}
				}
				if (doFormula) {
					// Brackets that end at this position are pushed, scanning from the current
					// innermost one to the formula's last bracket row.
					for (int k = Ftop < 0 ? FormulaBS[Fhao][1] : Fkuohaozhan[Ftop]; k < FormulaBS[Fhao + 1][1]; k++) {
						if (FormulaIndex == FormulaKH[k][1] && FormulaKH[k][3] == 0) {
							Ftop++;
							Fkuohaozhan[Ftop] = k;
						}
					}
					FormulaIndex--;
					if (FormulaIndex >= 0) {
						doMove(Formula[FormulaIndex]);
					}
				}
				continue;
			}
			// The script's own brackets follow the same forward rules, using InitMoveKH and
			// IMkuohaozhan.
			while (IMtop >= 0 && MoveIndex == InitMoveKH[IMkuohaozhan[IMtop]][1]) {
				InitMoveKH[IMkuohaozhan[IMtop]][3]--;
				if (InitMoveKH[IMkuohaozhan[IMtop]][3] > 0) {
					MoveIndex = InitMoveKH[IMkuohaozhan[IMtop]][0];
					Mkhindex = IMkuohaozhan[IMtop];
					break;
				}
				IMtop--;
			}
			endflag = false;
			if (MoveIndex >= InitMoveNum) {
				running = 0;
				endflag = true;
			}
			if (!endflag) {
				while (MoveIndex == InitMoveKH[Mkhindex][0]) {
					if (InitMoveKH[Mkhindex][3] == 0) {
						InitMoveKH[Mkhindex][3] = InitMoveKH[Mkhindex][2];
						IMtop++;
						IMkuohaozhan[IMtop] = Mkhindex;
					}
					Mkhindex++;
				}
				// A stored "[n];" or "[n]';" starts formula n. The quote plays it backwards by
				// flipping moveDir and starting from its end. MoveIndex still advances, so the
				// script resumes after the call once the formula ends.
				if (InitMoves[MoveIndex].charAt(0) == '[') {
					//公式调用:读取公式序号和方向
					int pos = 1;
					int formulaNo = 0;
					for (; pos < InitMoves[MoveIndex].length() && InitMoves[MoveIndex].charAt(pos) >= '0'
							&& InitMoves[MoveIndex].charAt(pos) <= '9'; pos++) {
						formulaNo = formulaNo * 10 + InitMoves[MoveIndex].charAt(pos) - '0';
					}
					if (pos < InitMoves[MoveIndex].length()) {
						pos++;
					}
					if (pos < InitMoves[MoveIndex].length()) {
						FormulaDir = true;
						if (InitMoves[MoveIndex].charAt(pos) == '\'') {
							FormulaDir = false;
						}
					}
					if (formulaNo > 0 && formulaNo <= FormulaNum) {
						Ftop = -1;
						Fhao = formulaNo - 1;
						doFormula = true;
						if (FormulaDir) {
							Fkhindex = FormulaBS[Fhao][1];
							FormulaIndex = FormulaBS[Fhao][0];
						}
						else {
							moveDir = -moveDir;
							Fkhindex = FormulaBS[Fhao + 1][1];
							FormulaIndex = FormulaBS[Fhao + 1][0];
						}
						// All formula bracket counters are cleared so that every call starts from
						// the same state.
						for (int k = 0; k < FkuohaoNum; k++) {
							FormulaKH[k][3] = 0;
						}
					}
				}
				else {
					doMove(InitMoves[MoveIndex]);
				}
				MoveIndex++;
			}
		}
		moveFlag = 0;
		MoveIndex = 0;
		Mkhindex = 0;
		Mhao = 0;
		Mtop = -1;
	}

	private void drawButtons(Graphics g) {
		// buttonBar 2 draws one square button at the left, raised unless it is the pressed one.
		if(buttonBar==2) {
			g.setClip(0, height + top, buttonHeight, buttonHeight);
			g.setColor(buttonBgColor);
			g.fill3DRect(0, height + top, buttonHeight, buttonHeight,
					buttonPressed != 0);
			drawButton(g, 0, buttonHeight / 2, height + top
					+ (buttonHeight + 1) / 2);
		}
		else if(buttonBar==1) {
			g.setClip(0, height + top, width, buttonHeight);
			int q1 = 0;
			for(int q2=0; q2<7; q2++) {
				// Each width is the remaining width divided by the remaining buttons, so rounding
				// is spread out: a width of 500 gives 71, 71, 71, 71, 72, 72, 72, adding up to
				// 500. selectButton repeats this arithmetic for hit-testing.
				buttonWidth=(width-q1)/(7-q2);
				g.setColor(buttonBgColor);
				g.fill3DRect(q1, height + top, buttonWidth, buttonHeight,
						buttonPressed != q2);
				drawButton(g, q2, q1 + buttonWidth / 2,
						height + top + buttonHeight / 2);
				q1 += buttonWidth;
			}
		}
		else {
			drawButtons = false;
		}
	}

	//恢复到初始状态
	private void clear() {
		// Returns playback and the puzzle to the state saved at the end of init: blocks from
		// Cubebf, order from XCubebf, face tables from m_mianzhishi and m_Lzhishi, and the view
		// matrix from m_a*.
		MoveIndex=0;
		Mkhindex=0;
		Mhao=0;
		Mtop=-1;
		moveDir=1;
		Formulaend=false;
		FormulaDir=true;
		endflag=false;
		doFormula=false;
		Ftop=-1;
		edited=false;
		olddir=1;
		Mtext=null;
		int i=0;
		// New copies are made so that the backups stay unchanged for the next clear.
		for(i=0; i<zkuaishu; i++) {
			Cube[i] = CopyPice(Cubebf[i]);
		}
		for(i=0; i<zkuaishu; i++) {
			XCube[i] = XCubebf[i];
		}

		for(int k=0; k<20; k++) {
			Mxz[k].zhuandongt=Mxzzhuandongt[k];
		}
		// Bracket counters are zeroed so that the next pass pushes every bracket again.
		for(i=0; i<FkuohaoNum; i++) {
			FormulaKH[i][3]=0;
		}
		for(i=0; i<MkuohaoNum; i++) {
			MoveKH[i][3]=0;
		}
		//初始化 对象位置指示 数组
		for(int j=0; j<12; j++) {
			mianzhishi[j]=m_mianzhishi[j];
		}
		for(int j=0; j<20; j++) {
			Lzhishi[j]=m_Lzhishi[j];
		}
		da11 = m_a11;
		da12 = m_a12;
		da13 = m_a13;
		da21 = m_a21;
		da22 = m_a22;
		da23 = m_a23;
		da31 = m_a31;
		da32 = m_a32;
		da33 = m_a33;
	}

	//*********************************************************************
	private void ZXtiaozhengzhan() //正向调整扩栈
			{
		int i;
		// Called when playback turns forward again: every open script bracket's counter gains one,
		// and the open formula brackets move by one in the direction given by moveDir.
		for(i=Mtop; i>=0; i--) {
			MoveKH[Mkuohaozhan[i]][3]++;
		}
		if(doFormula) {
			if(moveDir==1) {
				for(i=Ftop; i>=0; i--) {
					FormulaKH[Fkuohaozhan[i]][3]++;
				}
			}
			else {
				for(i=Ftop; i>=0; i--) {
					FormulaKH[Fkuohaozhan[i]][3]--;
				}
			}
		}
	}
	//*********************************************************************
	private void FXtiaozhengzhan(){ //反向调整扩栈
		int i;
		// Called when playback turns backward: every open script bracket's counter loses one; the
		// formula brackets are handled as in ZXtiaozhengzhan.
		for(i=Mtop; i>=0; i--){
			MoveKH[Mkuohaozhan[i]][3]--;
		}
		if(doFormula){
			if(moveDir==1) {
				for(i=Ftop; i>=0; i--){
					FormulaKH[Fkuohaozhan[i]][3]++;
				}
			}
			else {
				for(i=Ftop; i>=0; i--){
					FormulaKH[Fkuohaozhan[i]][3]--;
				}
			}
		}
	}

    private static final int[] textOffset = {1, 1, -1, -1, -1, 1, 1, -1,
      -1, 0, 1, 0, 0, 1, 0, -1};
    //动画控制方法
    private void startAnimation(int dir) {
        // Runs on the caller's thread while holding animThread's monitor. stopAnimation first ends
        // any pass in progress, then the flags for the chosen mode are set and notify wakes run.
        synchronized (animThread) {
            stopAnimation();
            moveOne = false;
            moveAnimated = true;
            moveFlag = 0;
            // After an edit the state is reset before playback starts.
            if (edited) {
                clear();
                edited = false;
            }
            switch (dir) {//播放，反播，单步前进，单步后退，快进
                case 0:
                    // Play at the end of the script starts again from the beginning.
                    if (MoveIndex >= MoveNum) {
                        clear();
                        olddir = 1;
                    }
                    // olddir keeps the last direction; switching from backward to forward flips
                    // moveDir and adjusts the bracket counters.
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
                    // Fast forward sets moveFlag, so run plays the remaining moves with no frames
                    // or pauses.
                    moveFlag = 1;
                    xianshi = 1;
                    break;
                default:
            }
            animThread.notify();//唤醒run()
        }

    }

    public void stopAnimation() {

        synchronized (animThread) {
            // Handshake: restarted tells run not to start a pass, moveAnimated ends its loop, and
            // wait() releases the monitor until run reaches the top of its loop and calls notify.
            // run holds the monitor except inside its own wait and in sleep(), so this block can
            // only start while run is waiting in one of those.
            restarted = true;
            moveAnimated = false;
            animThread.notify();
            try {
                animThread.wait();
            } catch (InterruptedException ex) {
                interrupted = true;
            }
            restarted = false;
        }

    }
    //绘制控制按钮
    void drawButton(Graphics g, int index, int x, int y) {
        // Glyph for each button index, built from drawRect and drawArrow; index 3 shows a square
        // while animating and a cross of two rectangles otherwise.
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
        // dir 1 points right and −1 points left. After the black column at x, columns at x + dir +
        // j for j = 0, dir, 2·dir, 3·dir are each one pixel shorter at both ends, forming a
        // triangle; a smaller white triangle over the first two columns fills the inside.
        g.drawLine(x, y - 3, x, y + 3);
        x += dir;

        for (int j = 0; j >= -3 && j <= 3; j += dir) {
            g.drawLine(x + j, y + 3 - j * dir, x + j, y - 3 + j * dir);
        }

        g.setColor(Color.white);

        for (int j = 0; j >= -1 && j <= 1; j += dir) {
            g.drawLine(x + j, y + 1 - j * dir, x + j, y - 1 + j * dir);
        }

    }
    private  static void drawRect(Graphics g, int x, int y, int xSize, int ySize) {
        g.setColor(Color.black);
        // Black border covering xSize × ySize pixels (Graphics.drawRect covers one more than its
        // size arguments) with a white inside.
        g.drawRect(x, y, xSize - 1, ySize - 1);
        g.setColor(Color.white);
        g.fillRect(x + 1, y + 1, xSize - 2, ySize - 2);

    }
    private void drawString(Graphics g, String s, int x, int y) {
        if (outlined) {
            g.setColor(Color.black);

            // Outlined text: the string is drawn in black at the eight offsets stored in
            // textOffset, then in white on top.
            for (int j = 0; j < textOffset.length; j += 2) {
                g.drawString(s, x + textOffset[j], y + textOffset[j + 1]);
            }

            g.setColor(Color.white);
        } else {
            g.setColor(textColor);
        }

        g.drawString(s, x, y);

    }
    private String zuoKH(int[][] kuohaoArray, int index, int kuohaoNum) {
        // One '(' for each bracket that starts at index.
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
        // For each bracket that closes right after index, ")n;" is added, where n is the repeat
        // count while the counter is 0 and the counter while the bracket is running. j starts at
        // kuohaoNum itself; the arrays have two spare rows whose end stays −1, so that row never
        // matches.
        for (int j = kuohaoNum; j >= 0; j--) {
            if (kuohaoArray[j][1] == index + 1) {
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
        // A from at or past the array's length gives an empty string.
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
        // Draws one part of the script: the moves before currentMove on the left, together with
        // the current move's opening brackets; the current move in the middle; its closing
        // brackets and the remaining moves on the right. Only the middle is highlighted.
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
        // When the text is wider than the area it is shifted so the current move is centred, but
        // never so far that a gap opens on the right. For example, width 400 with widths 500, 40
        // and 300 gives max(min(1, −320), −442) = −320, placing the current move from 180 to 220.
        if (startX + leftWidth + middleWidth + rightWidth > width) {
            startX = Math.max(Math.min(1, width / 2 - leftWidth - middleWidth / 2),
                    width - leftWidth - middleWidth - rightWidth - 2);
        }
        if (hlflag && middleWidth > 0) {
            g.setColor(hlColor);
            // The highlight box extends one pixel past the move on each side.
            g.fillRect(startX + leftWidth - 1, y, middleWidth + 2, textHeight);
        }
        // The baseline sits the font's descent above the box's bottom, so the text stays inside.
        y -= g.getFontMetrics().getDescent();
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
        // Reversed display: a bracket is entered at its end, so '(' goes before its last move.
        String string = "";
        for (int j = 0; j < kuohaoNum; j++) {
            if (kuohaoArray[j][1] == index + 1) {
                string += "(";
            }
        }
        return string;
    }
    private  String FyouKH(int[][] kuohaoArray, int index, int kuohaoNum) {
        // ')' follows the bracket's first move, which comes last in reverse. A running bracket
        // shows repeat − counter, because counters count up while going backwards.
        String string = "";
        for (int j = kuohaoNum; j >= 0; j--) {
            if (kuohaoArray[j][0] == index) {
                if (kuohaoArray[j][3] == 0) {
                    string += (")" + kuohaoArray[j][2] + ";");
                } else {
                    string += (")" + (kuohaoArray[j][2] - kuohaoArray[j][3]) + ";");
                }
            }
        }
        return string;
    }
    private  String Fmove(String[] moves, int a) {
        // Inverts one move string. Past the run of facename letters, a quote is removed, a '|'
        // leaves the text as it is, and anything else gets a quote. Examples: "R;" → "R';", "R';"
        // → "R;", "R2;" → "R'2;".
        String fmove = "";
        int b = 0;
        while (b < moves[a].length()) {
            if (facename.indexOf(moves[a].charAt(b)) < 0) {
                b++;
                continue;
            }
            //移到连续方向字母的最后一个
            while (facename.indexOf(moves[a].charAt(b + 1)) >= 0) {
                b++;
            }
            break;
        }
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
        // Walks from to − 1 down to from, so the formula reads backwards with every move inverted.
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
        // With currentMove at or past to, nothing is current and the whole reversed part goes on
        // the right. Otherwise the left side holds the moves after currentMove, which come first
        // in reverse, and the right side those before it.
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
        // The baseline sits the font's descent above the box's bottom, so the text stays inside.
        y -= g.getFontMetrics().getDescent();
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
        // Finds the part whose move range holds MoveIndex; when none does, as at the end, the last
        // part is shown.
        for (int j = 0; j < MoveDNum; j++) {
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
        g.dispose();
    }
    private void drawFormula() {
        Graphics g = getGraphics();

        // A formula played backwards is shown reversed and inverted. The formula row sits one text
        // row below the script row.
        if (FormulaDir) {
            drawMoveText(Formula, FormulaKH, FormulaIndex, FormulaBS[Fhao][0],
                    FormulaBS[Fhao + 1][0], FkuohaoNum, g, height + top + 2 * textHeight - 5);
        } else {
            drawMoveFText(Formula, FormulaKH, FormulaIndex, FormulaBS[Fhao][0],
                    FormulaBS[Fhao + 1][0], FkuohaoNum, g, height + top + 2 * textHeight - 5);
        }
        g.dispose();
    }
    // Draw description string
    private void drawShuoming() {
        Graphics g = getGraphics();
        // The description row spans y 2·textHeight to 3·textHeight and is centred, with x clamped
        // to 0 when the text is too wide. While a formula plays, its own non-empty description
        // replaces the part's.
        g.setClip(0, 2 * textHeight, width, 2 * textHeight);
        g.setColor(bgColor2);
        g.fillRect(0, 2 * textHeight, width, textHeight);
        g.setColor(hlColor);
        Mhao = MoveDNum - 1;
        for (int j = 0; j < MoveDNum; j++) {
            if (MoveBS[j][0] <= MoveIndex && MoveIndex < MoveBS[j + 1][0]) {
                Mhao = j;
                break;
            }
        }
        String string = Mshuoming[Mhao];
        if (doFormula && Fshuoming[Fhao].length() > 0) {
            string = Fshuoming[Fhao];
        }
        if (string != null) {
            int startX = (width - g.getFontMetrics().stringWidth(string)) / 2;
            if (startX < 0) {
                startX = 0;
            }
            drawString(g, string, startX, 3 * textHeight);
        }
        g.dispose();
    }
    private int selectButton(int startX, int startY) {
        if (buttonBar == 0) {
            return -1;
        }
        // Mirrors the geometry of drawButtons and returns the button index, or −1 for none.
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
        // Same inversion as Fmove, but the letter is found by scanning back from the end; index 0
        // is never tested and serves as the fallback. For example, "R';" skips ';' and the quote,
        // stops at 0 and gives "R;".
        int indexkh = fmove.length() - 1;
        while (b < 0 && indexkh > 0) {
            b = facename.indexOf(fmove.charAt(indexkh));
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
        // Applies formula fhao at once on the event thread. moveFlag stays 1 throughout, so doMove
        // turns without frames, the drawing and sleep branches below are skipped, and the final
        // repaint shows the result. It shares the formula bracket stack with run, which is why
        // mouseClicked returns early while animating.
        int a = 0;
        moveDir = 1;
        moveFlag = 1;
        FormulaDir = true;
        if (dir == 0) {
            FormulaDir = false;
        }
        // An fhao outside 1 to FormulaNum leads only to the final repaint.
        if (fhao > 0 && fhao <= FormulaNum) {
            Fhao = fhao - 1;//选定某条公式
            Ftop = -1;//括号栈清空
            if (FormulaDir) {
                Fkhindex = FormulaBS[Fhao][1];
                FormulaIndex = FormulaBS[Fhao][0];
            } else {
                moveDir = -moveDir;//如果为逆向，需要反向动画
                Fkhindex = FormulaBS[Fhao + 1][1];
                FormulaIndex = FormulaBS[Fhao + 1][0];
            }
            for (int j = 0; j < FkuohaoNum; j++) {
                FormulaKH[j][3] = 0;
            }
            int first = 1, indexMax;

            while (first == 1) {//循环直到超出当前公式的范围

                if (moveDir == 1) {//正向，从第一条内容开始到最后一条内容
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
                    while (Ftop >= 0 && FormulaIndex == (FormulaKH[Fkuohaozhan[Ftop]][1])) {//到达栈顶括号终点
                        FormulaKH[Fkuohaozhan[Ftop]][3]--;
                        if (FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {//还需重复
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
        // 80 random moves. Each uses a face other than the previous one and a suffix chosen from
        // zhishifu[5..8]. The accepted ones are applied without frames (moveFlag 1) and appended
        // to initScript, which F4 then shows.
        for (int i = 0; i < 80; i++) {
            int fori = 12, d;
            // The face is drawn again until it differs from the last one, so the same face is
            // never turned twice in a row.
            for (d = (int) (Math.floor(Math.random() * 2000)) % fori;
                pre == d; d = (int) (Math.floor(Math.random() * 2000)) % fori) {
            }

            pre = d;
            int e = (int) (Math.floor(Math.random() * 2000)) % 4 + 5;

            move = facename.charAt(d) + zhishifu[e];
            if (hefa(move)) {
                doMove(move);
                initScript = initScript + move;
            }

        }
        moveFlag = 0;
    }


    public void init() {
        kxflag = 0; // 窗口控制显示标志
        order = 0;
        // Digits are collected and other characters ignored, so "1a2" reads as 12. Values 0 to 64
        // match the 65 rows of shishu; anything else keeps order 0.
        String s = getParameter("Order");
        if (s != null) {
            int k = 0;
            for (int i = 0; i < s.length(); i++) {
                if ((s.charAt(i) >= '0') && (s.charAt(i) <= '9')) {
                    k = k * 10 + s.charAt(i) - '0';
                }
            }
            if ((k >= 0) && (k < 65)) { // order定为最大64阶好了。
                order = k;
            }
        }
        LineW = 4;

        bianshuxing = 0; // 有效值：Y、N
        String ss_bianshuxing = getParameter("bianshuxing");
        if (ss_bianshuxing != null) {
            if ("Y".equalsIgnoreCase(ss_bianshuxing)) {
                bianshuxing = 1;
            } else if ("N".equalsIgnoreCase(ss_bianshuxing)) {
                bianshuxing = 0;
            }
        }
 // With outlines on, the gap between blocks shrinks from 0.005 to 0.0001. This must be set before
 // makecube, which cuts with jianxi.
 if (bianshuxing == 0) {
            jianxi = 0.005;
        } else {
            jianxi = 0.0001;
        }
        
        
        // 设置锁定情况
        for (int i = 0; i < 12; i++) {
            // Every face defaults to 1. Each of up to six digits '0' to '3' sets a face and its
            // opposite: "012" gives faces 0 and 11 the value 0, faces 1 and 8 the value 1, and
            // faces 2 and 9 the value 2.
            Locked[i] = 1;
        }
        String ss_Locked = getParameter("locked");
        if (ss_Locked != null) {
            for (int i = 0; i < (((ss_Locked.length()<6)?ss_Locked.length():6)); i++) {
                if ((ss_Locked.charAt(i) >= '0') && (ss_Locked.charAt(i) <= '3')) {
                    Locked[i] = ss_Locked.charAt(i) - '0';
                    Locked[duimian[i]]= ss_Locked.charAt(i) - '0';
                }
            }
        }

        peisezhi=0;
        String ss_peisezhi = getParameter("peisef");
        if (ss_peisezhi != null) {
            int k = 0;
            for (int i = 0; i < ss_peisezhi.length(); i++) {
                if ((ss_peisezhi.charAt(i) >= '0') && (ss_peisezhi.charAt(i) <= '9')) {
                    k = k * 10 + ss_peisezhi.charAt(i) - '0';
                }
            }
            // Only rows 0 to 2 of peise can be chosen, and the choice must be made before
            // makepoint, which reads it.
            if ((k >= 0) && (k < 3)) {
                peisezhi = k;
            }
        }
        
        // Geometry comes first: makepoint builds the solid and the planes, makecube cuts it, and
        // the Face parameters further down need the blocks to exist.
        makepoint();
        makecube();
        for (int i = 0; i < 30; i++) {
            dd[i] = new Point3d();
            dc[i] = new Point3d();
            dt[i] = new Point3d();
        }
        Mtop = -1;
        Ftop = -1;

        // 读取公式
        String ss_Formula = getParameter("Formula");
        // Formulas are parsed before the script so that the script's [n] calls can be checked
        // against FormulaNum.
        if (ss_Formula != null) {
            gongshi = ss_Formula;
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
        // Six hex digits, upper or lower case; "ff8000", for example, gives (255, 128, 0). A
        // character that is not a hex digit leaves its hex slot at its last value.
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
            // Up to 16 groups of six hex digits replace the first rows of colors, in order.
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
            // Speed is frames per turn, accepted from 2 to 19. At the default 8 a 72° turn goes in
            // 9° steps with 20 ms pauses.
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

        // Face parameters colour the stickers whose mian is i + 1, in the order they are met over
        // Cube and their faces. Each character is looked up in colorn; one that is not found still
        // uses up its position but leaves that colour.
        for (int i = 0; i < 12; i++) {
            String ss_Face = getParameter("Face"
                    + facename.charAt(i));
            if (ss_Face != null) {
                int j = 0;
                for (int m = 0; m < zkuaishu; m++) {
                    for (int f = 0; f < Cube[m].ms; f++) {
                        if (Cube[m].fp[f].mian == i + 1) {
                            if ((j < ss_Face.length())) {
                                k = colorn.indexOf(ss_Face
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
        // The start-up script runs before the view is tilted and before the backups are taken, so
        // clear() returns to the state after the script.
        if (ss_initScript != null) {
            initScript = ss_initScript;

            getInitMoves(ss_initScript);
            doInitMove();

        }

        // The starting tilt changes only da, which is saved as m_a* further down.
        SpinZ(-18);
        SpinX(-10);

        // With no script given, the default script is the inverse of the start-up script, so
        // playing it undoes the start. For example, start-up "R;U;" gives Moves "U';" then "R';".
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
                // Formula calls are inverted by flipping their quote: "[n];" becomes "[n]';" and
                // "[n]';" becomes "[n];".
                if (InitMoves[MoveNum - i - 1].charAt(0) == '[') {
                    int ii = InitMoves[MoveNum - i - 1].indexOf(']');
                    Moves[i] = InitMoves[MoveNum - i - 1].substring(0, ii + 1);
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
            // Brackets are mirrored: a start-up bracket over [s, e) becomes [MoveNum − e, MoveNum
            // − s). Taking them in order of decreasing e keeps the new rows in ascending order of
            // start. For example, MoveNum 3 and [0, 2) give [1, 3).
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

            MoveBS[0][0] = 0;
            MoveBS[0][1] = 0;
            for (int i = 1; i < (MoveDNum + 1); i++) {
                MoveBS[i][0] = MoveNum - InitMoveBS[MoveDNum - i][0];
                MoveBS[i][1] = MkuohaoNum - InitMoveBS[MoveDNum - i][1];
            }
        }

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
        lines = height / textHeight - 4;
        gongshiye = 0;
        if (height < viewSize) {
            viewSize = height;
        }
       
        factor_x = viewSize / 2;
        factor_y = viewSize / 2;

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

        Cubebf = new Pice[zkuaishu]; // 备份初始块
        XCubebf = new int[zkuaishu];
        for (int i = 0; i < zkuaishu; i++) { // 备份初始块
            Cubebf[i] = CopyPice(Cube[i]);
        }
        for (int i = 0; i < zkuaishu; i++) {
            XCubebf[i] = XCube[i];
        }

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
        kxflag = 1;
    }

    public void destroy() {
        this.removeMouseListener(this);
        this.removeMouseMotionListener(this);
        tf.removeKeyListener(this);

        this.removeKeyListener(this);
    }

    public void paint(Graphics g) {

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
        if ((gongshiye + 1) * lines < FormulaNum) {
            drawString(g, " ▼ ", width - 30, (lines + 4) * textHeight);
        }
    }
    public void repaint() {
        if (kxflag == 1) {
            Graphics g = this.getGraphics();
            paint(g);
            g.dispose();
        }
    }

    public void update(Graphics g) {
        if (kxflag == 1)
            paint(g);
    }

 
    public void start() {
    }

    public void stop() {
    }

    private void sleep(int millis) {
        synchronized (animThread) {
            try {
                animThread.wait(millis);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
    }


    public void run() {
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
                if (restarted == false) {
                    animating = true;
                    drawButtons = true;
                    while (moveAnimated) {
                        if (moveOne) {
                            moveAnimated = false;
                        }
                        if (doFormula) {
                            Formulaend = (moveDir == 1) == FormulaDir;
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
                                if (moveFlag == 0) {
                                    drawShuoming();
                                    drawFormula();
                                }
                                doMove(Formula[FormulaIndex]);
                                if (moveFlag == 0) {
                                    sleep(33);
                                }
                                FormulaIndex++;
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
                                if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
                                    doFormula = false;
                                    if (!FormulaDir) {
                                        moveDir = -moveDir;
                                    }
                                }
                            } else {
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
                            // Formulaend is set while a formula plays forward. It makes the first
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
                            if (MoveIndex <= 0) {
                                MoveIndex = 0;
                                moveAnimated = false;
                                endflag = true;
                            }
                            if (endflag == false) {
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
      private static final int buttonAction[] = {
        -1, 3, 1, -1, 0, 2, 4, -1
    };
    public void mousePressed(MouseEvent e) {
        prevx = e.getX();
        prevy = e.getY();
        dragging = true;
        lastDragX = lastX = e.getX();
        lastDragY = lastY = e.getY();
        buttonPressed = selectButton(lastX, lastY);

        xianshi = 0;
        if (buttonPressed >= 0) {
            pushed = true;
            dragging = false;
            if (buttonPressed == 3) {
                // Scramble while idle, stop while animating
                if (animating == false) {
                    disturb();
                    repaint();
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
            if (pushed == true) {
                return;
            }

             if ((dragging == true) && (prevy > top) && (prevy < height + top) && (painted == true)) {
                painted = false;
                double spin1 = (y - prevy) * (360.0 / getSize().width);
                double spin2 = (prevx - x) * (360.0 / getSize().height);
                SpinX(spin1);
                SpinY(spin2);
                Graphics g = getGraphics();

                xianshimq(g);
                drawButtons(g);
                g.dispose();
                painted = true;
            }
            prevx = x;
            prevy = y;
        }
        e.consume();
    }

    /**
     * Left click turns the face under the mouse counterclockwise, right click clockwise; with Alt
     * the whole puzzle turns. After F9 the click paints instead. The side column applies formula
     * [n] or changes its page.
     */
    public void mouseClicked(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        boolean youjian = e.getButton() == MouseEvent.BUTTON3 || e.isMetaDown();
        if (animating || y < top || y >= height + top) {
            return;
        }
        if (x >= width - 30) {
            // 侧栏第 row 行的文字画在 y = row * textHeight 处：第3行▲，第4行起是公式标签
            int row = (y - top) / textHeight + 1;
            int n = gongshiye * lines + row - 3;
            if (row == 3 && gongshiye > 0) {
                gongshiye--;
            } else if (row == lines + 4 && (gongshiye + 1) * lines < FormulaNum) {
                gongshiye++;
            } else if (row >= 4 && row < lines + 4 && n <= FormulaNum) {
                Mtext = (Mtext == null ? "" : Mtext) + "[" + n + (youjian ? "]';" : "];");
                zuogongshi(n, youjian ? 0 : 1); // repaints
                return;
            }
            repaint();
            return;
        }
        // XCube holds the order of the last paint (every change ends in one that runs Paixu):
        // 按绘制顺序从最近的块往回找，取第一个朝外且包含点击点的贴纸
        Pice kuai = null;
        int mian = -1;
        for (int i = zkuaishu - 1; i >= 0 && kuai == null; i--) {
            Pice pc = Cube[XCube[i]];
            double[] px = new double[pc.ds], py = new double[pc.ds];
            Point3d pt = new Point3d();
            for (int h = 0; h < pc.ds; h++) {
                dbh3(pt, pc.p[h]);
                px[h] = dbh5xx(pt);
                py[h] = dbh5yy(pt);
            }
            for (int h = 0; h < pc.ms && kuai == null; h++) {
                int[] v = pc.fp[h].xh, ck = pc.fp[h].dd;
                int a = v[ck[0]], b = v[ck[fxflag * pc.fx == 1 ? 1 : 2]], c = v[ck[fxflag * pc.fx == 1 ? 2 : 1]];
                Path2D.Double gp = new Path2D.Double();
                gp.moveTo(px[v[0]], py[v[0]]);
                for (int k = 1; k < pc.fp[h].ds; k++) {
                    gp.lineTo(px[v[k]], py[v[k]]);
                }
                if (pc.fp[h].mian != 0 && gp.contains(x, y - top) && px[a] * py[b] + px[b] * py[c] + px[c] * py[a]
                        - py[b] * px[c] - px[a] * py[c] - px[b] * py[a] <= 0) {
                    kuai = pc;
                    mian = h;
                }
            }
        }
        if (kuai == null) {
            return;
        }
        int k = suozaimian(kuai, mian);
        if (tczhuangtai == 1) {
            // 颜色编辑：单块、整面或全部贴纸换成当前颜色
            for (int i = 0; i < zkuaishu; i++) {
                for (int h = 0; h < Cube[i].ms; h++) {
                    if (Cube[i].fp[h].mian != 0 && (tcfangshi == 3 || (Cube[i] == kuai && h == mian)
                            || (tcfangshi == 2 && suozaimian(Cube[i], h) == k))) {
                        Cube[i].fp[h].c = dqcolor;
                    }
                }
            }
        } else {
            int f = 0;
            while (mianzhishi[f] != k) {
                f++;
            }
            String move = facename.charAt(f + 12 * altkey) + (youjian ? ";" : "';");
            int dir = moveDir;
            moveDir = 1;
            doMove(move);
            moveDir = dir;
            // 记录简化后的操作：与上一步互逆时两步一起消去
            String fan = FanXiang(move);
            if (Mtext == null) {
                Mtext = "";
            }
            if (Mtext.endsWith(fan)) {
                Mtext = Mtext.substring(0, Mtext.length() - fan.length());
            } else {
                Mtext += move;
            }
        }
        repaint();
    }

    /**
     * The puzzle face (0..11) a sticker lies on: the one whose cutting plane is farthest out at the
     * sticker's centre.
     */
    int suozaimian(Pice pc, int h) {
        Point3d zx = new Point3d();
        for (int j = 0; j < pc.fp[h].ds; j++) {
            zx.x += pc.p[pc.fp[h].xh[j]].x;
            zx.y += pc.p[pc.fp[h].xh[j]].y;
            zx.z += pc.p[pc.fp[h].xh[j]].z;
        }
        int k = 0;
        for (int j = 1; j < 12; j++) {
            if (Mxz[2 * j].pm.a * zx.x + Mxz[2 * j].pm.b * zx.y + Mxz[2 * j].pm.c * zx.z
                    > Mxz[2 * k].pm.a * zx.x + Mxz[2 * k].pm.b * zx.y + Mxz[2 * k].pm.c * zx.z) {
                k = j;
            }
        }
        return k;
    }

    @Override
    public void mouseMoved(MouseEvent evt) {
        int x = evt.getX();
        int y = evt.getY();
        String str = "Drag the cube with a mouse";
        if (x >= 0 && x < width && y >= height + top && y < height + top + buttonHeight) {
            buttonPressed = selectButton(x, y);

            if (buttonPressed >= 0)
                str = buttonDescriptions[buttonPressed];
            if (buttonPressed == 3 && !animating)
                str = "随机打乱";
        }
        if (str != buttonDescription) {
            buttonDescription = str;
            showStatus(str);
        }
        evt.consume();
    }

    static int shiftkey = 0;
    static int controlkey = 0;
    static int altkey = 0;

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
            if (coloredit == 1) {
                lb.setLocation(0, texttop);
                tf.setLocation(0, texttop);
                dangqiancolorpl.setVisible(true);
                pl.setVisible(true);
                colorpl.setVisible(true);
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

    void shengchengdiscuz() {
        Discuz = "[LDWMjava=450,400]\n";
        for (int i = 0; i < 12; i++)
            if (i != 1) {
                String v = getParameter(paramsname[i]);
                if (v != null)
                    Discuz = Discuz + "[param=" + paramsname[i] + "]" + v + "[/param]\n";
            }
        for (int i = 0; i < 12; i++) {
            if (tsflag == 0) {
                String face = "Face";
                String v = getParameter(face + facename.charAt(i));
                if (v != null)
                    Discuz = Discuz + "[param=" + face + facename.charAt(i) + "]" + v + "[/param]\n";
            } else {
                Discuz = Discuz + "[param=" + "Face" + facename.charAt(i) + "]";
                for (int j = 0; j < zkuaishu; j++)
                    for (int t = 0; t < Cube[j].ms; t++)
                        if (Cube[j].fp[t].mian - 1 == i)
                            Discuz = Discuz + colorn.charAt(Cube[j].fp[t].c);
                Discuz = Discuz + "[/param]\n";
            }
        }
        if (gongshi.length() > 2)
            Discuz = Discuz + "[param=Formula]" + gongshi + "[/param]\n";
        if (initScript != null)
            Discuz = Discuz + "[param=initScript]" + initScript + "[/param]\n";
        if (Mtext != null)
            Discuz = Discuz + "[param=script]" + Mtext + "[/param]\n";
        Discuz = Discuz + "[/LDWMjava]\n";
    }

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
                String v = getParameter(face + facename.charAt(i));
                if (v != null)
                    html = html + "<param name=\"" + face + facename.charAt(i) + "\" VALUE=\"" + v + "\" />\n";
            } else {
                html = html + "<param name=\"" + "Face" + facename.charAt(i) + "\" VALUE=\"";
                for (int j = 0; j < zkuaishu; j++)
                    for (int t = 0; t < Cube[j].ms; t++)
                        if (Cube[j].fp[t].mian - 1 == i)
                            html = html + colorn.charAt(Cube[j].fp[t].c);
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
                String v = getParameter(face + facename.charAt(i));
                if (v != null)
                    qtcs = qtcs + face + facename.charAt(i) + "=" + v + ";\n";
            } else {
                qtcs = qtcs + "Face" + facename.charAt(i) + "=";
                for (int j = 0; j < zkuaishu; j++)
                    for (int t = 0; t < Cube[j].ms; t++)
                        if (Cube[j].fp[t].mian - 1 == i)
                            qtcs = qtcs + colorn.charAt(Cube[j].fp[t].c);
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
        for (i = 0; i < 22; i++) if (colorbox[i].getState()) break;
        dqc.setBackground(new Color(colors[i][0], colors[i][1], colors[i][2]));
        dqcolor = i;
        if (tcdk.getState()) tcfangshi = 1;
        if (tczm.getState()) tcfangshi = 2;
        if (tcqb.getState()) tcfangshi = 3;
    }

}// class LDWMPlay
