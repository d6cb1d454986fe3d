import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Applet that animates a dodecahedral puzzle; it is its own Runnable and mouse, key and item
 * listener, so all input and the animation thread share this one object's fields.
 */
public final class LDWMPlay extends Applet implements Runnable,MouseListener, MouseMotionListener,KeyListener,ItemListener{
	private TextArea tf;
	private Label lb;
	private Panel pl;
	private CheckboxGroup cbg=new CheckboxGroup();
	private Checkbox tcdk=new Checkbox("单块",cbg,true);
	private Checkbox tczm=new Checkbox("整面",cbg,false);
	private Checkbox tcqb=new Checkbox("全部",cbg,false);
	private Panel colorpl;
	private CheckboxGroup colorbg=new CheckboxGroup();
	/**
	 * One checkbox per entry of colors (22).
	 */
	private Checkbox[] colorbox=new Checkbox[22];
	private Panel dangqiancolorpl;
	private Canvas dqc=new Canvas();
	/**
	 * Starts at 1, not 0, so the first colour selected is colors[1] rather than colors[0].
	 */
	private int dqcolor=1;
	private int tcfangshi=1;
	private int tczhuangtai=0;
	private int tsflag=0;
	private int coloredit=0;
	private int kxflag=0;

	private int width, height;
	private int top;
	private int texttop;
	private double da11,da12,da13,da21,da22,da23,da31,da32,da33;
	private double dda11,dda12,dda13,dda21,dda22,dda23,dda31,dda32,dda33;
	private double m_a11,m_a12,m_a13,m_a21,m_a22,m_a23,m_a31,m_a32,m_a33;
	private double sa11;
	private double sa12;
	private double sa13;
	private double sa21;
	private double sa22;
	private double sa23;
	private double sa31;
	private double sa32;
	private double sa33;
    private double factor_x, factor_y;
	private double xx0;
	private double yy0;
	private double zz0;
	private double xx1;
	private double yy1;
	private double zz1;
	private int order;
	private int LineW;
    /**
     * Mxz holds 25 entries and Mxz1 holds 12, one per face.
     */
    private MianXZ[] Mxz = new MianXZ[25];
    private MianXZ[] Mxz1 = new MianXZ[12];
	private Pice Icosa;
	private Pice[] Cube;
	private Pice[] Cubebf;
	private int[] XCube;
	private int[] XCubebf;
	/**
	 * 21 slots, one more than the 20 names in JKname.
	 */
	private int[] Mxzzhuandongt=new int[21];
	private int fxflag;
	private double jianxi=0.005;
    private int zkuaishu;
    private int zhuanceng0;
    private int zhuanceng1;
	private int fendian0;
	private int fendian1;
	private int fendian2;
	private int fendian3;
	private int shuxing0;
	private int shuxing1;
	private int shuxing2;
	private int bianshuxing=1;
	private int peisezhi=0;
	private double rxy;
	private double rxz;
	private double ryz;
	private int paixuflag;
	private int iszhuandong=0;                   //iszhuandong=1时要出现转动的动画
    /**
     * 72 degrees is a fifth of a full turn, the size of one twist of a five-sided face.
     */
    private double zhuandongjiao=72;
    private int zengliang;
	private int[] Locked=new int[20];
	/**
	 * 30 points per array, matching the 30 entries of Lzhishi.
	 */
	private Point3d dd[] = new Point3d[30];
	private Point3d dc[] = new Point3d[30];
	private Point3d dt[] = new Point3d[30];
	/**
	 * xpoints and ypoints hold at most 10 vertices for a single polygon.
	 */
	private int[] xpoints = new int[10];
	private int[] ypoints = new int[10];
	private double sina,cosa;
	private int prevx;
	private int prevy;
	private int lastX;
	private int lastY;
	private int lastDragX;
	private int lastDragY;
	private boolean painted;
	/**
	 * 24 letters: the first 12 are upper case and the last 12 repeat them in lower case, so a
	 * letter's index modulo 12 gives the same face.
	 */
	private static final String facename="FRWVLUXDZJBYfrwvluxdzjby";
	/**
	 * Twenty three-letter names, one per entry of mianzhishi (0..19); each name uses letters from
	 * the upper-case half of facename.
	 */
	private static final String JKname[]={"FWR","VWF","LVF","ULF","UFR","WXR","DWV","ZVL","UJL","URB","DXW","DVZ","JZL","UBJ","RXB","DYX","DZY","YZJ","BYJ","XYB"};
	/**
	 * 22 characters, one per entry of colors, so a colour index can be written as a single
	 * character.
	 */
	private static final String colorn="0123456789abcdefghijkl";
	/**
	 * Starts at '1', one shorter than colorn: 21 characters for the 1-based sequence numbers.
	 */
	private static final String xuhao="123456789abcdefghijkl";
	/**
	 * Starts as the identity 0..19; m_mianzhishi has the same length.
	 */
	private int[] mianzhishi={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19};
	private int[] m_mianzhishi=new int[20];
	/**
	 * Starts as the identity 0..29, the same length as dd, dc and dt; m_Lzhishi has the same
	 * length.
	 */
	private int[] Lzhishi={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29};
	private int[] m_Lzhishi=new int[30];
	private int m_speedC=8;
	private Image          ogg;
	private static final String Title="联动转面五魔方动画演示软件   版本 1.2";
	private static final String zuozhe="示例工作室  张三";
	private int buttonBar;
	private int buttonHeight;
	private int buttonWidth;
	private boolean drawButtons = true, pushed;


