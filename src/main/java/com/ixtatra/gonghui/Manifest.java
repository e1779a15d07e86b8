/*
 * Holds the string name of the app's JPush message permission as a constant.
 */
package com.ixtatra.gonghui;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ixtatra.gonghui.permission.JPUSH_MESSAGE";
  }
}
