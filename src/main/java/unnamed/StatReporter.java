/*
 * Static helpers that fill a StatData record for one stage of an ad request and pass it to the
 * matching EventReporter call. Each call reads the record's state at that moment, so any field a
 * caller wants reported must be set before the call.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.UUID;

/** Reports the stat records of ad requests through {@link EventReporter}. */
public final class StatReporter {

    public static final String TAG = "AdStat";
    private static final String SHOW_EVENT = "show";

    private StatReporter() {
    }

    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    public static void reportRequest(StatData data) {
        EventReporter.reportAdRequest(data);
    }

    /** Reports the result of a config request: its code and message. */
    public static void report(StatData data) {
        // The code and message come from the record's own result fields, which getExtraParams
        // leaves out.
        EventReporter.reportAdResult(data, null, data.getResultCode(), data.getResultMsg());
    }

    /** Fills the record with the position config's strategy and its limits. */
    public static void fillConfig(StatData data, PositionConfigBean config) {
        data.setStgId(config.getStgId());
        data.setStgName(config.getStgName());
        data.setCrowdId(config.getCrowdId());
        data.setModuleId(config.getModuleId());
        data.setModuleName(config.getModuleName());
        data.setEcpmLimit(config.getEcpmLimit());
        EventReporter.applyPositionLimit(data, config);
    }

    public static void reportLoaded(StatData data, long startTime, long endTime, long costTime) {
        // The times are stored as given; costTime is not recomputed from startTime and endTime.
        data.setLoadStartTime(startTime);
        data.setResponseTime(endTime);
        data.setLoadDuration(costTime);
        EventReporter.reportAdLoad(data);
    }

    public static void reportShowFailed(StatData data, StatConfig config, int code, String message) {
        // setSessionInfo puts the config's session string into the bean's session id before the
        // error is reported.
        data.setSessionInfo(config.getSessionInfo());
        EventReporter.reportAdErrorDetail(data, code, message);
    }

    public static void markShow(String positionId, String requestId) {
        EventReporter.reportPlacementEvent(SHOW_EVENT, requestId, positionId, null);
    }
}
