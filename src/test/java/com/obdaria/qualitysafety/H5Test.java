/*
 * Drives the app's web pages through Robolectric shadows after a real login. JavaScript calls go
 * straight to the page's bridge object, and activities started for a result are answered by hand
 * with receiveResult. Results are read back from the WebView shadow's last loaded URL or last
 * evaluated script, from the title view, from toasts or from saved files. Covers scanning from the
 * home page and from a native menu, a download named by the page, and the file chooser.
 */
package com.obdaria.qualitysafety;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.obdaria.modulebase.common.Constants;
import com.obdaria.qualitysafety.activity.agreement.PrivacyPolicyActivity;
import com.obdaria.qualitysafety.activity.home.*;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.qualitysafety.activity.scan_qrcode.ScanQRCodeActivity;
import com.obdaria.qualitysafety.activity.webivew.*;
import com.obdaria.qualitysafety.common.utils.FragmentUtils;
import com.obdaria.qualitysafety.mvp.BaseJsCallAndroidMethod;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.function.Consumer;

/** J14 H5 pages and the JS bridge, J15 QR scan, J16 H5 file download. */
@RunWith(RobolectricTestRunner.class)
public class H5Test {
    @Rule
    public final Launch.Backend backend = new Launch.Backend();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Granted before login so the later scan and download steps go straight on without
        // permission screens.
        grantDevicePermissions();
        Launch.login("13800000001", "Abc123456");
        main = Launch.next(MainActivity.class);
    }

    /** The device allows camera and storage: no permission screens. */
    static void grantDevicePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static WebView web(Activity activity) {
        // The WebView is expected as the first child of web_container.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
    }

    private View menu(String name) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only MenuFragments whose view exists are searched, and only rows the RecyclerView
            // has laid out as children, so a row off screen is not found and null is returned.
            RecyclerView v = f instanceof MenuFragment && f.getView() != null ? f.getView().findViewById(R.id.rv_menu) : null;
            for (int i = 0; v != null && i < v.getChildCount(); i++) {
                if (name.equals(((TextView) v.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) return v.getChildAt(i);
            }
        }
        return null;
    }

    /** The page's JavaScript calling its android object, on its own thread. */
    private static void js(WebView web, Consumer<BaseJsCallAndroidMethod> call) throws Exception {
        // The bridge is the object registered under "android", called on a new thread as
        // JavaScript would call it; idle(0) then runs whatever the bridge posted to the main
        // looper.
        Thread page = new Thread(() -> call.accept((BaseJsCallAndroidMethod) shadowOf(web).getJavascriptInterface("android")));
        page.start();
        page.join();
        Launch.idle(0);
    }

    private WebView home() {
        return MainTabsTest.web(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
    }

    @Test
    public void scanFromHomeTabAnswersItsCallback() throws Exception {
        // The bridge makes main start the scanner for a result; the test starts that intent itself
        // and hands the scanner's result back to main.
        js(home(), b -> b.goScanQRCode("onScan"));
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        ScanQRCodeActivity scan = Launch.start(request);
        // barcodeResult delivers a decoded QR code "Q-42" directly, with no camera involved.
        scan.barcodeResult(new BarcodeResult(new Result("Q-42", null, null, BarcodeFormat.QR_CODE), null));
        shadowOf(main).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The callback named "onScan" must be called with one string argument, the JSON
        // {"qrCodeResult":"Q-42","success":1} escaped for JavaScript.
        assertEquals("onScan(\"{\\\"qrCodeResult\\\":\\\"Q-42\\\",\\\"success\\\":1}\")", shadowOf(home()).getLastEvaluatedJavascript());
    }

    /** The native home menus shown as in J19. */
    @Test
    public void homeMenuPagesAndMenuScan() throws Exception {
        FragmentUtils.showFragment(main, HomepageFragment.newInstance(), R.id.myFragment);
        // The menus only appear once their data arrives, so the test waits for the scan row before
        // tapping anything.
        Launch.await("the home menus", () -> menu("扫码收样") != null);
        menu("取样登记").performClick();
        H5SimpleActivity simple = Launch.next(H5SimpleActivity.class);
        assertEquals("取样登记", ((TextView) simple.findViewById(R.id.titleContent)).getText().toString());
        assertEquals(MainTabsTest.PAGES + "sampling-register/index", shadowOf(web(simple)).getLastLoadedUrl());

        menu("扫码收样").performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanQRCodeActivity.class.getName(), request.getComponent().getClassName());
        // Answering the scan with RESULT_OK and a "code" extra of YP001 makes main open the list
        // page with qrcode=YP001 in its query.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("code", "YP001"));
        H5FullScreenActivity list = Launch.next(H5FullScreenActivity.class);
        assertEquals(MainTabsTest.PAGES + "tablist/index?qrcode=YP001", shadowOf(web(list)).getLastLoadedUrl());
        // A setTitle call from the page replaces the native title text.
        js(web(list), b -> b.setTitle("样品列表"));
        assertEquals("样品列表", ((TextView) list.findViewById(R.id.titleContent)).getText().toString());
    }

    @Test
    public void pageDownloadIsSavedUnderItsName() throws Exception {
        // The file name is set through the bridge before the download starts, and the saved file
        // takes that name.
        js(home(), b -> b.setFileName("检测报告.apk"));
        // The download listener is called directly with the stub's APK URL, as the WebView would
        // call it for a download link.
        shadowOf(home()).getDownloadListener().onDownloadStart(backend.server.getBaseUrl() + "apk/qualitysafety-2.0.0.apk", "", "", "application/octet-stream", 0);
        // The download runs off the main thread, so the test polls until the saved-location toast
        // appears.
        Launch.await("the download", () -> "文件已保存到：我的->我的文档".equals(ShadowToast.getTextOfLatestToast()));
        File[] office = new File(Constants.FilePath.OFFICE_PATH).listFiles();
        // Exactly one non-empty file must land in OFFICE_PATH, and the copy in folder 1001 under
        // DOWN_PATH, named by the page, must have the same length.
        assertTrue(office.length == 1 && office[0].length() > 0);
        File saved = new File(Constants.FilePath.DOWN_PATH + "/1001/检测报告.apk");
        assertEquals(office[0].length(), saved.length());
        saved.delete(); // other tests list this folder
    }

    @Test
    public void privacyPageFileChooser() throws Exception {
        Activity page = Launch.start(new Intent(main, PrivacyPolicyActivity.class));
        Uri[][] chosen = new Uri[1][];
        // A one-element array holds the chosen URIs because the lambda can only capture
        // effectively final variables.
        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), uris -> chosen[0] = uris, null);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/1")));
        assertEquals("content://docs/1", chosen[0][0].toString());
    }
}
