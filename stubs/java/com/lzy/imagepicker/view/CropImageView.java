// Replaces the ImagePicker library (com.lzy.imagepicker), which the package registry does not
// serve: a small stand-in written from this app's callers.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Only the crop frame style is used by the app; the view itself is a plain ImageView. */
public class CropImageView extends ImageView {
    public enum Style { RECTANGLE, CIRCLE }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
