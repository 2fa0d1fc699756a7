package com.bumptech.glide.manager;

import java.util.Set;

/**
 * A node of the request manager tree: the request managers below it.
 */
interface B9VEl6Wz_2 {
  Set<com.bumptech.glide.JNS3c_2> SCZZRLDm();
}
