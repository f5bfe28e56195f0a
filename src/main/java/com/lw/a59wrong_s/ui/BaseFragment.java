package com.lw.a59wrong_s.ui;

import android.support.v4.app.Fragment;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;

/**
 * Fragment基础类. Requests registered through autoCancelHttp are cancelled in onDestroy, like
 * BaseActivity. Pages are recorded here, since BaseActivity leaves page statistics to fragments.
 */
public class BaseFragment extends Fragment {

    private HashSet<BaseHttp> currentBaseHttps;

    /**
     * 自动关闭Http
     *
     * @param baseHttp
     */
    public void autoCancelHttp(BaseHttp baseHttp) {
        if (currentBaseHttps == null) {
            currentBaseHttps = new HashSet<>();
        }
        if (baseHttp != null) {
            currentBaseHttps.add(baseHttp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面销毁时，关闭所有的网络请求
        if (currentBaseHttps != null) {
            for (BaseHttp baseHttp : currentBaseHttps) {
                baseHttp.cancelAllRequest();
            }
            currentBaseHttps.clear();
        }
    }
}
