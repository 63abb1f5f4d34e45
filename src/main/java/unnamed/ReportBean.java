/*
 * A plain mutable carrier for one report: the caller sets whichever ids, counters, times and
 * extras apply, and EventReporter reads them back through the getters. Nothing is validated,
 * derived or synchronized. Unset fields keep Java defaults: null for strings and JSON, zero for
 * numbers. mapEventCode is the only method with logic, and it turns an int code into the string
 * form that goes out.
 */
package unnamed;

import org.json.JSONObject;

/** A user, session or basic event as EventReporter reports it, filled by its caller. */
public class ReportBean {

    /**
     * Id fields are stored exactly as given; null, empty and duplicate values all pass through
     * unchanged.
     */
    private String sessionId;
    private String eventId;
    private String positionId;
    private String requestId;
    private String stgId;
    /**
     * positionType is 0 until set, and a reader cannot tell that apart from an explicit 0.
     */
    private int positionType;
    private String constRandomId;
    private String constRandomExtra;
    /**
     * startTime, endTime and unixTime are independent: nothing here checks their order or derives
     * one from another.
     */
    private long startTime;
    private long endTime;
    private long unixTime;
    private int logStatus;
    private String sceneId;
    private String category;
    /**
     * sessionState and sessionType are distinct fields, and the bean does not check that they
     * agree.
     */
    private int sessionState;
    /**
     * duration is set on its own and is never computed from startTime and endTime, so a caller
     * that wants them to agree sets all three.
     */
    private long duration;
    /**
     * subEvent and subEventCode are two separate ints; setting one leaves the other at its
     * previous value.
     */
    private int subEvent;
    private int showType;
    private String showSource;
    private int showCount;
    private String showExtra;
    private long showTime;
    /**
     * successRate is a string, so whatever formatting the caller applied is kept as is.
     */
    private String successRate;
    /**
     * The counters are plain ints with no bounds; negative values are kept as set.
     */
    private int launchCount;
    private int backgroundCount;
    private int foregroundCount;
    private int sessionType;
    /**
     * sessionDuration and stayTime are separate from duration; each holds only what its caller
     * sets.
     */
    private long sessionDuration;
    private long stayTime;
    private int activeTimes;
    private int subEventCode;
    private int cookieHours;
    /**
     * unifiedInfo holds a JSON object reference and stays null unless set.
     */
    private JSONObject unifiedInfo;

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public String getPositionId() { return positionId; }
    public void setPositionId(String positionId) { this.positionId = positionId; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getStgId() { return stgId; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public int getPositionType() { return positionType; }
    public void setPositionType(int positionType) { this.positionType = positionType; }
    public String getConstRandomId() { return constRandomId; }
    public void setConstRandomId(String constRandomId) { this.constRandomId = constRandomId; }
    public String getConstRandomExtra() { return constRandomExtra; }
    public void setConstRandomExtra(String constRandomExtra) { this.constRandomExtra = constRandomExtra; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public long getUnixTime() { return unixTime; }
    public void setUnixTime(long unixTime) { this.unixTime = unixTime; }
    public int getLogStatus() { return logStatus; }
    public void setLogStatus(int logStatus) { this.logStatus = logStatus; }
    public String getSceneId() { return sceneId; }
    public void setSceneId(String sceneId) { this.sceneId = sceneId; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public int getSessionState() { return sessionState; }
    public void setSessionState(int sessionState) { this.sessionState = sessionState; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getSubEvent() { return subEvent; }
    public void setSubEvent(int subEvent) { this.subEvent = subEvent; }
    public int getShowType() { return showType; }
    public void setShowType(int showType) { this.showType = showType; }
    public String getShowSource() { return showSource; }
    public void setShowSource(String showSource) { this.showSource = showSource; }
    public int getShowCount() { return showCount; }
    public void setShowCount(int showCount) { this.showCount = showCount; }
    public String getShowExtra() { return showExtra; }
    public void setShowExtra(String showExtra) { this.showExtra = showExtra; }
    public long getShowTime() { return showTime; }
    public void setShowTime(long showTime) { this.showTime = showTime; }
    public String getSuccessRate() { return successRate; }
    public void setSuccessRate(String successRate) { this.successRate = successRate; }
    public int getLaunchCount() { return launchCount; }
    public void setLaunchCount(int launchCount) { this.launchCount = launchCount; }
    public int getBackgroundCount() { return backgroundCount; }
    public void setBackgroundCount(int backgroundCount) { this.backgroundCount = backgroundCount; }
    public int getForegroundCount() { return foregroundCount; }
    public void setForegroundCount(int foregroundCount) { this.foregroundCount = foregroundCount; }
    public int getSessionType() { return sessionType; }
    public void setSessionType(int sessionType) { this.sessionType = sessionType; }
    public long getSessionDuration() { return sessionDuration; }
    public void setSessionDuration(long sessionDuration) { this.sessionDuration = sessionDuration; }
    public long getStayTime() { return stayTime; }
    public void setStayTime(long stayTime) { this.stayTime = stayTime; }
    public int getActiveTimes() { return activeTimes; }
    public void setActiveTimes(int activeTimes) { this.activeTimes = activeTimes; }
    public int getSubEventCode() { return subEventCode; }
    public void setSubEventCode(int subEventCode) { this.subEventCode = subEventCode; }
    public int getCookieHours() { return cookieHours; }
    public void setCookieHours(int cookieHours) { this.cookieHours = cookieHours; }
    public JSONObject getUnifiedInfo() { return unifiedInfo; }
    /**
     * Stores the caller's object itself, not a copy, so later changes to that object show in this
     * bean.
     */
    public void setUnifiedInfo(JSONObject unifiedInfo) { this.unifiedInfo = unifiedInfo; }

    /** The form in which an event code is reported. */
    public String mapEventCode(int code) {
        // Uses the decimal form from String.valueOf: 1203 becomes "1203" and -5 becomes "-5".
        return String.valueOf(code);
    }
}
