/*
 * Backs a ListView with a list of FishoilInnerBean rows, reusing one row layout per item and
 * filling its text views with the item's name, num and source. The list reference comes in through
 * setFishList, so the caller keeps ownership of it, and the count is zero until it is set. Each
 * row's button view opens ApplyActivity with the row's item wrapped in an OilextractionBean under
 * "bean" and a "type" extra of 1.
 */
package com.melvero.oilonlineconsumer.mine.Fishoil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.mine.Fishoil.bean.FishoilInnerBean;
import com.melvero.oilonlineconsumer.mine.collection.ApplyActivity;
import com.melvero.oilonlineconsumer.mine.collection.bean.OilextractionBean;

import java.util.List;

public class FishOIlAdapter extends BaseAdapter{

    private Context mContext;
    private List<FishoilInnerBean> fishList;

    /**
     * Keeps the caller's list reference as it is, then asks the ListView to redraw.
     */
    public void setFishList(List<FishoilInnerBean> fishList) {
        this.fishList = fishList;
        notifyDataSetChanged();
    }

    public FishOIlAdapter(Context mContext) {
        this.mContext=mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return fishList==null?0:fishList.size();
    }

    @Override
    public Object getItem(int position) {
        return fishList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just positions, so an ID follows the slot, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The layout is inflated and the four views looked up only for a new row; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.minemgr_mine_fishoil_item, parent ,false);
            holder.mPleaseBtn= (TextView) convertView.findViewById(R.id.tv_minemgr_fishoil_please);
            holder.mTitle= (TextView) convertView.findViewById(R.id.tv_minemgr_fishoil_title);
            holder.mAddress= (TextView) convertView.findViewById(R.id.tv_minemgr_fishoil_addr);
            holder.mNum= (TextView) convertView.findViewById(R.id.tv_minemgr_fishoil_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FishoilInnerBean innerBean=fishList.get(position);
        if (innerBean!=null){

            // Each field falls back to an empty string, so a recycled row never keeps text from
            // the item it showed before.
            if (!TextUtils.isEmpty(innerBean.getName())){
                holder.mTitle.setText(innerBean.getName());
            } else {
                holder.mTitle.setText("");
            }
            if (!TextUtils.isEmpty(innerBean.getNum())){
                holder.mNum.setText(innerBean.getNum());
            } else {
                holder.mNum.setText("");
            }
            if (!TextUtils.isEmpty(innerBean.getSource())){
                holder.mAddress.setText(innerBean.getSource());
            } else {
                holder.mAddress.setText("");
            }
            // A new listener replaces the one from the row's earlier item on every bind, and the
            // final innerBean ties the click to this position's item.
            holder.mPleaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OilextractionBean oilextractionBean = new OilextractionBean(innerBean);
                    Intent intent = new Intent(mContext, ApplyActivity.class);
                    intent.putExtra("bean",oilextractionBean);
                    intent.putExtra("type",1);
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Caches one row's text views in that row's tag.
     */
    public class ViewHolder {
        public  TextView  mNum;
        public  TextView  mTitle;
        public  TextView  mPleaseBtn;
        public  TextView  mAddress;
    }
}
