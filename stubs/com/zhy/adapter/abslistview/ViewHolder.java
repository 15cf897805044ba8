// Stand-in for the base-adapter library (not served by any registry here): the views of one list item.
package com.zhy.adapter.abslistview;

import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    private final View mConvertView;

    ViewHolder(View convertView) {
        this.mConvertView = convertView;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) mConvertView.findViewById(viewId)).setText(text);
        return this;
    }
}
