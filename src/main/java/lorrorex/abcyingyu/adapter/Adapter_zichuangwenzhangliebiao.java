/*
 * Lists a user's own articles, where each entry carries an id and a neirong string that is itself
 * JSON text holding the title and paragraphs. Binding parses that inner JSON for each row, takes
 * the row title from title_cn, and hands the same parsed object to the editor or the reader screen
 * depending on what is tapped. The mode string decides whether the edit and delete controls
 * appear. A confirmed delete sends a request to the server and then calls the supplied callback so
 * the owner can reload.
 */
package lorrorex.abcyingyu.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_article_zichuangwenzhang;
import lorrorex.abcyingyu.activity.A_fabuzichuangwenzhang;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class Adapter_zichuangwenzhangliebiao extends RecyclerView.Adapter<Adapter_zichuangwenzhangliebiao.Holder> {
    Context context;
    /**
     * Called with an empty string after a delete request succeeds; it is the adapter's only way to
     * tell its owner that the list changed.
     */
    Callback_String callback;

    public Adapter_zichuangwenzhangliebiao(Context c, Callback_String cal) {
        context = c;
        callback = cal;
    }

    JSONArray ja_data;

    public void setData(JSONArray data) {
        ja_data = data;
    }

    /**
     * Any value other than "putong" shows the edit and delete menu on every row.
     */
    String moshi = "putong";

    public void setData_moshi(String data) {
        moshi = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zichuangwenzhangliebiao, parent, false);
        return new Holder(view);
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_biaoti;
        TextView tv_bianji;
        TextView tv_shanchu;
        LinearLayout layout_caidan;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_biaoti = itemView.findViewById(R.id.tv_biaoti);
            tv_bianji = itemView.findViewById(R.id.tv_bianji);
            tv_shanchu = itemView.findViewById(R.id.tv_shanchu);
            layout_caidan = itemView.findViewById(R.id.layout_caidan);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder_rv, int position) {
        {
            try {
                JSONObject data = ja_data.getJSONObject(position);
                // neirong is stored as a JSON string rather than a nested object, so it is parsed
                // here; if it is missing, empty or malformed, the constructor throws and the rest
                // of this row's binding is skipped.
                JSONObject j_neirong = new JSONObject(data.optString("neirong"));
                final String biaoti = j_neirong.optString("title_cn");
                final String id = data.optString("id");

                holder_rv.tv_biaoti.setText(biaoti);
                hm.err(id);
                hm.err(biaoti);
                hm.err(j_neirong.toString());

                // Visibility is set in both branches because holders are reused across rows and
                // modes.
                if (moshi.equals("putong")) {
                    holder_rv.layout_caidan.setVisibility(View.GONE);
                } else {
                    holder_rv.layout_caidan.setVisibility(View.VISIBLE);
                }

                holder_rv.tv_bianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, A_fabuzichuangwenzhang.class);
                        // The editor receives the inner JSON as text, together with the article
                        // id.
                        intent.putExtra("jsonText", j_neirong.toString());
                        intent.putExtra("id", id);
                        context.startActivity(intent);
                    }
                });


                holder_rv.tv_shanchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("确定删除吗？");
                        builder.setNegativeButton("取消", null);
                        // Only the positive button acts; the negative button has a null listener
                        // and just dismisses the dialog.
                        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The openid and anhao values are read when the delete is
                                // confirmed, not when the row was bound.
                                String openid = User.getIns(context).getQqOpenId();
                                String anhao = User.getIns(context).getAnHao();
                                String url = AppUtils.host + "put_zichuangwenzhang_danpian";
                                RequestParams params = new RequestParams(url);
                                params.addParameter("action", "del");
                                params.addParameter("wenzhangid", id);
                                params.addParameter("openid", openid);
                                params.addParameter("anhao", anhao);
                                hm.err(id);
                                // This is an asynchronous GET with action=del. The result body is
                                // not examined, so any response that reaches onSuccess is reported
                                // as done and triggers the reload callback.
                                org.xutils.x.http().get(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        hm.showToast(context, "操作完成");
                                        callback.call("");
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        // On failure the list is left untouched and the callback
                                        // is not called.
                                        hm.showToast(context, "操作失败");
                                    }

                                    @Override
                                    public void onCancelled(CancelledException cex) {
                                    }

                                    @Override
                                    public void onFinished() {
                                    }
                                });
                            }
                        });
                        builder.create().show();
                    }
                });

                holder_rv.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flattens the paragraphs to text: each paragraph contributes its English
                        // line and then its Chinese line, and either line is skipped if it is
                        // empty.
                        String content2 = "";
                        try {
                            // If content is absent, getJSONArray throws, the catch keeps whatever
                            // text was built so far, and the reader still opens.
                            JSONArray ja = j_neirong.getJSONArray("content");
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject j_para = ja.getJSONObject(i);
                                String en = j_para.optString("en");
                                String cn = j_para.optString("cn");
                                if (!en.equals("")) content2 += en + "\n";
                                if (!cn.equals("")) content2 += cn + "\n";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent();
                        intent.setClass(context, A_article_zichuangwenzhang.class);
                        intent.putExtra("title", biaoti);
                        // Example: the paragraphs {en "Hi", cn "你好"} and {en "", cn "再见"} build
                        // "Hi\n你好\n再见\n", which is sent as "Hi<br>你好<br>再见<br>" with HTML line
                        // breaks.
                        intent.putExtra("content", content2.replace("\n", "<br>"));
                        intent.putExtra("json", j_neirong.toString());
                        context.startActivity(intent);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list rather than an exception.
        if (ja_data == null) return 0;
        return ja_data.length();
    }
}
