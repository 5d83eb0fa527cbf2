/*
 * Binds Products to price rows showing company, product name, update time, price to two decimals,
 * and the change from the earlier price with a rise or decline icon. setList replaces the list and
 * redraws, and a null list gives zero rows. Row views are recycled through a ViewHolder tag, and
 * every text field is rewritten on each bind. The change view is cleared first and then filled
 * only when a before-price exists and both price strings parse, so a row with no valid change
 * shows nothing there.
 */
package com.melvero.oilonlineconsumer.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.bean.Products;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.DateTimeUtil;

import java.util.List;

public class HotOilAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is stored by reference and not copied; later edits show after notifyDataSetChanged.
     */
    private List<Products> list;

    public void setList(List<Products> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public HotOilAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated once without attaching, and its five views are cached in the tag for
        // later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mainmgr_hotoil_new_one_view,
                    parent, false);
            holder.m_BottomOneCompanyTxt = (TextView) convertView.findViewById(R.id.tv_mainmgr_hotoil_one_list_company);
            holder.m_BottomOneTimeTxt = (TextView) convertView.findViewById(R.id.tv_mainmgr_hotoil_one_list_time);
            holder.m_BottomOneNameTxt = (TextView) convertView.findViewById(R.id.tv_mainmgr_hotoil_one_list_type);
            holder.m_BottomOnePriceTxt = (TextView) convertView.findViewById(R.id.tv_mainmgr_hotoil_one_list_price);
            holder.m_BottomOneFloatTxt = (TextView) convertView.findViewById(R.id.tv_mainmgr_hotoil_one_list_float);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Products products = list.get(position);
        if (products != null) {
            if (!TextUtils.isEmpty(products.getCompany_name())) {
                holder.m_BottomOneCompanyTxt.setText(products.getCompany_name());
            } else {
                holder.m_BottomOneCompanyTxt.setText("");
            }
            if ((!TextUtils.isEmpty(products.getProduct_name()))) {
                holder.m_BottomOneNameTxt.setText(products.getProduct_name());
            } else {
                holder.m_BottomOneNameTxt.setText("");
            }
            if (!TextUtils.isEmpty(products.getUpdatetime())) {
                // The update time is reformatted with DateTimeUtil format selector 7.
                holder.m_BottomOneTimeTxt.setText(DateTimeUtil.getTime(products.getUpdatetime(), 7));
            } else {
                holder.m_BottomOneTimeTxt.setText("");
            }
            if (!TextUtils.isEmpty(products.getPrice())) {
                // WzPrice formats the raw price string for display. The change below is worked out
                // from the raw strings, not from this text.
                holder.m_BottomOnePriceTxt.setText(WzPrice.getTwoDecimalPlacesPrice(products.getPrice()));
            } else {
                holder.m_BottomOnePriceTxt.setText("");
            }
            // The change is computed only when the earlier price is present. Both strings must
            // then parse as numbers, because Double.parseDouble throws on null, empty or
            // non-numeric text; otherwise no change is shown.
            holder.m_BottomOneFloatTxt.setText("");
            // This clears an icon a recycled row may still carry. It must happen before the early
            // return below, or that row would keep a stale arrow.
            holder.m_BottomOneFloatTxt.setCompoundDrawables(null, null, null, null);
            if (!TextUtils.isEmpty(products.getBefore_price())) {
                double current;
                double before;
                try {
                    current = Double.parseDouble(products.getPrice());
                    before = Double.parseDouble(products.getBefore_price());
                } catch (NumberFormatException | NullPointerException e) {
                    // Returning here still leaves a complete row: every other field was set above
                    // and the change view was just cleared.
                    return convertView;
                }
                double difference = current - before;
                // This default is overwritten in the rise and decline branches and left unused
                // when the prices are equal.
                int float_price = 0;
                if (difference > 0) {
                    // The cast binds before the division. (int) difference truncates first, then
                    // integer division by 100 drops the remainder. For example, 250.7 becomes 250
                    // and then 2, and a rise of 99 shows "0" with the rise icon.
                    float_price = (int) difference / 100;
                    holder.m_BottomOneFloatTxt.setText(String.valueOf(float_price));
                    setImg(holder.m_BottomOneFloatTxt, R.mipmap.mainmgr_rise_icon);
                } else if (difference == 0) {
                    // With equal prices no icon is drawn and a fixed dash text is shown instead.
                    holder.m_BottomOneFloatTxt.setCompoundDrawables(null, null, null, null);
                    holder.m_BottomOneFloatTxt.setText("--持平");
                } else {
                    // Example: a difference of -250 gives -2, shown as "2" with the decline icon.
                    // A drop under 100 gives "0".
                    float_price = (int) difference / 100;
                    // Drop the leading minus sign; the decline icon shows the direction
                    holder.m_BottomOneFloatTxt.setText(String.valueOf(Math.abs(float_price)));
                    setImg(holder.m_BottomOneFloatTxt, R.mipmap.mainmgr_decline_icon);
                }
            }

        }
        return convertView;
    }

    /**
     * Places the drawable to the left of the text, sized to its minimum width and height.
     * setBounds has to come first because setCompoundDrawables, unlike the WithIntrinsicBounds
     * variant, draws nothing for a drawable that has no bounds.
     */
    private void setImg(TextView textView, int drawable) {
        // Without a context no icon is set.
        if (mContext != null) {
            Drawable leftDrawable = mContext.getResources().getDrawable(drawable);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            textView.setCompoundDrawables(leftDrawable, null, null, null);
            // This is the gap between icon and text, in pixels.
            textView.setCompoundDrawablePadding(5);
        }
    }

    /**
     * The fields are private to the holder, but the outer adapter can still read and write them
     * because it is the enclosing class.
     */
    public class ViewHolder {
        private TextView m_BottomOneCompanyTxt;
        private TextView m_BottomOneTimeTxt;
        private TextView m_BottomOneNameTxt;
        private TextView m_BottomOnePriceTxt;
        private TextView m_BottomOneFloatTxt;
    }
}
