import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class LDWMPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener
{
//下面是变量和数据

    //旋转矩阵
    private double da11;
    private double da12;
    private double da13;
    private double da21;
    private double da22;
    private double da23;
    private double da31;
    private double da32;
    private double da33;
    private double factor_x;
    private double factor_y;
    //视图的参数
    private double xx0;
    private double yy0;
    private double zz0;
    private double xx1;
    private double yy1;
    private double zz1;
    private int order;
    private MianXZ [] Mxz = new MianXZ[25];
    private MianXZ [] Mxz1 = new MianXZ [12];
    private Pice Icosa;
    private Pice [] Cube;
    private int [] XCube;
    private int zkuaishu;
    private int peisezhi = 0;
    private double sina;
    private double cosa;
    private String Mtext;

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
         cosa = Math.cos(ra);
         sina = Math.sin(ra);
         da11=dd1*dd1*cosa+cc*cc;
         da12=-dd1*sina;
         da13=dd1*cosa*cc-cc*dd1;
         
         da21=sina*dd1;
         da22=cosa;
         da23=sina*cc;
         
         da31=cc*cosa*dd1-dd1*cc;
         da32=-cc*sina;
         da33=cc*cc*cosa+dd1*dd1;
    	
		Icosa = new Pice(20,12);
		Icosa.sx=1;

		//初始化先求出一个点，其他点通过经过变形得到
		Icosa.p[0].x=  h / (2 * Math.sin(a) / Math.cos(a));	  	
		Icosa.p[0].y= - h / 2;	 	
		Icosa.p[0].z=  - Math.sqrt(1-h / 2 / Math.sin(a) * h / 2 / Math.sin(a));
		
		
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
	 		Icosa.fp[i].ds=5;
			Icosa.fp[i].xh=new int [5];
			// Vertex order is taken from mianhao, and jisuandd and the cutting code depend on it.
			Icosa.fp[i].xh[0]=mianhao[i][0];
			Icosa.fp[i].xh[1]=mianhao[i][1];
			Icosa.fp[i].xh[2]=mianhao[i][2];
			Icosa.fp[i].xh[3]=mianhao[i][3];
			Icosa.fp[i].xh[4]=mianhao[i][4];
	 		// peise[peisezhi][0] is skipped; face i uses entry i+1.
	 		Icosa.fp[i].c=peise[peisezhi][i+1];
	 		Icosa.fp[i].mian=i+1;
	 	}
	 	Mtext="";
	 	//每个面上取两个切面的参考点
	 	for (i=0;i<12;i++)
	 	{
	 		Point3d pt;
	 		pt=zhongdian(Icosa.p[Icosa.fp[i].xh[2]]
	 			,Icosa.p[Icosa.fp[i].xh[3]],
	 			0.5);
	 		Mxz[i*2].Pt = zhongdian(Icosa.p[Icosa.fp[i].xh[0]],pt,0.552786404500042);
	    			           		
	 		Mxz[i*2+1].Pt = zhongdian(Icosa.p[Icosa.fp[i].xh[0]],pt,0.552786404500042);	 	    	

	 	}
         //求每一个切面的平面方程
		for (i=0;i<12;i++) {
			Mxz[i*2].pm = getplane(i*2);
			Mxz[i*2+1].pm = getplane (i*2+1);
			
			//按阶数选定截距
			Mxz[i*2].pm.d = shishu[order][0];
			Mxz[i*2+1].pm.d = shishu[order][1];
			     
		}
    	
    	//开始设置视图的参数
		 	
		xx0=0;
		yy0=0;
		// The eye sits on the z axis, 14 units out, looking at the origin.
		zz0=14;
		factor_x=35;
		factor_y=35;
		xx1=0;
		yy1=0;
		zz1=1;
		
		
		//旋转矩阵的初始化
		da11=1;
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
        
        zkuaishu=zkuaishibiao[order];
        // Capacity comes from zkuaishibiao[order], so the table must hold at least as many pieces
        // as the 24 cuts can leave visible.
        Cube=new Pice[zkuaishu];
        XCube = new int[zkuaishu];
        
    	n=1;
    	k=1;
    	
    	Cube[0]=CopyPice(Icosa);
    	    	   	
    	for (i=0;i<24;i++)
		{
			for(j=0;j<n;j++) {
				// A piece on both sides of the plane is split: the positive part goes to the new
				// slot k and the rest stays at j.
				if (keqie(Cube[j],Mxz[i].pm,1)&&
						keqie(Cube[j],Mxz[i].pm,0)) {
					Cube[k]=qiege(Cube[j],Mxz[i].pm,1);
					Cube[j]=qiege(Cube[j],Mxz[i].pm,0);
					// A hidden part is dropped. If the inner part is hidden, the outer part takes
					// slot j and k does not advance; if the outer part is hidden, k stays and slot
					// k is overwritten later.
					if (isyingcang(Cube[j]))
					{
						Cube[j]=Cube[k];
					}
					else if (!isyingcang(Cube[k]))k++;
				}
				else if (keqie(Cube[j],Mxz[i].pm,0)) {
					Cube[j]=qiege(Cube[j],Mxz[i].pm,0);
				}
				else if (keqie(Cube[j],Mxz[i].pm,1)) {
					Cube[j]=qiege(Cube[j],Mxz[i].pm,1);
				}
			}
									
			//下一个切面要切割目前得到的所有小块
			n=k;
		}                	
			
        // The piece count is trimmed to the pieces actually kept, which may be fewer than the
        // allocated length.
        zkuaishu=k;
	
        for(i=0;i<zkuaishu;i++)
        {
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
            // The vertex count is capped at 10 because xiaoyinsuoyin has 11 entries and
            // xiaoyindian only uses vertex indices 0 to 9. Vertices past the tenth are never
            // tried.
            ns=pice.fp[i].ds ;if(ns>10)ns=10;
            // kk counts the triples whose largest index is below ns. For a pentagon, ns=5 gives
            // kk=10, which covers every triple that includes vertex 0 and two of vertices 1 to 4.
            dd=0; mi=0;    int kk=xiaoyinsuoyin[ns];        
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
                // The cross product's length is twice the triangle's area, so comparing lengths
                // compares areas.
                d=Math.sqrt( lx*lx+ly*ly+lz*lz);
                // If every triple is degenerate, mi stays 0 and the first triple {0,1,2} is kept.
                if (d>dd) { mi=j; dd=d; }
            }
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
			// 0.49 is 0.7 squared, so this compares against the 0.7 radius without a square root.
			// A piece with no vertices counts as hidden.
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
		// Points lying exactly on the plane count toward ns, the non-positive side.
		for (n=0;n<Cube[XCube[i]].ds ;n++){
            if ((m.a*Cube[XCube[i]].p[n].x + 
				m.b*Cube[XCube[i]].p[n].y + 
				m.c*Cube[XCube[i]].p[n].z - m.d) >0) ps++;      
            else ns++; 
        }
    
        k=2;
        // The second test runs after the first, so a piece with no vertices returns 1.
        if (ps==0) k=0; if (ns==0) k=1;
        return k;
    }

}
