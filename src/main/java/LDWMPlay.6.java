import java.applet.Applet;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class LDWMPlay extends Applet implements Runnable, MouseListener,
		MouseMotionListener, KeyListener, ItemListener {

	private int order;

	private Pice[] Cube;

	private int[] XCube;

	private int zkuaishu;

	private int fendian0, fendian1, fendian2, fendian3;

	private int iszhuandong = 0;

	private double zhuandongjiao = 72;

	private int[] Locked = new int[20];

	private boolean painted;

	private final static String JKname[] = { "FWR", "VWF", "LVF", "ULF", "UFR",
			"WXR", "DWV", "ZVL", "UJL", "URB", "DXW", "DVZ", "JZL", "UBJ",
			"RXB", "DYX", "DZY", "YZJ", "BYJ", "XYB" };

	private int[] mianzhishi = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16, 17, 18, 19 };

	private int[] Lzhishi = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
			15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29 };

	private int m_speedC = 8;

	private int moveFlag = 0;

	private int FormulaNum = 0;

	private int FormulaMoves = 0;

	private int FkuohaoNum = 0;

	private String Formula[];

	private String Fshuoming[];

	private int FormulaBS[][];

	private int FormulaKH[][];

	private int moveDir;

	private int[] duimian = { 11, 8, 9, 10, 6, 7, 4, 5, 1, 2, 3, 0 };

	private final static String[] zhishifu = { "|;", "|1;", "|2;", "|3;",
			"|4;", ";", "';", "2;", "'2;", "" };

	void SpinX(final double angle) {
		x_xuanzhuan(angle);
	}

	void SpinY(final double angle) {
		y_xuanzhuan(angle);
	}

	void SpinZ(final double angle) {
		z_xuanzhuan(angle);
	}

	/**
	 * Shifts each 5-cycle listed in mianlh[blocking] (two cycles over mianzhishi) and
	 * mianlh1[blocking] (four cycles over Lzhishi) one place forward.
	 */
	void qlunhuancz(int blocking) {
		int temp;
		for (int i = 0; i < 2; i++) {
			temp = mianzhishi[mianlh[blocking][i * 5 + 0]];
			mianzhishi[mianlh[blocking][i * 5 + 0]] = mianzhishi[mianlh[blocking][i * 5 + 1]];
			mianzhishi[mianlh[blocking][i * 5 + 1]] = mianzhishi[mianlh[blocking][i * 5 + 2]];
			mianzhishi[mianlh[blocking][i * 5 + 2]] = mianzhishi[mianlh[blocking][i * 5 + 3]];
			mianzhishi[mianlh[blocking][i * 5 + 3]] = mianzhishi[mianlh[blocking][i * 5 + 4]];
			mianzhishi[mianlh[blocking][i * 5 + 4]] = temp;
		}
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
		Graphics g = this.getGraphics();
		int m = 0;
		if (c < 24) {
			if (c > 11) {
				c = c - 12;
				m = 1;
			}
			// The slice turns 72 degrees in all, spread over m_speedC frames; with the default
			// speed of 8, each frame adds 9 degrees.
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
			// Once the slice has finished turning, the face and edge labels are moved to match.
			// qlunhuanczf runs the same 5-cycles backwards, so each undoes the other.
			if (m == 0) {
				qlunhuancz(blocking);
			} else {
				qlunhuanczf(blocking);
			}
		}
	}

	void Turn(int c) {
		// One animation frame covers zhuandongjiao divided by m_speedC, so the full turn equals
		// zhuandongjiao.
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
				for (int i = 1; i <= p; i++) {
					kuai = 1;
					xianshimqb(g, c, t * i);
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
					}
				}
			}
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
			t = zhuandongjiao;
			if (m == 0)
				t = -t;
			// The XCube index ranges between the fendian bounds are the layers. Each range is
			// moved with the MTurn set just before it. When Locked is 1 or 2, the opposite layer
			// turns too, with the same sign or the reversed sign.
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
	}

	void doMove(String cstr) {
		int c, i, blocking = 0, j = 0, p = 1;
		int i2 = 0;
		// Letters 0 to 11 of this string turn a whole layer through Turn; the lowercase ones (12
		// to 23) turn a slice through SpinM, with the face index minus 12 as the slice number. A
		// code above 11 means the reverse direction, so adding or taking away 12 flips it.
		int face = "FRWVLUXDZJBYfrwvluxdzjby".indexOf(cstr.charAt(i2));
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
			// When moveDir is -1, every move is played reversed, on top of any prime mark in the
			// move itself.
			if (moveDir == -1) {
				if (c > 11) {
					c = c - 12;
				} else {
					c = c + 12;
				}
			}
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
			// Only zhishifu entries 5 to 8 are tried: ";" a single turn, "';" prime, "2;" double,
			// "'2;" double prime.
			i = 5;
			for (; i < 9; i++) {
				if (zhishifu[i].equals(cstr.substring(i2))) {
					break;
				}
			}
			if (i >= 5) {
				// Entries 6 and 8 carry the prime mark, and entries above 6 carry the 2 that makes
				// the turn repeat twice.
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
				// A layer is turned only while its Locked value stays below 3.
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
		// Counts the places where c occurs; an empty string gives 0.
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
		// Only the first three characters are compared with JKname. The result is -1 when none of
		// them match.
		CS = CString.substring(0, 3);
		for (int i = 0; i < 20; i++) {
			if (JKname[i].equals(CS)) {
				ig = i;
				break;
			}
		}
		return ig;
	}

	/**
	 * An uppercase move must equal one of zhishifu entries 5 to 8 after its letter. A lowercase
	 * move may have a prime and then a 2, and must end in ';'.
	 */
	boolean hefa(String CString) {
		int i = 0;
		int k = "FRWVLUXDZJBYfrwvluxdzjby".indexOf(CString.charAt(i));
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
		ig = zifugeshu(CString, ';');
		// There is one slot for each ';'. Without any ';', Formula keeps the array it had before.
		if (ig != 0) {
			Formula = new String[ig + 1];
		}
		ig = zifugeshu(CString, '&');
		// Sections are split by '&', so there are at most one more than the number of '&'. One
		// extra row leaves room for the closing entry written after the loop.
		FormulaBS = new int[ig + 2][2];
		Fshuoming = new String[ig + 2];
		ig = zifugeshu(CString, '(');
		// Each '(' opens a bracket row: [0] is the first move index, [1] is the end index, or -1
		// while the bracket is open, and [2] is the repeat count.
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

		FormulaBS[0][0] = 0;
		FormulaBS[0][1] = 0;
		while (i2 < CString.length()) {
			int imm = i2;
			if (i4 == 0) {
				for (; i2 < CString.length() && CString.charAt(i2) == ' '; i2++) {
				}
				// A "{...}" at the start of a section is kept as that section's description. If
				// the '}' is missing, the description is empty and the text is read on as moves.
				if (CString.charAt(i2) == '{') {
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
			while (CString.charAt(i2) == '(') {
				FormulaKH[FkuohaoNum][0] = FormulaMoves;
				FormulaKH[FkuohaoNum][1] = -1;
				FkuohaoNum++;
				i2++;
			}
			for (; i2 < CString.length() && CString.charAt(i2) == ' '; i2++) {
			}
			if (CString.charAt(i2) == ')') {
				i2 = i2 + 1;
				if (i2 < CString.length()) {
					igg = 0;
					// Digits after ')' give the repeat count; "(R;U;)3" sets it to 3. The bracket
					// closed is the most recent one still open.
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
					// Skips one more character after the repeat digits.
					i2 = i2 + 1;
				}
				continue;
			}
			for (; i2 < CString.length() && CString.charAt(i2) == ' '; i2++) {
			}
			if (CString.charAt(i2) == '&') {
				FormulaNum++;
				FormulaBS[FormulaNum][0] = FormulaMoves;
				FormulaBS[FormulaNum][1] = FkuohaoNum;
				i4 = 0;
				i2 = i2 + 1;
				continue;
			}
			for (; i2 < CString.length() && CString.charAt(i2) == ' '; i2++) {
			}
			i = CString.indexOf(';', i2);
			if (i != -1) {
				CS = CString.substring(i2, i + 1);
				i2 = i + 1;
				if (hefa(CS)) {
					Formula[FormulaMoves] = CS;
					FormulaMoves++;
				}
			}
			// Makes sure every pass moves forward by at least one character, so text that is not a
			// move cannot stall the loop.
			if (imm == i2) {
				i2++;
			}
		}
		// A last section is closed only if it holds moves, so a trailing '&' does not add an empty
		// section.
		if (FormulaMoves > FormulaBS[FormulaNum][0]) {
			FormulaNum++;
			FormulaBS[FormulaNum][0] = FormulaMoves;
			FormulaBS[FormulaNum][1] = FkuohaoNum;
		}
	}
}
