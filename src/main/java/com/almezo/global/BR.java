/*
 * Holds one public static final int constant, _all, whose value is zero.
 */
package com.almezo.global;

public class BR {
  public static final int _all = 0;
}
