/*
 * Shows a list of Sentence objects in a BaseAdapter, each row with the English text, Chinese text
 * and an image fetched by the sentence id. getView reuses a recycled row through a holder kept in
 * the view's tag.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.Sentence;
import lorrorex.hm.a.hm;

public class Adapter_sentence_more extends BaseAdapter
{
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {


        ///////////////////initView
        Holder holder;
        View view_using;
        if(view==null)
        {
            holder = new Holder();
            // A new row is inflated with a null parent, so attributes of the item layout's root
            // that need a parent are not applied.
            view_using = inflater.inflate(R.layout.item_sentence, null);

            holder.tv_en = (TextView)view_using.findViewById(R.id.tv_sentence_en);
            holder.tv_cn = (TextView)view_using.findViewById(R.id.tv_sentence_cn);
            holder.iv = (ImageView)view_using.findViewById(R.id.iv_sentence_img);

            view_using.setTag(holder);
        }
        else
        {
            holder = (Holder)view.getTag();
            view_using = view;
        }
        ////initData
        Sentence sentence = data.get(i);
        holder.tv_en.setText(sentence.getEn());
        holder.tv_cn.setText(sentence.getCn());
        hm.showImage_fromBCE(holder.iv,sentence.getId(),"@w_200");

        return view_using;
    }


    class Holder
    {
        TextView tv_en,tv_cn;
        ImageView iv;
    }

    List<Sentence>data;
    Context context;
    LayoutInflater inflater;
    public Adapter_sentence_more(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<Sentence>data)
    {
        this.data = data;
    }
    @Override
    public int getCount()
    {
        if(data==null)return 0;
        return data.size();
    }
}
