package com.melvero.oilonlineconsumer.integration.status;

/**
 * Status and action codes. Callers compare them by value, so the two action codes must stay
 * distinct.
 */
public class AppStatusConstant {

    /** App被强杀: -1 */
    public static final int STATUS_FORCE_KILLED = -1;
    /** App正常状态: 2 */
    public static final int STATUS_NORMAL = 2;
    
    /** Intent Action: 回到主界面 */
    public static final String KEY_HOME_ACTION = "key_home_action";
    /** Action: 回到主界面 */
    public static final int ACTION_BACK_TO_HOME = 0;
    /** Action: 重启App */
    public static final int ACTION_RESTART_APP = 1;
}
