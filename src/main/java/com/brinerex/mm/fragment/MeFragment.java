/*
 * Shows the signed-in member's profile page. On every resume it posts a request for the member's
 * info, and onSuccessResponse fills the avatar, name, two status badges and a horizontal photo
 * strip from the reply. Tapping the avatar or the camera entry opens an image picker; its result
 * returns through onActivityResult to parseResultData, which compresses files over 1 MiB and
 * passes the path to uploadPhoto. A successful upload reply is recognised by its URL and triggers
 * another info request, so the page refreshes with the new image. The photos field is shared
 * between the info reply and the camera entry, which does nothing until the first reply has set
 * it.
 */
package com.brinerex.mm.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.activity.BrowsePhotoActivity;
import com.brinerex.mm.activity.InfoCenterActivity;
import com.brinerex.mm.activity.SearchActivity;
import com.brinerex.mm.activity.SettingActivity;
import com.brinerex.mm.activity.VIPCenterActivity;
import com.brinerex.mm.activity.WebViewActivity;
import com.brinerex.mm.adapter.recyclerview.CommonAdapter;
import com.brinerex.mm.adapter.recyclerview.OnItemClickListener;
import com.brinerex.mm.adapter.recyclerview.ViewHolder;
import com.brinerex.mm.base.BaseFragment;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.model.MemberBean;
import com.brinerex.mm.other.PicassoImageLoader;
import com.brinerex.mm.utils.APPUtils;
import com.brinerex.mm.utils.CompressUtils;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.L;
import com.brinerex.mm.utils.PublicUtils;
import com.brinerex.mm.utils.SDCardUtils;
import com.brinerex.mm.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment {
    @BindView(R.id.image_icon)
    ImageView iconImage;//头像
    @BindView(R.id.tv_name)
    TextView nameTv;//名称
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_guide)
    LinearLayout guideLl;
    @BindView(R.id.image_write)
    ImageView writeImage;//写信图片
    @BindView(R.id.image_vip)
    ImageView vipImage;//VIP图片
    private ImagePicker imagePicker;
    /**
     * These are request codes for the picker; onActivityResult maps 100 to upload type "img" and
     * 101 to "photo".
     */
    private static final int KEY_IMAGEPICKER = 100;//来自选择头像
    private static final int KEY_PHOTOPICKER = 101;//来自上传照片
    private PhotoAdapter adapter;
    /**
     * This request code is sent with the storage permission request from both picker entry points.
     */
    private static final int REQUEST_CODE_ASK_STORAGE = 11;
    /**
     * Null until the first info reply; after that it is never null, since a missing list is
     * replaced by an empty one.
     */
    private List<String> photos;//照片集合

    @Override
    protected int getContentView() {
        return R.layout.fragment_me;
    }

    @Override
    protected void init() {
        // Horizontal and not reversed, so photos scroll sideways in list order; the adapter is
        // attached later, on each info reply.
        LinearLayoutManager layoutManger = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManger);
    }

    @Override
    protected void onSuccessResponse(int statusCode, Header[] headers, String response, String url) {
        super.onSuccessResponse(statusCode, headers, response, url);

        // Replies are told apart by request URL: the upload URL takes this branch, and a reply
        // from any other URL is parsed as member info.
        if (url.equals("http://api.example/index.php/WebApi/Img/upload.html")) {
            // Closes the progress shown by uploadPhoto, then requests the info again so the new
            // avatar or photo appears.
            PublicUtils.dimissProgress();
            AsyncHttpResponseHandler handler = getResponseHandler("http://api.example/index.php/WebApi/Mine/getInfoApp.html");
            RequestParams params = getRequestParams();
            mModelHttpManager.asyncHttpPost(new HttpBean("http://api.example/index.php/WebApi/Mine/getInfoApp.html", params, handler));
            ToastUtils.show(activity, "上传成功...");
        } else {
            // A reply that does not parse, or that has no data, leaves the views as they were.
            final MemberBean memberBean = JSONHelper.getObject(response, MemberBean.class);
            if (memberBean != null) {
                final MemberBean.data info = memberBean.data;
                if (info != null) {
                    // Only the string "1" selects the member badge; null, "0" or any other value
                    // selects the alternative image, and flag_vip below follows the same rule.
                    if("1".equals(info.flag_write_monthly)){
                        writeImage.setImageResource(R.mipmap.medal_icons_mail_member);
                    }else {
                        writeImage.setImageResource(R.mipmap.medal_icons_mail_hui);
                    }
                    if("1".equals(info.flag_vip)){
                        vipImage.setImageResource(R.mipmap.medal_icons_vip);
                    }else {
                        vipImage.setImageResource(R.mipmap.medal_icons_vip_hui);
                    }
                    photos = info.photos != null ? info.photos : new ArrayList<String>();
                    // An empty or null img keeps whatever the avatar view already shows.
                    if (!TextUtils.isEmpty(info.img)) {
                        Picasso.with(activity)
                                .load(info.img)
                                .placeholder(R.mipmap.placeholder)
                                .error(R.mipmap.placeholder)
                                .into(iconImage);
                    }
                    nameTv.setText(info.nickname);
                    // The guide is hidden once at least one photo exists; nothing in this class
                    // makes it visible again.
                    if (photos.size() > 0) {
                        guideLl.setVisibility(View.GONE);
                    }
                    // A new adapter is made on every info reply, so the strip always reflects the
                    // latest list.
                    adapter = new PhotoAdapter(activity, R.layout.item_mefragmentl, photos);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                            // Passes the tapped index in the photos list together with the
                            // original_photos list, so the browser opens that entry of
                            // original_photos; for example, tapping the third thumbnail sends
                            // position 2.
                            Intent intent = new Intent(activity, BrowsePhotoActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("type", "photo");
                            intent.putStringArrayListExtra("data", (ArrayList<String>) info.original_photos);
                            startActivity(intent);
                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                            // Returning false leaves long presses unhandled.
                            return false;
                        }
                    }, true);
                }
            }
        }
    }

    /**
     * Loads each photo URL into the item's image view, showing the placeholder while loading and
     * on failure.
     */
    private class PhotoAdapter extends CommonAdapter<String> {

        public PhotoAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, String s) {
            Picasso.with(activity)
                    .load(s)
                    .placeholder(R.mipmap.placeholder)
                    .error(R.mipmap.placeholder)
                    .into((ImageView) holder.getView(R.id.image_icon));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the request is sent in onResume, the info reloads whenever the user comes back
        // from another screen, such as settings or the VIP center.
        AsyncHttpResponseHandler handler = getResponseHandler("http://api.example/index.php/WebApi/Mine/getInfoApp.html");
        RequestParams params = getRequestParams();
        mModelHttpManager.asyncHttpPost(new HttpBean("http://api.example/index.php/WebApi/Mine/getInfoApp.html", params, handler));
    }

    /**
     * 上传头像 照片
     *
     * @param path 文件路径
     */
    private void uploadPhoto(String path, String type) {
        // Dismissed in the upload branch of onSuccessResponse, or below when the file is missing.
        PublicUtils.showProgress(activity, "正在上传...");
        try {
            File file = new File(path);
            // The common request params are sent along with the upload type ("img" for the avatar,
            // "photo" for the strip) and the file itself.
            RequestParams params = getRequestParams();
            params.put("type", type);
            // Adding a File declares FileNotFoundException; that is the only failure caught here,
            // and it closes the progress because no reply will arrive.
            params.put("img", file);
            AsyncHttpResponseHandler handler = getResponseHandler("http://api.example/index.php/WebApi/Img/upload.html");
            mModelHttpManager.asyncHttpPost(new HttpBean("http://api.example/index.php/WebApi/Img/upload.html", params, handler));
        } catch (FileNotFoundException e) {
            L.d("上传头像出错,文件未找到");
            e.printStackTrace();
            PublicUtils.dimissProgress();
        }
    }


    /**
     * 进入 照片选取
     */
    public void enterPhoto() {
        // ImagePicker is a shared instance, so each entry point sets its options before launching;
        // enterCamera turns crop off and this method turns it back on.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setMultiMode(false);

        //裁剪配置
        imagePicker.setCrop(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The crop frame is a 280dp square, and the cropped image is saved as a 200dp square, both
        // converted to pixels for this device.
        imagePicker.setFocusWidth(APPUtils.dip2px(280));
        imagePicker.setFocusHeight(APPUtils.dip2px(280));
        imagePicker.setOutPutX(APPUtils.dip2px(200));
        imagePicker.setOutPutY(APPUtils.dip2px(200));

        Intent intent = new Intent(activity, ImageGridActivity.class);
        startActivityForResult(intent, KEY_IMAGEPICKER);
    }

    /**
     * 进入 帮助
     */
    @OnClick(R.id.rl_help)
    public void enterHelp() {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", "http://help.example/im_client?channel=androidApp");
        intent.putExtra("title", "客服中心");
        startActivity(intent);
    }

    /**
     * 进入 设置
     */
    @OnClick(R.id.rl_setting)
    public void enterSetting() {
        Intent intent = new Intent(activity, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * 进入 上传图像
     */
    @OnClick(R.id.image_icon)
    public void enterSelectIcon() {
        // Below API level M the permission is granted at install time, so the picker opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Without the grant, the permission is requested and the picker is not opened on this
            // tap.
            if (checkStoragePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_STORAGE);
            } else {
                enterPhoto();
            }
        } else {
            enterPhoto();
        }
    }

    /**
     * 进入 拍照
     */
    @OnClick(R.id.tv_camera)
    public void enterCamera() {
        // Does nothing until an info reply has set photos.
        if (photos != null) {
            // At 10 photos the picker is not opened; below that, one photo can be chosen per pick.
            if (photos.size() == 10) {
                ToastUtils.show(activity, "最多只能上传10张...");
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE_ASK_STORAGE);
                    } else {
                        imagePicker = ImagePicker.getInstance();
                        imagePicker.setImageLoader(new PicassoImageLoader());
                        imagePicker.setMultiMode(false);
                        // Photos are uploaded uncropped, unlike the avatar.
                        imagePicker.setCrop(false);
                        Intent intent = new Intent(activity, ImageGridActivity.class);
                        startActivityForResult(intent, KEY_PHOTOPICKER);
                    }
                } else {
                    imagePicker = ImagePicker.getInstance();
                    imagePicker.setImageLoader(new PicassoImageLoader());
                    imagePicker.setMultiMode(false);
                    imagePicker.setCrop(false);
                    Intent intent = new Intent(activity, ImageGridActivity.class);
                    startActivityForResult(intent, KEY_PHOTOPICKER);
                }

            }
        }

    }

    /**
     * 进入  推荐
     */
    @OnClick(R.id.tv_recommend)
    public void enterRecommend() {
        Intent intent = new Intent(activity, InfoCenterActivity.class);
        startActivity(intent);
    }

    /**
     * 进入  问题
     */
    @OnClick(R.id.tv_question)
    public void enterQuestion() {
        Intent intent = new Intent(activity, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * 进入  东东
     */
    @OnClick(R.id.tv_thing)
    public void enterThing() {
        ToastUtils.show(activity, "该功能暂未实现,敬请期待...");
    }

    /**
     * 进入  消息中心
     */
    @OnClick(R.id.rl_info)
    public void enterInfoCenter() {
        Intent intent = new Intent(activity, InfoCenterActivity.class);
        startActivity(intent);
    }

    /**
     * 进入  VIP中心
     */
    @OnClick(R.id.rl_vip)
    public void enterVIPCenter() {
        Intent intent = new Intent(activity, VIPCenterActivity.class);
        startActivity(intent);
    }

    /**
     * 进入   条件
     */
    @OnClick(R.id.rl_condition)
    public void enterCondition() {
        Intent intent = new Intent(activity, SearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's item-result code is handled; cancelled picks and other result codes
        // return silently.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            L.d("onActivityResult data: " + data);
            // The request code chooses the upload type; null data or an unknown request code shows
            // an error toast instead.
            if (data != null && requestCode == KEY_IMAGEPICKER) {
                parseResultData(data, "img");
            } else if (data != null && requestCode == KEY_PHOTOPICKER) {
                parseResultData(data, "photo");
            }
            else {
                Toast.makeText(activity, "数据出错...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void parseResultData(Intent data, String type) {
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        L.d("onActivityResult :" + images);
        // Because of single-select mode, only the first item is used.
        final ImageItem imageItem = images.get(0);
        try {
            // 手机通用 图库选取
            if (!TextUtils.isEmpty(imageItem.name) && imageItem.height != 0) {
                L.d(" file name: " + imageItem.name);
                L.d(" file size: " + imageItem.size);
                // Files over 1048576 bytes (1 MiB) are compressed into a copy under the SD card
                // path, and that copy is uploaded; for example, a 3 MB "a.jpg" is written to
                // <sd>/tempa.jpg, while a 500 KB file is uploaded from its original path.
                if (1048576L < imageItem.size) {
                    CompressUtils.compressAndGenImage(imageItem.path, SDCardUtils.getSDCardPath() + "/temp" + imageItem.name, 1000, false);
                    File file = new File(SDCardUtils.getSDCardPath() + "/temp" + imageItem.name);
                    L.d("压缩后大小: " + file.length() + "---" + file.getName());
                    uploadPhoto(file.getPath(), type);
                } else {
                    uploadPhoto(imageItem.path, type);
                }
            } else {
                // 相机中拍照
                L.d("----is camera ------" + imageItem.name);
                File file = new File(imageItem.path);
                L.d("file size: " + file.length());
                L.d("file name: " + file.getName());
                // Same 1 MiB threshold, but the size and copy name come from the file itself,
                // since this branch is reached when the item's name is empty or its height is
                // zero.
                if (1048576L < file.length()) {
                    CompressUtils.compressAndGenImage(imageItem.path, SDCardUtils.getSDCardPath() + "/temp" + file.getName(), 1000, false);
                    File fileCompress = new File(SDCardUtils.getSDCardPath() + "/temp" + file.getName());
                    L.d("压缩后大小: " + fileCompress.length() + "---" + fileCompress.getName());
                    uploadPhoto(fileCompress.getPath(), type);
                } else {
                    uploadPhoto(file.getPath(), type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from compressing or building the upload request ends here with a
            // failure toast; the server's reply is handled later by the response handler.
            ToastUtils.show(activity, "上传失败...");
        }
    }

}
