/*
 * Caches one ad row's image and title views together with the ad response it currently shows.
 */
package lorrorex.abcyingyu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sdk.nativeads.NativeResponse;

/**
 * UI holder.
 **/
public class Adapter_appWall_viewHolder {
	public ImageView photoImage;
	public TextView appText;

	public NativeResponse nativeResponse;
}
