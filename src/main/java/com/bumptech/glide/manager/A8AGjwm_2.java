package com.bumptech.glide.manager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Caches one JNS3c_2 per lifecycle key. Both lookups assert the main thread, as the HashMap has no
 * locking.
 */
final class A8AGjwm_2 {
    private final SV0ZUK3V_2.Ll6hS8s_2 Ll6hS8s;

    final Map<androidx.lifecycle.Lifecycle, com.bumptech.glide.JNS3c_2> SCZZRLDm = new HashMap<>();

    A8AGjwm_2(SV0ZUK3V_2.Ll6hS8s_2 factory) {
        Ll6hS8s = factory;
    }

    com.bumptech.glide.JNS3c_2 Ll6hS8s(
            Context context,
            com.bumptech.glide.Ll6hS8s_2 glide,
            androidx.lifecycle.Lifecycle key,
            FragmentManager fm,
            boolean isParentVisible) {
        helpers.Checks.assertMainThread();
        com.bumptech.glide.JNS3c_2 result = SCZZRLDm(key);
        // Only the first call for a key builds a result; later calls return the cached one and
        // ignore fm and isParentVisible.
        if (result == null) {
            LifecycleLifecycle lifecycle = new LifecycleLifecycle(key);
            result =
                    Ll6hS8s.SCZZRLDm(
                            glide, lifecycle, new Ll6hS8s_2(fm), context);
            // The entry is stored before the listener is added, and onDestroy removes it, so a
            // destroyed lifecycle's key is not kept in the map.
            SCZZRLDm.put(key, result);
            lifecycle.Ll6hS8s(
                    new h$55mO_2() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onStop() {}

                        @Override
                        public void onDestroy() {
                            A8AGjwm_2.this.SCZZRLDm.remove(key);
                        }
                    });
            // Only a newly built result is started here, and only when the parent is visible.
            if (isParentVisible) {
                result.onStart();
            }
        }
        return result;
    }

    com.bumptech.glide.JNS3c_2 SCZZRLDm(androidx.lifecycle.Lifecycle key) {
        helpers.Checks.assertMainThread();
        return SCZZRLDm.get(key);
    }

    private final class Ll6hS8s_2 implements B9VEl6Wz_2 {
        private final FragmentManager SCZZRLDm;

        Ll6hS8s_2(FragmentManager fragmentManager) {
            this.SCZZRLDm = fragmentManager;
        }

        @Override
        public Set<com.bumptech.glide.JNS3c_2> SCZZRLDm() {
            Set<com.bumptech.glide.JNS3c_2> descendants = new HashSet<>();
            Ll6hS8s(SCZZRLDm, descendants);
            return descendants;
        }

        /**
         * Depth first: a fragment's children are collected before the fragment itself. Fragments
         * with no cached entry are skipped, and the set drops duplicates.
         */
        private void Ll6hS8s(
                FragmentManager fragmentManager, Set<com.bumptech.glide.JNS3c_2> childRequestManagers) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0, size = fragments.size(); i < size; ++i) {
                Fragment fragment = fragments.get(i);
                Ll6hS8s(fragment.getChildFragmentManager(), childRequestManagers);

                com.bumptech.glide.JNS3c_2 requestManager = A8AGjwm_2.this.SCZZRLDm(fragment.getLifecycle());
                if (requestManager != null) {
                    childRequestManagers.add(requestManager);
                }
            }
        }
    }
}
