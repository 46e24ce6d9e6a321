/*
 * Feeds PayChannelBean rows to a list view. The selection lives both in each bean's isChecked flag
 * and in selectedChannel. A row click calls select, which rewrites every flag, records the bean
 * and redraws the list.
 */
package widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.intermodal.R;
import com.lenovo.intermodal.bean.PayChannelBean;
import com.lenovo.intermodal.ui.CheckView;

import java.util.List;

/**
 * The pay centre's channel rows: icon, text and check. One channel is selected at a time; the
 * one already checked (the first, as the pay centre marks it) starts selected.
 */
public class PayChannelAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The list is raw, and every element is cast to PayChannelBean when the adapter is built or a
     * row is drawn.
     */
    public List channels;
    public PayChannelBean selectedChannel;

    public PayChannelAdapter(Context context, List channels) {
        this.context = context;
        this.channels = channels;
        // The first checked bean wins. If none is checked, selectedChannel stays null.
        for (Object channel : channels) {
            if (((PayChannelBean) channel).isChecked) {
                selectedChannel = (PayChannelBean) channel;
                break;
            }
        }
    }

    public void select(PayChannelBean channel) {
        for (Object item : channels) {
            ((PayChannelBean) item).isChecked = item == channel;
        }
        selectedChannel = channel;
        // Redraws so each row's CheckView shows the new flags.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view in the row is set on each call, so a recycled row keeps nothing from its
        // previous channel.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.com_lenovo_pay_channel_item, parent, false);
        final PayChannelBean channel = (PayChannelBean) channels.get(position);
        ((ImageView) row.findViewById(R.id.com_lenovo_pay_iv_channel_icon)).setImageResource(channel.drawableId);
        TextView name = row.findViewById(R.id.com_lenovo_pay_tv_channel_name);
        // A stringId of 0 means there is no string resource, so productCode is shown instead.
        if (channel.stringId != 0) {
            name.setText(channel.stringId);
        } else {
            name.setText(channel.productCode);
        }
        ((CheckView) row.findViewById(R.id.com_lenovo_pay_cv_channel_check)).setChecked(channel.isChecked);
        // A new listener is bound on each call and captures this position's bean, replacing a
        // recycled row's old listener.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(channel);
            }
        });
        return row;
    }
}
