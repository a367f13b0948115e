/*
 * Shows one book as a list: position 0 is a header built from the book info object, and each later
 * position is a chapter row read from the chapter array at position minus one. The owner supplies
 * the book id, info and chapters through the setters, and getItemCount counts the header even
 * while the chapter array is null. Tapping a chapter opens the article screen for its id and
 * passes that id to hm.setPreference under a per-book key. Each row compares the result of
 * hm.getPreference for the same key with its own id to decide whether to show its marker.
 */
package lorrorex.abcyingyu.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_article;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_zhuanjixiangqing extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Codes returned by getItemViewType; only position 0 gets the header code, and any other code
     * inflates a chapter row.
     */
    int viewType_header=0;
    int viewType_item=1;
    /**
     * Forms the per-book key "bookProgress_" plus this id, which is read when rows bind and
     * written when a row is clicked.
     */
    String tushuid="";
    Context context;

    public Adapter_zhuanjixiangqing(Context c) {
        context = c;}

    public void setData_tushuid(String a) {
        tushuid = a;
    }

    JSONObject j_bookInfo;

    public void setData_info(JSONObject data) {
        j_bookInfo = data;
    }

    JSONArray ja_chapter;

    public void setData_chapter(JSONArray data) {
        ja_chapter = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType==viewType_header){
            View view= LayoutInflater.from(context).inflate(R.layout.header_zhuanjixiangqing,parent,false);
            return new Header(view);}
        View view= LayoutInflater.from(context).inflate(R.layout.item_book_chapter,parent,false);
        return new Holder(view);
    }

    class Header extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_jianjie;
        TextView tv_chapterCount;
        ImageView iv_thumb;

        public Header(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_jianjie = itemView.findViewById(R.id.tv_jianjie);
            tv_chapterCount = itemView.findViewById(R.id.tv_chapterCount);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
        }
    }

    class Holder extends RecyclerView.ViewHolder {
         TextView tv_title;
         TextView tv_shangci;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_shangci = itemView.findViewById(R.id.tv_shangci);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position==0) return viewType_header;
        return viewType_item;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_rv, int position) {
        if (this.getItemViewType(position)==viewType_header){

            // Without book info the header views stay as they were inflated.
            if (j_bookInfo==null) return;

            Header holder= (Header) holder_rv;
            String title= AppUtils.getTitle(j_bookInfo);
            holder.tv_title.setText(title);
            holder.tv_chapterCount.setText("章节："+ j_bookInfo.optString("chapterCount") );
            String jianjie=j_bookInfo.optString("synopsis");
            // optString gives an empty string for a missing key, so a missing synopsis and an
            // empty one both fall back to the placeholder text.
            if (jianjie.equals("")) jianjie="暂无简介";

            // jianjie is reassigned above, and the listener may only capture effectively final
            // locals, so it needs this copy.
            String finalJianjie = jianjie;
            holder.tv_jianjie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder=new AlertDialog.Builder(context);
                    builder.setTitle("简介");
                    builder.setMessage(finalJianjie);
                    builder.setPositiveButton("关闭",null);
                    builder.create().show();
                }
            });
            holder.tv_jianjie.setText(jianjie);
            hm.showImage_fromBCE(holder.iv_thumb, j_bookInfo.optString("id"), "@w_300");

        }else{
            Holder holder=(Holder) holder_rv;

            // Reset on every bind because holders are reused; the marker is shown only when this
            // row's chapter id matches the value read for the per-book key.
            holder.tv_shangci.setVisibility(View.GONE);
            try {
                JSONObject j= ja_chapter.getJSONObject(position-1);
                holder.tv_title.setText(j.optString("title_cn"));
                String chapterId= j.optString("id");
                // Example: book id 42 gives the key bookProgress_42, and if that call returns "7",
                // only the row whose id is "7" shows its marker; position 3 reads chapter index 2.
                String bookProgress=hm.getPreference(context,"bookProgress_"+tushuid,"");
                if (!bookProgress.equals("")){
                    if (bookProgress.equals( chapterId )){
                        holder.tv_shangci.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException e) { e.printStackTrace(); }

            holder.itemView.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context, A_article.class);
                try {
                    String id=ja_chapter.getJSONObject(position-1).optString("id");
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                    // Runs after startActivity, and rows read the key again only when they are
                    // next bound.
                    hm.setPreference(context,"bookProgress_"+tushuid, (id));
                } catch (JSONException e) { e.printStackTrace(); }}});

        }
    }

    @Override
    public int getItemCount() {
        if (ja_chapter==null) return 1;
        return ja_chapter.length()+1;
    }
}
