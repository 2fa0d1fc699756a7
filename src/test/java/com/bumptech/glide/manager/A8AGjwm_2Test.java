package com.bumptech.glide.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.JNS3c_2;
import com.bumptech.glide.Ll6hS8s_2;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class A8AGjwm_2Test {
  @Test
  public void oneRequestManagerPerLifecycleStartedWhenVisibleDroppedWhenDestroyedAndGatheredByTheTree() {
    Map<JNS3c_2, B9VEl6Wz_2> nodes = new HashMap<>();
    A8AGjwm_2 retriever = new A8AGjwm_2((glide, lifecycle, treeNode, context) -> {
      JNS3c_2 manager = new JNS3c_2();
      nodes.put(manager, treeNode);
      return manager;
    });
    ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    FragmentActivity activity = controller.get();
    Ll6hS8s_2 glide = Ll6hS8s_2.$QyEsdl8(activity);

    Fragment parent = new Fragment();
    activity.getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();
    Fragment child = new Fragment();
    parent.getChildFragmentManager().beginTransaction().add(child, "child").commitNow();

    JNS3c_2 forActivity = retriever.Ll6hS8s(activity, glide, activity.getLifecycle(), activity.getSupportFragmentManager(), true);
    assertTrue(forActivity.isStarted());
    assertSame(forActivity, retriever.Ll6hS8s(activity, glide, activity.getLifecycle(), activity.getSupportFragmentManager(), false));
    JNS3c_2 forParent = retriever.Ll6hS8s(activity, glide, parent.getLifecycle(), parent.getChildFragmentManager(), false);
    assertFalse(forParent.isStarted());
    JNS3c_2 forChild = retriever.Ll6hS8s(activity, glide, child.getLifecycle(), child.getChildFragmentManager(), true);

    Set<JNS3c_2> below = nodes.get(forActivity).SCZZRLDm();
    assertEquals(Set.of(forParent, forChild), below);
    assertEquals(Set.of(forChild), nodes.get(forParent).SCZZRLDm());

    parent.getChildFragmentManager().beginTransaction().remove(child).commitNow();
    assertNull(retriever.SCZZRLDm(child.getLifecycle()));
    controller.pause().stop().destroy();
    assertNull(retriever.SCZZRLDm(activity.getLifecycle()));
  }
}