	private int buttonPressed = -1;
	/**
	 * Eight captions, one per button, indexed by buttonPressed; -1 means no button is pressed.
	 */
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
	private boolean outlined = false;
	private int lines;
	private int gongshiye;
	private Color bgColor;
	private Color bgColor2;
	private Color hlColor;
	private Color buttonBgColor;
	private Color textColor;

	private int hex[] = new int[6];
    private int moveFlag=0;
	private boolean hlflag;
	private int MoveNum=0;                       //转面的数量
	private int MoveDNum=0;
	private int MkuohaoNum=0;
	private String[] Moves;              //加入括号以后每步转动所用的转动指令文字（包含括号）
	private String[] Mshuoming;                  //对应每步的说明文字。
	private int[] Mshuomingindex;
	private int[][] MoveBS;
	private int[][] MoveKH;
	/**
	 * Mkuohaozhan, IMkuohaozhan and Fkuohaozhan are each 15 deep, so at most 15 entries can be
	 * pushed on each.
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
	private int FormulaMoves=0;
	private int FkuohaoNum=0;
	private String[] Formula;                    //公式的文字
	private String[] Fshuoming;                  //公式步骤的文字说明
	private int[][] FormulaBS;
	private int[][] FormulaKH;
			 private int[] Fkuohaozhan=new int[15];
		 	 private int Ftop;
	private int MoveIndex;
	private int FormulaIndex;
	private int Fkhindex;
	private int Mkhindex;
	private int Fhao;
	private int Mhao;
	private String gongshi;
	private int DYgongshi;
	private int GSoffset;
	/**
	 * The four states are 0 to 3; values outside this range have no meaning here.
	 */
	private int shuru;                //表示输入状态情况,0:没有输入状态；1:输入单面转动状态；2:输入演示公式；3:输入公式步数序号；
	private int moweiweizhi;
	private int chshiweizhi;
	private boolean animating;
	private Thread animThread = null;
	private int moveDir;
	private boolean moveOne;
	private boolean moveAnimated;
	private boolean dragging;
	private boolean mirrored;
	private boolean interrupted;           //判断动画是否被中断
	private boolean restarted;
	private boolean doFormula;
	private boolean endflag;
	private boolean edited;
	private boolean FormulaDir;             //当前公式正向/反向
	private int xianshi;
	private boolean Formulaend;
	private int olddir;
	private String xingxi;
	private String Mtext;
	private String initScript;
	private String Discuz;
	private String html;
	private String qtcs;
	private String kunbangxinxi;

