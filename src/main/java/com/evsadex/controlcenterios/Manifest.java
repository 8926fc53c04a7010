/*
 * Declares the app's permission names as string constants, grouped in the nested permission class.
 */
package com.evsadex.controlcenterios;

/* *
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

  public static final class permission {
    public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";

    public static final String C2D_MESSAGE = "com.evsadex.controlcenterios.permission.C2D_MESSAGE";
  }
}
