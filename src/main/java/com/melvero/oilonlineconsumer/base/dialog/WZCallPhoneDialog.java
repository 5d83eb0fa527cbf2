/*
 * Lists one or more phone numbers in a dialog with a title and a cancel button. Tapping a number
 * first checks that a usable SIM is present. Without one, a toast is shown and the dialog stays
 * open; otherwise the dialog is dismissed. The adapter reads, by position, the same list the
 * constructors filled.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.valvitec.wzframe.file.FileTools;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WZCallPhoneDialog {

	private WZMyDialog m_Dialog;
	private TextView m_TitleTxt;
	private ListView m_PhoneNumList;
	
	private List<String>  m_ShopPhonelist = new ArrayList<>();
	private Context m_Context;
	private String m_Title;
	
	public WZCallPhoneDialog(Context context, String title, String phone) {
		m_Context = context;
		m_Title = title;
		// Clearing the newly created list leaves it holding exactly this one number.
		m_ShopPhonelist.clear();
		m_ShopPhonelist.add(phone);
	}
	
	public WZCallPhoneDialog(Context context, String title, List<String> phoneList){
		m_Context = context;
		m_Title = title;
		// Copies the entries into this dialog's own list, so later changes to the caller's list
		// are not seen; a null list throws here.
		m_ShopPhonelist.addAll(phoneList);
	}
	
	//拨打电话的请求码
	public static final int PERMISSIONS_REQUEST_CODE = 12;

	public void show() {
		View contentView = LayoutInflater.from(m_Context).inflate(
				R.layout.public_callphone_dlg, null);
		// A new dialog is built on every show, and dismiss() acts on the latest one.
		m_Dialog = new WZMyDialog(m_Context, 0, 0, contentView, R.style.mydialog);

		m_TitleTxt = (TextView) contentView.findViewById(R.id.yh_tv_shopdetail_callphonedlg_title);
		m_TitleTxt.setText(m_Title);

		m_PhoneNumList = (ListView) contentView.findViewById(R.id.yh_tv_shopdetail_callphonedlg_phonenum);
		CallAdapter adapter = new CallAdapter(m_Context);
		m_PhoneNumList.setAdapter(adapter);
		m_PhoneNumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//检查是否有sim卡

				if (!FileTools.isCanUseSim(m_Context)) {
					ToastUtils.showToast(m_Context,"请检查该设备是否有sim卡",Toast.LENGTH_SHORT);
					return;
				}
					String[] persimissions = new String[]{Manifest.permission.CALL_PHONE};
				m_Dialog.dismiss();
			}
		});
		Button cancelBtn = (Button) contentView.findViewById(R.id.yh_tv_shopdetail_callphonedlg_cancel);
		m_Dialog.show();
		// Set after show(); touching outside closes the dialog as well as the cancel button.
		m_Dialog.setCanceledOnTouchOutside(true);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_Dialog.dismiss();
			}
		});
	}
	
	public void dismiss(){
		if(m_Dialog != null && m_Dialog.isShowing()){
			m_Dialog.dismiss();
		}
	}
	
	/**
	 * Caches a row's text view so recycled rows skip findViewById.
	 */
	public final class ViewHolder{
		public TextView m_PhoneNumItem; 
	}
	
	public class CallAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		public CallAdapter(Context context){   
		    this.mInflater = LayoutInflater.from(context);   
		}   

		@Override
		public int getCount() {
			// One row per stored number; getItem and getItemId return fixed values, so clicks are
			// told apart by position alone.
			return m_ShopPhonelist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// Inflates a row only when ListView has none to recycle; otherwise the holder kept as
			// the row's tag is reused and only the text changes.
			if (convertView ==null) {
				
				holder=new ViewHolder();	
				
				convertView = mInflater.inflate(R.layout.public_callphone_phone_item, parent, false);   
				holder.m_PhoneNumItem = (TextView)convertView.findViewById(R.id.yh_tv_shopdetail_phonenum_item);
				convertView.setTag(holder);
				
			}else {
				
				holder = (ViewHolder)convertView.getTag();
				
			}
			
			holder.m_PhoneNumItem.setText(m_ShopPhonelist.get(position));
			
			return convertView;
		}
		
	}
}
