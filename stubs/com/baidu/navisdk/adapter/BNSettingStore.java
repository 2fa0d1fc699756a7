// Stand-in for the navigation SDK's settings: what the app sets is kept by name to be read back.
package com.baidu.navisdk.adapter;

import java.util.HashMap;
import java.util.Map;

public class BNSettingStore {
  private final Map<String, Object> values = new HashMap<>();

  protected void put(String name, Object value) {
    values.put(name, value);
  }

  /** The value last set under the name, or null. */
  public Object get(String name) {
    return values.get(name);
  }
}
