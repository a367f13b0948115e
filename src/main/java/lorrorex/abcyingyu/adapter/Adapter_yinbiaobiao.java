/*
 * Shows every entry of AppConfig.yinbiao as a tappable row and reports which one was tapped
 * through the callback. It plays no sound and keeps the layout's row height.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lorrorex.abcyingyu.AppConfig;
import lorrorex.abcyingyu.R;
import lorrorex.hm.callback.Callback_String;

public class Adapter_yinbiaobiao extends RecyclerView.Adapter<Adapter_yinbiaobiao.Holder> {

    Context context;
    Callback_String callback;

    public Adapter_yinbiaobiao(Context context, Callback_String callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yinbiaodiandu, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return AppConfig.yinbiao.length;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.tv.setText(AppConfig.yinbiao[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position fixed at bind time is sent as decimal text because the callback
                // takes a String, so tapping the sixth row sends "5".
                callback.call(String.valueOf(position));
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv;

        public Holder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
