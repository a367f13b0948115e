/*
 * Detail page for one store item, built from the JSON string that A_store places in the "json"
 * extra. The object's title, state, desc and image fill the views. The url, when present, opens
 * from the button through an ACTION_VIEW intent. Night mode holds while the page is resumed and
 * reverts to day mode on pause.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;

import org.json.JSONException;
import org.json.JSONObject;

public class A_storeDetail extends Activity {

    Context context;
    JSONObject json;
    TextView tv_title, tv_state, tv_desc;
    ImageView iv_thumb;
    Button btn_url;
    ImageButton ib_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_store_detail);
        context = this;
        String json_str = getIntent().getStringExtra("json");
        try {
            json = new JSONObject(json_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        findView();
        initView();
    }

    void findView() {
        btn_url = (Button) findViewById(R.id.btn_url);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        ib_back= (ImageButton)findViewById(R.id.ib_back);
    }

    void initView() {
        // optString returns an empty string for a missing key, so absent fields show as blank text
        // instead of failing.
        tv_title.setText(json.optString("title"));
        tv_state.setText(json.optString("state"));
        tv_desc.setText(json.optString("desc"));
        hm.showImage(context, iv_thumb, json.optString("image"));
        // url is captured by the click listener below; because optString yields "" when the key is
        // missing, the equality check further down can hide the button.
        String url = json.optString("url");
        btn_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // The listener is attached before this check, but a hidden button cannot be clicked, so an
        // empty url never reaches Uri.parse.
        if (url.equals("")) {
            btn_url.setVisibility(View.GONE);
        }

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        hm.nightModel(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        hm.dayModel(context);
        super.onPause();
    }

}
