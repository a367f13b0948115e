/*
 * Shows one card per element of a JSONArray set through setData. Binding serializes each element
 * back to JSON text and hands it, with the context and the holder, to a fresh
 * Function_danyuanxiangqing, whose initView fills the card; the adapter sets no views itself. The
 * holder looks up every view once when the card is created and exposes them as public fields so
 * that initView can reach them.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorrorex.abcyingyu.Activity.Function_danyuanxiangqing;
import lorrorex.abcyingyu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    JSONArray ja;

    Context context;

    public CardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the array, so the caller must notify the adapter for the cards to change; a null
     * array gives zero cards.
     */
    public void setData(JSONArray ja) {
        this.ja = ja;
    }


    @Override
    public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored one, and takes the parent's layout
        // params without adding the view to the parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shouye_cardview, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // getJSONObject throws JSONException when the element is not an object. The exception
            // is only printed, and the card keeps its previous contents.
            JSONObject obj = this.ja.getJSONObject(position);
            String str = obj.toString();
            // A new instance is made on each bind, so no instance is shared across cards.
            Function_danyuanxiangqing fun = new Function_danyuanxiangqing();
            fun.initView(context, str, holder);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return this.ja == null ? 0 : this.ja.length();
    }


    /**
     * The public fields are what initView uses to fill the card; findViewById gives null for any
     * id missing from item_shouye_cardview.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_dijibian_dancipinxie;
        public TextView tv_dijibian_dancipipei;

        public TextView tv_jindu_dancixuexi;
        public TextView tv_jindu_dancipinxie;
        public TextView tv_jindu_dancipipei;

        public LinearLayout layout_pipei_danci;
        public LinearLayout layout_dancifuxi;
        public LinearLayout layout_dancixuexi;
        public LinearLayout layout_danciyuxi;

        public TextView tv_biaoti_en;
        public TextView tv_biaoti_cn;

        public ImageView iv_fengmian;


        public ViewHolder(View itemView) {
            super(itemView);


            tv_dijibian_dancipinxie = (TextView) itemView.findViewById(R.id.tv_dijibian_dancipinxie);
            tv_dijibian_dancipipei = (TextView) itemView.findViewById(R.id.tv_dijibian_dancipipei);

            tv_jindu_dancixuexi = (TextView) itemView.findViewById(R.id.tv_jindu_dancixuexi);
            tv_jindu_dancipinxie = (TextView) itemView.findViewById(R.id.tv_jindu_dancipinxie);
            tv_jindu_dancipipei = (TextView) itemView.findViewById(R.id.tv_jindu_dancipipei);

            layout_pipei_danci = (LinearLayout) itemView.findViewById(R.id.layout_pipei_danci);
            layout_dancifuxi = (LinearLayout) itemView.findViewById(R.id.layout_dancifuxi);
            layout_dancixuexi = (LinearLayout) itemView.findViewById(R.id.layout_dancixuexi);
            layout_danciyuxi = (LinearLayout) itemView.findViewById(R.id.layout_danciyuxi);

            tv_biaoti_en = (TextView) itemView.findViewById(R.id.tv_biaoti_en);
            tv_biaoti_cn = (TextView) itemView.findViewById(R.id.tv_biaoti_cn);
            iv_fengmian = (ImageView) itemView.findViewById(R.id.iv_fengmian);
        }
    }
}
