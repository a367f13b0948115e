/*
 * RecyclerView adapter in which position 0 is a header and every later position is a book. setData
 * has to run first: it sets the context and inflater and splits the response into the "data"
 * modules, the "books" list and, for non-VIP callers, the "htAd" entries merged into book objects.
 * The header draws each module as a titled grid of categories or radio entries, plus a search
 * button and a banner from the "picture" key. Book rows show the title, chapter count and
 * thumbnail, and open A_zhuanjixiangqing.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_fenleizhuanjiliebiao;
import lorrorex.abcyingyu.activity.A_radio;
import lorrorex.abcyingyu.activity.A_sousuo;
import lorrorex.abcyingyu.activity.A_webView_x5;
import lorrorex.abcyingyu.activity.A_zhuanjixiangqing;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.GridView_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class Adapter_zhuanji extends RecyclerView.Adapter {

    LayoutInflater inflater;
    Context context;


    /**
     * The whole response is kept so the header can read "picture" at bind time.
     */
    JSONObject data = new JSONObject();
    /**
     * ja_book drives the item count, so while it is null the list is empty and even the header is
     * not shown.
     */
    JSONArray ja_data, ja_book;


    // ------guanggao
    HashMap<String, String> adInfo = new HashMap<>();

    List<String> txAdweizhi;

    // ------guanggao


    public void setData(Context context, JSONObject jsonObject, boolean is_vip) {
        this.context = context;
        this.data = jsonObject;
        this.inflater = LayoutInflater.from(context);

        try {
            // When "data" is missing, the exception is logged and, if no earlier call set ja_data,
            // an empty array takes its place so the header loop runs zero times.
            ja_data = jsonObject.getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ja_data == null) {
            ja_data = new JSONArray();
        }

        try {
            // The ad merge shares this try block, so a missing "books" key also skips the merge,
            // and ja_book keeps its earlier value.
            ja_book = jsonObject.getJSONArray("books");

            // Only non-VIP callers get ads merged, and a missing "adInfo" or "htAd" key throws,
            // ending the merge with the books changed so far.
            if (!is_vip) {
                // 插入合易推自定义广告
                JSONArray ja = jsonObject.getJSONObject("adInfo").getJSONArray("htAd");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject ad = ja.getJSONObject(i);
                    String position = ad.optString("position");
                    // The first ad with an empty position stops the loop, so any ads after it are
                    // not merged.
                    if (position.equals("")) break;
                    // A non-numeric position raises NumberFormatException, which is not a
                    // JSONException and so is not caught by this handler.
                    int index = Integer.valueOf(position);
                    // The ad is stored inside the book object under "htAd", and the object is put
                    // back at the same index after AppUtils.removeJsonObject. Example: position
                    // "2" marks ja_book index 2, shown at adapter position 3 because of the
                    // header. An index past the end throws and ends the merge.
                    JSONObject jsonObject1 = ja_book.getJSONObject(index);
                    if (jsonObject1 != null) jsonObject1.put("htAd", ad);
                    AppUtils.removeJsonObject(ja_book, index);
                    ja_book.put(index, jsonObject1);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * getItemViewType returns the header type only for position 0 and the item type for all other
     * positions.
     */
    int TYPE_header = 0;
    int TYPE_item = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types from getItemViewType reach here, so the null initial value is always
        // replaced.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_header) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_zhuanji_header, parent, false);
            holder = new Holder_header(v);
        } else if (viewType == TYPE_item) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_book_with_ad, parent, false);
            holder = new Holder_item(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_header) {
            Holder_header holder_header = (Holder_header) holder;

            // The header can be rebound, so old module views are removed first; without this each
            // rebind would stack another copy of every module.
            holder_header.layout_data.removeAllViews();
            for (int i = 0; i < ja_data.length(); i++) {
                // Each module gets its own inflated block with a title and a grid. Its "type"
                // picks showCategory or showRadio, and a module of any other type is added without
                // being filled.
                View v = inflater.inflate(R.layout.item_zhuanji_fenleimokuai, null);
                TextView tv_title = v.findViewById(R.id.tv_title);
                GridView_ gridView_ = v.findViewById(R.id.layout_grid);
                try {
                    JSONObject jo = ja_data.getJSONObject(i);
                    String type = jo.optString("type");
                    if (type.equals("category")) {
                        showCategory(jo, tv_title, gridView_);
                    } else if (type.equals("radio")) {
                        showRadio(jo, tv_title, gridView_);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                holder_header.layout_data.addView(v);
            }


            holder_header.iv_sousuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent();
                    it.setClass(context, A_sousuo.class);
                    context.startActivity(it);
                }
            });

            try {
                // A missing "picture" object is logged and leaves the banner unbound and without a
                // click handler.
                JSONObject picture = data.getJSONObject("picture");
                final String imgUrl = picture.optString("imgUrl");
                final String clickUrl = picture.optString("clickUrl");
                x.image().bind(holder_header.iv, imgUrl);
                // The banner becomes clickable, opening clickUrl in A_webView_x5, only when
                // clickUrl is non-empty.
                if (!clickUrl.equals("")) {
                    holder_header.iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent();
                            it.setClass(context, A_webView_x5.class);
                            it.putExtra("url", clickUrl);
                            context.startActivity(it);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (getItemViewType(position) == TYPE_item) {
            Holder_item holder_item = (Holder_item) holder;


            // The ad section is hidden on every bind, so each row shows only its book part.
            holder_item.layout_ad.setVisibility(View.GONE);


            try {
                // Adapter positions are shifted by one for the header: position 1 shows ja_book
                // index 0 and position 5 shows index 4.
                final JSONObject jo_book = ja_book.getJSONObject(position - 1);
                String title = AppUtils.getTitle(jo_book);
                final String id = jo_book.optString("id");
                holder_item.tv_title.setText(title);
                holder_item.tv_chapterCount.setText("章节：" + jo_book.optString("chapterCount"));


                hm.showImage_fromBCE(holder_item.iv_thumb, id, "@w_300");

                // The click stores the book's JSON under "bookInfo_" plus its id before starting
                // A_zhuanjixiangqing, so the stored copy is in place when that screen opens.
                holder_item.layout_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 缓存书籍信息
                        hm.setPreference(context, "bookInfo_" + id, jo_book.toString());
                        Intent it = new Intent();
                        it.setClass(context, A_zhuanjixiangqing.class);
                        it.putExtra("id", id);
                        context.startActivity(it);
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Fills a category module: the title comes from "title", the grid from the module's "data"
     * array, and a tap sends the tapped entry's string to A_fenleizhuanjiliebiao as "category".
     */
    void showCategory(JSONObject json, TextView tv_title,
                      GridView_ gridView_) {
        tv_title.setText(json.optString("title"));
        final Adapter_recommand_category adapter_recommand_category = new Adapter_recommand_category(context);
        gridView_.setAdapter(adapter_recommand_category);

        gridView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The array is read when the tap happens, so attaching the listener before setData
                // below still sees the data; a missing entry gives an empty string.
                String category = adapter_recommand_category.getData().optString(
                        position);
                Intent it = new Intent();
                it.putExtra("category", category);
                it.setClass(context, A_fenleizhuanjiliebiao.class);
                context.startActivity(it);
            }
        });
        try {
            adapter_recommand_category.setData(json.getJSONArray("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If "data" was missing, the exception is logged and the grid is redrawn without any array
        // set.
        adapter_recommand_category.notifyDataSetChanged();
    }

    /**
     * Fills a radio module the same way; each entry's "url" is read with getString, so a tapped
     * entry without one throws and opens nothing, while "jsCode" falls back to empty text.
     */
    void showRadio(JSONObject json, TextView tv_title,
                   GridView_ gridView_) {
        tv_title.setText(json.optString("title"));
        final Adapter_radio adapter_radio = new Adapter_radio(context);
        gridView_.setAdapter(adapter_radio);
        gridView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    JSONObject jo = adapter_radio.getData().getJSONObject(position);
                    Intent it = new Intent();
                    it.setClass(context, A_radio.class);
                    String url = jo.getString("url");
                    String jsCode = jo.optString("jsCode");
                    it.putExtra("url", url);
                    it.putExtra("jsCode", jsCode);

                    String name = jo.optString("name");
                    // The analytics event named "radio_" plus the entry name is sent through
                    // MobclickAgent before the screen is started.
                    MobclickAgent.onEvent(context, "radio_" + name);


                    context.startActivity(it);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        try {
            adapter_radio.setData(json.getJSONArray("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter_radio.notifyDataSetChanged();
    }


    class Holder_header extends RecyclerView.ViewHolder {
        GridView_ layout_grid, layout_radio;
        TextView tv_radio;
        ImageView iv, iv_sousuo;
        LinearLayout layout_data;

        public Holder_header(View itemView) {
            super(itemView);
            layout_grid = (GridView_) itemView.findViewById(R.id.layout_grid);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            iv_sousuo = (ImageView) itemView.findViewById(R.id.iv_sousuo);
            // layout_data is the container that module views are added to, and it is emptied at
            // the start of each header bind.
            layout_data = (LinearLayout) itemView.findViewById(R.id.layout_data);
        }
    }

    class Holder_item extends RecyclerView.ViewHolder {
        LinearLayout layout_txNative, layout_ad;
        TextView tv_fengexian_tx, tv_title, tv_title_ad, tv_chapterCount_ad, tv_chapterCount;
        ImageView iv_thumb, iv_thumb_ad;
        RelativeLayout layout_book;

        public Holder_item(View itemView) {
            super(itemView);
            layout_txNative = (LinearLayout) itemView.findViewById(R.id.layout_txNative);
            tv_fengexian_tx = (TextView) itemView.findViewById(R.id.tv_fengexian_tx);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_chapterCount = (TextView) itemView.findViewById(R.id.tv_chapterCount);
            iv_thumb_ad = (ImageView) itemView.findViewById(R.id.iv_thumb_ad);
            tv_title_ad = (TextView) itemView.findViewById(R.id.tv_title_ad);
            tv_chapterCount_ad = (TextView) itemView.findViewById(R.id.tv_chapterCount_ad);
            layout_ad = (LinearLayout) itemView.findViewById(R.id.layout_ad);
            layout_book = (RelativeLayout) itemView.findViewById(R.id.layout_book);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_header;
        return TYPE_item;
    }

    @Override
    public int getItemCount() {
        if (ja_book == null) return 0;
        // One extra row for the header: 10 books give 11 items.
        return ja_book.length() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
