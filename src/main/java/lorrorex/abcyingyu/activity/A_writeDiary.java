/*
 * Collects diary text and a private/public choice, then posts them with the current user's
 * nickname, id and thumbnail to AppUtils.host + "putDiary". A successful response carries two
 * refreshed diary lists, which are written into preferences before the page closes. The loading
 * dialog opened before the request is dismissed by the request callback. The back arrow and the
 * hardware back key both go through onKeyBack, which only closes the page after the user confirms.
 */
package lorrorex.abcyingyu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;
import lorrorex.hm.view.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 写日记的界面
 */
public class A_writeDiary extends Activity_ {
    EditText et_content;
    Button btn_send;
    /**
     * Flipped by taps on cb_private and sent to the server as the literal strings "true" or
     * "false"; it starts as public.
     */
    boolean isPrivate = false;
    LinearLayout cb_private;
    ImageButton ib_back;

    @Override
    public void findView() {
        et_content = (EditText) findViewById(R.id.et_content);
        btn_send = (Button) findViewById(R.id.btn_send);
        cb_private = (LinearLayout) findViewById(R.id.cb_private);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
    }

    @Override
    public void initView() {
        // Each tap inverts isPrivate, and setActivated mirrors the new value on the view so its
        // activated state always matches what will be sent.
        cb_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPrivate) {
                    isPrivate = false;
                } else {
                    isPrivate = true;
                }
                cb_private.setActivated(isPrivate);
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User user = User.getIns(context);
                final String qqOpenId = user.getQqOpenId();
                // Trimming makes whitespace-only input count as empty, so "   " shows the prompt
                // toast and no request is sent.
                String content = et_content.getText().toString().trim();
                if (content.equals("")) {
                    Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed in onFinished, which xUtils calls after success or
                // error, or in onCancelled.
                LoadingDialog.show(context, btn_send, "发布中");
                String url = AppUtils.host + "putDiary";
                RequestParams params = new RequestParams(url);
                params.addParameter("content", content);
                params.addParameter("nickname", user.getNickname());
                params.addParameter("userid", qqOpenId);
                params.addParameter("userthumb", user.getFigureurl());
                if (isPrivate) {
                    params.addParameter("isPrivate", "true");
                } else {
                    params.addParameter("isPrivate", "false");
                }
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // An empty or absent "msg" gets the generic success toast; any other
                            // value is shown to the user as the server wrote it.
                            JSONObject jsonObject = new JSONObject(s);
                            String msg = jsonObject.optString("msg");
                            if (msg.equals("")) {
                                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                            // The user's own list goes under "diary_content_<openid>_private" and
                            // the full list under "diary_content". If "newData_mine" is missing,
                            // getJSONArray throws before the full list is stored, and the catch
                            // only logs it.
                            JSONArray ja_remine = jsonObject.getJSONArray("newData_mine");
                            hm.setPreference(context, "diary_content_" + user.getQqOpenId() + "_private", ja_remine.toString());

                            JSONArray ja_all = jsonObject.getJSONArray("newData_all");
                            hm.setPreference(context, "diary_content", ja_all.toString());
                        } catch (JSONException e) {
                            err(e.getMessage());
                        }
                        // Reached whether or not parsing succeeded, so any successful HTTP
                        // response closes the page.
                        et_content.clearFocus();
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        hm.err("onFailure");
                        Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        LoadingDialog.cancel();
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.cancel();
                    }
                });
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onKeyBack();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed here and never reaches super, so leaving always needs the
        // confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Shared by the back arrow and the back key. "取消" has a null listener, which just dismisses
     * the dialog; only "退出" finishes the activity.
     */
    void onKeyBack() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("确定退出本页面吗？");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dialog.create().show();
    }

    @Override
    protected void onResume() {
        // hm.nightModel on resume and hm.dayModel on pause bracket the time this page is in the
        // foreground.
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
        return R.layout.a_wirtediary;
    }
}
