package com.melvero.oilonlineconsumer;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.melvero.oilonlineconsumer.permission.JPUSH_MESSAGE";
  }
}
