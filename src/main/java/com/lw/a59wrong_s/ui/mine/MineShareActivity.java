/*
 * Builds a share screen whose four icons each open the ShareSDK one-key share UI for one platform,
 * all with the same title, text, image and url. onCreate initialises ShareSDK, inflates the layout
 * and then runs initView. initView wires the click listeners and writes the launcher icon to a
 * temporary JPEG whose path becomes the shared image. onClick turns a view id into a numeric code,
 * and share maps that code to a platform name. Every share call gets its own listener, which shows
 * a success toast when a share completes.
 */
package com.lw.a59wrong_s.ui.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.file.FileUtils;
import com.lw.a59wrong_s.utils.image.BitmapUtils;
import com.lw.a59wrong_s.widget.ToastCommon;

import java.io.File;
import java.util.HashMap;

public class MineShareActivity extends BaseActivity implements View.OnClickListener{

    private TextView title_ll;
    private ImageView title_back;
    private ImageView iv_qq,iv_wechat,iv_wechatmoments,iv_qqzone;
    private Platform.ShareParams shareParams;

    private PlatformActionListener platformActionListener;
    public ToastCommon toastCommon;

    /**
     * title, text, comment and url go unchanged into every share call, and text ends with the same
     * url value that is passed separately.
     */
    private String title = "59错题学生端";
    private String text = "59错题系统是通过“错题重现——讲透错题——讲透考点——学生亲自解答——相似题练习”五步教学一个测试，应用最先进的云计算、大数据、和移动互联技术，打造辅导行业新思路的个性化教学云平台。重新定义一对一个性化教育，教育服务流程更加完善，开创了以学生为主体的、最具个性化的、新型一对一教学模式。点此下载学生端：http://app.example/ewebeditor/upload/s/apk/index.html .";
    /**
     * Stays empty until initView stores the temp image path, so a share can only pick up the image
     * after initView has run; comment is never changed from empty.
     */
    private String imgUrlOrPath = "";
    private String comment = "";
    private String url = "http://app.example/ewebeditor/upload/s/apk/index.html";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before setContentView and initView, so it is ready before any
        // share icon gets a click listener.
        ShareSDK.initSDK(this);
        setContentView(R.layout.my_share);
        setData();
        initView();
    }

    private void initView(){
        title_ll = (TextView)findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("分享");
        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);


        iv_qq = (ImageView)findViewById(R.id.my_share_qq);
        iv_qq.setOnClickListener(this);
        iv_wechat = (ImageView)findViewById(R.id.my_share_wechat);
        iv_wechat.setOnClickListener(this);
        iv_wechatmoments = (ImageView)findViewById(R.id.my_share_wechatmoments);
        iv_wechatmoments.setOnClickListener(this);
        iv_qqzone = (ImageView)findViewById(R.id.my_share_qqzone);
        iv_qqzone.setOnClickListener(this);

        // Each time the activity is created, a new random temp file is made and the launcher icon
        // bitmap is saved into it; the absolute path of that file is what the share UI receives as
        // its image.
        File fileImg = FileUtils.getTempRandomFile("jpg");
        Bitmap bitmap = BitmapUtils.getResourceBitmapWithBg(this, R.mipmap.ic_launcher, -1);
        BitmapUtils.saveBitmapToFile(bitmap,fileImg);
        imgUrlOrPath = fileImg.getAbsolutePath();
    }

    private void setData(){

    }

    @Override
    public void onClick(View v) {
        // Codes sent to share: moments 1, chat 2, QQ 3, QZone 4; the back arrow finishes the
        // activity, and any other id is ignored.
        switch (v.getId()) {
            case R.id.my_share_wechatmoments:
                share(1);
                break;
            case R.id.my_share_wechat:
                share(2);
                break;
            case R.id.my_share_qq:
                share(3);
                break;
            case R.id.my_share_qqzone:
                share(4);
                break;

            case R.id.title_left_img_back:
                finish();
                break;
        }
    }

    private void share(int type){
        // Each case differs only in the platform NAME constant handed to OnekeyShare.showShare; a
        // code outside 1 to 4 matches no case and nothing opens.
        switch (type){
            //微信朋友圈
            case 1:
                OnekeyShare.showShare(MineShareActivity.this, WechatMoments.NAME, title, text, imgUrlOrPath, comment, url,
                        new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                // The success toast appears only when the completing platform is
                                // not a ShortMessage; onError and onCancel are empty, so a failed
                                // or cancelled share gives no feedback on this screen.
                                if (!(platform instanceof ShortMessage)) {
                                    T.t("分享成功！");
                                }
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        });
                break;
//            微信
            case 2:
                OnekeyShare.showShare(MineShareActivity.this, Wechat.NAME, title, text, imgUrlOrPath, comment, url,
                        new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                if (!(platform instanceof ShortMessage)) {
                                    T.t("分享成功！");
                                }
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        });
                break;
//            qq
            case 3:
                OnekeyShare.showShare(MineShareActivity.this, QQ.NAME, title, text, imgUrlOrPath, comment, url,
                        new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                if (!(platform instanceof ShortMessage)) {
                                    T.t("分享成功！");
                                }
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        });
                break;
//            qq空间
            case 4:
                OnekeyShare.showShare(MineShareActivity.this, QZone.NAME, title, text, imgUrlOrPath, comment, url,
                        new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                if (!(platform instanceof ShortMessage)) {
                                    T.t("分享成功！");
                                }
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        });
                break;
        }
    }
}
