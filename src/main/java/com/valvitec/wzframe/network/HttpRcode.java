/*
 * Error codes for the network layer; WzHttpErrorHelper assigns the -1000x values when mapping
 * Volley failures, and receives codes such as -11 and 2440 from callers.
 */
package com.valvitec.wzframe.network;

/**
 * 错误码提示
 */
public class HttpRcode {
	public final static int HTTP_RCODE_LOGINTIMEOUT	= -1;   	// 登陆超时
	public final static int HTTP_RCODE_LOGINBE_OVERDUE	= -11;   // 登录过期
	public final static int HTTP_RCODE_SERVICEERR	= 1000;	   	// 服务错误
	public final static int HTTP_RCODE_SERVICERUNERR   = 1010;	// 服务执行异常
	public final static int HTTP_RCODE_SERVERTOP      = 2440;	// 服务已到期

	public final static int HTTP_RCODE_UNKNOWNERR	  = -10001;	// 未知异常
	public final static int HTTP_RCODE_VOLLEYEXCEPTION = -10002;// 服务异常
	public final static int HTTP_RCODE_TIMEOUT        = -10003;	// 通用超时
	/**
	 * Assigned for Volley NetworkError failures.
	 */
	public final static int HTTP_RCODE_CONNECTION     = -10004;

}
