/*
 * Shows every entry of AppConfig.yinbiao as a row that plays its sound when tapped. The row's
 * position goes to YinbiaofayinUtils.play, so the symbol shown and the sound played are linked
 * only by sharing the same index.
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
import lorrorex.abcyingyu.YinbiaofayinUtils;

public class Adapter_yinbiaodiandu extends RecyclerView.Adapter<Adapter_yinbiaodiandu.Holder> {

    Context context;
    /**
     * Fixed row height in pixels from the constructor; 0 leaves the layout's height as it is.
     */
    int itemgaodu = 0;

    public Adapter_yinbiaodiandu(Context context, int gaodu) {
        this.context = context;
        this.itemgaodu = gaodu;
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
    public void onBindViewHolder(Holder holder, final int position) {
        // Applied on each bind, so recycled rows also get the fixed height.
        if (itemgaodu != 0) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = itemgaodu;
            holder.itemView.setLayoutParams(layoutParams);
        }

        holder.tv.setText(AppConfig.yinbiao[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the sound only, with no callback or state change, so taps can be repeated
                // freely.
                YinbiaofayinUtils.play(context, position);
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
