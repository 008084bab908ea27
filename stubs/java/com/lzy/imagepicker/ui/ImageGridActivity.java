// Replaces the ImagePicker library's picture grid (com.lzy.imagepicker), which the package
// registry does not serve: a small stand-in written from this app's callers.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists the pictures in the public Pictures folder and in DCIM (with their subfolders), newest
 * first, as a 3-column grid. A tap returns that one picture as RESULT_CODE_ITEMS; with crop on,
 * the returned picture is a centre crop of it scaled to outPutX x outPutY, saved as a JPEG in the
 * cache dir.
 */
public class ImageGridActivity extends Activity {
    private static final int COLUMNS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 0);
        collect(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM), files, 0);
        Collections.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : a.getPath().compareTo(b.getPath()));
        if (files.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("暂无图片");
            empty.setGravity(Gravity.CENTER);
            setContentView(empty);
            return;
        }
        final int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(ImageGridActivity.this);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                }
                ImageLoader loader = ImagePicker.getInstance().getImageLoader();
                if (loader != null) loader.displayImage(ImageGridActivity.this, files.get(position).getPath(), view, cell, cell);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> pick(files.get(position)));
        setContentView(grid);
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null || depth > 8 ? null : dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) {
                collect(f, out, depth + 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp")) {
                out.add(f);
            }
        }
    }

    private void pick(File file) {
        ImagePicker picker = ImagePicker.getInstance();
        File result = file;
        if (picker.isCrop()) {
            result = crop(file, picker.getOutPutX(), picker.getOutPutY());
            if (result == null) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ImageItem item = new ImageItem();
        item.name = result.getName();
        item.path = result.getAbsolutePath();
        item.size = result.length();
        if (result == file) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.path, bounds);
            item.width = Math.max(0, bounds.outWidth);
            item.height = Math.max(0, bounds.outHeight);
        } else {
            item.width = picker.getOutPutX();
            item.height = picker.getOutPutY();
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    /** The centre of the picture at the output's aspect ratio, scaled to outX x outY; null if unreadable. */
    private File crop(File file, int outX, int outY) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0 || outX <= 0 || outY <= 0) return null;
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= outX && opts.outHeight / (sample * 2) >= outY) sample *= 2;
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap src = BitmapFactory.decodeFile(file.getPath(), opts);
        if (src == null) return null;
        int w = src.getWidth(), h = src.getHeight();
        int cw = Math.min(w, (int) ((long) h * outX / outY)), ch = Math.min(h, (int) ((long) w * outY / outX));
        Bitmap part = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        Bitmap scaled = Bitmap.createScaledBitmap(part, outX, outY, true);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return null;
        }
        return out;
    }
}
