import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

//魔方
public final class LDWMPlay extends Applet implements Runnable,MouseListener,MouseMotionListener,KeyListener,ItemListener {
    private int width, height;
    private int top;
    private int order;
    private Pice[] Cube;
    private int[] XCube;
    private int zkuaishu;//块的总数
    private int fendian0, fendian1, fendian2, fendian3;//块数组的分割点

    private int[] Locked = new int[20];//对面层的转动状态：0不转，1同向，2反向
    private Image ogg;//隐藏显示;
    private Color bgColor;
    private int[] duimian = {11, 8, 9, 10, 6, 7, 4, 5, 1, 2, 3, 0};


    /**
     * Paints one animation frame while layer group face turns; xz is the turn angle for this
     * frame. The whole scene is drawn into the off-screen image ogg and then copied to g in one
     * step, so a half-drawn frame never reaches the screen.
     */
    void xianshimqb(Graphics g, int face, double xz) {
        int i = face;
        double a;
        int k;
        // The off-screen image is created on first use with the applet size at that time and
        // reused on every later frame.
        if (ogg == null) ogg = createImage(width, height);
        Graphics buf = ogg.getGraphics();
        // The clip on the shared buffer is reset to the full image, because a clip left over from
        // an earlier frame would hide part of this one.
        buf.setClip(0, 0, width, height);
        buf.setColor(bgColor);
        buf.fillRect(0, 0, width, height);
        Graphics2D g2 = (Graphics2D) buf;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Two ways of splitting are used. When shishu[order][1] is above 1.5, pieces are split on
        // the turning face and its opposite face only. Otherwise shishu[order][0] chooses between
        // a three-group and a four-group split.
        if (shishu[order][1] > 1.5) {
            // jdqiefen is always called on a range ending at the previous split point, so the
            // groups nest. Indices from fendian1 up to zkuaishu hold the pieces of face 2*i, and
            // each later call only divides what lies below.
            fendian1 = jdqiefen(0, zkuaishu, 2 * i);
            fendian0 = jdqiefen(0, fendian1, 2 * duimian[i]);
            // Paixu is called on each group right after the MTurn that gives that group its pose
            // for this frame. Its last argument is 1 for groups drawn turned and 0 for groups
            // drawn at rest, matching the flag later passed to showPice.
            Paixu(0, fendian0, 0);
            // Locked holds the state of the opposite layer: 0 keeps it still, 1 turns it with the
            // same angle, and 2 turns it with the angle negated.
            if (Locked[i] == 1) {
                MTurn(duimian[i] * 2, xz);
                Paixu(fendian0, fendian1, 1);
            } else if (Locked[i] == 2) {
                MTurn(duimian[i] * 2, -xz);
                Paixu(fendian0, fendian1, 1);
            } else {
                Paixu(fendian0, fendian1, 0);

            }
            // MTurn for the turning face is called after the opposite layer has been handled, so
            // each group is sorted under its own rotation.
            MTurn(i * 2, xz);
            Paixu(fendian1, zkuaishu, 1);
            // aa is a bit mask of which group faces zmianxianshi reports. Bit 1 is the turning
            // face and bit 2 is the opposite face. The branches below only change the order in
            // which whole groups are painted; groups painted later cover earlier ones.
            int aa = 0;//判断状态
            // zmianxianshi is read after both MTurn calls, so it sees the face poses of this
            // frame.
            if (zmianxianshi(2 * i)) {
                aa = aa + 1;
            }
            if (zmianxianshi(duimian[i] * 2)) {
                aa = aa + 2;
            }
            //按可见面决定各组的绘制顺序
            if (aa == 0) {
                // Before painting, MTurn is applied again to the opposite face, because the MTurn
                // at line 55 for the turning face came after the one used for sorting.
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
            // Here shishu[order][0] near zero, within 0.0002, selects a three-group split: the
            // turning slice 2*i+1, the face 2*i, and the opposite slice 2*duimian[i]+1. Any other
            // value selects the four-group split further down, which adds the opposite face
            // 2*duimian[i].
            a = shishu[order][0];
            if (Math.abs(a) < 0.0002) {
                //按面把块数组切分成几组
                fendian2 = jdqiefen(0, zkuaishu, 2 * i + 1);
                fendian1 = jdqiefen(0, fendian2, 2 * i);
                fendian0 = jdqiefen(0, fendian1, 2 * duimian[i] + 1);
                Paixu(0, fendian0, 0);
                // The outer slice 2*i+1 is turned by twice xz, while face 2*i turns by xz. The
                // same doubled and single angles are used again for painting, so sorting and
                // drawing see the same poses.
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
                // Bits here are: 1 for slice 2*i+1, 2 for face 2*i, 4 for opposite slice
                // duimian[i]*2+1. Only aa values 0, 2, 3 and 4 are handled. For any other value no
                // piece is painted this frame, and only the overlay from xianshigongshiye is
                // drawn.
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
                    // In the four-group case a locked opposite side moves like a mirror of the
                    // turning side: the group from fendian1 to fendian2 (the opposite slice,
                    // 2*duimian[i]+1) gets twice the angle, and the group from fendian0 to
                    // fendian1 (the opposite face) gets the single angle. Locked == 2 negates both
                    // angles.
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
                // Bits here are: 1 for slice 2*i+1, 2 for face 2*i, 4 for opposite slice, 8 for
                // opposite face. Only aa values 0, 2, 3, 8 and 12 are drawn. For any other mask
                // the frame shows only the background and the overlay.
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
        // The overlay is drawn into the buffer after all pieces so that it stays above them.
        xianshigongshiye(buf);
        // The image is placed top pixels down, and the clip limits drawing to that band.
        g.setClip(0, top, width, height);
        g.drawImage(ogg, 0, top, null);
    }

}
