package com.zaltaza.taxidriver;

import android.app.Application;

import com.zaltaza.taxidriver.stack.PageModel;
import com.zaltaza.taxidriver.stack.PageStack;

import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the engine group every Flutter page starts from, and the channels of the open pages.
 */
public class MyApplication extends Application {
    public static final Map<String, MethodChannel> cacheMethodChannel = new LinkedHashMap<>();
    public static final PageStack pageStack = new PageStack();
    private FlutterEngineGroup flutterEngineGroup;

    @Override
    public void onCreate() {
        super.onCreate();
        flutterEngineGroup = new FlutterEngineGroup(this);
    }

    public FlutterEngineGroup getFlutterEngineGroup() {
        return flutterEngineGroup;
    }

    /**
     * Caches the page's channel under its name and pushes the page on the stack.
     */
    public static void putPage(String name, MethodChannel channel) {
        cacheMethodChannel.put(name, channel);
        pageStack.push(new PageModel(name));
    }

    public static void removePage(String name) {
        cacheMethodChannel.remove(name);
    }
}
