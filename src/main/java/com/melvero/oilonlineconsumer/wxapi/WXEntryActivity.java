/*
 * Receives WeChat SDK callbacks, mainly the result of a share, in a screen with no layout of its
 * own. onCreate builds the API object and hands it the launch intent, and the SDK then calls onReq
 * or onResp on this activity. onResp shows a toast for the result and closes the activity.
 */
package com.melvero.oilonlineconsumer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvitec.wzframe.utils.ToastUtils;
import com.valvitec.wzframe.wzlog.MyLogUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 微信 appid */
	public final String WX_APPID = "YOUR_WX_APP_ID";// 应用ID
	
    private IWXAPI api;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLogUtil.i("==========微信回调===========");
        // Must run before the install check, because api stays null until reToWx assigns it.
        reToWx();
        // 判断是否安装了微信客户端
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG);
            return;
        }
    }



	private void reToWx() {
		api = WXAPIFactory.createWXAPI(this, WX_APPID, false); 
    	api.registerApp(WX_APPID);
    	// Passes the intent that started this activity to the SDK, which calls onReq or onResp
    	// here.
    	api.handleIntent(getIntent(), this);
	}

	@Override
    public void onReq(BaseReq req) {
		MyLogUtil.i("==========onReq===========");
		switch (req.getType()) {
		// These request types are only logged. No reply is sent to WeChat.
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			MyLogUtil.i("微信 COMMAND_GETMESSAGE_FROM_WX:3");
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			MyLogUtil.i("微信  COMMAND_SHOWMESSAGE_FROM_WX:4");
			break;
		default:
			break;
		}
	}

    @Override
    public void onResp(BaseResp resp) {
    	MyLogUtil.i("==========onResp===========" + resp.errStr);
    	// Only success, user cancel and auth denied show a toast. Any other code is only logged
    	// above.
    	switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
			ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.share_sucess), Toast.LENGTH_LONG);
            MyLogUtil.i("ERR_OK");
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
        	ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.share_cancle), Toast.LENGTH_LONG);
        	MyLogUtil.i("ERR_USER_CANCEL");
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
        	ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.share_fail), Toast.LENGTH_LONG);
        	MyLogUtil.i("ERR_AUTH_DENIED");
            break;
        default:
            break;
        }
        // Runs for every response, including unmatched codes, so the activity always closes after
        // a result arrives.
        finish();
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only logs the request and result codes. Nothing here acts on the returned data.
    	MyLogUtil.i("onActivityResult requestCode:"+requestCode   + " --resultCode" + resultCode );
    }
}
