/*
 * Exercises the my-files screen. The test logs in, opens MineFileActivity through MainActivity's
 * activity_target extra, writes files under the user's download folder and grants storage, then
 * taps rows and share targets and checks the started intents or the toasts. open and grant are
 * package-visible for the other screen tests. tap finds a row by file name in the adapter data,
 * scrolls to it and clicks the row or one of its views; share ticks rows and taps a target,
 * reducing the outcome to one string. Both read the screen and list fields, which the test sets
 * first.
 */
package com.obdaria.qualitysafety;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obdaria.modulebase.common.Constants;
import com.obdaria.modulebase.db.helper.FileInfoHelper;
import com.obdaria.qualitysafety.activity.mine_file.MineFileActivity;
import com.obdaria.qualitysafety.common.adapter.MineFileAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

/** J17 my files; open and grant serve the other screen tests too. */
@RunWith(RobolectricTestRunner.class)
public class MineFileTest {
    @Rule
    public final Launch.Backend backend = new Launch.Backend();
    private Activity screen;
    private RecyclerView list;

    /** Logs in, opens the screen by name through MainActivity. */
    static <T extends Activity> T open(Class<T> type, String id) throws Exception {
        // Two starts are needed: MainActivity with the extras starts the target, and the second
        // start launches the intent it started.
        Launch.login("13800000001", "Abc123456");
        Launch.start(Launch.nextIntent().putExtra("activity_target", type.getName()).putExtra("id", id));
        return Launch.start(Launch.nextIntent());
    }

    static void grant(Activity a) {
        // Takes the last permission request, grants every permission in it, and answers with a
        // zero-filled result array; zero is PERMISSION_GRANTED.
        var asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // Idling lets the work queued by the permission callback run.
        Launch.idle(0);
    }

    private static void write(File file) throws Exception {
        // Parent folders are created first, and each file holds one byte.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[1]);
    }

    private Intent tap(String name, int id) {
        // Linear search over the adapter data; a name that is absent runs past the end and throws.
        int p = 0;
        while (!((MineFileAdapter) list.getAdapter()).getData().get(p).getName().equals(name)) p++;
        list.scrollToPosition(p);
        // The idle after scrolling lets the row be bound, otherwise
        // findViewHolderForAdapterPosition may return null.
        Launch.idle(50);
        // An id of 0 clicks the row itself rather than one of its child views.
        var row = list.findViewHolderForAdapterPosition(p).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        return Launch.nextIntent();
    }

    /** Ticks the files, taps the target: WeChat's screen, type and file(s), or the toast. */
    private String share(int target, String... names) {
        for (String name : names) tap(name, R.id.img_check);
        Launch.idle(0);
        if (target != 0) screen.findViewById(target).performClick();
        Intent wx = Launch.nextIntent();
        // EXTRA_STREAM holds either one Uri or a list; a list is reported by its size.
        Object files = wx == null ? null : wx.getExtras().get(Intent.EXTRA_STREAM);
        // The result is the started class, the MIME type and the Uri or file count, or the latest
        // toast when nothing was started.
        return wx == null ? getTextOfLatestToast() : wx.getComponent().getShortClassName() + " " + wx.getType() + " " + (files instanceof List<?> l ? l.size() : files);
    }

