/*
 * Profile settings screen that shows the avatar, name and signature stored in UserManager, and
 * starts editing them. Name and signature rows open EditUserInputInfoActivity, and the text it
 * returns is stored and shown. The avatar row makes a new empty jpg file and opens a picker.
 * Gallery needs WRITE_EXTERNAL_STORAGE and camera needs CAMERA. The chosen or captured image goes
 * to the system crop screen with that file as output, and a successful crop saves the file path as
 * the avatar. Logout is passed to the presenter, and the presenter's update callback makes the
 * screen return RESULT_OK.
 */
package com.obvadex.tgbus.mine.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvadex.base.app.AppContext;
import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.utils.Logger;
import com.obvadex.base.utils.ToastUtil;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.activitys.BaseActivity;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.utils.PermissionUtils;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.common.views.iosdialog.IOsSingleCheckedBottomDialog;
import com.obvadex.tgbus.mine.contract.UserSettingView;
import com.obvadex.tgbus.mine.contract.UserSettingPresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserSettingActivity extends BaseActivity implements UserSettingView
{
    /**
     * Request codes that onActivityResult matches: 100 and 200 for the text editors, 104 to 106
     * for the pick, photo and crop steps of the avatar flow.
     */
    private final int requestEditName = 100;
    private final int requestEditSignature = 200;

    //选择图片
    private final int requestPickImage = 104;
    private final int requestTakePhoto = 105;
    private final int requestCropImage = 106;
    @BindView(R.id.iv_user_setting_avatar)
    ImageView ivUserSettingAvatar;
    @BindView(R.id.tv_user_setting_name)
    TextView tvUserSettingName;
    @BindView(R.id.tv_user_setting_signature)
    TextView tvUserSettingSignature;
    /**
     * Created by showAvatarPicker; the camera writes into it and the crop intent names it as
     * output, so camera and crop need the picker to have run first.
     */
    private File avatarFile;
    /**
     * Same path as avatarFile; saveAvatarPath stores it as the avatar once the crop succeeds.
     */
    private String avatarPath = "";
    /**
     * Set by onProfileUpdated so that onBackPressed also reports RESULT_OK.
     */
    private boolean profileUpdated;
    /**
     * Created on first use and reused; its data and listeners are set again each time it is shown.
     */
    private IOsSingleCheckedBottomDialog bottomDialog;


    /**
     * Runs only after a successful crop; it saves the path first so that refreshProfile loads the
     * new avatar.
     */
    private void saveAvatarPath()
    {
        Logger.log("头像路径", avatarPath);
        UserManager.getInstance().setAvatarPath(avatarPath);
        this.refreshProfile();
    }

    private void startCrop(Uri uri)
    {
        // System crop intent; aspectX and aspectY of 1 ask for a square crop.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            String realPath = ImageUrlUtils.getRealPath(this, uri);
            Logger.log("头像路径1", realPath);
            Uri contentUri = FileProvider.getUriForFile(this, "com.obvadex.tgbus.provider", new File(realPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
            intent.setDataAndType(contentUri, "image/*");
            grantUriPermissions(intent, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        else
        {
            // Before N, the file URIs for input and output are passed directly.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
            intent.setDataAndType(uri, "image/*");
        }
        this.startActivityForResult(intent, requestCropImage);
    }

    private void onPickerItemClick(String content, int index)
    {
        // Index 0 is "相册" (gallery) because showAvatarPicker adds that item first; any other index
        // opens the camera.
        if (index == 0)
        {
            //相册
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                this.openGallery();
            }
            else
            {
                // The same request code is checked in onRequestPermissionsResult to reopen the
                // gallery once access is granted.
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x3EA);
            }
        }
        else
        {
            //相机
            this.openCamera();

        }
    }

    /**
     * Protected so that a subclass can supply a different presenter; createPresenter returns
     * whatever this returns.
     */
    protected UserSettingPresenter createUserSettingPresenter()
    {
        return new UserSettingPresenter(this, this, this.getLogTag());
    }

    @Override
    protected BasePresenter createPresenter()
    {
        return createUserSettingPresenter();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_user_setting;
    }

    public void showAvatarPicker()
    {
        // A new file named by the current millisecond is made on every call, so each picker run
        // writes to its own file even if the user cancels.
        this.avatarPath = Environment.getExternalStorageDirectory() + "/tgbus/" + System.currentTimeMillis() + ".jpg";
        this.avatarFile = new File(this.avatarPath);
        try
        {
            // Parent folders are created first so that createNewFile can succeed; an IOException
            // is only printed, and the flow goes on with the path.
            this.avatarFile.getParentFile().mkdirs();
            this.avatarFile.createNewFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        if (bottomDialog == null)
        {
            bottomDialog = new IOsSingleCheckedBottomDialog(this);
        }
        if (!bottomDialog.isShowing())
        {
            // Anchored on the activity's content view (a view id, not the layout id).
            bottomDialog.showAtLocation(android.R.id.content);
            // applyDim darkens the screen behind the dialog; the dismiss listener set below calls
            // clearDim to undo it.
            this.applyDim();
        }
        ArrayList<String> dataList = new ArrayList<>();
        dataList.add("相册");
        dataList.add("拍照");
        bottomDialog.setData(dataList);
        bottomDialog.setOnDismissListener(this::clearDim);
        // Item taps go to onPickerItemClick with the tapped text and its index.
        bottomDialog.setOnItemClickListener((content, index) -> onPickerItemClick(content, index));
    }

    @Override
    public void onProfileUpdated()
    {
        // The flag makes a later back press report RESULT_OK too; the screen itself closes after
        // 1000 ms on the main handler.
        this.profileUpdated = true;
        this.setResult(RESULT_OK);
        AppContext.getInstance().getMainHandler().postDelayed(() -> this.finish(), 1000);
    }

    //打开相机
    public void openCamera()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // On M and later, a missing CAMERA grant starts a request and returns;
            // onRequestPermissionsResult calls this again after the grant.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            {
                this.requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 0xC9);
                return;
            }
        }
        try
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app can take photos, nothing is started and no message is shown.
            if (intent.resolveActivity(getPackageManager()) != null)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    // On N and later the camera gets a FileProvider content URI with write access
                    // so that it can write into avatarFile.
                    Uri contentUri = FileProvider.getUriForFile(this, "com.obvadex.tgbus.provider", avatarFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                else
                {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
                }
                startActivityForResult(intent, requestTakePhoto);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure while starting the camera asks for the CAMERA permission again and shows
            // a toast.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M))
            {
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 0xC9);
            }
            ToastUtil.show("请开启相机权限");
        }
    }

    public void openGallery()
    {
        // The picked image comes back as a content URI in data.getData(), which onActivityResult
        // passes to startCrop.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestPickImage);
    }

    public void refreshProfile()
    {
        this.displayUserInfo();
    }

    public void displayUserInfo()
    {
        Logger.log("头像路径", UserManager.getInstance().getAvatarPath());
        // The image URL is built from the stored avatar path; the default avatar is used both
        // while loading and on error, and the image is shown as a circle.
        ImageRequest imageRequest = new ImageRequest
                .Builder(this.ivUserSettingAvatar, ImageUrlUtils.getImageUrl(UserManager.getInstance().getAvatarPath()))
                .circle(true)
                .placeholder(R.drawable.icon_default_avatar)
                .error(R.drawable.icon_default_avatar)
                .build();
        ImageLoader.getInstance().load(this, imageRequest);
        this.tvUserSettingName.setText(UserManager.getInstance().getUserName());
        this.tvUserSettingSignature.setText(UserManager.getInstance().getSignature());

    }

    public void grantUriPermissions(Intent intent, Uri uri)
    {
        // Each app that can handle the intent gets read and write access to the URI, so whichever
        // crop app the system picks can use it.
        List<ResolveInfo> resolveList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolve : resolveList)
        {
            grantUriPermission(resolve.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        this.displayUserInfo();
    }

    @Override
    public void onRequestError(int errorCode)
    {

    }

    @Override
    public void onPostInit()
    {
        super.onPostInit();
        this.setLeftIcon(R.drawable.icon_common_back);
        this.setTitleText(R.string.activity_user_setting_title);
        this.setBottomLineVisible(true);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data)
    {
        Logger.logValues(new Object[]{"resultCode = " + resultCode + "***" + requestCode});
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK, such as a cancelled edit or crop, are ignored and the screen is
        // not refreshed.
        if (resultCode == RESULT_OK)
        {

            switch (requestCode)
            {
                // The edit cases break out of the switch so that refreshProfile below shows the
                // new text.
                case requestEditName:
                    String content = data.getStringExtra("content");
                    UserManager.getInstance().setUserName(content);
                    break;
                case requestEditSignature:
                    //编辑签名
                    String signatureContent = data.getStringExtra("content");
                    UserManager.getInstance().setSignature(signatureContent);
                    break;
                // The pick and photo steps return early because the crop follows; saveAvatarPath
                // refreshes the screen once the crop succeeds.
                case requestPickImage:
                    Uri selectUri = data.getData();
                    this.startCrop(selectUri);
                    return;
                case requestTakePhoto:
                    // The camera wrote into avatarFile, so the crop input is built from that file
                    // and not from data.
                    Uri contentUri = Uri.fromFile(this.avatarFile);
                    this.startCrop(contentUri);
                    return;
                case requestCropImage:
                    this.saveAvatarPath();
                    return;
                default:
                    return;
            }
            this.refreshProfile();
        }
    }

    @Override
    public void onBackPressed()
    {
        // RESULT_OK is set only after the presenter reported an update; otherwise the result set
        // so far is kept.
        if (this.profileUpdated)
        {
            this.setResult(RESULT_OK);
        }
        this.finish();
    }

    @Override
    protected void onLeftClick()
    {
        super.onLeftClick();
        this.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case 0xC9:
                // The camera opens again only if the first permission returned is CAMERA and it
                // was granted.
                if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    this.openCamera();
                }
                break;
            case 0x3EA:
                // The gallery opens only if the first requested permission was granted.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    this.openGallery();
                }
            default:
                break;
        }
    }


    @OnClick({R.id.rl_user_setting_avatar, R.id.rl_user_setting_name, R.id.rl_user_setting_signature, R.id.tv_user_setting_logout})
    public void onViewClicked(View view)
    {
        // Only the signature row puts data in the bundle; the name row sends none, so the editor
        // uses its default name mode.
        Bundle bundle = new Bundle();
        switch (view.getId())
        {
            case R.id.rl_user_setting_avatar:
                this.showAvatarPicker();
                break;
            case R.id.rl_user_setting_name:
                this.openActivityForResult(EditUserInputInfoActivity.class, requestEditName);
                break;
            case R.id.rl_user_setting_signature:
                bundle.putInt("fromType", 1);
                this.openActivityWithBundleForResult(EditUserInputInfoActivity.class, bundle, requestEditSignature);
                break;
            case R.id.tv_user_setting_logout:
                ((UserSettingPresenter) this.getPresenter()).logout();
                break;
            default:
                break;
        }
    }
}
