/*
 * Value type that AbTestManager builds from experiment data, identity and server tag.
 */
package com.minovex.dm.utils.abtest;

import org.json.JSONObject;

public class AbTestData {

  public AbTestData(JSONObject dataJson, String identity, String serverTag) {
  }
}