    @Test
    public void listsOpensUploadsOnceDeletesAndShares() throws Exception {
        screen = open(MineFileActivity.class, null);
        String mine = screen.getFilesDir() + "/download/1001/", uri = "content://com.obdaria.qualitysafety.fileprovider/files/download/1001/";
        // Twelve names are written, one of them through ../ into a sibling folder, plus one file
        // in Constants.FilePath.DOWN_PATH; the list is awaited at 12 entries.
        for (String name : "p1.jpg p2.jpg p3.jpg p4.jpg p5.jpg p6.jpg p7.jpg p8.jpg p9.jpg doc.pdf v.mp4 ../1002/x.txt".split(" ")) write(new File(mine + name));
        write(new File(Constants.FilePath.DOWN_PATH, "ext.txt"));
        grant(screen); // storage: the list loads
        list = screen.findViewById(R.id.rcv_content);
        Launch.await("the file list", () -> list.getAdapter().getItemCount() == 12);

        // An image row opens the photo preview with the path list and the tapped position.
        Intent photo = tap("p2.jpg", 0);
        assertEquals(".activity.preview.TochPhotoActivity " + mine + "p2.jpg", photo.getComponent().getShortClassName() + " "
                + ((List<?>) photo.getSerializableExtra("photoPathList")).get(photo.getIntExtra("photoListPosition", -1)));
        Intent video = tap("v.mp4", 0);
        assertEquals(".activity.preview.BaseCommonVideoActivity " + mine + "v.mp4", video.getComponent().getShortClassName() + " " + video.getStringExtra("fileUrl"));
        assertNull(tap("doc.pdf", 0)); // uploading
        // Once the upload is stored as file info, the view intent follows.
        Launch.await("the upload", () -> FileInfoHelper.getInstance().getFileInfoById(mine + "doc.pdf") != null);
        Intent view = Launch.nextIntent();
        assertEquals(Intent.ACTION_VIEW + " application/pdf " + uri + "doc.pdf", view.getAction() + " " + view.getType() + " " + view.getData());
        assertEquals(view.getData(), tap("doc.pdf", 0).getData()); // at once from FileInfoPO: no second upload

        // The delete icon asks for confirmation; after confirming, p9.jpg is gone and 12 rows drop
        // to 11.
        tap("p9.jpg", R.id.img_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_alert_confirm).performClick();
        assertEquals("false 11", new File(mine + "p9.jpg").exists() + " " + list.getAdapter().getItemCount());

        // The first tap only requests permissions; the tap after granting opens the share panel.
        screen.findViewById(R.id.titleFunctionBtn).performClick();
        grant(screen); // storage and phone
        screen.findViewById(R.id.titleFunctionBtn).performClick();
        assertEquals(".ui.tools.ShareToTimeLineUI image/* " + uri + "p1.jpg", share(R.id.ll_share_wxcircle, "p1.jpg"));
        // Both visibilities are View.VISIBLE (0), so their sum is 0: the panel and the tick boxes
        // are shown.
        assertEquals(0, screen.findViewById(R.id.ll_share).getVisibility() + list.getChildAt(0).findViewById(R.id.ll_img_check).getVisibility());
        assertEquals("多个文件只能分享图片", share(R.id.ll_share_wx, "v.mp4"));
        assertEquals("多个文件只能分享给好友", share(R.id.ll_share_wxcircle, "v.mp4", "p2.jpg"));
        // Ticks persist between share calls and a tap toggles them: p1 and p2 stay ticked from
        // before, v.mp4 was ticked and then unticked, and six more give 8.
        assertEquals(".ui.tools.ShareImgUI image/* 8", share(R.id.ll_share_wx, "p3.jpg", "p4.jpg", "p5.jpg", "p6.jpg", "p7.jpg", "p8.jpg"));
        // Adding two more makes 10 ticked; target 0 taps nothing, so only the toast for going over
        // nine is left.
        assertEquals("最大仅支持9张图片分享！", share(0, "v.mp4", "doc.pdf"));
        screen.onBackPressed(); // closes the panel, clears the ticks
        // 8 is View.GONE: back hid the panel.
        assertEquals(8, screen.findViewById(R.id.ll_share).getVisibility());
        screen.findViewById(R.id.titleFunctionBtn).performClick();
        assertEquals("朋友圈只能分享一张图片", share(R.id.ll_share_wxcircle, "v.mp4"));
        // v.mp4 is still ticked from the call before, so sharing to a friend sends that one video.
        assertEquals(".ui.tools.ShareImgUI video/* " + uri + "v.mp4", share(R.id.ll_share_wx));
        screen.onBackPressed();
        // The first back closes the panel and the second finishes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
