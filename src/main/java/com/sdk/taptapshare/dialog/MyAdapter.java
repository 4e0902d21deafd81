/*
 * Lists strings in rows inflated from the login_notice_item layout and gives one chosen row a
 * highlight background. The list owner picks that row through setSelectedPosition.
 */
package com.sdk.taptapshare.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sdk.taptapshare.utils.ResourceUtil;

import java.util.List;

public class MyAdapter extends ArrayAdapter<String> {

    /**
     * -1 matches no row index, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    private Context mContext;

    public MyAdapter(Context context, List<String> strings) {
        super(context, ResourceUtil.getLayoutId(context, "login_notice_item"), strings);

        mContext = context;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redrawing makes getView run again, so the old row loses its highlight and the new row
        // gains it.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(mContext, "login_notice_item"), parent, false);
        }

        TextView textView = convertView.findViewById(ResourceUtil.getId(mContext, "tv_notice_item"));
        textView.setText(getItem(position));

        // Both branches set a background because a recycled convertView keeps the background of
        // the row it last showed.
        if (position == selectedPosition) {
            convertView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "ic_notice_title_select"));
        } else {
            convertView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "ic_item_bg"));
        }
        return convertView;
    }

}
