/*
 * Creates files in storage, lets FileTPActivity scan them, and checks which rows appear, how the
 * title tabs filter them and what the row buttons do. data() idles before reading the adapter, so
 * every assertion sees the list after pending work has run.
 */
package com.syrivo.video.player.casting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrivo.video.player.App;
import com.syrivo.video.player.R;
import com.syrivo.video.player.TestSupport;
import com.syrivo.video.player.activity.FileTPActivity;
import com.syrivo.video.player.util.ThisUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

/** Document casting scans the storage, filters by type and deletes rows. */
@RunWith(RobolectricTestRunner.class)
public class FileTPActivityTest {
    private RecyclerView list;

    private List<File> data() {
        Casting.idle();
        return ((BaseQuickAdapter<File, ?>) list.getAdapter()).getData();
    }

    private String names() {
        // Sorted so the comparison does not depend on the order of the scan.
        return data().stream().map(File::getName).sorted().collect(Collectors.joining(" "));
    }

    @Test
    public void scanFindsTheEightTypesFiltersDeletesAndCantCastYet() throws Exception {
        // The document list is static, so it is emptied first; the wait below relies on it
        // starting empty.
        ThisUtils.getDocumentList().clear();
        // Of these thirteen files, eight are expected. Left out are a dot-leading file, a file in
        // a dot-leading folder, a name with no extension, a png and a .bak suffix. Upper-case DOCX
        // and files in nested folders are kept.
        for (String name : new String[]{"a.pdf", "docs/b.DOCX", "docs/deep/c.txt", "d.xlsx", "e.ppt", "f.doc",
                "g.xls", "h.pptx", ".hidden.pdf", ".cache/i.pdf", "notes", "j.png", "k.pdf.bak"}) {
            Casting.file(name);
        }
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list = Robolectric.buildActivity(FileTPActivity.class).setup().get().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> !ThisUtils.getDocumentList().isEmpty());
        assertEquals("a.pdf b.DOCX c.txt d.xlsx e.ppt f.doc g.xls h.pptx", names());
        assertEquals(8, ThisUtils.getDocumentList().size());

        RecyclerView titles = list.getRootView().findViewById(R.id.recycler_view_title);
        // Index 0 is not checked in this loop. Tabs 1 to 5 split the eight files into doc, pdf,
        // ppt, txt and xls groups, with the x variants grouped alongside.
        String[] shown = {"", "b.DOCX f.doc", "a.pdf", "e.ppt h.pptx", "c.txt", "d.xlsx g.xls"};
        for (int tab = 1; tab < shown.length; tab++) {
            Casting.row(titles, tab).performClick();
            assertEquals(shown[tab], names());
        }

        Casting.row(list, 0).findViewById(R.id.iv_tp).performClick();
        assertEquals("文件暂时无法投屏" + data().get(0).getPath(), TestSupport.toast());
        // Back on tab 0, which holds all eight, deleting the first row leaves seven.
        Casting.row(titles, 0).performClick();
        Casting.row(list, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals(7, data().size());
    }
}
