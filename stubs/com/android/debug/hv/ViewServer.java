// Stand-in (in stubs/) for the hierarchy-viewer class ViewServer, with the called members only.
// It serves nothing: one shared instance just keeps the windows added and the focused one.
package com.android.debug.hv;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewServer {

    private static ViewServer instance;

    private final List<Activity> windows = new ArrayList<>();
    private Activity focusedWindow;

    private ViewServer() {
    }

    /** Returns the single shared instance. */
    public static synchronized ViewServer get(Context context) {
        // The context is ignored here, unlike the hierarchy-viewer class, which uses it to choose
        // between a running socket server and a no-op one.
        if (instance == null) {
            instance = new ViewServer();
        }
        return instance;
    }

    public synchronized void addWindow(Activity activity) {
        windows.add(activity);
    }

    /** Removes the window, and clears the focus if it was the focused one. */
    public synchronized void removeWindow(Activity activity) {
        windows.remove(activity);
        if (focusedWindow == activity) {
            focusedWindow = null;
        }
    }

    public synchronized void setFocusedWindow(Activity activity) {
        focusedWindow = activity;
    }

    /** The windows added and not yet removed, in order (read-only copy). */
    public synchronized List<Activity> getWindows() {
        return Collections.unmodifiableList(new ArrayList<>(windows));
    }

    public synchronized Activity getFocusedWindow() {
        return focusedWindow;
    }
}
