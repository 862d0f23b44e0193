package com.example.testwheel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
