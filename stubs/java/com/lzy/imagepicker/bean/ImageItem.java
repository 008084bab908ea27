// Replaces the ImagePicker library (com.lzy.imagepicker), which the package registry does not
// serve: a small stand-in written from this app's callers.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One picked picture: file name, absolute path, size in bytes and pixel dimensions. */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String path;
    public long size;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "ImageItem{name=" + name + ", path=" + path + ", size=" + size
                + ", width=" + width + ", height=" + height + "}";
    }
}
