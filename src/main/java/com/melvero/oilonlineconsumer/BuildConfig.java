package com.melvero.oilonlineconsumer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.melvero.oilonlineconsumer";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 319;
    public static final String VERSION_NAME = "3.1.9";
    // Fields from default config.
    public static final String API_OIL_DETAIL = "https://app.fuelshop.example/web/index.php?r=";/*API_OIL_DETAIL*/
    public static final String API_NINE_WEB = "https://app.fuelshop.example/web/pic/";/*API_NINE_WEB*/
    public static final String API_WEB_INDEX = "https://webapp.fuelmanage.example/web/index.php?r=";/*API_WEB_INDEX*/
    public static final String API_IMAGE = "http://admin.fuelshop.example/download/";/*API_IMAGE*/
    public static final String API_URL = "https://client.fuelshop.example/client/app";/*API_URL*/
    public static final String API_MANAGE = "http://mpclient.fuelmanage.example/client/station/";/*API_MANAGE*/
}
