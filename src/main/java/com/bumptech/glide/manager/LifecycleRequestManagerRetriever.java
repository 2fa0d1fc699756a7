/*
 * Maps each androidx Lifecycle to a single RequestManager. The injected factory builds the manager
 * on first request, and the entry is dropped when that lifecycle is destroyed. getOrCreate wraps
 * the key in a LifecycleLifecycle and registers a destroy listener that removes the map entry. It
 * also starts the manager at once if the parent is visible. The nested tree node walks a fragment
 * manager's fragments depth-first and collects managers already cached for their lifecycles, so
 * descendants are found only through this same map.
 */
package com.bumptech.glide.manager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Caches one RequestManager per lifecycle key. Both lookups assert the main thread, as the HashMap has no
 * locking.
 */
final class LifecycleRequestManagerRetriever {
    private final RequestManagerRetriever.RequestManagerFactory factory;

    /**
     * Package-private; each entry lives from the first getOrCreate for its key until the listener
     * registered there removes it on destroy.
     */
    final Map<androidx.lifecycle.Lifecycle, RequestManager> lifecycleToRequestManager = new HashMap<>();

    LifecycleRequestManagerRetriever(RequestManagerRetriever.RequestManagerFactory factory) {
        this.factory = factory;
    }

    RequestManager getOrCreate(
            Context context,
            Glide glide,
            androidx.lifecycle.Lifecycle key,
            FragmentManager fm,
            boolean isParentVisible) {
        helpers.Checks.assertMainThread();
        RequestManager result = getOnly(key);
        if (result == null) {
            LifecycleLifecycle lifecycle = new LifecycleLifecycle(key);
            result =
                    factory.build(
                            glide, lifecycle, new SupportRequestManagerTreeNode(fm), context);
            // The onDestroy listener added next removes this entry, keyed by the same Lifecycle
            // object used here.
            lifecycleToRequestManager.put(key, result);
            lifecycle.addListener(
                    new LifecycleListener() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onStop() {}

                        @Override
                        public void onDestroy() {
                            LifecycleRequestManagerRetriever.this.lifecycleToRequestManager.remove(key);
                        }
                    });
            // The new manager is started here only when the parent is visible; otherwise it is
            // returned unstarted.
            if (isParentVisible) {
                result.onStart();
            }
        }
        return result;
    }

    RequestManager getOnly(androidx.lifecycle.Lifecycle key) {
        helpers.Checks.assertMainThread();
        return lifecycleToRequestManager.get(key);
    }

    private final class SupportRequestManagerTreeNode implements RequestManagerTreeNode {
        private final FragmentManager childFragmentManager;

        SupportRequestManagerTreeNode(FragmentManager childFragmentManager) {
            this.childFragmentManager = childFragmentManager;
        }

        @Override
        public Set<RequestManager> getDescendants() {
            Set<RequestManager> descendants = new HashSet<>();
            getChildFragmentsRecursive(childFragmentManager, descendants);
            return descendants;
        }

        private void getChildFragmentsRecursive(
                FragmentManager fragmentManager, Set<RequestManager> childRequestManagers) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0, size = fragments.size(); i < size; ++i) {
                Fragment fragment = fragments.get(i);
                // Children are visited before the fragment itself, and only fragments that already
                // have a cached manager contribute, since getOnly never creates one.
                getChildFragmentsRecursive(fragment.getChildFragmentManager(), childRequestManagers);

                RequestManager requestManager = LifecycleRequestManagerRetriever.this.getOnly(fragment.getLifecycle());
                if (requestManager != null) {
                    childRequestManagers.add(requestManager);
                }
            }
        }
    }
}
