/*
 * Binds a list of ConsultingInnerBean coupons to rows with an image, a title, a summary line and a
 * formatted creation time. It follows the same pattern as the article list. setList replaces the
 * list and redraws, a null list gives zero rows, and recycled row views keep their looked-up
 * children in a ViewHolder tag. Each field is rewritten on every bind, and the icon is loaded from
 * the article_banner download folder.
 */
package com.melvero.oilonlineconsumer.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.bean.ConsultingInnerBean;
import com.valvitec.wzframe.thirdparty.bitmap.ImgManager;
import com.valvitec.wzframe.utils.DateTimeUtil;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is held as given and not copied. Edits to it appear after the next
     * notifyDataSetChanged.
     */
    private List<ConsultingInnerBean> list;

    public void setList(List<ConsultingInnerBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public CouponAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it changes whenever the list is replaced.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated once with attachToRoot false, since the ListView attaches rows
        // itself. Its views are then found and stored in the tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mainmgr_coupon_item,
                    parent, false);
            holder.mHeaderImg = (ImageView) convertView.findViewById(R.id.iv_mainmgr_coupon_header);
            holder.mTitleTxt = (TextView) convertView.findViewById(R.id.tv_mainmgr_coupon_title);
            holder.mSubTitleTxt = (TextView) convertView.findViewById(R.id.tv_mainmgr_coupon_sub_title);
            holder.mDateTxt = (TextView) convertView.findViewById(R.id.tv_mainmgr_coupon_data);
            convertView.setTag(holder);
        } else {
            // A recycled row brings back the holder created when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        ConsultingInnerBean bean = list.get(position);
        if (bean != null) {
            // Empty fields clear their view, so a recycled row shows nothing left over from the
            // previous row.
            if (!TextUtils.isEmpty(bean.getTitle())) {
                holder.mTitleTxt.setText(bean.getTitle());
            } else {
                holder.mTitleTxt.setText("");
            }
            if (!TextUtils.isEmpty(bean.getSummary())) {
                // Unlike the keyword in the article list, the summary is shown untrimmed.
                holder.mSubTitleTxt.setText(bean.getSummary());
            } else {
                holder.mSubTitleTxt.setText("");
            }
            if (!TextUtils.isEmpty(bean.getCreatetime())) {
                // The creation time is reformatted with DateTimeUtil format selector 5.
                holder.mDateTxt.setText(DateTimeUtil.getTime(bean.getCreatetime(),5));
            } else {
                holder.mDateTxt.setText("");
            }
            if (!TextUtils.isEmpty(bean.getIcon())){
                // The URL is the article_banner folder path followed by the icon file name, for
                // example …/article_banner/c.png. The default image resource is passed along to
                // ImgManager.
                String url = "http://admin.oilmarket.example/download/article_banner/"+bean.getIcon();
                ImgManager.getInstance().display(mContext,url,holder.mHeaderImg, R.mipmap.imageloader_default_img);
            } else {
                // A load still running for the row's previous coupon would land here later.
                ImgManager.getInstance().getLoader(mContext).cancelRequest(holder.mHeaderImg);
                holder.mHeaderImg.setImageResource(R.mipmap.imageloader_default_img);
            }
        }
        return convertView;
    }

    /**
     * The holder's fields are public, but only getView reads or writes them.
     */
    public class ViewHolder {
        public ImageView mHeaderImg;
        public TextView mTitleTxt;
        public TextView mSubTitleTxt;
        public TextView mDateTxt;
    }
}
