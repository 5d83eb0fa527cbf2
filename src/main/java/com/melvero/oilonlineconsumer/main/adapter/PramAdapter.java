/*
 * Lists product parameters as "name: value" rows with two background drawables alternating by
 * position. setList replaces the list and redraws, and a null list gives zero rows. Rows are
 * recycled through a ViewHolder that holds the background layout and the two text views. Each bind
 * rewrites both texts and the background, so a recycled row takes on its new position's look.
 */
package com.melvero.oilonlineconsumer.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.bean.PramInfo;

import java.util.List;

public class PramAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is held by reference; callers must call setList again or rely on it having been set
     * before edits are drawn.
     */
    private List<PramInfo> list;
    /**
     * State used by getView(); it is set from the row's position at the start of each call, so a
     * row's background depends only on its position.
     */
    private String color = "white";

    public PramAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<PramInfo> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so the ListView supplies the layout params when
            // it adds the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mainmgr_productsdetail_param_item, null);

            holder.oilPramBg = (LinearLayout) convertView.findViewById(R.id.ll_oil_pram_bg);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_mainmgr_products_detail_param_name);
            holder.mRule = (TextView) convertView.findViewById(R.id.tv_mainmgr_products_detail_param_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PramInfo info = list.get(position);
        if (!TextUtils.isEmpty(info.getName())) {
            // A colon is added only when a name is present; for example, "Density" shows as
            // "Density:".
            holder.mName.setText(info.getName() + ":");
        } else {
            holder.mName.setText("");
        }
        // This is the value column; a missing value clears it so a recycled row shows no old
        // value.
        if (!TextUtils.isEmpty(info.getNum())) {
            holder.mRule.setText(info.getNum());
        } else {
            holder.mRule.setText("");
        }
        // Row 0 is always white. The state is taken from the position: even rows are in "white"
        // state and get the white background, odd rows are in "black" state and get the bai
        // background. Rows 0, 1, 2, 3 give white, bai, white, bai in any drawing order.
        color = position % 2 == 0 ? "white" : "black";
        // Row 0 is handled first and takes the white drawable before color is checked.
        if( position == 0){
            holder.oilPramBg.setBackground(mContext.getResources().getDrawable
                    (R.drawable.oil_parm_white_bg));
        }else if (color.equals("white")){
            if(position % 2 ==1){
                holder.oilPramBg.setBackground(mContext.getResources().getDrawable
                        (R.drawable.oil_parm_white_bg));
                // Any value written to color here is replaced at the next getView call, which
                // recomputes it from position.
                color = "black";
            }else{
                holder.oilPramBg.setBackground(mContext.getResources().getDrawable
                        (R.drawable.oil_parm_white_bg));
            }
        }else if(color.equals("black")){
            if(position % 2 == 1){
                holder.oilPramBg.setBackground(mContext.getResources().getDrawable
                        (R.drawable.oil_parm_bai_bg));
                // This reassignment, like the one in the white branch, is overwritten at the start
                // of the next bind.
                color = "white";
            }else{
                holder.oilPramBg.setBackground(mContext.getResources().getDrawable
                        (R.drawable.oil_parm_bai_bg));
            }
        }


        return convertView;
    }

    /**
     * The holder caches the row's background layout and its two text views for reuse.
     */
    public class ViewHolder {
        private LinearLayout oilPramBg;
        TextView mName;
        TextView mRule;
    }
}
