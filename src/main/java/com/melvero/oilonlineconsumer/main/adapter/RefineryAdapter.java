/*
 * Shows refinery companies as cards with a wide image, a name, a sales figure and an address.
 * Cards appear only when the list holds exactly four companies; any other size, or null, shows
 * none. The list is fixed at construction, with no setter. The image height is set from the app's
 * inner width when a card is first inflated. Each bind rewrites every field, and the icon is
 * fetched from the company-icon download folder.
 */
package com.melvero.oilonlineconsumer.main.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.bean.CompanyBean;
import com.valvitec.wzframe.device.DeviceMgr;
import com.valvitec.wzframe.thirdparty.bitmap.ImgManager;

import java.util.List;

public class RefineryAdapter extends BaseAdapter {
    /**
     * This inflater is created once from the activity and reused for every card.
     */
    public LayoutInflater inflater;
    private Context m_Context;
    private List<CompanyBean> company;
    /**
     * This is the app's inner width as read by DeviceMgr at construction. It is not updated if the
     * width later changes.
     */
    private int width;


    public RefineryAdapter(FragmentActivity activity, List<CompanyBean> company) {
        this.m_Context = activity;
        // The list may be null; getCount then reports zero, so getView is never asked for a card.
        this.company = company;
        this.inflater = LayoutInflater.from(m_Context);
        width = DeviceMgr.getAppInnerWidth(activity);
    }

    @Override
    public int getCount() {
        // Only shown when exactly four companies are available
        if (company != null && company.size() == 4) {
            return 4;
        } else {
            // Three or five companies give zero cards, not a partial set.
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // The position is taken straight into the list; it lies in 0–3 whenever getCount is 4.
        return company.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mainmgr_refinery_item, parent, false);
            holder.m_RefineryImg = (ImageView) convertView.findViewById(R.id.iv_mainmgr_refinery_frame_icon);
            holder.m_RefineryTitle = (TextView) convertView.findViewById(R.id.tv_mainmgr_refinery_title);
            holder.m_RefineryNum = (TextView) convertView.findViewById(R.id.tv_mainmgr_refinery_num);
            holder.m_RefineryAddr = (TextView) convertView.findViewById(R.id.tv_mainmgr_refinery_addr);
            // The image is full width and one third as tall; for example, a width of 1080 px gives
            // a 1080×360 image. This runs only on inflation, and recycled cards keep the same
            // params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 3);
            holder.m_RefineryImg.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions above 3 never reach this call because getCount caps the list at 4.
        CompanyBean bean = company.get(position);
        if (bean != null) {
            // Empty fields clear their view, so a recycled card does not keep the previous
            // company's text or image there.
            if (!TextUtils.isEmpty(bean.getName())) {
                holder.m_RefineryTitle.setText(bean.getName());
            } else {
                holder.m_RefineryTitle.setText("");
            }
            if (!TextUtils.isEmpty(bean.getAddress())) {
                holder.m_RefineryAddr.setText(bean.getAddress());
            } else {
                holder.m_RefineryAddr.setText("");
            }
            // Sales is shown as the raw string, with no number formatting.
            if ((!TextUtils.isEmpty(bean.getSales()))) {
                holder.m_RefineryNum.setText(bean.getSales());
            } else {
                holder.m_RefineryNum.setText("");
            }
            if (!TextUtils.isEmpty(bean.getIcon())) {
                // Company icons come from the basic_company_icon folder, and the refinery default
                // icon goes along to ImgManager.
                String url = "http://admin.oilmarket.example/download/basic_company_icon/" + bean.getIcon();
                ImgManager.getInstance().display(m_Context, url, holder.m_RefineryImg,R.mipmap.mainmgr_refinery_default_icon);
            } else {
                // A load still running for the card's previous company would land here later.
                ImgManager.getInstance().getLoader(m_Context).cancelRequest(holder.m_RefineryImg);
                holder.m_RefineryImg.setImageResource(R.mipmap.mainmgr_refinery_default_icon);
            }
        }
        return convertView;
    }

    /**
     * The holder caches the card's title, sales, image and address views so they are looked up
     * once per inflated card.
     */
    public class ViewHolder {
        public TextView m_RefineryTitle;
        public TextView m_RefineryNum;
        public ImageView m_RefineryImg;
        public TextView m_RefineryAddr;
    }
}
