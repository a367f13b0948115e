/*
 * Reuses the reading feed for saved favourites. It sets the favourites flag before the parent's
 * setup, and it replaces the network fetch with a one-time parse of the "data" array in
 * get_kuaiyuedushoucang. It then scrolls to a stored start position.
 */
package lorrorex.abcyingyu.activity.kuaiyuedu;

import lorrorex.hm.a.hm;

import org.json.JSONObject;

public class F_kuaiyuedushoucangxiangqing extends F_kuaiyuedu {

    @Override
    void initView() {
        _从收藏过来 =true;
        super.initView();
    }

    @Override
    void getData() {
        showData();
    }

    @Override
    void showData() {
        // This early return turns repeat calls, including the parent's prefetch from
        // onBindViewHolder, into no-ops once rows exist.
        if(ja!=null && ja.length()>0){
            return;
        }
        hm.err("showData");

        String str = hm.getPreference(context, "get_kuaiyuedushoucang", "");
        try {
            JSONObject jo=new JSONObject(str);
            ja= jo.getJSONArray("data");
            adapter.notifyDataSetChanged();
            String str2=hm.getPreference(context,"快阅读收藏点击位置","0");
            // A non-numeric stored position throws; the catch handles it after the rows are
            // already drawn.
            binding.rv.scrollToPosition(Integer.valueOf(str2));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
