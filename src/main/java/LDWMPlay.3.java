import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class LDWMPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener
{

	private MianXZ[] Mxz = new MianXZ[25];
	private Pice[] Cube;
	private int[]  XCube;
	private int fxflag;
	private double jianxi = 0.005;

	/**
	 * 中文注释：用分割面切割切片
	 * in是要分割的切片，out是分割面
	 * front为0时保留分割面正侧的部分，否则保留反侧的部分，并在切口处补一个新面
	 */
	Pice qiege(Pice in,plane out,int front)
	{
		// Column 2 holds the side of each vertex (0 on the positive side of the plane, 1
		// otherwise). Column 0 or 1 holds the vertex's new index among the points kept on that
		// side.
		int[][] map = new int[in.ds][3];			// 顶点变化表
		// Column 3 is the face class: 0 means every vertex is positive, 1 means every vertex is
		// negative, 2 means the face is cut. Columns 0 to 2 hold the face's index within its
		// class.
		int[][] mapd = new int[in.ms][4];			// 面的变化表
		// Shifts the side test by jianxi, so both calls use the same shifted plane. With front 0 a
		// vertex counts as positive only if its value exceeds jianxi; otherwise it only needs to
		// exceed -jianxi.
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
		// Each cut face adds exactly one intersection point and survives as one trimmed face. The
		// extra face slot is the cap. Example: a cube cut across four side faces keeps 4 + 4
		// points and 1 + 4 + 1 faces.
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
					// start is the first dropped vertex. run counts the dropped vertices after it,
					// so firstA, firstB is the edge where the face goes from dropped to kept.
					for (start = 0; start < in.fp[i].ds && map[in.fp[i].xh[start]][2] != 1; start++) {}
					int run;
					for (run = 0; run < in.fp[i].ds && map[in.fp[i].xh[(start + run) % in.fp[i].ds]][2] != 0; run++) {}
					firstA = in.fp[i].xh[(start + run - 1) % in.fp[i].ds];
					firstB = in.fp[i].xh[(start + run) % in.fp[i].ds];
					// This is the first intersection point and becomes xh[0] of the trimmed face.
					out2.p[newp] = getjiaodian(in,out,front,firstA,firstB);
					newp++;
					int begin = (start + run) % in.fp[i].ds;
					int keep;
					// keep counts the consecutive kept vertices. The trimmed face is these
					// vertices plus the two intersection points, hence keep + 2.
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
						if(newp < out2.ds)
						{
							out2.fp[newf].xh[j + 1] = newp;
						}
						break;
					}
					out2.fp[newf].c = in.fp[i].c;
					out2.fp[newf].mian = in.fp[i].mian;
					// The leaving edge, kept then dropped, is stored reversed. This lets the next
					// face sharing it be matched in its dropped-to-kept order.
					edgeA = in.fp[i].xh[(begin + j) % in.fp[i].ds];
					edgeB = in.fp[i].xh[(begin + j - 1) % in.fp[i].ds];
					newf++;
					break;
				}
			}
			// This point is on the leaving edge of the first face. It is shared as xh[0] of the
			// next face in the chain.
			out2.p[newp] = getjiaodian(in,out,front,edgeA,edgeB);
			newp++;
			// 沿切口依次找出与上一条切口边相连的被切开的面
			int step = 0;
			// The remaining cut faces are chained one at a time, each found by its entering edge
			// matching the previous leaving edge. Each pass scans all faces.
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
									// Once all intersection points exist, the last face closes the
									// loop back onto the first intersection point.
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
							// Coming back to the first edge means the loop is closed, so the outer
							// loop stops.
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
				// The cap uses the last cutFaces points in the order they were made, which follows
				// the cut loop. The modulo keeps every index inside out2.p.
				out2.fp[newf].xh[i] = (newp + i - cutFaces) % out2.ds;
			}
			// c 0 and mian 0 mark the cap. Paixu only uses faces with mian 0 as candidate
			// splitting planes.
			out2.fp[newf].c = 0;
			out2.fp[newf].mian = 0;
			return out2;
		}
		// This is the mirror of the branch above, with the roles of sides 0 and 1 swapped.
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
		double cuoshuliang = front == 0 ? -jianxi : jianxi;
		double qons = out.a * (in.p[b].x - in.p[a].x) + out.b * (in.p[b].y - in.p[a].y)
				+ out.c * (in.p[b].z - in.p[a].z);
		// t is the parameter along a->b where the point meets the plane shifted by the same offset
		// as the side test in qiege.
		double t = (out.d - cuoshuliang - out.a * in.p[a].x - out.b * in.p[a].y - out.c * in.p[a].z) / qons;
		// Clamping keeps the point on the segment even when rounding puts the crossing slightly
		// outside it.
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
		// When fxflag * fx is not 1, the second and third points are swapped. This reverses the
		// winding so the sign test still means "facing the viewer".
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


		// This is twice the signed area of the projected triangle. A positive value is treated as
		// facing the viewer.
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

		yy.a = Mxz[xface].Pt.x;
		yy.b = Mxz[xface].Pt.y;
		yy.c = Mxz[xface].Pt.z;
		// d is set to 1 and is not divided by k. After the normal is made unit length, the plane
		// lies at distance 1 from the origin along that normal.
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
			// The normal is the cross product of the two edges from the third point, so its
			// direction follows the order chosen above.
			double dx0 = x0 - x2;
			double dx1 = xa - x2;
			double dy0 = y0 - y2;
			double dy1 = ya - y2;
			double dz0 = z0 - z2;
			double dz1 = za - z2;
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
				// Moves the plane back by jianxi. This gives the same tolerance used when cutting.
				yy.d -= jianxi;
			}
			else
			{
				// A degenerate face, or an index past ms, falls back to the plane x = 1.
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
		// dis and dis2 form a stack of [start, end) ranges of XCube still to sort, with dxj as the
		// top. Nesting deeper than 60 would overflow it.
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
			// A range of one piece is already ordered, so it is popped.
			if(dis2[dxj] - dis[dxj] == 1)	{dxj -= 1; continue;}
			int found = 0;

			for(int a = dis[dxj]; a < dis2[dxj] ;a++)
			{
				for(int b = 0;b < Cube[XCube[a]].ms;b++)
				{
					// Only cap faces are tried as separating planes.
					if(Cube[XCube[a]].fp[b].mian == 0)
					{
						ncut = getplane(Cube[XCube[a]],b);
						int frontCount = 0, backCount = 0;

						for(int c = dis[dxj]; c < dis2[dxj]; c++)
						{
							ai = KuaiPanDuan(c,ncut);
							// A result of 2 abandons this plane. The later check then rejects it
							// even if some pieces were already grouped.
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
							// If the cap faces the viewer, the positive-side group goes first in
							// the range; otherwise the negative-side group does.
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
								// The range is split in two. The second part is pushed on top and
								// sorted first, and the first part stays below.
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
			if(found == 0)
			{
				// No cap splits this range, so it is left in its current order and popped.
				dxj--;
			}

		}
	}

}
