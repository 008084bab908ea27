// Replaces the ImagePicker library (com.lzy.imagepicker), which the package registry does not
// serve: a small stand-in written from this app's callers.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/** Draws a picture file into an ImageView at roughly width x height pixels. */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
