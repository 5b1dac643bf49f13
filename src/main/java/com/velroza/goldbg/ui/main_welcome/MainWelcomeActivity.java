/*
 * Runs the splash screen. It asks the presenter for the start-page image, shows it, and two
 * seconds later opens the main or login screen, depending on the stored isLogin flag, then closes
 * itself. If the presenter reports a hostname lookup failure through UI message 100100, the
 * activity saves the next host from a fixed list as baseUrl and asks again. Once every host has
 * been tried, it shows a dialog and closes. baseUrlPosition carries the retry position from one
 * message to the next.
 */
package com.velroza.goldbg.ui.main_welcome;

import android.view.KeyEvent;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.user_login.UserLoginActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class MainWelcomeActivity extends BaseActivity<MainWelcomeContract.Presenter> implements MainWelcomeContract.View, UiMessageUtils.UiMessageCallback {

    protected ImageView mIvWelcome;
    /**
     * Hosts are tried in list order, and baseUrlPosition is the index of the next one to save.
     */
    private final List<String> baseUrlList = new ArrayList<>();
    private int baseUrlPosition = 0;


    @Override
    protected MainWelcomeContract.Presenter initPresenter() {
        return new MainWelcomePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_main_welcome;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvWelcome = (ImageView) findViewById(R.id.iv_welcome);
    }

    @Override
    protected void initView() {
        // The listener is registered before the first request, so a failure message sent by the
        // presenter can reach handleMessage.
        UiMessageUtils.getInstance().addListener(this);
        baseUrlList.add("app.host-one.example");
        baseUrlList.add("apg.host-one.example");
        baseUrlList.add("app.host-two.example");
        baseUrlList.add("apg.host-two.example");
        mPresenter.getStartPageImage();
    }

    /**
     * finish() follows the start call so the back stack does not return to the splash.
     */
    private void setStartActivity() {
        if (SPStaticUtils.getBoolean("isLogin")) {
            ActivityUtils.startActivity(MainActivity.class);
        } else  {
            ActivityUtils.startActivity(UserLoginActivity.class);
        }
        finish();
    }

    private void loadImage(BaseDataStringBean model) {
        // The navigation delay does not wait for Glide, so the next screen opens after two seconds
        // even if the image is still loading.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(MainWelcomeActivity.this).load(model.getData()).apply(options).into(mIvWelcome);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                setStartActivity();
            }
        }, 2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed so the splash cannot be left before it navigates; every other
        // key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void getStartPageImage(BaseDataStringBean model) {
        loadImage(model);
    }

    @Override
    public void getStartPageImageError() {
        setStartActivity();
    }

    /**
     * 事件监听
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        switch (message.getId()) {
            case 100100:
                // After four failures the position equals the list size of four, so the dialog
                // shows and confirming it closes the activity. On the first failure the position
                // is 0, so the first host is used.
                if (baseUrlPosition >= baseUrlList.size()) {
                    BaseDialog.showDialog("服务器连接失败，请联系管理员", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            MainWelcomeActivity.this.finish();
                        }
                    });
                    return;
                }
                for (int i = 0; i < baseUrlList.size(); i++) {
                    if (i == baseUrlPosition) {
                        String url = "https://" + baseUrlList.get(i) + "/mobile/";
                        SPStaticUtils.put("baseUrl", url);
                        LogUtils.e("保存的域名:" + url);
                        mPresenter.getStartPageImage();
                    }
                }
                // Advancing after the request means the next failure message picks the following
                // host.
                baseUrlPosition++;
                break;
        }
    }
}
