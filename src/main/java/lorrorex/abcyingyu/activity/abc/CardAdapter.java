/*
 * Shows one card per unit plan from a JSONArray. All view filling is delegated to
 * Function_danyuanxiangqing, which receives each row's JSON text and the ViewHolder. The
 * ViewHolder exposes its title, cover, progress and section views as public fields so that helper
 * can reach them. Callers must call setData and then notify the adapter.
 */
package lorrorex.abcyingyu.activity.abc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    Context context;
    JSONArray ja;

    public CardAdapter(Context context) {
        this.context=context;
    }
    /**
     * Only replaces the reference. The caller refreshes the adapter.
     */
    public void setData(JSONArray j){
        ja=j;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while the stored context is what is passed to the
        // helper during binding.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shouye_cardview,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            JSONObject json=ja.getJSONObject(position);
            String _plan=json.toString();
            // A fresh helper is created on every bind and is given the row as JSON text rather
            // than as the parsed object.
            Function_danyuanxiangqing fun_xiangqing=new Function_danyuanxiangqing();
            fun_xiangqing.initView(context,_plan,holder);
        }catch (JSONException e){e.printStackTrace();}
    }
    @Override
    public int getItemCount() {
        // Zero rows until setData provides a non-null array.
        if(ja==null){
            return 0;
        }else {
            return ja.length();
        }
    }
    /**
     * Public fields because Function_danyuanxiangqing, not this adapter, fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_biaoti_en;
        public TextView tv_biaoti_cn;
        public ImageView iv_fengmian;
        public TextView tv_jindu_dancipinxie;
        public TextView tv_jindu_dancipipei;
        public TextView tv_jindu_dancixuexi;
        public TextView tv_dijibian_dancipinxie;
        public TextView tv_dijibian_dancipipei;
        public LinearLayout layout_pipei_danci;
        public LinearLayout layout_danciyuxi;
        public LinearLayout layout_dancixuexi;
        public LinearLayout layout_dancifuxi;

        public ViewHolder(View v) {
            super(v);
            tv_dijibian_dancipinxie=v.findViewById(R.id.tv_dijibian_dancipinxie);
            tv_dijibian_dancipipei=v.findViewById(R.id.tv_dijibian_dancipipei);
            tv_jindu_dancixuexi=v.findViewById(R.id.tv_jindu_dancixuexi);
            tv_jindu_dancipinxie=v.findViewById(R.id.tv_jindu_dancipinxie);
            tv_jindu_dancipipei=v.findViewById(R.id.tv_jindu_dancipipei);
            layout_pipei_danci=v.findViewById(R.id.layout_pipei_danci);
            layout_dancifuxi=v.findViewById(R.id.layout_dancifuxi);
            layout_dancixuexi=v.findViewById(R.id.layout_dancixuexi);
            layout_danciyuxi=v.findViewById(R.id.layout_danciyuxi);
            tv_biaoti_en=v.findViewById(R.id.tv_biaoti_en);
            tv_biaoti_cn=v.findViewById(R.id.tv_biaoti_cn);
            iv_fengmian=v.findViewById(R.id.iv_fengmian);
        }

    }
}
