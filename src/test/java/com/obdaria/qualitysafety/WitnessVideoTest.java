/*
 * Runs the witness video screen for id 3001 from empty to saved. Upload is refused while there is
 * no video, and the placeholder asks for permissions and opens the recorder. A recorded file is
 * then fed back as the recorder's result, and the preview opens a player. The upload ends with the
 * backend holding the video's URL and the screen finished with RESULT_OK.
 */
package com.obdaria.qualitysafety;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;

import com.obdaria.qualitysafety.activity.witness_video.WitnessVideoActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** J18 witness video: record, preview, upload and save. */
@RunWith(RobolectricTestRunner.class)
public class WitnessVideoTest {
    @Rule
    public final Launch.Backend backend = new Launch.Backend();
    private Activity screen;

    /**
     * Returns the latest toast ever shown, so a click that shows none yields an earlier toast's
     * text.
     */
    private String click(int id) {
        screen.findViewById(id).performClick();
        Launch.idle(0);
        return getTextOfLatestToast();
    }

    @Test
    public void recordPreviewUploadAndSave() throws Exception {
        screen = MineFileTest.open(WitnessVideoActivity.class, "3001");
        assertEquals("请拍摄视频", click(R.id.btn_upload));
        click(R.id.ll_no_video);
        assertEquals(4, shadowOf(screen).getLastRequestedPermission().requestedPermissions.length);
        MineFileTest.grant(screen); // camera, audio, storage
        Intent record = Launch.nextIntent();
        assertEquals(".activity.record.RecordedActivity", record.getComponent().getShortClassName());
        File video = new File(screen.getFilesDir(), "VID_1.mp4");
        Files.write(video.toPath(), new byte[1024]);
        // The recorder's answer is faked: RESULT_OK with video_path naming a 1 KB file written
        // into the screen's files folder.
        shadowOf(screen).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("video_path", video.getPath()));
        // View.GONE is 8 and VISIBLE is 0, so "8 0 0" means the placeholder is hidden while the
        // preview and the reload button show.
        assertEquals("8 0 0", screen.findViewById(R.id.ll_no_video).getVisibility() + " " + screen.findViewById(R.id.rl_show_video).getVisibility()
                + " " + screen.findViewById(R.id.btn_reload).getVisibility());
        click(R.id.rl_show_video);
        Intent play = Launch.nextIntent();
        assertEquals(".activity.preview.BaseCommonVideoActivity " + video, play.getComponent().getShortClassName() + " " + play.getStringExtra("fileUrl"));
        click(R.id.btn_upload);
        // The upload and save run asynchronously; the screen finishing marks that the save is
        // done.
        Launch.await("the save", screen::isFinishing);
        assertTrue(backend.server.witnessVideo("3001").startsWith(backend.server.getBaseUrl() + "files/"));
        assertEquals("见证视频保存成功 " + Activity.RESULT_OK, getTextOfLatestToast() + " " + shadowOf(screen).getResultCode());
    }
}
