/*
 * Holds one custom permission name as a string constant for reference in code.
 */
package com.go.xxbz.mi;

public final class Manifest {

  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "com.go.xxbz.mi.permission.C2D_MESSAGE";
  }

}
