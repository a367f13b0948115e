/*
 * Each row inflates item_app_wall once, keeps its views in an Adapter_appWall_viewHolder stored as
 * the view's tag, and fills the title and icon from the NativeResponse at that position. The SDK's
 * ImageService loads the icon, and its success callback both draws the bitmap and reports the
 * impression, so an ad whose icon never arrives is never counted. setNativeResponses replaces the
 * whole list, which starts empty, so getCount is zero until ads are set.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sdk.nativeads.ImageService;
import com.youdao.sdk.nativeads.NativeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lorrorex.abcyingyu.R;

/**
 * Renders native ad responses into list items and records an impression
 * once the item's icon image has loaded.
 */
public class Adapter_appWall extends BaseAdapter {
    private List<NativeResponse> nativeResponses = new ArrayList<NativeResponse>();
    private final LayoutInflater mLayoutInflater;

    Context context;

    public Adapter_appWall(Context context) {
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }


    /**
     * Returns the live list, so changes made through it appear on the next redraw.
     */
    public List<NativeResponse> getNativeResponses() {
        return nativeResponses;
    }

    public void setNativeResponses(List<NativeResponse> nativeResponses) {
        this.nativeResponses = nativeResponses;
    }


    @Override
    public int getCount() {
        return nativeResponses.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null; rows are reached by position through nativeResponses.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Adapter_appWall_viewHolder viewHolder = null;
        // A null convertView means there is no recycled row, so the views are looked up once here;
        // otherwise the holder comes back from the tag written at the end of this method.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_app_wall,
                    parent, false);
            viewHolder = new Adapter_appWall_viewHolder();
            viewHolder.photoImage = (ImageView) convertView
                    .findViewById(R.id.photoImage);
            viewHolder.appText = (TextView) convertView.findViewById(R.id.appText);
        } else {
            viewHolder = (Adapter_appWall_viewHolder) convertView.getTag();
        }
        viewHolder.nativeResponse = nativeResponses.get(position);

        viewHolder.appText.setText(nativeResponses.get(position).getTitle());


        final String imageUrl = nativeResponses.get(position).getIconImageUrl();


        // A missing icon URL leaves this list empty, so the request carries no URLs and the
        // success check below fails.
        List<String> urlList = new ArrayList<String>();
        if (imageUrl != null) {
            urlList.add(imageUrl);
        }
        final Adapter_appWall_viewHolder viewHolder_final = viewHolder;
        ImageService.get(context, urlList, new ImageService.ImageServiceListener() {
            @Override
            public void onSuccess(Map<String, Bitmap> bitmaps) {
                // The bitmap map is keyed by URL, and both checks must pass before drawing;
                // recordImpression receives the image view that actually shows the ad.
                if (imageUrl != null && bitmaps.get(imageUrl) != null) {
                    viewHolder_final.photoImage.setImageBitmap(bitmaps.get(imageUrl));
                    nativeResponses.get(position).recordImpression(viewHolder_final.photoImage);
                }
            }

            @Override
            public void onFail() {

            }
        });

        // Stored after filling, so the next reuse of this view finds its holder.
        convertView.setTag(viewHolder);
        return convertView;
    }
}
