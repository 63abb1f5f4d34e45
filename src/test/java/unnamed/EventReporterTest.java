/*
 * Robolectric tests of EventReporter's static report methods against EventStore, which holds saved
 * events, and StatServer, which records uploads. The setup initialises the SDK in debug mode and
 * notes the upload count, so uploaded() counts only uploads made during the test; start(false)
 * re-initialises in release mode. The tests check which reports are saved, which are also
 * uploaded, and which are dropped for a null or disabled bean or a filtered error code. They also
 * check how a position's limit settings are copied onto an AdBean.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    /**
     * Has one declared field with a getter, and one getter with no field behind it.
     */
    public static class SearchEvent extends EventBean {
        private String word = "shoes";

        public String getWord() {
            return word;
        }

        public String getLabel() {
            return "derived";
        }
    }

    private Application app;
    private int uploadsBefore;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        start(true);
        // Upload counts in the tests are taken from this baseline.
        uploadsBefore = StatServer.getInstance().getUploads().size();
    }

    private void start(boolean debug) {
        AdSdk.init(app, debug, true, "store", new SdkEnv.AppConfig("mode-7"));
    }

    private static AdBean bean(String key, Object value) throws Exception {
        AdBean bean = new AdBean();
        bean.setAdProvider("network-a");
        bean.setExtraParams(new JSONObject().put(key, value));
        return bean;
    }

    private List<EventStore.Event> saved() {
        return EventStore.getInstance(app).getEvents();
    }

    private int uploaded() {
        return StatServer.getInstance().getUploads().size() - uploadsBefore;
    }

    @Test
    public void reportIsSavedWithItsFieldsAndUploaded() throws Exception {
        UserInfo user = new UserInfo();
        user.setCurrentCity("Hangzhou");
        ServiceRegistry.getService(UserInfoService.class).setUserInfo(user);
        long before = System.currentTimeMillis();

        EventReporter.reportAdClick(bean("slot", "home-banner"));

        List<EventStore.Event> events = saved();
        assertEquals(1, events.size());
        JSONObject payload = events.get(0).payload;
        assertEquals("home-banner", payload.getString("slot"));
        assertTrue(payload.getBoolean(""));
        assertTrue(events.get(0).time >= before);
        assertEquals(1, uploaded());
        StatServer.Upload upload = StatServer.getInstance().getUploads().get(uploadsBefore);
        assertEquals(app.getPackageName(), upload.app);
        // The upload carries the same payload as the saved event.
        assertEquals(payload.toString(), upload.payload.toString());
    }

    @Test
    public void storedOnlyEventsAreNotUploaded() throws Exception {
        EventReporter.reportSimpleEvent("open", "task-1");
        EventReporter.reportErrorCode(3, "bad");
        EventReporter.InstanceHolder.getInstance().sendAndUpload("other", new JSONObject().put("k", 1));
        // Of these four reports only reportAdShow is uploaded; the other three are saved but not
        // sent.
        EventReporter.reportAdShow(bean("k", 2));

        List<EventStore.Event> events = saved();
        assertEquals(4, events.size());
        assertEquals("other", events.get(2).name);
        assertEquals(1, events.get(2).payload.getInt("k"));
        assertEquals(1, uploaded());
        // The one upload is reportAdShow's payload, with k equal to 2.
        assertEquals(2, StatServer.getInstance().getUploads().get(uploadsBefore).payload.getInt("k"));
    }

    @Test
    public void nullBeanSavesNothing() {
        EventReporter.reportAdExposure(null);
        EventReporter.reportAdErrorDetail(null, 40021, "");
        EventReporter.reportAdProgress(null, 1);
        EventReporter.reportAdResult(null, new ReportBean(), 200, "");
        // Every null-bean report returns without saving or uploading.
        assertTrue(saved().isEmpty());
        assertEquals(0, uploaded());
    }

    @Test
    public void disabledErrorReportIsOnlyLoggedInDebug() throws Exception {
        AdBean off = bean("k", 1);
        off.setReportEnabled(false);
        ShadowLog.clear();
        EventReporter.reportAdErrorDetail(off, 40021, "");
        assertTrue(saved().isEmpty());
        // With reporting disabled the error is not saved; debug mode logs one INFO line under tag
        // AdSdk.
        assertEquals(1, ShadowLog.getLogsForTag("AdSdk").size());
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("AdSdk").get(0).type);

        start(false);
        ShadowLog.clear();
        EventReporter.reportAdErrorDetail(off, 40021, "");
        assertTrue(saved().isEmpty());
        // After re-initialising with debug false, the same report logs nothing.
        assertTrue(ShadowLog.getLogsForTag("AdSdk").isEmpty());
    }

    @Test
    public void specialPositionReportsOnlyListedErrorCodes() throws Exception {
        AdBean special = bean("k", 1);
        EventReporter.reportAdErrorDetail(special, 12345, "timeout");
        // For this bean code 12345 is dropped, while 40021 below is saved.
        assertTrue(saved().isEmpty());

        EventReporter.reportAdErrorDetail(special, 40021, "no fill");
        AdBean other = bean("k", 2);
        other.setPositionTag("banner");
        EventReporter.reportAdErrorDetail(other, 12345, "timeout");
        AdBean ownProvider = bean("k", 3);
        ownProvider.setAdProvider("");
        // Changing the position tag, or clearing the provider, lifts the code filter, so 12345 is
        // saved for both.
        EventReporter.reportAdErrorDetail(ownProvider, 12345, "timeout");

        List<EventStore.Event> events = saved();
        assertEquals(3, events.size());
        for (int i = 0; i < 3; i++) {
            // Saved in report order, k 1 to 3, and all three are uploaded.
            assertEquals(i + 1, events.get(i).payload.getInt("k"));
        }
        assertEquals(3, uploaded());
    }

    @Test
    public void asyncErrorReportIsSavedInTheBackground() throws Exception {
        EventReporter.reportAdErrorAsync(bean("k", 1), 40021, "");
        // Polls up to 100 times at 50 ms, about 5 s in all, for the background save.
        for (int i = 0; i < 100 && saved().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, saved().size());
    }

    @Test
    public void eventBeanSendsItsDeclaredFields() throws Exception {
        EventReporter.reportBean(new SearchEvent());
        JSONObject payload = saved().get(0).payload;
        assertEquals("shoes", payload.getString("word"));
        // getLabel has no backing field, so label is not in the payload even though a getter
        // exists.
        assertFalse(payload.has("label"));
    }

    @Test
    public void positionLimitIsCopiedFromTheConfig() {
        PositionConfigBean config = new PositionConfigBean();
        AdBean bean = new AdBean();
        EventReporter.applyPositionLimit(bean, config);
        // An empty config leaves limit type 0.
        assertEquals(0, bean.getLimitType());

        config.setLimitStg("daily");
        config.setLimitAdId(Arrays.asList("a1", "a2"));
        config.setLimitPlatform(Arrays.asList());
        EventReporter.applyPositionLimit(bean, config);
        // With a strategy and ad ids set, limit type is 7, and the empty platform list comes back
        // as null.
        assertEquals(7, bean.getLimitType());
        assertEquals("daily", bean.getLimitStrategy());
        assertEquals(Arrays.asList("a1", "a2"), bean.getLimitAdIds());
        assertEquals(null, bean.getLimitPlatforms());
    }
}
