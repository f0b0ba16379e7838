package com.example.bexiak;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
