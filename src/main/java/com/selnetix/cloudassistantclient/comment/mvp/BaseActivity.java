package com.selnetix.cloudassistantclient.comment.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the screens: sets the layout from setLayoutID, creates the model, view and presenter
 * and attaches them (the view is detached when the screen is destroyed), and offers the status bar
 * colour, a progress indicator, the empty-field check and taking a photo with the camera or from
 * the gallery, which ends in takeSuccess.
 */
public abstract class BaseActivity<M extends Model, V extends MyView, P extends BasePresenter> extends FragmentActivity {
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_GALLERY = 1002;

    protected P presenter;
    private ProgressDialog progressBar;
    private boolean compressPhoto;

    public abstract M createModel();

    /** The screen is its own view unless it says otherwise. */
    public V createView() {
        return (V) this;
    }

    public abstract P createPresenter();

    public abstract int setLayoutID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutID());
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(createModel(), createView());
        }
    }

    @Override
    protected void onDestroy() {
        hintProgressBar();
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    /** Colours the status bar. */
    public void setTopColor(int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(colorRes));
        }
    }

    public void showProgressBar(String message) {
        if (progressBar == null || !progressBar.isShowing()) {
            progressBar = ProgressDialog.show(this, null, message, true, true);
        }
    }

    public void hintProgressBar() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /** True, with the field's hint shown as the message, when the field is empty. */
    public boolean isEmpty(TextView editText) {
        if (EmptyView(editText)) {
            CharSequence hint = editText.getHint();
            ToastUtils.disPlayShort(this, TextUtils.isEmpty(hint) ? "请填写完整信息" : hint.toString());
            return true;
        }
        return false;
    }

    /** True when the field is empty; the caller gives its own message. */
    public boolean EmptyView(TextView view) {
        return TextUtils.isEmpty(view.getText().toString().trim());
    }

    /**
     * Offers the camera or the gallery in a menu at the bottom of parent; the photo comes back in
     * takeSuccess, made smaller first when compress is set.
     */
    public void setTakePhone(boolean compress, View parent) {
        compressPhoto = compress;
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        final PopupWindow window = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        String[] choices = {"拍照", "从相册选择", "取消"};
        for (int i = 0; i < choices.length; i++) {
            final int choice = i;
            TextView item = new TextView(this);
            item.setText(choices[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setPadding(0, 36, 0, 36);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    if (choice == 0) {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    } else if (choice == 1) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), REQUEST_GALLERY);
                    }
                }
            });
            menu.addView(item);
        }
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** The photo taken or picked, as a file; screens override it to use the photo. */
    public void takeSuccess(TResult result) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        File photo = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            if (requestCode == REQUEST_CAMERA) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                bitmap.compress(Bitmap.CompressFormat.JPEG, compressPhoto ? 80 : 100, out);
            } else {
                Uri uri = data.getData();
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            ToastUtils.disPlayShort(this, "图片读取失败");
            return;
        }
        takeSuccess(TResult.of(photo.getPath()));
    }
}
