// Stand-in for the Flutter engine's plug-in registry: attaches plug-ins to the engine and, for
// ActivityAware ones, to the activity.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import java.util.ArrayList;
import java.util.List;

public final class PluginRegistry {
  private final FlutterPlugin.FlutterPluginBinding binding;
  private final List<FlutterPlugin> plugins = new ArrayList<>();
  private ActivityPluginBinding activityBinding;

  public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
    this.binding = binding;
  }

  public void add(FlutterPlugin plugin) {
    // Unlike Flutter, which skips a plug-in class already registered, a duplicate here is added
    // and attached again.
    plugins.add(plugin);
    plugin.onAttachedToEngine(binding);
    if (activityBinding != null && plugin instanceof ActivityAware) {
      ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
    }
  }

  public void attachToActivity(Activity activity) {
    activityBinding = new ActivityPluginBinding(activity);
    for (FlutterPlugin plugin : plugins) {
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
      }
    }
  }

  public void removeAll() {
    for (FlutterPlugin plugin : plugins) {
      if (activityBinding != null && plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onDetachedFromActivity();
      }
      plugin.onDetachedFromEngine(binding);
    }
    plugins.clear();
    activityBinding = null;
  }
}
