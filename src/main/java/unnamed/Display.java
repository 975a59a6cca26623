/*
 * Singleton that owns the LCDUI canvas, the event queue and the EDT. Canvas callbacks and
 * callSerially post onto one shared queue; step takes one event at a time on the EDT, turns key
 * and pointer arrays into calls on the current form, runs runnables, and renders once something
 * changed and the queue is empty. Rendering lays out and paints the current form into an
 * off-screen image that the canvas copies in paint. Other threads request redraws through refresh,
 * which sets dirty under the queue lock and wakes the EDT.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The toolkit's screen: one full-screen LCDUI canvas and an event thread (EDT). Key and pointer
 * events and callSerially runnables are queued and run in order on the EDT; the current form is
 * painted on the EDT into an off-screen buffer that the canvas shows.
 */
public class Display implements Runnable {
    static Display instance;
    Object midlet;
    DisplayCanvas canvas;
    Thread edt;
    /**
     * Its monitor guards posting and taking events and is what the EDT waits on.
     */
    final Vector queue = new Vector();
    final Hashtable props = new Hashtable();
    /**
     * Volatile as it is set from any thread and read on the EDT.
     */
    volatile Form current;
    /**
     * Set whenever a repaint is needed, cleared at the start of render.
     */
    volatile boolean dirty;
    volatile boolean tickerSeen;
    /**
     * Painted on the EDT and copied by the canvas; recreated when the canvas size changes.
     */
    javax.microedition.lcdui.Image buffer;
    /**
     * Fallback size used only while there is no canvas.
     */
    int width = 240, height = 320;

    protected Display() {
    }

