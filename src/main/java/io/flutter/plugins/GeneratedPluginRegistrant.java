package io.flutter.plugins;

import com.evvemex.baidu_face.BaiduFacePlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plug-ins with an engine; the Flutter host calls it for every engine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new BaiduFacePlugin());
    }
}
