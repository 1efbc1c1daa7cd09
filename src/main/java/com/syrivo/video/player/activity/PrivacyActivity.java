/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by an int extra that
 * showRule puts on the launching intent. init sets up the WebView and then asks the server for the
 * page address. On a 200 response code the page loads from the server base URL plus the returned
 * path. On any other code, or on a request error, a bundled asset page loads instead. After every
 * page finishes loading, two JavaScript calls pass the company and app names into the page, and a
 * loading indicator covers each request until it completes or fails.
 */
package com.syrivo.video.player.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.syrivo.video.player.R;
import com.syrivo.video.player.base.BaseActivity;
import com.syrivo.video.player.entity.ApiConfig;
import com.syrivo.video.player.entity.ChannelIdConfig;
import com.syrivo.video.player.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    /**
     * Starts this activity for the given type; pass ShowPolicy or ShowUserAgreement, since init
     * treats every value other than ShowPolicy as the user agreement.
     */
    public static void showRule(Context context,int type){
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.privacy_ui;
    }

    public static final int ShowPolicy = 0;
    public static final int ShowUserAgreement = 1;
    @Override
    protected void init() {
        // A missing extra defaults to the policy; any other value, e.g. 5, falls to the else
        // branch and shows the user agreement.
        int type = getIntent().getIntExtra("type", ShowPolicy);
        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every load, the asset fallback pages included; each name is spliced
                // into the script as a single-quoted literal and the returned values are ignored.
                webView.evaluateJavascript("setCompany('"+getString(R.string.companyname)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                webView.evaluateJavascript("textModify('"+getString(R.string.app_name)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        if (type == ShowPolicy) {
            topBar.setTitle("隐私政策");
            getPolicyInfo();
        } else {
            topBar.setTitle("用户协议");
            getUserRule();
        }
        topBar.addLeftBackImageButton().setOnClickListener(v->{finish();});

    }

    /**
     * Same endpoint and form as getPolicyInfo; the two requests differ only in the umengid value
     * sent and in the asset page used as fallback.
     */
    private void getUserRule() {
        showLoading("加载中...");
        //获取用户协议
        RxHttp.postForm(ApiConfig.getPolicyInfo)
                .add("umengid", "YOUR_UMENG_ID.UserRule")
                .add("channelId",ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    // The loading indicator is not hidden here but in onComplete, which follows a
                    // successful onNext.
                    @Override
                    public void onNext(PolicyInfoModel model) {
                        System.out.println("onNext: " + model);
                        if (model.getCode() == 200){
                            // pageUrl is appended to baseUrl as is, so any separating slash has to
                            // come from one of the two values.
                            webView.loadUrl(ApiConfig.baseUrl + model.getObj().getPageUrl());
                        }else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }
                    // onError and onComplete never both run, so each hides the loading indicator
                    // itself; on error the bundled agreement page is shown in place of the remote
                    // one.
                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                        hideLoading();
                    }
                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });

    }

    /**
     * Same flow as getUserRule, falling back to the bundled privacy policy page on a non-200 code
     * or an error.
     */
    private void getPolicyInfo() {
        showLoading("加载中...");
        RxHttp.postForm(ApiConfig.getPolicyInfo)
                .add("umengid", "YOUR_UMENG_ID")
                .add("channelId",ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel model) {
                        System.out.println("onNext: " + model);
                        if (model.getCode() == 200){
                            webView.loadUrl(ApiConfig.baseUrl + model.getObj().getPageUrl());
                        }else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                        hideLoading();
                    }
                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }
}