	/**
	 * Shown as the F1 help text; it repeats the Title and zuozhe strings, so edits to those should
	 * be made here as well.
	 */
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
	 * Applet parameter names in a fixed order; code that reads parameters by position depends on
	 * this order.
	 */
	private static final String[] paramsname={"Order","Formula","fonttype","bgcolor","butbgcolor","hlcolor","bgColor2","locked","colors","Speed","buttonbar","bianshuxing"};
	/**
	 * 22 RGB triples, one per character of colorn and per colorbox slot, so these three must stay
	 * the same length; each component is within 0..255 as java.awt.Color requires.
	 */
	private int[][] colors={{  0,  0,  0},{255,255,255},{  0,  0,240},{240,  0,  0},{  0,180,  0},{120,  0,240},{250,250,  0},{100,255,100},{255, 50,235},
	                        {255,255,130},{ 50,255,255},{255,128,  0},{158,158,158},{120,  0,  0},{ 120,120,0},{  0,100,100},{100,  0,100},{100,100,200},
	                        { 0,100,  0},{100,200,  0},{200,100,250},{128,128,128}};
	/**
	 * Ten neighbours listed per face, for twelve faces numbered 0..11; row i never contains i
	 * itself.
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
     * Pairs faces with their opposites: the table is its own inverse, e.g. duimian[0]=11 and
     * duimian[11]=0, duimian[1]=8 and duimian[8]=1.
     */
    private int[] duimian={11,8,9,10,6,7,4,5,1,2,3,0};
    /**
     * One row per face 0..11, each a permutation of 0..19; row 11 is the identity permutation.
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
     * Five entries per row for rows 0 to 11, so each value is an index from 0 to 19; the trailing
     * //n marks the row index.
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
     * Each row is a pair of doubles; rows are grouped by their first value (0.52 down to 0.0001),
     * and the seven single rows at the top all pair with 2.
     */
    private static final double[][] shishu= {{0.52,2},{0.43,2},{0.356,2},{0.28,2},{0.187,2},{0.077777778,2},{0.00001,2},
                                             {0.50,0.65},{0.42,0.67},{0.437,0.62},{0.45,0.58},{0.356,0.63},{0.356,0.56},{0.356,0.49},{0.356,0.45},{0.31,0.67},{0.30,0.63},{0.27,0.58},{0.245,0.53},{0.245,0.49},{0.245,0.465},{0.245,0.445},{0.24,0.43},{0.24,0.40},{0.22,0.38},{0.23,0.356},
                                             {0.187,0.6},{0.187,0.565},{0.187,0.525},{0.187,0.49},{0.187,0.465},{0.187,0.42},{0.187,0.38},{0.187,0.356},{0.187,0.33},{0.187,0.30},{0.187,0.27},
                                             {0.077777778,0.73},{0.077777778,0.7},{0.077777778,0.67},{0.077777778,0.62},{0.09,0.57},{0.077777778,0.53},{0.077777778,0.49},{0.077777778,0.462},{0.077777778,0.43},{0.06,0.39},{0.077777778,0.356},{0.077777778,0.30},{0.077777778,0.27},{0.077777778,0.245},{0.077777778,0.223},{0.06,0.187},{0.05,0.140},
                                             {0.0001,0.7},{0.0001,0.645},{0.0001,0.6},{0.0001,0.49},{0.0001,0.40},{0.0001,0.356},{0.0001,0.30},{0.0001,0.245},{0.0001,0.223},{0.0001,0.187},{0.0001,0.12}};

    /**
     * Every entry is 1000; the table holds one value per row of shishu, so both arrays must keep
     * the same length (65) if a row is added or removed.
     */
    private static final int[] zkuaishibiao={1000,1000,1000,1000,1000,1000,1000,
											 1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,
											 1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,
											 1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,
											 1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000};

}
