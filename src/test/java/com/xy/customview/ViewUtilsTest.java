/*
 * Tests the hidden menu that ViewUtils.setAuditview adds. Six taps on a 20-wide view open a
 * five-item list, and choose picks one item. The audit and error-interface items store inAudit and
 * take effect on the next config request. The other items show the decoded config, clear the
 * preferences or list versions.
 */
package com.xy.customview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.game.main.AppTest;
import com.game.main.CmgameApplication;
import com.xy.httpreq.HttpjsonUtils;
import com.xy.utils.AES;
import com.xy.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ViewUtilsTest extends AppTest {

    private View target() {
        ViewUtils.setAuditview(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // setAuditview adds its row last to the content frame, and the tap target is that row's
        // first child.
        ViewGroup row = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return row.getChildAt(0);
    }

    /** Opens the menu with six taps and picks an action; the dialog it shows, if any. */
    private AlertDialog choose(int action) {
        View target = target();
        for (int tap = 0; tap < 6; tap++) {
            target.performClick();
        }
        // Clicking an item may open a confirmation dialog, which is then the latest dialog
        // returned.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        idle(1);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming ends the activity, so the mode takes effect when the app runs again.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sixTapsOpenTheMenuAndTheAuditToggleWorksAfterARestart() throws Exception {
        View target = target();
        assertEquals(20, target.getLayoutParams().width);
        for (int tap = 0; tap < 5; tap++) {
            target.performClick();
        }
        // Five taps are not enough; the sixth opens the menu.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        target.performClick();
        assertEquals(5, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        AlertDialog toggle = choose(0);
        assertEquals("是否切换审核模式", shadowOf(toggle).getTitle());
        confirm(toggle);
        // inAudit 2 is audit mode: after a new config request ads stay off, and item 0 now offers
        // the switch back.
        assertEquals(2, SpUtils.getInt(activity, "inAudit"));
        HttpjsonUtils.getInstance().request(activity);
        await(() -> !CmgameApplication.ismob);
        assertEquals("是否切换为正式模式", shadowOf(choose(0)).getTitle());
    }

    @Test
    public void theErrorInterfaceModeMakesTheNextConfigRequestFail() throws Exception {
        confirm(choose(1));
        // inAudit 3 points the next request at wrongconfig, which the BackendServer answers with
        // 404.
        assertEquals(3, SpUtils.getInt(activity, "inAudit"));
        HttpjsonUtils.getInstance().request(activity);
        await(() -> logged("HttpjsonUtils", "http://localhost:8765/wrongconfig failed: java.io.IOException: HTTP 404") == 1);
    }

    @Test
    public void theParametersAreTheDecodedConfig() {
        AlertDialog params = choose(2);
        // The stored loginjson is still AES text; the dialog and the clipboard both hold its
        // decoded form.
        String config = AES.decode(SpUtils.getStr(activity, "loginjson"));
        assertTrue(config.contains("\"serverVersion\": 1"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(config, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertEquals(config, shadowOf(params).getMessage());
    }

    @Test
    public void clearingTheCacheDropsEveryPreference() {
        SpUtils.put(activity, "inAudit", 2);
        choose(3);
        // Clearing wipes every key and ends the activity, so stored values read as their defaults.
        assertTrue(activity.isFinishing());
        assertEquals(0, SpUtils.getInt(activity, "inAudit"));
        assertEquals("", SpUtils.getStr(activity, "loginjson"));
    }

    @Test
    public void theVersionListShowsChannelAndApp() {
        CharSequence[] lines = shadowOf(choose(4)).getItems();
        // Eight lines, starting with the channel and ending with an empty one; this dialog leaves
        // the activity running.
        assertArrayEquals(new CharSequence[]{"googleplay", "SDK版本: 3", "更新时间:2022年4月20", "版本号：1", "版本名称：1.0",
                "广告平台：applovin", "广告SDK版本:applovin-sdk:10.3.3", ""}, lines);
        assertFalse(activity.isFinishing());
    }
}
