/*
 * Shows one bundled article. showDetail puts an ArticleModel into the intent, and init reads it
 * back and loads the article text from assets through its filePath. getArticle then rewrites that
 * HTML with Jsoup on a background thread, so images fit the width, links are inert and reply-read
 * blocks are removed. Only the final step, hiding the loading state and loading the web view, is
 * posted back through the top bar to the UI thread.
 */
package com.syrivo.video.player.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.eqkei.nikiq.yg.R;
import com.syrivo.video.player.ad.AdActivity;
import com.syrivo.video.player.entity.ArticleModel;
import com.syrivo.video.player.util.AssetsUtils;
import com.syrivo.video.player.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {

    @BindView(com.syrivo.video.player.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(com.syrivo.video.player.R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;


    /**
     * The model goes in as a Serializable extra under the key articleModel, the same key init
     * reads, so both sides must change together.
     */
    public static void showDetail(Context context, ArticleModel articleModel) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("articleModel", articleModel);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ArticleModel articleModel = (ArticleModel) getIntent().getSerializableExtra("articleModel");
        // Without a model, no title is set and nothing is loaded; the screen keeps only its back
        // button, and no loading indicator is shown.
        if (articleModel != null) {
            topBar.setTitle(articleModel.title);
            getArticle(AssetsUtils.getText(this, articleModel.filePath));
        }
    }


    private void getArticle(String html) {
        showLoading("加载中...");
        // Parsing and rewriting run on a plain thread so that a large article does not block the
        // UI thread while loading is shown.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Document doc = Jsoup.parse(html);

                //选取图片超过屏去掉style宽高自适应
                Elements singleContent = doc.getElementsByClass("single-content");
                Elements images = doc.getElementsByTag("img");
                // Each img loses its inline style and gets width 100% and height auto, so pictures
                // scale to the web view width and keep their proportions.
                for (Element element : images) {
                    element.removeAttr("style");
                    element.attr("width", "100%").attr("height", "auto");
                }

                Elements aList = doc.getElementsByTag("a");
                for (Element element : aList) {
                    // Removing href keeps the link text visible but leaves nothing to navigate to
                    // inside the web view.
                    element.removeAttr("href");
                }
                //去掉部分文章底部的隐藏内容
                Elements replyRead = doc.getElementsByClass("reply-read");
                if (replyRead != null) {
                    replyRead.remove();
                }
                String finalResult = doc.html();
                // The web view and the loading state must be touched on the UI thread, so the
                // finished HTML is posted through topBar's message queue.
                topBar.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // With a null base URL, WebView resolves relative paths against
                        // about:blank. The HTML string is passed with a utf-8 encoding.
                        webView.loadDataWithBaseURL(null, finalResult, "text/html", "utf-8", null);
                    }
                });

            }
        }.start();
    }

    @Override
    protected int getContentViewId() {
        return com.syrivo.video.player.R.layout.web_ui;
    }
}
