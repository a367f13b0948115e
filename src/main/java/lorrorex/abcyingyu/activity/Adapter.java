/*
 * A ListView adapter that turns a list of Article objects into rows showing a title, a formatted
 * date and an optional bitmap. setContext must be called before any row is drawn, because getView
 * inflates with that context. setData stores an empty list in place of null, and getCount returns
 * 0 when no data has been set, so an empty or missing list draws no rows.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.Article;

public class Adapter extends BaseAdapter {
    List<Article> data;
    Context context;
    AppUtils helper = new AppUtils();

    public void setData(List<Article> data) {
        // A null list is stored as an empty one, so getCount returns 0 and getView is never asked
        // for a row.
        if (data == null) {
            this.data = new ArrayList<Article>();
        }else {
            this.data = data;
        }


    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (data==null) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call; the recycled view passed in is not reused.
        View itemView = LayoutInflater.from(context).inflate(R.layout.itme_home,null);
        Article article =  data.get(i);
        // An article with an empty title gets an unfilled row, with no date or image set.
        if (article.getTitle().equals("")){
            return itemView;
        }else{
            //设置标题
            TextView title = (TextView) itemView.findViewById(R.id.home_item_title);
            title.setText(article.getTitle());
            //设置时间
            TextView date = (TextView) itemView.findViewById(R.id.home_item_time);
            String time = article.getDate();
            date.setText(helper.dateformate(time));
            //设置图片
            ImageView image = (ImageView) itemView.findViewById(R.id.home_item_image);
            Bitmap bitmapImage = article.getImage();
            // With a null bitmap, the ImageView keeps whatever image the layout gives it.
            if (bitmapImage!=null){
                image.setImageBitmap(bitmapImage);
            }
            return itemView;
        }
    }
}
