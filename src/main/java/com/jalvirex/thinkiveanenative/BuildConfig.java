package com.jalvirex.thinkiveanenative;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
