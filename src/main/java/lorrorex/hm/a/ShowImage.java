/*
 * Fills an ImageView through Picasso, with most methods showing the shape_ee_r3 drawable first and
 * using it as the error image. Images come from a local file, from a URL, or from an object whose
 * URL is fetched by an HTTP GET to origin + "getObjectUrl" with bucket and objectKey parameters.
 * The "AndSave" variants hand a downloaded bitmap to hm.saveBitmap and then display it from that
 * file path. The local-first methods fall back to downloading when the file can't be shown.
 * Exceptions thrown while starting a load are printed, and failed requests for an object URL are
 * ignored.
 */
package lorrorex.hm.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import hmj.Http;

import java.io.File;

import lorrorex.hm.R;
import lorrorex.hm.callback.Callback_String;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShowImage {
    public static void fromFile(final ImageView iv, String filePath) {
        try {
            iv.setImageResource(R.drawable.shape_ee_r3);
            Picasso.get()
                    .load(new File(filePath)).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fromUrl(final ImageView iv, String url) {
        try {
            iv.setImageResource(R.drawable.shape_ee_r3);
            Picasso.get().load(url)
                    .error(R.drawable.shape_ee_r3)
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fromFileOrUrlAndSave(final ImageView iv, final String url, final String filePath) {
        try {
            // A null url ends the call even when the local file exists, and no placeholder is set
            // on that path.
            if (url == null) {
                hm.err("showImage：url为空");
                return;
            }

            final File file = new File(filePath);

            if (file.exists()) {
                iv.setImageResource(R.drawable.shape_ee_r3);
                Picasso.get()
                        .load(file)
                        .error(R.drawable.shape_ee_r3)
                        .into(iv, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                fromUrlAndSave(iv, url, filePath);
                            }
                        });
            } else {
                fromUrlAndSave(iv, url, filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fromUrlAndSave(final ImageView iv, final String url, final String filePath) {
        try {
            iv.setImageResource(R.drawable.shape_ee_r3);
            Picasso.get().load(url)
                    .error(R.drawable.shape_ee_r3)
                    .into(new Target() {

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            hm.saveBitmap(filePath, bitmap);
                            Picasso.get()
                                    .load(new File(filePath))
                                    .error(R.drawable.shape_ee_r3)
                                    .into(iv);
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fromBce(final ImageView iv, String origin, final String bucket, String key, String styleSuffix) {
        try {
            String _url = origin + "getObjectUrl";
            // The response body is used as the image URL. With key "p1" and styleSuffix "@s", the
            // request carries objectKey "p1@s", and trim runs only after the suffix is appended.
            key = key + styleSuffix;

            RequestParams requestParams = new RequestParams(_url);
            requestParams.addParameter("bucket", bucket);
            requestParams.addParameter("objectKey", key.trim());
            x.http().get(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    fromUrl(iv, result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fromLocalOrBceAndSave(final Context context, final ImageView iv, String origin, final String bucket, String key, String styleSuffix, Callback_String callback) {
        try {
            iv.setImageResource(R.drawable.shape_ee_r3);

            // Only styleSuffix has "@" turned into "_". Bucket "img", key "p1" and styleSuffix
            // "@s" give "img-p1_s", and a "@" inside key stays as it is.
            String imageName = bucket + "-" + key + styleSuffix.replace("@", "_");
            imageName = hm.getPath_app(context) + "data/img/" + imageName;
            final File image = new File(imageName);
            iv.setTag(imageName);
            Picasso.get()
                    .load(image)
                    .error(R.drawable.shape_ee_r3)
                    .into(iv, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            // Any failure to show the local file, including its absence, leads to
                            // fetching the object URL and saving the image.
                            fromBceAndSave(context, iv, origin, bucket, key, styleSuffix);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fromBceAndSave(final Context context, final ImageView iv, String origin, String bucket, String key, String styleSuffix) {
        try {

            String _url = origin + "getObjectUrl";
            // The request key keeps the raw suffix, while the file name converts "@" and is
            // prefixed with the bucket: key "p1", suffix "@s" and bucket "img" request "p1@s" and
            // store to "img-p1_s".
            String objectKey = key + styleSuffix;

            RequestParams requestParams = new RequestParams(_url);
            requestParams.addParameter("bucket", bucket);
            requestParams.addParameter("objectKey", objectKey.trim());

            // 与fromLocalOrBceAndSave查找的本地文件名一致
            String fileName = bucket + "-" + key + styleSuffix.replace("@", "_");
            final String filePath = hm.getPath_app(context) + "data/img/" + fileName;

            x.http().get(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The returned URL is passed to fromUrlAndSave with the same path that
                    // fromLocalOrBceAndSave looks for.
                    fromUrlAndSave(iv, result, filePath);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves url to a file path built from hm.getPath_app(context), "data/img/" and a name
     * derived from url, then passes it to callback. A null url gives "" at once. A cached file is
     * used on the calling thread only when it is longer than 1 byte and hm.localImageToBitmap
     * returns non-null. Otherwise Http.downloadFile runs on a new thread, and the callback then
     * runs on that thread with the path, whatever the download produced.
     */
    public static void callback_localPath(final Context context, final String url, final Callback_String callback) {
        if (url == null) {
            callback.call("");
            return;
        }
        String url_new = url.replaceAll(":|\\|/", "-");
        final File file = new File(hm.getPath_app(context) + "data/img/" + url_new);
        if (file.exists() && file.length() > 1) {
            if (hm.localImageToBitmap(file.getPath()) != null) {

                callback.call(file.getPath());
                return;
            }

        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Http.downloadFile(url, file.getPath());
                callback.call(file.getPath());
            }
        }).start();
    }
}
