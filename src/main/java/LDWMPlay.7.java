import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

//**************************************************************************
public final class LDWMPlay extends Applet
	implements Runnable,MouseListener,MouseMotionListener,KeyListener,ItemListener{

	private int width;
	private int height;
	private int top;

	//当前的旋转矩阵
	private double da11;
	private double da12;
	private double da13;
	private double da21;
	private double da22;
	private double da23;
	private double da31;
	private double da32;
	private double da33;

	//旋转矩阵的初始值,clear时恢复
	private double m_a11;
	private double m_a12;
	private double m_a13;
	private double m_a21;
	private double m_a22;
	private double m_a23;
	private double m_a31;
	private double m_a32;
	private double m_a33;

	private MianXZ[] Mxz= new MianXZ[25];     //面
	private Pice[] Cube;                  //魔方
	private Pice[] Cubebf;                //魔方备份
	private int[] XCube;
	private int[] XCubebf;				  //XCube的备份
	private int[] Mxzzhuandongt = new int[21];  //面的zhuandongt备份
	private int zkuaishu;               //魔方块数
        //*********************************************************************
	// 面指示及其备份
        //*********************************************************************
	private int mianzhishi[]={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19};
	private int m_mianzhishi[]=new int[20];

	private int[] Lzhishi={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,
			21,22,23,24,25,26,27,28,29};
	private int m_Lzhishi[]=new int[30];

	//按钮相关信息
	private int buttonBar;        //按钮风格
	private int buttonHeight;     //按钮高度
	private int buttonWidth;      //按钮宽度
	private boolean drawButtons=true; //是否画按钮
	private int buttonPressed=-1; 	//按下的按钮序号,-1为没有按下
	private Color buttonBgColor; //按钮背景的颜色

	private int moveFlag=0;       //执行初始构型动作时为1
        //*********************************************************************
	//魔术命令及其相关信息数组
	//Moves[]为命令数组
	//MoveKH[]为括号数组,MoveKH()
	//             MoveKH[][0],该括号所在命令的序号;
	//             MoveKH[][1],该括号匹配的括号所在命令的序号;
	//             MoveKH[][2],该括号的重复次数;
	//             MoveKH[][3],该括号的重复次数计数器;
	//MoveBS[]为不同部分数组,MoveBS()
	//             MoveBS[][0],该部分首命令序号;
	//             MoveBS[][1],该部分首命令之前有多少个括号
	//Mkuohaozhan[]为魔术命令扩栈结构;
	//Mshuoming[]为该部分的说明文字;
        //*********************************************************************
	private int MoveNum=0;        //命令总数
	private int MoveDNum=0;       //魔术公式部分数
	private int MkuohaoNum=0;     //魔术公式中括号总数
	private String Moves[];       //魔术命令数组,初始化时分配空间

	private String Mshuoming[];   //魔术公式说明数组,初始化时分配空间
	private int MoveBS[][];       //魔术不同部分数组,初始化时分配空间
	private int MoveKH[][];       //魔术括号数组,初始化时分配空间
	private int Mkuohaozhan[]=new int[15];//魔术招数括号扩展栈,最大支持15层扩展
	private int Mtop;                     //魔术招数扩展栈指针
	//初始构型的命令
	private int InitMoveNum=0;        //初始命令总数
	private int InitMoveDNum=0;       //初始命令部分数
	private int IMkuohaoNum=0;     //初始命令中括号总数
	private String InitMoves[];       //初始命令数组,初始化时分配空间

	private int InitMoveBS[][];       //初始命令不同部分数组,初始化时分配空间
	private int InitMoveKH[][];       //初始命令括号数组,初始化时分配空间
	private int IMkuohaozhan[]=new int[15];//初始命令括号扩展栈,最大支持15层扩展
	private int IMtop;                     //初始命令扩展栈指针
	//公式
	private int FormulaNum=0;        //公式总数
	private int FkuohaoNum=0;     //公式中括号总数
	private String Formula[];       //公式命令数组,初始化时分配空间
	private int FormulaBS[][];       //各公式起始位置数组,初始化时分配空间
	private int FormulaKH[][];       //公式括号数组,初始化时分配空间
	private int Fkuohaozhan[]=new int[15];//公式括号扩展栈,最大支持15层扩展
	private int Ftop;                     //公式扩展栈指针
	private int MoveIndex;
	private int FormulaIndex;

	private int      Fkhindex;           //公式左右括号序号[指展开以后,下同]
	private int      Mkhindex;           //魔术招数左右括号序号
	private int        Fhao;             //正在展开的公式序号
	private int        Mhao;             //正在展开的魔术招数序号
	private int      moveDir;            //动作方向,正方向为1,负方向为-1
	private boolean doFormula;           //是否在演示公式
	private boolean endflag;             //是否演示结束
	private boolean edited;              //魔术命令是否被编辑过
	private boolean FormulaDir;          //正在展开的公式演示方向,方向为真为正方向,否则为负方向
	private boolean Formulaend;          //公式演示是否结束
	private int       olddir;            //进入公式演示前的方向 
	private String    Mtext;             //魔术动作的的原始代码[初始代码]

	//*********************************************************************
	//解析魔术命令文本:";"结束一条命令,"&"分隔不同部分,"{}"为该部分的说明,
	//"(...)n"为重复n次的括号,"[n]"或"[n]'"为调用第n个公式(正向/反向)
	void getMoves(String s) {
		// Moves gets two slots beyond the ';' count, so each stored move needs its own ';'. When s
		// has no ';', Moves keeps its earlier array, which may be null.
		int semicolonCount = zifugeshu(s, ';');
		if (semicolonCount != 0) {
			Moves = new String[semicolonCount + 2];
		}
		// MoveBS has one row per part boundary plus a final sentinel. Row 0 is part 0 starting at
		// move 0 with no brackets before it. For "a;&b;" partCount is 1, so there are 3 rows.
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
		// A [1] of -1 marks a bracket as not yet closed. The matching loop at the ')' handler
		// depends on that mark, and rows past MkuohaoNum keep [0] at -1, so index checks against
		// them never match.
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
			// A '{...}' description is read only at the start of a part. An unterminated '{'
			// leaves pos just after the brace and stores an empty description.
			if (descDone == 0) {
				while (pos < s.length() && s.charAt(pos) == ' ') {
					pos++;
				}
				if (s.charAt(pos) == '{') {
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
			// Each '(' records the index of the next move to be stored. "((a;)2)3" pushes two
			// brackets, both starting at the same move index.
			while (s.charAt(pos) == '(') {
				MoveKH[MkuohaoNum][0] = MoveNum;
				MoveKH[MkuohaoNum][1] = -1;
				MkuohaoNum++;
				pos++;
			}
			while (pos < s.length() && s.charAt(pos) == ' ') {
				pos++;
			}
			// A ')' closes the most recent unclosed '(' with the index of the next move, so the
			// range is [start, end) in move indices. With no digits or a 0 count, the '(' stays
			// unclosed.
			if (s.charAt(pos) == ')') {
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
			// A part boundary stores where the new part starts in moves and in brackets. This lets
			// a part be replayed or rewound on its own.
			if (s.charAt(pos) == '&') {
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
			// A formula call is stored as a normalized "[n];" or "[n]';". Numbers outside
			// 1..FormulaNum are dropped, so FormulaNum must be set before parsing. A call at the
			// very end of s, with nothing after ']', is also dropped.
			if (s.charAt(pos) == '[') {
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
			// Text up to the next ';' is one move and is kept only if hefa accepts it. Rejected
			// moves are consumed but leave no slot.
			int end = s.indexOf(';', pos);
			if (end != -1) {
				String move = s.substring(pos, end + 1);
				pos = end + 1;
				if (hefa(move)) {
					Moves[MoveNum] = move;
					MoveNum++;
				}
			}
			// This forces progress when nothing in the loop consumed a character, for example with
			// a stray character and no ';' left. Without it the loop would never end.
			if (startPos == pos) {
				pos++;
			}
		}
		// This closes the last part with a sentinel row. MoveBS[MoveDNum][0] then equals MoveNum,
		// and replay code reads BS[part+1] as the end. A trailing '&' with no moves after it adds
		// no extra part.
		if (MoveNum > MoveBS[MoveDNum][0]) {
			MoveDNum++;
			MoveBS[MoveDNum][0] = MoveNum;
			MoveBS[MoveDNum][1] = MkuohaoNum;
		}
	}

	//*********************************************************************
	//解析初始构型的命令文本,格式同getMoves,说明文字被跳过
	void getInitMoves(String s) {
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
				if (s.charAt(pos) == '{') {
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
			while (s.charAt(pos) == '(') {
				InitMoveKH[IMkuohaoNum][0] = InitMoveNum;
				InitMoveKH[IMkuohaoNum][1] = -1;
				IMkuohaoNum++;
				pos++;
			}
			while (pos < s.length() && s.charAt(pos) == ' ') {
				pos++;
			}
			if (s.charAt(pos) == ')') {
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
			if (s.charAt(pos) == '&') {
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
			if (s.charAt(pos) == '[') {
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
					// The formula ends at the next formula's start index. A reversed formula had
					// moveDir negated when it was entered, so that is restored here.
					if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
						doFormula = false;
						if (!FormulaDir) {
							moveDir = -moveDir;
						}
					}
					if (doFormula) {
						// Entering brackets that start at this index loads their counters. The
						// counter is set only when it is 0, so a loop that is re-entered by
						// jumping back is not pushed twice.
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
					// Brackets whose end equals the cursor are pushed before stepping back. The
					// search covers only this formula's brackets, [BS[Fhao][1], BS[Fhao+1][1]).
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
			// The same forward bracket logic runs on the init list. Only forward direction is
			// supported here.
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
				// A formula call switches to formula mode. The init cursor still advances, so play
				// resumes after the call. All formula counters are reset so earlier calls leave no
				// state.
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
							// A reversed formula starts at its end sentinel and runs with moveDir
							// negated. Each move is then applied inverted by doMove.
							moveDir = -moveDir;
							Fkhindex = FormulaBS[Fhao + 1][1];
							FormulaIndex = FormulaBS[Fhao + 1][0];
						}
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
		if(buttonBar==2) {
			g.setColor(buttonBgColor);
			g.fill3DRect(0, height + top, buttonHeight, buttonHeight,
					buttonPressed != 0);
			drawButton(g, 0, buttonHeight / 2, height + top
					+ (buttonHeight + 1) / 2);
		}
		else if(buttonBar==1) {
			// Seven buttons share the width. Each width is recomputed from what remains, so
			// rounding leftovers go to the later buttons. With width 100 the widths are
			// 14,14,14,14,14,15,15.
			g.setClip(0, height + top, width, buttonHeight);
			int q1 = 0;
			for(int q2=0; q2<7; q2++) {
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
		// Restores the cube from the backups taken at start, using fresh copies. Later moves then
		// never change Cubebf.
		for(i=0; i<zkuaishu; i++) {
			Cube[i] = CopyPice(Cubebf[i]);
		}
		for(i=0; i<zkuaishu; i++) {
			XCube[i] = XCubebf[i];
		}

		for(int k=0; k<20; k++) {
			Mxz[k].zhuandongt=Mxzzhuandongt[k];
		}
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

}
