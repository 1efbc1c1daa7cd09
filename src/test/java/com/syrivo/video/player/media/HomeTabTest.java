/*
 * Runs MainActivity's home tab against media rows that MediaRows installs before each test and
 * that tests fill with addVideo. open() optionally grants storage, shows tab 1 and returns its
 * video list, keeping the activity and fragment in fields for later steps. scrollToEnd scrolls to
 * the last row and runs the main looper briefly so that a next page can load. The tests cover
 * paging, the empty and permission views, playing a video and opening an article.
 */
package com.syrivo.video.player.media;

import static com.syrivo.video.player.TestSupport.shown;
import static com.syrivo.video.player.TestSupport.texts;
import static com.syrivo.video.player.TestSupport.waitFor;
import static com.syrivo.video.player.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.tabs.TabLayout;
import com.syrivo.video.player.MainActivity;
import com.syrivo.video.player.R;
import com.syrivo.video.player.activity.ArticleDetailActivity;
import com.syrivo.video.player.activity.SimplePlayer;
import com.syrivo.video.player.adapter.HomeAdapter1;
import com.syrivo.video.player.fragment.HomeFrament;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The home tab ("视频") of MainActivity: local videos by pages, and the article grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private MainActivity main;
    private HomeFrament home;

    @Before
    public void setUp() {
        MediaRows.install();
    }

    private RecyclerView open(boolean granted) {
        // Without this grant the fragment shows its permission view instead of loading videos.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Tag "f1" is the pager's fragment at position 1.
        home = (HomeFrament) main.getSupportFragmentManager().findFragmentByTag("f1");
        return home.requireView().findViewById(R.id.rv1);
    }

    private static void scrollToEnd(RecyclerView videos) {
        videos.scrollToPosition(videos.getAdapter().getItemCount() - 1);
        // 100 ms of looper time lets the scroll and the load-more trigger run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Eleven videos, v1 to v11, load ten to a page with v11 first. Scrolling to the end adds v1 as
     * the eleventh, and a second scroll finds nothing more and sets the End status. Leaving for
     * tab 5 and returning keeps the same list. Tapping position 1, which holds v10, starts
     * SimplePlayer with its name and path.
     */
    @Test
    public void videosLoadByPagesAndATapPlaysOne() {
        for (int i = 1; i <= 11; i++) MediaRows.addVideo("v" + i + ".mp4", i);
        RecyclerView videos = open(true);
        HomeAdapter1 adapter = (HomeAdapter1) videos.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        assertEquals("v11.mp4", adapter.getData().get(0).getName());

        scrollToEnd(videos);
        waitFor(() -> adapter.getData().size() == 11);
        assertEquals("v1.mp4", adapter.getData().get(10).getName());
        scrollToEnd(videos);
        waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(11, adapter.getData().size());

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Switching away and back checks that the fragment keeps its loaded rows rather than
        // starting over.
        tabs.getTabAt(5).select();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView back = home.requireView().findViewById(R.id.rv1);
        assertEquals(adapter.getData(), ((HomeAdapter1) back.getAdapter()).getData());

        // Row 1 must be bound to have a view holder, so the list is scrolled back to the top
        // first.
        videos.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("v10.mp4", play.getStringExtra("title"));
        assertEquals("/sdcard/Movies/v10.mp4", play.getStringExtra("VIDEO"));
    }

    /**
     * With no rows at all, the adapter shows its empty layout containing "暂无视频".
     */
    @Test
    public void noVideosShowsTheEmptyView() {
        HomeAdapter1 adapter = (HomeAdapter1) open(true).getAdapter();
        waitFor(() -> texts(shown(adapter.getEmptyLayout())).contains("暂无视频"));
        assertTrue(adapter.hasEmptyView());
    }

    /**
     * Without permission no rows load, even though one exists. qib1 in the empty layout asks
     * again. Once "确定" is tapped and the permission is answered as granted, the row loads and the
     * empty view goes away.
     */
    @Test
    public void withoutStorageThePermissionViewAsksAgain() {
        MediaRows.addVideo("v1.mp4", 1);
        HomeAdapter1 adapter = (HomeAdapter1) open(false).getAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(adapter.getData().isEmpty());
        adapter.getEmptyLayout().findViewById(R.id.qib1).performClick();
        withText(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "确定").performClick();
        MediaRows.answerPermissions(main, true);
        waitFor(() -> adapter.getData().size() == 1);
        assertFalse(adapter.hasEmptyView());
    }

    /**
     * The grid holds 23 articles, and the first opens ArticleDetailActivity. That screen loads its
     * page as HTML data with a heading, images set to full width and auto height, no style or href
     * attributes, and "查看更多" left as a bare anchor.
     */
    @Test
    public void anArticleOpensItsAssetPageWithoutImageStylesAndLinks() {
        open(true);
        RecyclerView articles = home.requireView().findViewById(R.id.rv2);
        assertEquals(23, articles.getAdapter().getItemCount());
        articles.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());

        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, detail).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h3>投屏是什么意思</h3>"));
        assertTrue(html, html.contains("width=\"100%\" height=\"auto\""));
        assertFalse(html, html.contains("style=") || html.contains("href"));
        assertTrue(html, html.contains("<a>查看更多</a>"));
    }
}
