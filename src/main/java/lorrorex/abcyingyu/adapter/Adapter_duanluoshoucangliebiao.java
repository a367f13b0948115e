/*
 * Lists the user's saved paragraph favorites in a RecyclerView. Each record's "neirong" field is
 * itself a JSON string that holds the paragraph's "content" array, its "title" and its
 * "articleId". Binding parses that inner JSON once per row and wires four actions: the source line
 * opens the original article, the edit button opens the paragraph editor with the inner JSON and
 * the record id, the delete button asks for confirmation and sends a delete request, and a tap on
 * the row opens the paragraph as a standalone article. After a successful delete the owner's
 * Callback_String is called so it can reload, and the moshi value decides whether the edit/delete
 * menu is shown.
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
import lorrorex.abcyingyu.activity.A_article;
import lorrorex.abcyingyu.activity.A_article_zichuangwenzhang;
import lorrorex.abcyingyu.activity.A_duanluoshoucang;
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

public class Adapter_duanluoshoucangliebiao extends RecyclerView.Adapter<Adapter_duanluoshoucangliebiao.Holder> {

    Context context;
    JSONArray ja_data;
    /**
     * Display mode. The value "putong" hides the edit/delete menu on every row and any other value
     * shows it. It is set through setData_moshi, which, like setData, does not notify the
     * RecyclerView.
     */
    String moshi = "putong";
    /**
     * Owner's hook, called with an empty string after a delete succeeds so the owner can reload
     * the list.
     */
    Callback_String callback;

    public Adapter_duanluoshoucangliebiao(Context context, Callback_String callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(JSONArray ja_data) {
        this.ja_data = ja_data;
    }

    public void setData_moshi(String moshi) {
        this.moshi = moshi;
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_duanluoshoucangliebiao, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        try {
            JSONObject o = ja_data.getJSONObject(position);
            // The record stores its payload as a JSON string, so it is parsed here. A malformed
            // string or a missing "content" array throws JSONException, and the catch below then
            // skips the rest of this row's binding, including all of its listeners.
            final JSONObject j_neirong = new JSONObject(o.optString("neirong"));
            hm.err(o.toString());
            // The string built from the content array becomes the row's main text.
            String content = AppUtils.jsonArray2Content(j_neirong.getJSONArray("content"));
            holder.tv_biaoti.setText(content);
            final String biaoti = j_neirong.optString("title");
            holder.tv_chuchu.setText("from:" + biaoti);
            // Two ids are kept apart here. articleId points at the source article for the "from:"
            // link, while id is this favorite record's own id, used for editing and deleting.
            final String articleId = j_neirong.optString("articleId");
            final String id = o.optString("id");

            holder.tv_chuchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, A_article.class);
                    intent.putExtra("id", articleId);
                    context.startActivity(intent);

                }
            });

            // Visibility is set in both branches because holders are recycled and may still carry
            // the previous row's state.
            if (moshi.equals("putong")) {
                holder.layout_caidan.setVisibility(View.GONE);
            } else {
                holder.layout_caidan.setVisibility(View.VISIBLE);
            }

            holder.tv_bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, A_duanluoshoucang.class);
                    intent.putExtra("jsonText", j_neirong.toString());
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });

            holder.tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("确定删除吗？");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Both credentials are read from User when the user confirms, not when
                            // the row is bound.
                            String openId = User.getIns(context).getQqOpenId();
                            String anhao = User.getIns(context).getAnHao();
                            String urlStr = AppUtils.host + "put_duanluoshoucang_danpian";
                            RequestParams params = new RequestParams(urlStr);
                            params.addParameter("action", "del");
                            // The favorite's record id goes in as wenzhangid, not the source
                            // articleId.
                            params.addParameter("wenzhangid", id);
                            params.addParameter("openid", openId);
                            params.addParameter("anhao", anhao);

                            hm.err(params.toString());

                            // On success only a toast and the owner callback run. The adapter's
                            // own array is not changed, so the row goes away only if the owner
                            // reloads the data.
                            x.http().get(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    hm.showToast(context, "操作完成");
                                    callback.call("");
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


                        }
                    });
                    builder.create().show();
                }
            });


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONArray ja = null;
                    try {
                        // If this fails, ja stays null and is still passed on to
                        // AppUtils.jsonArray2Content.
                        ja = j_neirong.getJSONArray("content");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String content = AppUtils.jsonArray2Content(ja);
                    Intent intent = new Intent();
                    intent.setClass(context, A_article_zichuangwenzhang.class);
                    intent.putExtra("title", biaoti + " (段落)");
                    // Newlines become <br> so the line breaks survive as HTML markup; for example
                    // "a\nb" turns into "a<br>b".
                    intent.putExtra("content", content.replace("\n", "<br>"));
                    intent.putExtra("json", j_neirong.toString());
                    context.startActivity(intent);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        if (ja_data == null) {
            return 0;
        }
        return ja_data.length();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_biaoti;
        TextView tv_chuchu;
        TextView tv_bianji;
        TextView tv_shanchu;
        LinearLayout layout_caidan;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_biaoti = (TextView) itemView.findViewById(R.id.tv_biaoti);
            tv_chuchu = (TextView) itemView.findViewById(R.id.tv_chuchu);
            tv_bianji = (TextView) itemView.findViewById(R.id.tv_bianji);
            tv_shanchu = (TextView) itemView.findViewById(R.id.tv_shanchu);
            layout_caidan = (LinearLayout) itemView.findViewById(R.id.layout_caidan);
        }
    }


}
