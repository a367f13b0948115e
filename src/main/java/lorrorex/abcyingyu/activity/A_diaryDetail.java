/*
 * Shows one diary, passed as a JSON string in the "json" extra, as the list header with its
 * comments as rows below it. Comments come from the getDiaryComment endpoint, are cached under
 * "diaryComment_" plus the diary id, and are always drawn from that cache by showLocalData;
 * posting a comment caches the server's reply the same way. noticeToId and noticeToNickname hold
 * the reply target: the header sets it to the diary author, tapping a comment replaces it, and
 * backspace on an empty box or a successful post clears it. The owner-only menu switches privacy
 * or deletes, and both rewrite three cached diary lists.
 */
package lorrorex.abcyingyu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import hmj.TimeUtils;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.adapter.CommonViewHolder;
import lorrorex.hm.base.Activity_;
import lorrorex.hm.view.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_diaryDetail extends Activity_ {
    ListView lv;
    /**
     * Diary shown in the header; after a privacy change it is replaced by the server's "diary"
     * object, so the menu reads the new isprivate value the next time it opens.
     */
    JSONObject json = null;
    TextView tv_nickname, tv_time, tv_content;
    ImageView iv_thumb;
    Button btn_submit;
    ImageButton ib_more, ib_back;
    EditText et_comment;
    /**
     * Set by getHeaderView; it names the comment cache key and the getDiaryComment request, so the
     * header must be built before showLocalData or getDataFromServer runs.
     */
    String diaryId;
    InnerAdapter adapter;
    User user;
    /**
     * Reply target sent with every comment; "" in both means the comment addresses no one.
     */
    String noticeToNickname, noticeToId;
    LinearLayout layout_userInfo;
    ImageView iv_lock;
    private String creatorId;
    /**
     * Stays null until a cached string parses, and the adapter reports zero rows while it is null.
     */
    JSONArray ja_comment;

    @Override
    public void findView() {
        lv = findViewById(R.id.lv);
        et_comment = findViewById(R.id.et_comment);
        btn_submit = findViewById(R.id.btn_submit);
        ib_more = findViewById(R.id.ib_more);
        ib_back = findViewById(R.id.ib_back);
    }

    @Override
    public void initView() {
        user = User.getIns(context);
        adapter = new InnerAdapter();
        lv.setAdapter(adapter);
        et_comment.clearFocus();
        String jsonStr = getIntent().getStringExtra("json");
        try {
            json = new JSONObject(jsonStr);
            // Building the header also sets diaryId, iv_lock and the default reply target used by
            // the calls below.
            lv.addHeaderView(getHeaderView(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        creatorId = json.optString("userid");

        // Only the diary's author sees the menu; INVISIBLE rather than GONE keeps the button's
        // space in the layout.
        if(creatorId.equals(user.getQqOpenId())){
            ib_more.setVisibility(View.VISIBLE);
        }else{
            ib_more.setVisibility(View.INVISIBLE);
        }

        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace in an empty box drops the reply target and its "@name" hint; returning
                // false lets the EditText still handle the key.
                if(keyCode == KeyEvent.KEYCODE_DEL && et_comment.getText().toString().equals("")){
                    noticeToNickname = "";
                    noticeToId = "";
                    et_comment.setHint("");
                }
                return false;
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read again at tap time, so a login made after the screen opened is
                // used.
                user = User.getIns(context);
                if (user.getQqOpenId().equals("")) {
                    toast("请先登录");
                    AppUtils.jumpto_denglu(context);
                    return;
                }
                // The loading dialog is cancelled in both onSuccess and onError, which are the
                // only ways it closes here.
                LoadingDialog.show(context, btn_submit);
                String url = AppUtils.host + "putDiaryComment";
                RequestParams params = new RequestParams(url);
                params.addParameter("diaryId", json.optString("id"));
                params.addParameter("commenterId", user.getQqOpenId());
                params.addParameter("commenterNickname", user.getNickname());
                params.addParameter("commentContent", et_comment.getText().toString());
                // Defaults to the diary author from getHeaderView, or the last commenter whose row
                // was tapped.
                params.addParameter("noticeToId", noticeToId);
                params.addParameter("noticeToNickname", noticeToNickname);
                params.addParameter("rijizhuren", creatorId);
                params.addParameter("rijineirong", json.toString());
                params.addParameter("pinglunrentouxiang", user.getFigureurl());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // After a successful post the target becomes "" rather than the diary
                        // author, so later comments address no one until a row is tapped.
                        noticeToNickname = "";
                        noticeToId = "";
                        et_comment.setHint("");
                        et_comment.setText("");
                        et_comment.clearFocus();
                        LoadingDialog.cancel();
                        toast("提交成功");
                        err(result);
                        // The response body is cached as the full comment array, like
                        // getDataFromServer's result, and then redrawn from the cache.
                        hm.setPreference(context, "diaryComment_" + diaryId, result);
                        showLocalData();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LoadingDialog.cancel();
                        toast("提交失败");
                        err(ex.getMessage());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });

        ib_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(context, ib_more);
                menu.getMenuInflater().inflate(R.menu.menu_diarydetail, menu.getMenu());
                MenuItem item = menu.getMenu().getItem(0);
                // Read when the menu opens and captured by the listener, so the toggle sends the
                // state the user saw, and the first item's title names the opposite state.
                final String isPrivate = json.optString("isprivate");
                if(isPrivate.equals("true")){
                    item.setTitle("转为公开日记");
                }else{
                    item.setTitle("转为私密日记");
                }
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int itemId = item.getItemId();
                        if (itemId == R.id.item_private) {
                            changeDiaryPrivateState(isPrivate, item);
                        } else if (itemId == R.id.item_delete) {
                            deleteDiary();
                        }
                        return true;
                    }
                });
                menu.show();
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showLocalData();
        getDataFromServer();
    }

    /**
     * Sends the delete request only from the dialog's positive button. On success the response's
     * "all", "private" and "public" arrays replace three cached lists and the screen closes; if
     * the response does not parse, nothing is stored, no toast appears and the screen stays open.
     * The private and public keys use the current user's id, which matches the diary's userid
     * because the menu is only shown to the author.
     */
    void deleteDiary() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否确定删除？");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = AppUtils.host + "deleteDiary";
                RequestParams params = new RequestParams(url);
                params.addParameter("qqOpenId", json.optString("userid"));
                params.addParameter("diaryId", json.optString("id"));
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jaAll = jsonObject.optJSONArray("all");
                            hm.setPreference(context, "diary_content", jaAll.toString());

                            JSONArray jaPrivate = jsonObject.optJSONArray("private");
                            hm.setPreference(context, "diary_content_" + user.getQqOpenId() + "_private", jaPrivate.toString());

                            JSONArray jaPublic = jsonObject.optJSONArray("public");
                            hm.setPreference(context, "diary_content_" + user.getQqOpenId() + "_public", jaPublic.toString());
                            toast("删除成功");
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast("删除失败");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Updates the lock icon before the request, then on success stores the server's diary and
     * lists and retitles the menu item; on error it restores the icon. Example: isPrivate "true"
     * gives newState "false" and hides the lock; if the request fails, newState "false" selects
     * VISIBLE and the lock shows again.
     */
    void changeDiaryPrivateState(String isPrivate, final MenuItem item) {
        String url = AppUtils.host + "changeDiaryPrivateState";
        RequestParams params = new RequestParams(url);
        params.addParameter("qqOpenId", json.optString("userid"));
        params.addParameter("diaryId", json.optString("id"));
        final String newState;
        if(isPrivate.equals("true")){
            newState = "false";
            iv_lock.setVisibility(View.GONE);
        }else{
            newState = "true";
            iv_lock.setVisibility(View.VISIBLE);
        }
        params.addParameter("newState", newState);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Replacing json makes the next menu open and later posts use the server's
                    // copy of the diary.
                    json = jsonObject.optJSONObject("diary");
                    JSONArray jaAll = jsonObject.optJSONArray("all");
                    hm.setPreference(context, "diary_content", jaAll.toString());

                    JSONArray jaPrivate = jsonObject.optJSONArray("private");
                    hm.setPreference(context, "diary_content_" + user.getQqOpenId() + "_private", jaPrivate.toString());

                    JSONArray jaPublic = jsonObject.optJSONArray("public");
                    hm.setPreference(context, "diary_content_" + user.getQqOpenId() + "_public", jaPublic.toString());

                    // The title always names the opposite action: a diary that is now private
                    // offers to become public.
                    if(newState.equals("true")){
                        item.setTitle("转为公开日记");
                    }else{
                        item.setTitle("转为私密日记");
                    }

                    toast("操作成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                iv_lock.setVisibility(newState.equals("true") ? View.GONE : View.VISIBLE);
                toast("操作失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reuses the diary list item layout as the header. With null data it returns the bare view and
     * leaves the header fields, diaryId and the reply target unset. Otherwise it fills the author,
     * time, content and lock, makes the author the default reply target, and opens that user's
     * home page when the author area is tapped.
     */
    View getHeaderView(JSONObject data) {
        View v = View.inflate(context, R.layout.item_rijiliebiao, null);
        if (data == null) return v;
        iv_thumb = v.findViewById(R.id.iv_thumb);
        tv_nickname = v.findViewById(R.id.tv_nickname);
        tv_time = v.findViewById(R.id.tv_time);
        tv_content = v.findViewById(R.id.tv_messageContent);
        layout_userInfo = v.findViewById(R.id.layout_userInfo);
        hm.showImage(context, iv_thumb, data.optString("userthumb"));

        iv_lock = v.findViewById(R.id.iv_lock);

        tv_nickname.setText(data.optString("nickname"));
        // The "time" field is formatted as month-day hour:minute by TimeUtils.
        tv_time.setText(TimeUtils.stampToString(data.optString("time"), "MM-dd HH:mm"));
        tv_content.setText(data.optString("content"));
        diaryId = data.optString("id");
        if(data.optString("isprivate").equals("true")){
            iv_lock.setVisibility(View.VISIBLE);
        }else{
            iv_lock.setVisibility(View.GONE);
        }
        noticeToId = data.optString("userid");
        noticeToNickname = data.optString("nickname");
        layout_userInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, A_userHome.class);
                intent.putExtra("userId", data.optString("userid"));
                startActivity(intent);
            }
        });
        // A long press copies the diary text and consumes the event by returning true.
        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                hm.copyToClipboard(context, tv_content.getText().toString());
                hm.showToast(context, "日记内容已复制");
                return true;
            }
        });
        return v;
    }

    /**
     * Supplies one row per entry of ja_comment; the ListView places the header above these rows,
     * and getItem and getItemId just return the position.
     */
    class InnerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ja_comment == null ? 0 : ja_comment.length();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // CommonViewHolder reuses convertView when it can, so each row's text and click
            // listener are reset on every call.
            final CommonViewHolder holder = CommonViewHolder.get(context, position, convertView, parent, R.layout.item_diarycomment);
            TextView tv_content = (TextView) holder.getView(R.id.tv_content);

            JSONObject json = null;
            try {
                json = ja_comment.getJSONObject(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String commenterNickname = json.optString("commenternickname");
            final String commenterId = json.optString("commenterid");
            final String noticeId = json.optString("noticetoid");
            final String noticeNickname = json.optString("noticetonickname");
            String comment = commenterNickname;
            // The reply part appears only when a target exists and differs from the commenter.
            // Example: commenter "A" replying to "B" with "hi" gives "A 回复 B : hi"; a reply to
            // oneself gives "A : hi".
            if (!noticeNickname.equals("") && !commenterId.equals(noticeId))
                comment += " 回复 " + noticeNickname;
            comment += " : ";
            comment += json.optString("commentcontent");
            // LinkMovementMethod is what lets the ClickableSpan from addClickablePart receive
            // taps.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(addClickablePart(comment, commenterNickname, commenterId), TextView.BufferType.SPANNABLE);
            // Tapping a row makes its commenter the reply target and shows "@name " as the input
            // hint.
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeToId = commenterId;
                    noticeToNickname = commenterNickname;
                    et_comment.setHint("@" + noticeToNickname + " ");
                }
            });
            return holder.getConvertView();
        }
    }

    void getDataFromServer() {
        String url = AppUtils.host + "getDiaryComment";
        RequestParams params = new RequestParams(url);
        params.addParameter("diaryId", diaryId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Caching first and then drawing from the cache keeps one rendering path for
                // server, post and startup data.
                hm.setPreference(context, "diaryComment_" + diaryId, result);
                showLocalData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                err(ex.getMessage());
                toast("获取数据失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Draws whatever is cached for this diary. With no cache the default "" fails to parse, the
     * exception is caught, and ja_comment and the list stay as they were.
     */
    void showLocalData() {
        String strData = hm.getPreference(context, "diaryComment_" + diaryId, "");
        try {
            ja_comment = new JSONArray(strData);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the leading commenter name clickable. The text before the first " : " is split on " 回复
     * " and its first part, trimmed, is the name; indexOf finds its first place in the string.
     * Example: "A 回复 B : hi" gives "A" at 0..1. A nickname containing " : " is cut short, never
     * equals nickname, and so is drawn in #333333 and opens nothing.
     */
    private SpannableStringBuilder addClickablePart(String str,
                                                    final String nickname, final String userId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        String[] splits_pre = str.split(" : ");
        // A string like " : ", from an empty nickname and content, splits into an empty array, and
        // this check then skips the span.
        if (splits_pre.length > 0) {
            String[] splits = splits_pre[0].split(" 回复 ");
            final String name = splits[0].trim();
            int i = str.indexOf(name);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The user's home page opens only when the parsed name equals the commenter's
                    // nickname.
                    if (name.equals(nickname)) {
                        Intent intent = new Intent();
                        intent.setClass(context, A_userHome.class);
                        intent.putExtra("userId", userId);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    if (name.trim().equals(nickname))
                        ds.setColor(Color.BLUE);
                    else ds.setColor(Color.parseColor("#333333"));
                    // Links are drawn without underline, marked only by color.
                    ds.setUnderlineText(false);
                }
            }, i, i + name.length(), 0);
        }
        return ssb;
    }

    @Override
    protected void onResume() {
        // nightModel runs on each resume and dayModel on each pause, keeping the calls paired
        // while this screen is visible.
        hm.nightModel(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        hm.dayModel(context);
        super.onPause();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_diarydetail;
    }
}
