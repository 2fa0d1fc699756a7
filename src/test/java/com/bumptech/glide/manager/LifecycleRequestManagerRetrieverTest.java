/*
 * Exercises LifecycleRequestManagerRetriever against a running activity that holds a parent
 * fragment, which in turn holds a child fragment. The factory lambda records each new
 * RequestManager together with the tree node it was given, so the test can later ask those nodes
 * for descendants. The test checks that each Lifecycle gets one manager and that its started flag
 * follows the last argument of the first getOrCreate. It also checks that an activity's node
 * reaches the managers of fragments nested below it. Finally it checks that removing a fragment or
 * destroying the activity drops that lifecycle's manager.
 */
package com.bumptech.glide.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleRequestManagerRetrieverTest {
  @Test
  public void oneRequestManagerPerLifecycleStartedWhenVisibleDroppedWhenDestroyedAndGatheredByTheTree() {
    Map<RequestManager, RequestManagerTreeNode> nodes = new HashMap<>();
    // Each call to this factory records the node handed to the new manager; the map is the test's
    // only route to the tree nodes.
    LifecycleRequestManagerRetriever retriever = new LifecycleRequestManagerRetriever((glide, lifecycle, treeNode, context) -> {
      RequestManager manager = new RequestManager();
      nodes.put(manager, treeNode);
      return manager;
    });
    ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    FragmentActivity activity = controller.get();
    Glide glide = Glide.get(activity);

    Fragment parent = new Fragment();
    // commitNow attaches the fragment synchronously, so its lifecycle and child fragment manager
    // exist before any getOrCreate call.
    activity.getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();
    Fragment child = new Fragment();
    parent.getChildFragmentManager().beginTransaction().add(child, "child").commitNow();

    RequestManager forActivity = retriever.getOrCreate(activity, glide, activity.getLifecycle(), activity.getSupportFragmentManager(), true);
    assertTrue(forActivity.isStarted());
    // Asking again for the activity's lifecycle returns the first manager, even with false,
    // instead of building a second one.
    assertSame(forActivity, retriever.getOrCreate(activity, glide, activity.getLifecycle(), activity.getSupportFragmentManager(), false));
    RequestManager forParent = retriever.getOrCreate(activity, glide, parent.getLifecycle(), parent.getChildFragmentManager(), false);
    assertFalse(forParent.isStarted());
    RequestManager forChild = retriever.getOrCreate(activity, glide, child.getLifecycle(), child.getChildFragmentManager(), true);

    // The activity's node reaches both fragment managers because the child sits under the parent,
    // which sits under the activity; the parent's node reaches only the child's.
    Set<RequestManager> below = nodes.get(forActivity).getDescendants();
    assertEquals(Set.of(forParent, forChild), below);
    assertEquals(Set.of(forChild), nodes.get(forParent).getDescendants());

    // Removing the child ends its lifecycle, after which getOnly finds nothing for it; destroying
    // the activity below does the same for the activity's lifecycle.
    parent.getChildFragmentManager().beginTransaction().remove(child).commitNow();
    assertNull(retriever.getOnly(child.getLifecycle()));
    controller.pause().stop().destroy();
    assertNull(retriever.getOnly(activity.getLifecycle()));
  }
}
