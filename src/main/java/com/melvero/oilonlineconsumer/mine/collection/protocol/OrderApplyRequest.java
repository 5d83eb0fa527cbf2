/*
 * Sends one encrypted POST that creates an order and reports the outcome through an HttpCallback
 * keyed by thread name and flag. run() builds the body as JSON from an OrderApplyRequestBean,
 * encrypts it with EncryptionTools.crypt, Base64-encodes it and adds a Volley StringRequest to the
 * queue. The response listener runs those steps backwards into an OrderApplyR. A status of "0"
 * goes to onFinish, and any other status goes to WzHttpErrorHelper. loginTimoutListener and run()
 * share the isRequest flag, which allows one extra run() after a successful re-login.
 */
package com.melvero.oilonlineconsumer.mine.collection.protocol;

import android.support.v4.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melvero.oilonlineconsumer.integration.logintimeout.LoginTimeout;
import com.melvero.oilonlineconsumer.integration.logintimeout.LoginTimeoutCallback;
import com.melvero.oilonlineconsumer.main.MainUiMgr;
import com.google.gson.Gson;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.network.HttpRcode;
import com.valvitec.wzframe.network.WzHttpErrorHelper;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.EncryptionTools;
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单生成请求
 */
public class OrderApplyRequest extends LoginTimeout {
	
	/*
	 * private variables
	 */
    private HttpCallback mCallback= null;
    private RequestQueue tQueue = null;
    private OrderApplyRequestBean tReqestB = null;
    private String mThreadName= null;
    private int mThreadFlag   = 0;
    private FragmentActivity mContext;
    
    /**
     * It is set once and never reset, so each instance retries at most one time.
     */
    private boolean isRequest = false;//登录超时后是否已重新请求

    /*
     * [构造函数]
     */
	public OrderApplyRequest(FragmentActivity context, RequestQueue tQueue, HttpCallback tCallback, OrderApplyRequestBean tbjParams, String strThreadName, int nFlag)
	{
		// Throws NullPointerException if strThreadName is null.
		mThreadName = new String(strThreadName);
		mThreadFlag = nFlag;
		mCallback   = tCallback;
		tReqestB    = tbjParams;
		this.tQueue = tQueue;
		this.mContext = context;
		
	}
	
	/*
	 * Response Listener
	 */
	Response.Listener<String> stringListener = new Response.Listener<String>()
	{
		@Override
		public void onResponse(String response)
		{
			if(!response.equals(""))
			{
				String base64out = "" ;
				
				byte base64enc[] = null ;
				  // Replaces spaces with '+' before decoding, because a Base64 '+' can arrive as a
				  // space after form or URL decoding.
				  if(response.contains(" ")){
					   response = response.replaceAll(" ", "+");
				   }
				try {
			         base64enc = Base64.decode(response);  //Base64 解码后的数据
			         // The same crypt call that encrypts in run() is applied to the decoded bytes
			         // to get back the JSON text; new String uses the platform default charset.
			         base64out =new String(EncryptionTools.crypt(base64enc)) ;

					Gson gson = new Gson();
					OrderApplyR lr = gson.fromJson(base64out, OrderApplyR.class);

					if(lr.getStatus().equals("0"))
					{
						mCallback.onFinish(mThreadName, mThreadFlag, lr);
					}
					else
					{
						// parseInt throws on a non-numeric status, and the catch below reports
						// that as an unknown error. The login screen opens only when the helper
						// did not handle the status and the status equals HTTP_RCODE_SERVICEERR.
						if (!WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(lr.getStatus()), lr.getMsg())) {
							if (Integer.parseInt(lr.getStatus()) == HttpRcode.HTTP_RCODE_SERVICEERR) {
							
								MainUiMgr.getInstance().toLoginActivity(mContext, 0);
							
							}
						}
					}
				} catch (Exception e) {
					// Any exception from decoding, decrypting, parsing or dispatching ends up here
					// as HTTP_RCODE_UNKNOWNERR.
					WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				}
			}
			else
			{
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			}
		}
	};
	
	/*
	 * Response ErrorListener
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener()
	{	
		@Override
		public void onErrorResponse(VolleyError arg0)
		{
			// Volley transport failures, such as timeouts, go to the helper's VolleyError
			// overload.
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, arg0);
		}	
	};
	
	/*
	 * 开始执行网络请求
	 */
	public void run(){
		// onStartRequest is called before the body is built, so even a failure here follows a
		// start notification.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		
		try {
			String str = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			// getBytes() uses the platform default charset. The value is final so that the
			// anonymous request subclass can capture it.
			final String httpSig =Base64.encode(EncryptionTools.crypt(str.getBytes()));
			String strUrl ="https://client.oilshop.example/client/app/action/order_create_pa.php"  ;
			MyLogUtil.i(strUrl);
	        StringRequest stringRequest = new StringRequest(Request.Method.POST,strUrl,stringListener,errorListener){
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					// The whole encrypted body travels in one form field, "parm".
					map.put("parm", httpSig);					
					return map;
				}
	        };
	        
	        // The tag lets a caller cancel this request through the queue's cancelAll(tag).
	        stringRequest.setTag(mThreadName);
	        stringRequest.setShouldCache(false);
	        // Uses a 20000 ms timeout with 0 retries and a 1.0 backoff, so Volley makes exactly
	        // one attempt.
	        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
	        tQueue.add(stringRequest);
		} catch (Exception e) {
			// 请求异常，走失败回调
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
		}	
	}
	
                
                /*
                 * 登录超时 回调 Listener
                 */
                LoginTimeoutCallback loginTimoutListener = new LoginTimeoutCallback() {
                    @Override
                    public void onLoginTimeoutFinish(String tName, int nFlag, boolean isLogin) {
                            // Re-runs only when login succeeded and no retry has happened yet.
                            if(isLogin && !isRequest){
                                 isRequest = true;
                                 run(); // 请求
                            }
                    }
                };
				
                
	
	
}
