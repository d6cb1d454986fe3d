/*
 * Hosts LDWMPlay for tests, much as a browser would, and gives the tests access to its private
 * state. The constructor gives the applet a stub, puts it in a frame and runs init, start and a
 * first paint on the event thread. Tests then go through edt, which every other driving method
 * uses. They send synthetic mouse and key events straight to the applet's handlers, read and write
 * its private fields and call its private methods by reflection. state() flattens the puzzle into
 * one array, so two runs can be compared. The host must be built before any other call, and
 * close() disposes the frame.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts LDWMPlay the way its host does: a stub answering getParameter, the applet in a Frame,
 * init(); then drives it through its own handlers on the event thread.
 */
class AppletHost {

    final LDWMPlay applet = new LDWMPlay();
    final Frame frame = new Frame();
    /**
     * Gets every showStatus string in the order it arrives, so the last entry is the newest hint.
     */
    final List<String> status = new ArrayList<>();

    AppletHost(int width, int height, String... params) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Arguments come in name/value pairs, so ("Order", "7", "Speed", "2") gives {Order=7,
        // Speed=2}. An odd count throws ArrayIndexOutOfBoundsException at params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        // One proxy serves as both stub and context. getAppletContext returns the proxy itself, so
        // showStatus calls reach the same handler. A parameter that was not passed comes back as
        // null.
        Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppletStub.class, AppletContext.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getParameter": return map.get(a[0]);
                        case "getAppletContext": return p;
                        case "showStatus": status.add((String) a[0]); return null;
                        case "isActive": return true;
                        default: return null;
                    }
                });
        applet.setStub((AppletStub) host);
        // With no layout manager, setBounds alone fixes the applet's size at width by height.
        frame.setLayout(null);
        frame.add(applet);
        applet.setBounds(0, 0, width, height);
        frame.setSize(width + 20, height + 40);
        frame.setVisible(true);
        // init, start and paint run in that order in one event-thread task, so each test starts
        // from an applet that is set up and has been drawn once.
        edt(() -> {
            applet.init();
            applet.start();
            applet.paint(applet.getGraphics());
            return null;
        });
    }

    static AppletHost start(String... params) throws Exception {
        return new AppletHost(500, 580, params);
    }

    void close() {
        frame.dispose();
    }

    /**
     * Runs c on the event thread and blocks until it ends. The one-element arrays carry the result
     * and any exception out of the lambda, and the exception is thrown again on the caller's
     * thread. EventQueue.invokeAndWait throws an Error when called from the event thread itself,
     * so this must be called from another thread.
     */
    static <T> T edt(Callable<T> c) throws Exception {
        Object[] r = new Object[1];
        Exception[] ex = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try {
                r[0] = c.call();
            } catch (Exception e) {
                ex[0] = e;
            }
        });
        if (ex[0] != null) {
            throw ex[0];
        }
        @SuppressWarnings("unchecked") T t = (T) r[0];
        return t;
    }

    @SuppressWarnings("unchecked")
    <T> T get(String name) throws Exception {
        Field f = LDWMPlay.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(applet);
    }

    void set(String name, Object value) throws Exception {
        Field f = LDWMPlay.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(applet, value);
    }

    /** Calls a method of the applet by name on the event thread. */
    Object call(String name, Object... args) throws Exception {
        for (Method m : LDWMPlay.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return edt(() -> m.invoke(applet, args));
            }
        }
        throw new NoSuchMethodException(name);
    }

    int intField(String name) throws Exception {
        return (Integer) get(name);
    }

    MouseEvent mouse(int id, int x, int y, int button) {
        // Button 3 gets the BUTTON3 mask. Any other button, including 0 as used for plain moves,
        // gets the BUTTON1 mask.
        int mods = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        return new MouseEvent(applet, id, System.currentTimeMillis(), mods, x, y, 1, false, button);
    }

    void click(int x, int y, int button) throws Exception {
        edt(() -> {
            applet.mouseClicked(mouse(MouseEvent.MOUSE_CLICKED, x, y, button));
            return null;
        });
    }

    /** Presses button i of the seven-button bar, as mousePressed and mouseReleased see it. */
    void button(int i) throws Exception {
        int width = intField("width");
        // x is the middle of the i-th seventh of the width. With width 500 and i = 3: 1500/7 =
        // 214, plus 500/14 = 35, gives 249. y is two pixels below the drawing area.
        int x = width * i / 7 + width / 14;
        int y = intField("height") + intField("top") + 2;
        // Press and release happen in one task at the same point, so no other event can run
        // between them.
        edt(() -> {
            applet.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1));
            applet.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1));
            return null;
        });
    }

    void key(int code) throws Exception {
        edt(() -> {
            applet.keyPressed(new KeyEvent(applet, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
    }

    /** Waits until the worker thread has finished playing. */
    void waitIdle() throws Exception {
        // Polls every 20 ms for up to 60 s. It waits until moveAnimated and animating are both
        // false and the worker is parked in WAITING. The last empty edt task lets event-thread
        // work already queued finish before the caller reads any state.
        long end = System.currentTimeMillis() + 60000;
        Thread worker = get("animThread");
        while ((Boolean) get("moveAnimated") || (Boolean) get("animating")
                || worker.getState() != Thread.State.WAITING) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("playback did not stop");
            }
            Thread.sleep(20);
        }
        edt(() -> null);
    }

    /** Every piece's points and sticker colours, in piece order. */
    double[] state() throws Exception {
        // For each of the first zkuaishu pieces, it adds each point's x, y and z, then each face's
        // colour index. A difference therefore shows both movement and recolouring, and the fixed
        // order lets arrays from different hosts line up.
        Pice[] cube = get("Cube");
        List<Double> v = new ArrayList<>();
        for (int i = 0; i < intField("zkuaishu"); i++) {
            for (Point3d p : cube[i].p) {
                v.add(p.x);
                v.add(p.y);
                v.add(p.z);
            }
            for (Face f : cube[i].fp) {
                v.add((double) f.c);
            }
        }
        return v.stream().mapToDouble(Double::doubleValue).toArray();
    }

    /** Applies moves directly, without drawing. */
    void apply(String... moves) throws Exception {
        set("moveFlag", 1);
        // moveFlag is held at 1 while each doMove runs and set back to 0 afterwards.
        for (String m : moves) {
            call("doMove", m);
        }
        set("moveFlag", 0);
    }
}
