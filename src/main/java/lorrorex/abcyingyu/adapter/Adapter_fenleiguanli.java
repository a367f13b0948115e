/*
 * Manages the user's word-favorite categories: each RecyclerView row is one category object from a
 * JSONArray, identified by its "fenlei" name, with move-up, move-down and delete buttons. Moving a
 * category rebuilds the full name list in the new order and uploads it through 排序_上传 with delOld
 * set. Deleting asks for confirmation and sends a single delete request. On a successful upload or
 * delete the server response is stored in the "get_dancishoucang_fenlei" preference, and the
 * owner's callback receives "refresh" so it can reload the array and rebind.
 */
package lorrorex.abcyingyu.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Adapter_fenleiguanli extends RecyclerView.Adapter<Adapter_fenleiguanli.Holder> {
    JSONArray categorys;
    Context context;
    /**
     * Owner hook that receives "refresh" after a reorder or delete succeeds.
     */
    Callback_String callback;

    public Adapter_fenleiguanli(Context context, Callback_String callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(JSONArray categorys){
        this.categorys =categorys;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_fenleiguanli, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        try {
            final JSONObject o = categorys.getJSONObject(position);
            holder.tv_mingcheng.setText(o.optString("fenlei"));

            // Both arrows are reset to visible first because holders are recycled. With a single
            // category there is nowhere to move, so both arrows are hidden.
            holder.ib_shangyi.setVisibility(View.VISIBLE);
            holder.ib_xiayi.setVisibility(View.VISIBLE);
            if (categorys.length() == 1) {
                holder.ib_shangyi.setVisibility(View.INVISIBLE);
                holder.ib_xiayi.setVisibility(View.INVISIBLE);
            }

            holder.ib_shangyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name list is rebuilt from categorys at click time, while position is the
                    // value captured when this row was bound.
                    List<String> fenleis = new ArrayList<>();
                    try {
                        for (int i = 0; i < categorys.length(); i++) {
                            JSONObject o2 = categorys.getJSONObject(i);
                            String fenlei = o2.optString("fenlei");
                            fenleis.add(fenlei);
                        }

                        String temp = fenleis.get(position);
                        fenleis.remove(position);
                        // Moving the first item up removes it and puts it back at index 0, which
                        // leaves the order unchanged. Example: [A,B,C] with position 2 removes C
                        // to give [A,B], then inserting at 1 gives [A,C,B].
                        if (position == 0) {
                            fenleis.add(0, temp);
                        } else {
                            fenleis.add(position-1, temp);
                        }

                        // Every tap uploads the whole list, even when the order did not change.
                        排序_上传(fenleis);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

            holder.ib_xiayi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> fenleis = new ArrayList<>();
                    try {
                        for (int i = 0; i < categorys.length(); i++) {
                            JSONObject o2 = categorys.getJSONObject(i);
                            String fenlei = o2.optString("fenlei");
                            fenleis.add(fenlei);
                        }
                        String temp = fenleis.get(position);
                        fenleis.remove(position);
                        // The bound uses the original length. Removing the last item and appending
                        // it restores the same order; any other item goes one slot later. Example:
                        // [A,B,C] with position 0 becomes [B,C], then inserting at 1 gives
                        // [B,A,C].
                        if (position >= categorys.length()-1) {
                            fenleis.add( temp);
                        } else {
                            fenleis.add(position + 1, temp);
                        }
                        排序_上传(fenleis);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });

            holder.ib_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This flag is stored as soon as delete is tapped, before the dialog opens, so
                    // it is set even if the user cancels.
                    hm.setPreference(context, "isNeedToUpdate_favWord", "true");
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("确定删除？删除后将不可恢复哦");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {


                            try {
                                // The name is read again from categorys when the user confirms,
                                // using the position captured at bind time.
                                String fenlei = categorys.getJSONObject(position).optString("fenlei");
                                hm.err(fenlei);
                                String openId = User.getIns(context).getQqOpenId();
                                String anHao = hm.getPreference(context, "暗号", "");

                                String urlStr = AppUtils.host + "put_dancishoucang_fenlei";
                                RequestParams params = new RequestParams(urlStr);
                                params.addParameter("openid", openId);
                                params.addParameter("anhao", anHao);
                                params.addParameter("fenlei", fenlei);
                                // The category is named by fenlei, and xuhao is sent as the fixed
                                // value "0" together with action "del".
                                params.addParameter("xuhao", "0");
                                params.addParameter("action", "del");

                                x.http().post(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        hm.err(s);
                                        // The response body is stored under the preference key
                                        // get_dancishoucang_fenlei before the owner is told to
                                        // refresh.
                                        hm.setPreference(context, "get_dancishoucang_fenlei", s);
                                        callback.call("refresh");
                                        hm.showToast(context, "操作成功");
                                    }

                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        hm.showToast(context, "操作失败");
                                    }

                                    @Override
                                    public void onCancelled(CancelledException e) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    builder.create().show();

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Joins the names in their new order with the literal separator "fgf" and posts the result,
     * with delOld "true", to the batch category endpoint. Example: [A,B,C] becomes "AfgfBfgfC",
     * and a one-item list gets no separator. On success the response is stored in preferences and
     * the owner gets "refresh".
     */
    void 排序_上传(List<String> fenleis) {
        String fenleis_fgf = "";
        for (int i = 0; i < fenleis.size(); i++) {
            fenleis_fgf += fenleis.get(i);
            // This check leaves out the separator after the last name.
            if (i < fenleis.size() - 1) {
                fenleis_fgf += "fgf";
            }
        }

        hm.err(fenleis_fgf);

        String openId = User.getIns(context).getQqOpenId();
        // Here anhao is read from the preference key "暗号" with an empty default, not from User.
        String anHao = hm.getPreference(context, "暗号", "");

        String urlStr = AppUtils.host + "put_dancishoucang_fenlei_piliang";
        RequestParams params = new RequestParams(urlStr);
        params.addParameter("openid", openId);
        params.addParameter("anhao", anHao);
        params.addParameter("fenlei", fenleis_fgf);
        params.addParameter("delOld", "true");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hm.err(s);
                hm.setPreference(context, "get_dancishoucang_fenlei", s);
                callback.call("refresh");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public int getItemCount() {
        if(categorys==null){
            return 0;
        }
        return categorys.length();
    }

    void rearrangeDb() {

    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_mingcheng;
        ImageButton ib_shangyi;
        ImageButton ib_xiayi;
        ImageButton ib_shanchu;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_mingcheng = (TextView) itemView.findViewById(R.id.tv_mingcheng);
            ib_shangyi = (ImageButton) itemView.findViewById(R.id.ib_shangyi);
            ib_xiayi = (ImageButton) itemView.findViewById(R.id.ib_xiayi);
            ib_shanchu = (ImageButton) itemView.findViewById(R.id.ib_shanchu);

        }
    }

}
