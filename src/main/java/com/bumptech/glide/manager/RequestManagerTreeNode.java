package com.bumptech.glide.manager;

import com.bumptech.glide.RequestManager;

import java.util.Set;

/**
 * A node of the request manager tree: the request managers below it.
 */
interface RequestManagerTreeNode {
  Set<RequestManager> getDescendants();
}
