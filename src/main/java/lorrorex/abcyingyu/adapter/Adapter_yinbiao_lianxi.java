/*
 * Runs a symbol-recognition quiz over the grid of AppConfig.yinbiao entries. The caller marks the
 * expected answer with setData_zhengque. Each tap plays that symbol's sound. A wrong tap greys the
 * row and adds one to the error count. The right tap highlights the row, and after 1.5 seconds the
 * adapter clears the answer, redraws the grid and reports the error count through the callback.
 * The caller must then set the next answer, because no position matches -1.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lorrorex.abcyingyu.AppConfig;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.YinbiaofayinUtils;
import lorrorex.hm.callback.Callback_String;

public class Adapter_yinbiao_lianxi extends RecyclerView.Adapter<Adapter_yinbiao_lianxi.Holder> {

    Context context;
    /**
     * Row height in pixels applied at bind time; 0 keeps the layout's own height.
     */
    int itemgaodu = 0;
    Callback_String callback;
    int zhengquePos = -1;   //正确的答案  音标位置
    int cuowucishu = 0;  //答题时出错次数
    boolean dengdaiXiayiti = false;  //已答对, 等待下一题

    public Adapter_yinbiao_lianxi(Context context, int itemgaodu, Callback_String callback) {
        this.context = context;
        this.itemgaodu = itemgaodu;
        this.callback = callback;
    }

    /**
     * Only stores the height, so rows already on screen keep theirs until they are rebound.
     */
    public void setData(int gaodu) {
        itemgaodu = gaodu;
    }

    public void setData_zhengque(int pos) {
        this.zhengquePos = pos;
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
        if (itemgaodu != 0) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = itemgaodu;
            holder.itemView.setLayoutParams(layoutParams);
        }
        // Each bind resets the colour, so a recycled or redrawn row loses any earlier grey or
        // highlight.
        holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        holder.tv.setText(AppConfig.yinbiao[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YinbiaofayinUtils.play(context, position);

                //判断答案是否正确
                if (position == zhengquePos) {
                    // Blocks repeat taps on the right answer during the delay, so only one
                    // callback is scheduled.
                    if (dengdaiXiayiti) {
                        return;
                    }
                    dengdaiXiayiti = true;
                    int ysColor = context.getResources().getColor(R.color.zhuyanse);
                    holder.itemView.setBackgroundColor(ysColor);
                    //延时  做下一题 的回调
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The reset runs before notifyDataSetChanged so that the rebind turns
                            // every row white again. The count is reported before it is zeroed, so
                            // two wrong taps and then the right one send "2".
                            zhengquePos = -1;
                            dengdaiXiayiti = false;
                            notifyDataSetChanged();
                            callback.call(String.valueOf(cuowucishu));
                            cuowucishu = 0;
                        }
                    }, 1500);

                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
                    cuowucishu++;
                }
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
