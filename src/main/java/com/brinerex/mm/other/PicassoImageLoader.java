/*
 * Loads images with Picasso: from local file paths for the image picker library, and from a url
 * for other code, showing the placeholder image while loading and on error.
 */
package com.brinerex.mm.other;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.brinerex.mm.R;
import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The requested width and height are not used.
        Picasso.with(activity).load(new File(path)).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).into(imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).into(imageView);
    }
}
