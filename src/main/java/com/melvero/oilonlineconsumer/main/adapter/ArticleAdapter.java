/*
 * Binds a list of ConsultingInnerBean articles to list rows, each with an image, a title, a
 * keyword line and a formatted creation time. setList swaps in a new list and redraws, and a null
 * list counts as zero rows. getView reuses row views through a ViewHolder kept in the view's tag.
 * The header image is loaded by ImgManager from a fixed download path joined with the bean's icon
 * name.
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

public class ArticleAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is held as given and not copied. Changes the caller makes to it appear after the
     * next notifyDataSetChanged.
     */
    private List<ConsultingInnerBean> list;

    public void setList(List<ConsultingInnerBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public ArticleAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. The row is then inflated with
        // attachToRoot false so the ListView attaches it itself, and the four child views are
        // looked up once and stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mainmgr_article_item,
                    parent, false);
            holder.mHeaderImg = (ImageView) convertView.findViewById(R.id.iv_mainmgr_article_header);
            holder.mTitleTxt = (TextView) convertView.findViewById(R.id.tv_mainmgr_article_title);
            holder.mSubTitleTxt = (TextView) convertView.findViewById(R.id.tv_mainmgr_article_sub_title);
            holder.mDateTxt = (TextView) convertView.findViewById(R.id.tv_mainmgr_article_data);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no findViewById calls are repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        ConsultingInnerBean bean = list.get(position);
        if (bean != null) {
            // Empty fields clear their view, so a recycled row shows nothing left from the
            // previous row.
            if (!TextUtils.isEmpty(bean.getTitle())) {
                holder.mTitleTxt.setText(bean.getTitle());
            } else {
                holder.mTitleTxt.setText("");
            }
            if (!TextUtils.isEmpty(bean.getKeyword())) {
                // The keyword is trimmed before display; the title is shown untrimmed.
                holder.mSubTitleTxt.setText(bean.getKeyword().trim());
            } else {
                holder.mSubTitleTxt.setText("");
            }
            if (!TextUtils.isEmpty(bean.getCreatetime())) {
                // DateTimeUtil.getTime reformats the createtime string using its format selector
                // 5.
                holder.mDateTxt.setText(DateTimeUtil.getTime(bean.getCreatetime(),5));
            } else {
                holder.mDateTxt.setText("");
            }
            if (!TextUtils.isEmpty(bean.getIcon())){
                // For example, icon "a.jpg" produces the URL …/download/article_banner/a.jpg. The
                // default image resource is handed to ImgManager along with it.
                String url = "http://admin.oilmarket.example/download/article_banner/"+bean.getIcon();
                ImgManager.getInstance().display(mContext,url,holder.mHeaderImg, R.mipmap.imageloader_default_img);
            } else {
                // A load still running for the row's previous item would land here later.
                ImgManager.getInstance().getLoader(mContext).cancelRequest(holder.mHeaderImg);
                holder.mHeaderImg.setImageResource(R.mipmap.imageloader_default_img);
            }
        }
        return convertView;
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        ImageView mHeaderImg;
        TextView mTitleTxt;
        TextView mSubTitleTxt;
        TextView mDateTxt;
    }
}
