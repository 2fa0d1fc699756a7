// Stand-in for the face SDK's liveness kinds.
package com.baidu.idl.facelive.api.entity;

public enum FaceLivenessType {
  SILENTLIVENESS
}
