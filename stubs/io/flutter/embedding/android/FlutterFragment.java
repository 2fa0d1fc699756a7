// Stand-in for Flutter's FlutterFragment: shows a cached engine's page as a plain view, failing as
// Flutter does when the engine is not in the cache. No Dart runs.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.GeneratedPlugins;

public class FlutterFragment extends Fragment {
  private FlutterEngine flutterEngine;

  public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
    return new CachedEngineFragmentBuilder(engineId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    String engineId = requireArguments().getString("cached_engine_id");
    flutterEngine = FlutterEngineCache.getInstance().get(engineId);
    if (flutterEngine == null) {
      throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + engineId + "'");
    }
    // Nothing here detaches the engine again, unlike Flutter's fragment, which detaches it from
    // the activity in onDetach when it attached it here.
    if (requireArguments().getBoolean("should_attach_engine_to_activity")) {
      GeneratedPlugins.attachToActivity(flutterEngine, requireActivity());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return new FrameLayout(inflater.getContext());
  }

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }

  public static class CachedEngineFragmentBuilder {
    private final String engineId;
    private boolean shouldAttachEngineToActivity = true;

    CachedEngineFragmentBuilder(String engineId) {
      this.engineId = engineId;
    }

    public CachedEngineFragmentBuilder shouldAttachEngineToActivity(boolean shouldAttach) {
      shouldAttachEngineToActivity = shouldAttach;
      return this;
    }

    public FlutterFragment build() {
      Bundle args = new Bundle();
      args.putString("cached_engine_id", engineId);
      args.putBoolean("should_attach_engine_to_activity", shouldAttachEngineToActivity);
      FlutterFragment fragment = new FlutterFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
