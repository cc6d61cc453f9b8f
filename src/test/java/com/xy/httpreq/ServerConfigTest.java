/*
 * Checks the config download, the ad-record upload and the audit rule against the local
 * BackendServer on port 8765, observing results through static fields of HttpjsonUtils,
 * CmgameApplication and BackendServer. Several tests overwrite HttpjsonUtils.jsonstr and the
 * stored inAudit value, which is shared state that the other tests also read.
 */
package com.xy.httpreq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.main.AppTest;
import com.game.main.CmgameApplication;
import com.xy.customview.ViewUtils;
import com.xy.utils.SpUtils;

import org.junit.Test;

import backend.BackendServer;

public class ServerConfigTest extends AppTest {

    @Test
    public void theConfigArrivesAtStartAndTurnsAdsOn() {
        assertEquals(SpUtils.getStr(activity, "loginjson"), HttpjsonUtils.jsonstr);
        assertEquals(1, HttpjsonUtils.getInstance().getInt("serverVersion"));
        // A key that is absent from the config reads as 0.
        assertEquals(0, HttpjsonUtils.getInstance().getInt("missing"));
        assertTrue(CmgameApplication.ismob);
    }

    @Test
    public void aRecordReachesTheServer() throws Exception {
        AdReqUtils.getInstance().setRecord(AdType.splash, AdType.show, AdType.splashspot, null, "unit/1");
        // The null extra is sent as an empty extra= value.
        await(() -> BackendServer.records.contains("type=splash&action=show&location=splashspot&extra=&id=unit/1"));
    }

    @Test
    public void theAuditRuleFollowsTheStoredChoiceElseTheServerVersion() {
        assertFalse(ViewUtils.isAudit(activity));
        SpUtils.put(activity, "inAudit", 2);
        assertTrue(ViewUtils.isAudit(activity));
        SpUtils.put(activity, "inAudit", 3);
        assertTrue(ViewUtils.isAudit(activity));
        SpUtils.put(activity, "inAudit", 1);
        assertFalse(ViewUtils.isAudit(activity));
        SpUtils.put(activity, "inAudit", 3);
        // The value 3 gives true after 2 but false after 1, so its result depends on the value
        // stored before it.
        assertFalse(ViewUtils.isAudit(activity));
        SpUtils.put(activity, "inAudit", 0);
        HttpjsonUtils.jsonstr = null;
        assertTrue(ViewUtils.isAudit(activity));
    }

    @Test
    public void failedRequestsKeepNoConfig() throws Exception {
        HttpjsonUtils.jsonstr = null;
        SpUtils.put(activity, "inAudit", 3);
        HttpjsonUtils.getInstance().request(activity);
        // With inAudit at 3 the request goes to /wrongconfig, which the backend answers with 404.
        await(() -> logged("HttpjsonUtils", "http://localhost:8765/wrongconfig failed: java.io.IOException: HTTP 404") == 1);
        assertNull(HttpjsonUtils.jsonstr);

        SpUtils.put(activity, "inAudit", 0);
        BackendServer.stop();
        try {
            HttpjsonUtils.getInstance().request(activity);
            await(() -> !CmgameApplication.ismob);
        } finally {
            // Restarting in finally keeps the backend up for later tests even if the await fails.
            BackendServer.start(8765);
        }
        assertNull(HttpjsonUtils.jsonstr);
    }
}
