/*
 * Drives a fixed grid of nine feature tiles. Titles and icons come from the parallel arrays biaoti
 * and tubiao, and progress comes from yixues and zongshus, which setData replaces. Each tile shows
 * a progress bar and the text "done/total  percent", or "开发中" when the ratio is 0/0. Tapping tile
 * 0, 1, 2, 3, 5 or 6 starts the matching activity; tiles 4, 7 and 8 have no case in the switch, so
 * a tap on them does nothing.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import lorrorex.abcyingyu.Activity.zhuanxiang.A_danci;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_fanyi;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_langdu_shouye;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_yinbiao_shouye;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_yuedubeisong;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_yufa_shouye;
import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;

public class Adapter_shouye_rv extends RecyclerView.Adapter<Adapter_shouye_rv.Holder> {

    Context context;
    public Adapter_shouye_rv(Context context) {
        this.context = context;
    }

    /**
     * Both arrays are indexed by tile position 0 to 8, so each needs at least nine entries. The
     * progress bar calls sit outside the try block, so a shorter array throws at bind time. No
     * refresh is triggered here.
     */
    public void setData(int[] yixues,int[] zongshus){
        this.yixues = yixues;
        this.zongshus = zongshus;
    }

    /**
     * This order fixes each tile's position for tubiao, yixues, zongshus and the click switch;
     * reordering one without the others mismatches the tiles.
     */
    String[] biaoti = {"音标","语法","单词","阅读背诵","听力","朗读","翻译","写作","口语"};
    int[] tubiao = {R.drawable.icon_yinbiao,R.drawable.icon_yufa,R.drawable.icon_danci,
            R.drawable.icon_yuedu, R.drawable.icon_tingli, R.drawable.icon_langdu,
            R.drawable.icon_fanyi, R.drawable.icon_xiezuo, R.drawable.icon_kouyu};
    /**
     * Until setData runs every entry is 0, so each tile computes 0/0 and shows "开发中".
     */
    int[] yixues = new int[9];
    int[] zongshus = new int[9];
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shouye_gongneng,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        holder.tv_biaoti.setText(biaoti[position]);
        holder.iv.setImageResource(tubiao[position]);

        holder.pb.setProgress(yixues[position]);
        holder.pb.setMax(zongshus[position]);

        try {
            // The cast applies to yixues before dividing, which makes this float division; integer
            // division would give 0 for any partial progress. For example, 12 of 48 gives 0.25,
            // then 25.0 after the next line.
            float f = (float) yixues[position]/zongshus[position];
            f = f*100;

            String jindu = hm.quxiaoshudian(f);

            // Float 0/0 yields NaN instead of throwing, so a 0/0 tile is recognised by "NaN%" in
            // the text hm.quxiaoshudian returns.
            if (jindu.contains("NaN%")){//除数不能为0
                holder.tv_jindu.setText("开发中");
            } else {
                holder.tv_jindu.setText(String.valueOf(yixues[position])+"/"+String.valueOf(zongshus[position])+"  "+jindu);
            }
        } catch (Exception e) {
            // Clears the text if anything in the calculation throws, so a recycled tile does not
            // keep an old value.
            holder.tv_jindu.setText("");
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The cases are not in numeric order; each position maps to its activity no matter
                // where its case appears.
                switch (position){
                    case 0://音标
                        intent.setClass(context, A_yinbiao_shouye.class);
                        context.startActivity(intent);
                        break;
                    case 2://单词
                        intent.setClass(context, A_danci.class);
                        context.startActivity(intent);
                        break;
                    case 1://语法
                        intent.setClass(context, A_yufa_shouye.class);
                        context.startActivity(intent);
                        break;
                    case 3://阅读背诵
                        intent.setClass(context, A_yuedubeisong.class);
                        context.startActivity(intent);
                        break;
                    case 5://朗读
                        intent.setClass(context, A_langdu_shouye.class);
                        context.startActivity(intent);
                        break;
                    case 6://翻译
                        intent.setClass(context, A_fanyi.class);
                        context.startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed to match the nine titles; adding a tile means extending biaoti,
        // tubiao and both progress arrays together.
        return 9;
    }

    class Holder extends RecyclerView.ViewHolder{
        int layout = R.layout.item_shouye_gongneng;
        ImageView iv;
        TextView tv_biaoti;
        TextView tv_jindu;
        ProgressBar pb;
        public Holder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_biaoti = (TextView) itemView.findViewById(R.id.tv_biaoti);
            tv_jindu = (TextView) itemView.findViewById(R.id.tv_jindu);
            pb = (ProgressBar) itemView.findViewById(R.id.pb_jindutiao);
        }
    }
}
