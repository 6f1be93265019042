package com.go.xxbz.mi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