    public static synchronized void init(Object midlet) {
        if (instance == null) {
            instance = new Display();
        }
        Display d = instance;
        // The canvas is made once, for the first non-null MIDlet; getInstance calls init(null),
        // which starts the EDT without a canvas.
        if (midlet != null && d.midlet == null) {
            d.midlet = midlet;
            d.canvas = new DisplayCanvas();
            d.canvas.setFullScreenMode(true);
            javax.microedition.lcdui.Display.getDisplay((MIDlet) midlet).setCurrent(d.canvas);
        }
        if (d.edt == null) {
            d.edt = new Thread(d, "EDT");
            d.edt.start();
            // Daemon ticker: every 100 ms it turns a set tickerSeen into one refresh and clears
            // the flag.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }
                        if (instance.tickerSeen) {
                            instance.tickerSeen = false;
                            instance.refresh();
                        }
                    }
                }
            }, "Ticker");
            t.setDaemon(true);
            t.start();
        }
    }

    public static Display getInstance() {
        if (instance == null) {
            init(null);
        }
        return instance;
    }

    public void callSerially(Runnable r) {
        // Runnables share the input queue, so they run on the EDT in order with key and pointer
        // events.
        post(r);
    }

    void post(Object ev) {
        synchronized (queue) {
            queue.addElement(ev);
            queue.notifyAll();
        }
    }

    public void keyPressed(int keyCode) {
        // Events are int arrays: {0, keyCode, 0} for a key and {1, x, y} for a tap; handle reads
        // them back.
        post(new int[] {0, keyCode, 0});
    }

    public void pointerPressed(int x, int y) {
        post(new int[] {1, x, y});
    }

    public void setProperty(String key, String value) {
        props.put(key, value);
    }

    public String getProperty(String key, String def) {
        // Lookup order is values set here, then system properties, then the MIDlet's application
        // properties; any failure counts as not found.
        Object v = props.get(key);
        if (v == null) {
            try {
                v = System.getProperty(key);
                if (v == null && midlet instanceof MIDlet) {
                    v = ((MIDlet) midlet).getAppProperty(key);
                }
            } catch (Throwable t) {
                v = null;
            }
        }
        return v == null ? def : (String) v;
    }

    public String getPlatformName() {
        return "me";
    }

    public void startThread(String name, Runnable r) {
        new Thread(r, name).start();
    }

    public void openUrl(String url) {
        try {
            ((MIDlet) midlet).platformRequest(url);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void refresh() {
        // Queues nothing; it marks the screen dirty and wakes the EDT so it renders without an
        // event.
        synchronized (queue) {
            dirty = true;
            queue.notifyAll();
        }
    }

    public Form getCurrent() {
        return current;
    }

    public void setCurrent(Form f) {
        current = f;
        refresh();
    }

    public int getThreadPriority() {
        return edt.getPriority();
    }

    public void setThreadPriority(int p) {
        edt.setPriority(p);
    }

    public boolean isEdt() {
        return Thread.currentThread() == edt;
    }

    public int getWidth() {
        return canvas != null ? canvas.getWidth() : width;
    }

    public int getHeight() {
        return canvas != null ? canvas.getHeight() : height;
    }

    public void run() {
        while (true) {
            step(null);
        }
    }

    /** Nested event loop used by modal dialogs shown on the EDT. */
    void runUntil(Dialog d) {
        // Pumps the same queue as run, so events keep flowing while a modal dialog waits.
        while (!d.disposed) {
            step(d);
        }
    }

    void step(Dialog d) {
        Object ev = null;
        synchronized (queue) {
            // Waits only with no event, no pending repaint and, in a nested loop, the dialog still
            // open; dispose wakes it through the refresh it triggers.
            if (queue.isEmpty() && !dirty && (d == null || !d.disposed)) {
                try {
                    // A single wait, not a loop: any wake-up falls through so a refresh alone can
                    // render.
                    queue.wait();
                } catch (InterruptedException e) {
                }
            }
            if (!queue.isEmpty()) {
                ev = queue.elementAt(0);
                queue.removeElementAt(0);
            }
        }
        try {
            if (ev instanceof Runnable) {
                ((Runnable) ev).run();
                // Any handled event marks the screen dirty since it may have changed the form.
                dirty = true;
            } else if (ev instanceof int[]) {
                handle((int[]) ev);
                dirty = true;
            }
            // Rendering waits while more events are queued, so a burst of key presses gives one
            // repaint.
            if (dirty && queue.isEmpty()) {
                render();
            }
        } catch (Throwable t) {
            // A failing event or paint is printed and dropped so the EDT keeps running.
            t.printStackTrace();
        }
    }

    void handle(int[] ev) {
        Form f = current;
        if (f == null) {
            return;
        }
        int w = getWidth(), h = getHeight();
        // Layout runs before dispatch so hit tests and focus see bounds for the current screen
        // size.
        f.layoutForm(w, h);
        if (ev[0] == 0) {
            int k = ev[1];
            // Left soft key (-6 or -21) maps to 1, right (-7 or -22) to 2; other keys go through
            // gameAction, e.g. -5 gives FIRE.
            int soft = (k == -6 || k == -21) ? 1 : (k == -7 || k == -22) ? 2 : 0;
            f.handleKey(soft, soft != 0 ? 0 : gameAction(k));
        } else {
            f.handlePointer(ev[1], ev[2]);
        }
    }

    int gameAction(int k) {
        // Common negative key codes are mapped directly, the rest are asked of the canvas; 0 means
        // no game action.
        switch (k) {
            case -1: return Canvas.UP;
            case -2: return Canvas.DOWN;
            case -3: return Canvas.LEFT;
            case -4: return Canvas.RIGHT;
            case -5: return Canvas.FIRE;
        }
        if (canvas != null) {
            try {
                return canvas.getGameAction(k);
            } catch (Throwable e) {
            }
        }
        return 0;
    }

    void render() {
        dirty = false;
        if (canvas == null) {
            return;
        }
        int w = canvas.getWidth(), h = canvas.getHeight();
        // Nothing is drawn while the canvas reports no size.
        if (w <= 0 || h <= 0) {
            return;
        }
        if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
            buffer = javax.microedition.lcdui.Image.createImage(w, h);
        }
        Graphics g = buffer.getGraphics();
        // Full clip so containers that skip children outside the clip see the whole screen.
        g.setClip(0, 0, w, h);
        Form f = current;
        if (f != null) {
            f.layoutForm(w, h);
            f.paintForm(g, w, h);
        } else {
            g.setColor(UIManager.getInstance().bgColor);
            g.fillRect(0, 0, w, h);
        }
        // Asks LCDUI to call paint, which copies the finished buffer to the screen.
        canvas.repaint();
    }

    /** The full-screen canvas: forwards input to the event queue and shows the painted buffer. */
    public static class DisplayCanvas extends Canvas {
        protected void paint(Graphics g) {
            javax.microedition.lcdui.Image b = instance.buffer;
            if (b != null) {
                g.drawImage(b, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
        }

        protected void keyPressed(int k) {
            instance.keyPressed(k);
        }

        protected void keyRepeated(int k) {
            // Repeats count as presses, so a held key keeps sending the same event.
            instance.keyPressed(k);
        }

        protected void pointerPressed(int x, int y) {
            instance.pointerPressed(x, y);
        }

        protected void sizeChanged(int w, int h) {
            // A size change only needs a new render; render recreates the buffer at the new size.
            instance.refresh();
        }

        protected void showNotify() {
            instance.refresh();
        }
    }
}
