// Stand-in for Flutter's PlatformViewsController (host program): keeps the registered factories and the views
// the Dart side creates, numbered from 0 in the order they are created, as Flutter numbers them.
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.View;
import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
    private final Context context;
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private int nextId;
    private final PlatformViewRegistry registry = (viewTypeId, factory) -> {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    };

    public PlatformViewsController(Context context) {
        this.context = context;
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    public View getPlatformViewById(int id) {
        PlatformView view = views.get(id);
        return view == null ? null : view.getView();
    }

    /** The Dart side creating a platform view; returns its id. */
    public int createView(String viewType, Object creationParams) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("no factory registered for " + viewType);
        }
        int id = nextId++;
        views.put(id, factory.create(context, id, creationParams));
        return id;
    }
}
