/*
 * Builds analytics payloads for ad lifecycle, session and user events, then stores them through
 * EventStore, with some events also sent to RealtimeReporter. Each public static report method
 * fills a JSONObject from an AdBean or ReportBean, mostly through the shared helpers
 * putIdentityFields, putAdBaseFields, putAdExtraFields, putAdListFields and putExtraParams, and
 * hands it with an event name to the single EventReporter instance. sendLog and sendAndUpload both
 * pass through buildPayload. buildPayload copies the device and app parameters captured once when
 * the instance was built, adds the device ID, city and a timestamp, and merges the event fields
 * in. sendLog only stores, while sendAndUpload stores and also forwards two specific event names
 * in real time. reportAdErrorDetail first filters errors against the static error-code table and
 * the bean's report switch before anything is stored.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-event state: every report method is static and builds a fresh JSONObject, and only
 * the shared commonParams snapshot lives on the single instance reached through getReporter.
 */
public class EventReporter {
    /**
     * Log tag for the formatted debug dumps. It is assigned once in the static initializer, so it
     * is ready before any static method runs.
     */
    public static String TAG;

    /**
     * Device and app parameters built once in the constructor and wrapped read-only. buildPayload
     * copies them into a new JSONObject per event, so adding per-event fields never changes this
     * map.
     */
    private final Map<String, Object> commonParams;

    /**
     * Error code to accepted message text, read by isErrorCodeMatched to decide whether a
     * special-position error is reported. It is only written in the static initializer.
     */
    private static final Map<Integer, String> errorCodeMessages;

    /**
     * Sends the base ad fields plus the bean's extra params. A null bean is ignored. No try block
     * is needed because putAdBaseFields catches its own JSONException and putExtraParams declares
     * none.
     */
    public static void reportAdExposure(AdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        putAdBaseFields(bean, jsonObject);
        putExtraParams(jsonObject, bean);
        getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
    }

    public static void reportBean(EventBean eventBean) {
        // The runtime class of the bean is passed to ClassSerializer, so a subclass is serialized
        // by its own type rather than as EventBean.
        String jsonString = JSON.toJSONString(eventBean, new ClassSerializer(eventBean.getClass()));
        try {
            // Re-parses the fastjson text into an org.json object because sendAndUpload takes a
            // JSONObject. If parsing fails, the stack trace is printed and nothing is sent.
            JSONObject jsonObject = new JSONObject(jsonString);
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    static {
        // Static initialization runs on first use of the class, so both TAG and the error table
        // are filled before any report call can read them.
        TAG = StringDecoder.decode("");
        errorCodeMessages = new HashMap<>();

        // Each code maps to one decoded entry. isErrorCodeMatched may split an entry on a
        // separator, so one code can accept several messages.
        errorCodeMessages.put(310001, StringDecoder.decode(""));

        errorCodeMessages.put(40021, StringDecoder.decode(""));
        errorCodeMessages.put(40006, StringDecoder.decode(""));
        errorCodeMessages.put(40004, StringDecoder.decode(""));
        errorCodeMessages.put(40003, StringDecoder.decode(""));

        errorCodeMessages.put(20001, StringDecoder.decode(""));
        errorCodeMessages.put(6000, StringDecoder.decode(""));

        errorCodeMessages.put(5004, StringDecoder.decode(""));

        errorCodeMessages.put(200, "");
    }

    /**
     * Private so the only instance is the one InstanceHolder creates. Device values such as screen
     * size, rotation and network type are therefore captured once, at the first send, and later
     * changes do not reach commonParams.
     */
    private EventReporter() {
        commonParams = Collections.unmodifiableMap(buildCommonParams());
    }

    /**
     * Several values are written twice in a row under the keys the two decode calls return, so
     * each value is available under both names. A failing package lookup or display query changes
     * which values appear but never aborts the build.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        String systemVersion = Build.VERSION.RELEASE;
        // A null release string is replaced by a decoded fallback, so the two version keys below
        // always hold a non-null string.
        systemVersion = systemVersion == null ? StringDecoder.decode("") : systemVersion;

        params.put(StringDecoder.decode(""), systemVersion);
        params.put(StringDecoder.decode(""), systemVersion);
        params.put(StringDecoder.decode(""), DeviceUtils.getSystemName());
        params.put(StringDecoder.decode(""), DeviceUtils.getSystemName());
        params.put(StringDecoder.decode(""), Build.BRAND);

        String model = Build.MODEL;
        // A non-empty model is trimmed before it is stored. A null or empty model is replaced by a
        // decoded fallback for both keys.
        if (!TextUtils.isEmpty(model)) {
            params.put(StringDecoder.decode(""), model.trim());
            params.put(StringDecoder.decode(""), model.trim());
        } else {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // If the package lookup throws, the exception is swallowed and the three version keys are
        // simply absent from every payload.
        try {
            PackageInfo packageInfo = AppHelper.getContext().getPackageManager().getPackageInfo(AppHelper.getContext().getPackageName(), 0);
            params.put(StringDecoder.decode(""), packageInfo.versionName);
            params.put(StringDecoder.decode(""), packageInfo.versionCode);
            params.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
        }

        int screenWidth;
        int screenHeight;

        // Display metrics give the first width and height. They are kept as the fallback if the
        // window manager path below throws.
        DisplayMetrics displayMetrics = AppHelper.getContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        try {
            WindowManager wm = (WindowManager) AppHelper.getContext().getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            // Rotation is read so that DeviceUtils can combine it with the raw width and height
            // when it produces the stored screen values.
            int rotation = display.getRotation();

            // getRealSize exists only from API 17. On older devices the display-metrics values
            // from above are used unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point outSize = new Point();
                display.getRealSize(outSize);
                screenWidth = outSize.x;
                screenHeight = outSize.y;
            }

            params.put(StringDecoder.decode(""), DeviceUtils.getScreenWidth(rotation, screenWidth, screenHeight));
            params.put(StringDecoder.decode(""), DeviceUtils.getScreenHeight(rotation, screenWidth, screenHeight));
            params.put(StringDecoder.decode(""), DeviceUtils.getScreenWidth(rotation, screenWidth, screenHeight));
            params.put(StringDecoder.decode(""), DeviceUtils.getScreenHeight(rotation, screenWidth, screenHeight));
        } catch (Exception ignore) {
            params.put(StringDecoder.decode(""), screenWidth);
            params.put(StringDecoder.decode(""), screenHeight);
            params.put(StringDecoder.decode(""), screenWidth);
            params.put(StringDecoder.decode(""), screenHeight);
        }

        String networkType = DeviceStateUtils.getNetworkType(AppHelper.getContext());
        // Network type is added only when non-empty, so a device with no detectable network sends
        // no network keys at all.
        if (!TextUtils.isEmpty(networkType)) {
            params.put(StringDecoder.decode(""), networkType);
            params.put(StringDecoder.decode(""), networkType);
        }

        params.put(StringDecoder.decode(""), AppHelper.getAppChannel());
        params.put(StringDecoder.decode(""), 30011);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        return params;
    }

    private static EventReporter getReporter() {
        // Initialization-on-demand holder: the JVM initializes InstanceHolder on its first access,
        // so the constructor and buildCommonParams run once, thread-safely, on the first send.
        return InstanceHolder.getInstance();
    }

    /**
     * Writes session, event and position IDs and stores them through sendLog, so this event is
     * never forwarded in real time. If a put fails, the partly filled object is still stored.
     */
    public static void reportBasicEvent(ReportBean reportBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), reportBean.getSessionId());
            jsonObject.put(StringDecoder.decode(""), reportBean.getEventId());
            jsonObject.put(StringDecoder.decode(""), reportBean.getPositionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getReporter().sendLog(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Stores a two-field event through sendLog. With org.json, putting a null value removes the
     * key, so a null eventName or taskId is simply left out.
     */
    public static void reportSimpleEvent(String eventName, String taskId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), eventName);
            jsonObject.put(StringDecoder.decode(""), taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getReporter().sendLog(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Same as reportSimpleEvent with placement and manager IDs added. Null arguments drop their
     * keys rather than failing.
     */
    public static void reportPlacementEvent(String eventName, String taskId, String placementId,
                                            String managerId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), eventName);
            jsonObject.put(StringDecoder.decode(""), taskId);
            jsonObject.put(StringDecoder.decode(""), placementId);
            jsonObject.put(StringDecoder.decode(""), managerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getReporter().sendLog(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Reports a ReportBean user event through sendLog. Duration and the show block depend on
     * logStatus and subEvent. For example, subEvent 4 with logStatus 1 gets duration and the show
     * fields, while subEvent 2 with logStatus 2 gets only the common fields, session state,
     * success rate if present, and subEvent.
     */
    public static void reportUserEvent(ReportBean reportBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            int subEvent = reportBean.getSubEvent();
            // logStatus 2 marks an error log. Error logs leave out duration and every show field.
            boolean isError = reportBean.getLogStatus() == 2;
            putReportFields(reportBean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), reportBean.getSessionState());
            if (!isError) {
                jsonObject.put(StringDecoder.decode(""), reportBean.getDuration());
            }

            // Only sub-events 2 and 4 carry show details. The show type is translated through
            // mapEventCode before it is stored, rather than sent raw.
            if (!isError && (subEvent == 2 || subEvent == 4)) {
                jsonObject.put(StringDecoder.decode(""), reportBean.mapEventCode(reportBean.getShowType()));
                if (!TextUtils.isEmpty(reportBean.getShowSource())) {
                    jsonObject.put(StringDecoder.decode(""), reportBean.getShowSource());
                }
                jsonObject.put(StringDecoder.decode(""), reportBean.getShowCount());

                if (!TextUtils.isEmpty(reportBean.getShowExtra())) {
                    jsonObject.put(StringDecoder.decode(""), reportBean.getShowExtra());
                }
                jsonObject.put(StringDecoder.decode(""), reportBean.getShowTime());
            }

            // Success rate is sent for any subEvent and any log status, provided the string is
            // non-empty.
            if (!TextUtils.isEmpty(reportBean.getSuccessRate())) {
                jsonObject.put(StringDecoder.decode(""), reportBean.getSuccessRate());
            }

            // The sub-event is written last, after all the conditional fields.
            jsonObject.put(StringDecoder.decode(""), subEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getReporter().sendLog(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Stores a session summary through sendLog. A session duration that is zero or negative is
     * omitted, and a cookie-hours value that is not positive is sent as -1. For example,
     * cookieHours 0 is sent as -1 and 12 is sent as 12.
     */
    public static void reportSessionEvent(ReportBean reportBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            putReportFields(reportBean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), reportBean.getLaunchCount());
            jsonObject.put(StringDecoder.decode(""), reportBean.getBackgroundCount());
            jsonObject.put(StringDecoder.decode(""), reportBean.getForegroundCount());
            jsonObject.put(StringDecoder.decode(""), reportBean.getSessionType());
            long sessionDuration = reportBean.getSessionDuration();
            if (sessionDuration > 0) {
                jsonObject.put(StringDecoder.decode(""), sessionDuration);
            }
            jsonObject.put(StringDecoder.decode(""), reportBean.getStayTime());
            jsonObject.put(StringDecoder.decode(""), reportBean.getActiveTimes());
            int subEvent = reportBean.getSubEventCode();
            // The stored value is the mapped event code, while the log line below prints the raw
            // subEvent.
            jsonObject.put(StringDecoder.decode(""), reportBean.mapEventCode(subEvent));
            int cookieHours = reportBean.getCookieHours();
            jsonObject.put(StringDecoder.decode(""), cookieHours > 0 ? cookieHours : -1);

            // These info logs are not gated on debug mode, so the session summary is logged on
            // every call.
            AdLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLog.info(StringDecoder.decode(""), StringDecoder.decode("") + sessionDuration + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + reportBean.getStayTime() + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                    + reportBean.getActiveTimes() + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + subEvent
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + cookieHours + StringDecoder.decode(""));
            AdLog.info(StringDecoder.decode(""), StringDecoder.decode(""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getReporter().sendLog(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Uses putIdentityFields rather than putAdBaseFields, so source, price and encryption fields
     * are not part of a fill report.
     */
    public static void reportAdFill(AdBean adBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            putIdentityFields(adBean, jsonObject);
            
            jsonObject.put(StringDecoder.decode(""), adBean.getPositionTag());
            jsonObject.put(StringDecoder.decode(""), adBean.getBeginTime());
            jsonObject.put(StringDecoder.decode(""), adBean.getEndTime());
            jsonObject.put(StringDecoder.decode(""), adBean.getPriority());
            jsonObject.put(StringDecoder.decode(""), adBean.getStrategyId());
            jsonObject.put(StringDecoder.decode(""), adBean.getStrategyGroup());
            jsonObject.put(StringDecoder.decode(""), adBean.getLoadMode());
            jsonObject.put(StringDecoder.decode(""), adBean.getLoadCount());
            jsonObject.put(StringDecoder.decode(""), adBean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), adBean.getFillTarget());
            jsonObject.put(StringDecoder.decode(""), adBean.getLoadDuration());
            jsonObject.put(StringDecoder.decode(""), adBean.getStatusDesc());

            // 一些扩展字段判空
            putAdListFields(jsonObject, adBean);
            
            
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Extra params are merged outside the try, so they are still added and the event is still
        // sent even if a put above threw partway.
        putExtraParams(jsonObject, adBean);

        getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
    }
    
    public static void reportAdErrorAsync(AdBean bean, int errCode, String errMsg) {
        // Moves the whole error check and report onto a background task. Getters run when the task
        // executes, so it sees the bean's state at that time, not at the moment of the call.
        TaskExecutor.runInBackground(() -> reportAdErrorDetail(bean, errCode, errMsg));
    }

    /**
     * Has three outcomes. If the bean's report switch is off, the payload is only logged in debug
     * builds. If the position tag is special and the provider is not the listed one, the error is
     * reported only when isErrorCodeMatched accepts it. Every other case, including the listed
     * provider, is stored and sent.
     */
    public static void reportAdErrorDetail(AdBean bean, int errCode, String errMsg) {
        if (bean == null) {
            return;
        }
        
        // when reporting is disabled, the payload is only logged in debug builds
        if (! bean.isReportEnabled()) {
            // Builds the same core fields as the reported path, but the result goes only to the
            // debug log, wrapped under a label key. It is never stored.
            if (AppHelper.isDebug()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    putAdBaseFields(bean, jsonObject);
                    jsonObject.put(StringDecoder.decode(""), errCode);
                    jsonObject.put(StringDecoder.decode(""), errMsg);
                    jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
                    jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());
                    jsonObject.put(StringDecoder.decode(""), bean.getLoadDuration());
                    
                    // Request and response times are sent only when positive, so zero or negative
                    // values mean the time is absent.
                    if (bean.getRequestTime() > 0) {
                        jsonObject.put(StringDecoder.decode(""), bean.getRequestTime());
                    }

                    if (bean.getResponseTime() > 0) {
                        jsonObject.put(StringDecoder.decode(""), bean.getResponseTime());
                    }
                    
                    JSONObject logJson = new JSONObject();
                    logJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    logJson.put(StringDecoder.decode(""), jsonObject);
                    AdLog.info(TAG, JsonUtils.formatJson(logJson.toString()));
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }


        // The bean's position tag is compared with two decoded tags. Only those two tags go
        // through the error-table filter below.
        boolean isSpecialPosition = bean.getPositionTag().equals(StringDecoder.decode("")) || bean.getPositionTag().equals(StringDecoder.decode(""));
        
        if (isSpecialPosition) {
            // For the one listed provider, the filter is skipped: a warning is logged and
            // execution falls through to the full report.
            if (! StringDecoder.decode("").equals(bean.getAdProvider())) {
                // An unmatched code or message ends the method after an optional debug dump, so
                // that error is never stored.
                boolean errorCodeMatched = isErrorCodeMatched(errCode, errMsg);
                
                if (! errorCodeMatched) {
                    if (AppHelper.isDebug()) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            putAdBaseFields(bean, jsonObject);
                            jsonObject.put(StringDecoder.decode(""), errCode);
                            jsonObject.put(StringDecoder.decode(""), errMsg);
                            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
                            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());
                            jsonObject.put(StringDecoder.decode(""), bean.getLoadDuration());

                            if (bean.getRequestTime() > 0) {
                                jsonObject.put(StringDecoder.decode(""), bean.getRequestTime());
                            }

                            if (bean.getResponseTime() > 0) {
                                jsonObject.put(StringDecoder.decode(""), bean.getResponseTime());
                            }
                            
                            JSONObject logJson = new JSONObject();
                            logJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            logJson.put(StringDecoder.decode(""), jsonObject);
                            AdLog.info(TAG, JsonUtils.formatJson(logJson.toString()));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    
                    return;
                }
            } else {
                AdLog.warn(TAG, StringDecoder.decode(""));
            }
        }

        // This is the full error report. Unlike the debug dumps, it also carries deduction, loaded
        // SDKs, the ad extra fields without the play flag, and the extra params.
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), errCode);
            jsonObject.put(StringDecoder.decode(""), errMsg);
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());
            jsonObject.put(StringDecoder.decode(""), bean.getLoadDuration());

            if (bean.getRequestTime() > 0) {
                jsonObject.put(StringDecoder.decode(""), bean.getRequestTime());
            }

            if (bean.getResponseTime() > 0) {
                jsonObject.put(StringDecoder.decode(""), bean.getResponseTime());
            }

            if (bean.getDeduction() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getDeduction());
            }
            
            if (! TextUtils.isEmpty(bean.getLoadedSdks())) {
                jsonObject.put(StringDecoder.decode(""), bean.getLoadedSdks());
            }

            putAdExtraFields(jsonObject, bean, false);
            putExtraParams(jsonObject, bean);
            
            // The send is inside the try, so a JSONException from putAdExtraFields drops the whole
            // error event instead of sending a partial one.
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // an empty entry matches any message; otherwise the message must equal one of the separated entries
    private static boolean isErrorCodeMatched(int errCode, String errMsg) {
        // A code missing from the table returns false. Comparisons use equals, so they are
        // case-sensitive and a null errMsg never matches.
        if (errorCodeMessages.containsKey(errCode)) {
            String errorMessages = errorCodeMessages.get(errCode);
            if (TextUtils.isEmpty(errorMessages)) {
                return true;
            } else if (errorMessages != null) {

                // String.split treats its argument as a regular expression. The contains check
                // first decides whether the entry holds several messages.
                if (errorMessages.contains(StringDecoder.decode(""))) {
                    for (String errorMessage : errorMessages.split(StringDecoder.decode(""))) {
                        if (errorMessage.equals(errMsg)) {
                            return true;
                        }
                    }
                } else {
                    return errorMessages.equals(errMsg);
                }
            }
        }
        return false;
    }
    
    /**
     * Same payload as reportAdExposure under a different event name: base fields plus extra
     * params, with a null bean ignored.
     */
    public static void reportAdDetail(AdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putAdBaseFields(bean, jsonObject);
        putExtraParams(jsonObject, bean);
        getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
    }

    /**
     * A minimal counter event with position ID, status description, the global hold scene and the
     * app's user mode ID. There is no null check, so the bean must be non-null.
     */
    public static void reportAdCount(AdBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), bean.getPositionId());
            jsonObject.put(StringDecoder.decode(""), bean.getStatusDesc());
            // Hold scene and user mode come from global configuration at report time, not from the
            // bean.
            jsonObject.put(StringDecoder.decode(""), ConfigManager.getInstance().getHoldScene());

            String userModeId = AppHelper.getAppConfig().getUserModeId();
            jsonObject.put(StringDecoder.decode(""), userModeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtraParams(jsonObject, bean);
        getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
    }


    /**
     * Base fields plus impression position, fill counts and click type. The send is inside the
     * try, so a failed put drops the event.
     */
    public static void reportAdClick(AdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), bean.getImpressionIndex());
            jsonObject.put(StringDecoder.decode(""), bean.getImpressionTotal());
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());
            jsonObject.put(StringDecoder.decode(""), bean.getClickType());

            putExtraParams(jsonObject, bean);
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like reportAdClick with the close type instead, plus the request extension when it is
     * non-null.
     */
    public static void reportAdClose(AdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), bean.getImpressionIndex());
            jsonObject.put(StringDecoder.decode(""), bean.getImpressionTotal());
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());
            jsonObject.put(StringDecoder.decode(""), bean.getCloseType());

            if (bean.getRequestExt() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getRequestExt());
            }

            putExtraParams(jsonObject, bean);
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Base fields plus impression and fill counts and the bid result. A failed put prevents the
     * send.
     */
    public static void reportAdBid(AdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), bean.getImpressionIndex());
            jsonObject.put(StringDecoder.decode(""), bean.getImpressionTotal());
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());
            jsonObject.put(StringDecoder.decode(""), bean.getBidResult());

            putExtraParams(jsonObject, bean);
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportAdNoop(AdBean bean) {
    }

    /**
     * Copies limit settings from the position config onto the bean and sends nothing. The limit
     * type is overwritten on every call: 7 when a limit strategy string is present, otherwise 0.
     */
    public static void applyPositionLimit(AdBean adBean, PositionConfigBean bean) {
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            AdLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + bean.getLimitStg());
            adBean.setLimitStrategy(bean.getLimitStg());
            adBean.setLimitType(7);
        } else {
            adBean.setLimitType(0);
        }
        // The ad-ID and platform lists are copied only when non-empty. A null or empty list leaves
        // whatever the bean already held untouched.
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            // The list contents are logged only in debug builds, while the strategy warning above
            // is logged in every build.
            if (AppHelper.isDebug()) {
                AdLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(bean.getLimitAdId()));
            }
            adBean.setLimitAdIds(bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            if (AppHelper.isDebug()) {
                AdLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(bean.getLimitPlatform()));
            }
            adBean.setLimitPlatforms(bean.getLimitPlatform());
        }
    }

    /**
     * Same fields as reportAdBid plus the result extension when present, sent under its own event
     * name.
     */
    public static void reportAdVideo(AdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), bean.getImpressionIndex());
            jsonObject.put(StringDecoder.decode(""), bean.getImpressionTotal());
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());
            jsonObject.put(StringDecoder.decode(""), bean.getBidResult());


            if (bean.getResultExt() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getResultExt());
            }

            putExtraParams(jsonObject, bean);
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Base fields, fill counts and load duration, plus the caller's lastStatus as an int.
     */
    public static void reportAdStatus(AdBean bean, int lastStatus) {
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());
            jsonObject.put(StringDecoder.decode(""), bean.getLoadDuration());
            jsonObject.put(StringDecoder.decode(""), lastStatus);

            putExtraParams(jsonObject, bean);
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bean is logged as an error rather than silently ignored, unlike most report methods
     * here.
     */
    public static void reportAdProgress(AdBean bean, int status) {
        if (bean == null) {
            AdLog.error(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        AdLog.info(StringDecoder.decode(""), StringDecoder.decode("") + bean.getSourceId() + StringDecoder.decode(""));
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());
            jsonObject.put(StringDecoder.decode(""), bean.getLoadDuration());
            // The status is stored as a string, while reportAdStatus stores its status as an int.
            jsonObject.put(StringDecoder.decode(""), String.valueOf(status));

            putExtraParams(jsonObject, bean);
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a small outcome record without identity or base fields, holding only result, error
     * code, source and tier, and then merges the extra params.
     */
    public static void reportAdState(AdBean bean, boolean result, int errorCode) {
        if (bean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            // The boolean picks which of two decoded strings is sent, so the result travels as
            // text rather than as a JSON boolean.
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(result ? "" : ""));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(errorCode));
            jsonObject.put(StringDecoder.decode(""), bean.getSourceType());
            jsonObject.put(StringDecoder.decode(""), bean.getSourceId());
            jsonObject.put(StringDecoder.decode(""), bean.getTierIndex());
            // The status detail is preferred over the status description. If both are empty, an
            // empty string is written so the key is always present.
            if (!TextUtils.isEmpty(bean.getStatusDetail())) {
                jsonObject.put(StringDecoder.decode(""), bean.getStatusDetail());
            } else if (!TextUtils.isEmpty(bean.getStatusDesc())) {
                jsonObject.put(StringDecoder.decode(""), bean.getStatusDesc());
            } else {
                jsonObject.put(StringDecoder.decode(""), "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        putExtraParams(jsonObject, bean);
        getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);

    }

    /**
     * Base fields, impression and fill counts, match counts, and the match info and request
     * extension when present.
     */
    public static void reportAdRequest(AdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), bean.getImpressionIndex());
            jsonObject.put(StringDecoder.decode(""), bean.getImpressionTotal());
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());

            if (bean.getMatchInfo() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getMatchInfo());
            }
            
            jsonObject.put(StringDecoder.decode(""), bean.getMatchCount());
            jsonObject.put(StringDecoder.decode(""), bean.getMatchAdCount());
            
            if (bean.getRequestExt() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getRequestExt());
            }
            putExtraParams(jsonObject, bean);
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The richest ad report: base fields, result and fill counts, timing, render info, optional
     * ReportBean IDs, network flags, the cold-start state and deduction. The event name is chosen
     * by whether errCode equals 200.
     */
    public static void reportAdResult(AdBean bean, ReportBean reportBean, int errCode, String errMsg) {
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), errCode);
            jsonObject.put(StringDecoder.decode(""), errMsg);
            
            if (! TextUtils.isEmpty(bean.getSdkVersion())) {
                jsonObject.put(StringDecoder.decode(""), bean.getSdkVersion());
            }
            
            jsonObject.put(StringDecoder.decode(""), bean.getResultCount());
            jsonObject.put(StringDecoder.decode(""), bean.getResultTarget());
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());

            if (bean.getMatchInfo() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getMatchInfo());
            }

            jsonObject.put(StringDecoder.decode(""), bean.getResultType());
            // -1 is the wait-time sentinel for absent. Consuming time below is sent only when
            // positive.
            if (bean.getWaitTime() != -1) {
                jsonObject.put(StringDecoder.decode(""), bean.getWaitTime());
            }

            long consumingTime = bean.getConsumingTime();
            if (consumingTime > 0) {
                jsonObject.put(StringDecoder.decode(""), consumingTime);
            }

            jsonObject.put(StringDecoder.decode(""), bean.getRenderType());
            if (! TextUtils.isEmpty(bean.getCountdown())) {
                jsonObject.put(StringDecoder.decode(""), bean.getCountdown());
            }

            // The reportBean is optional. When it is null, the event ID and unified info are left
            // out.
            if (reportBean != null) {
                if (! TextUtils.isEmpty(reportBean.getEventId())) {
                    jsonObject.put(StringDecoder.decode(""), reportBean.getEventId());
                }

                if (reportBean.getUnifiedInfo() != null) {
                    jsonObject.put(StringDecoder.decode(""), reportBean.getUnifiedInfo());
                }
            }
            
            jsonObject.put(StringDecoder.decode(""), bean.getMatchTotal());
            jsonObject.put(StringDecoder.decode(""), bean.getMatchHit());


            if (bean.getResultExt() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getResultExt());
            }
            
            if (bean.getBaseExt() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getBaseExt());
            }
            
            // Proxy and VPN state are queried at report time, so each result reflects the network
            // when the event fires.
            jsonObject.put(StringDecoder.decode(""), DeviceStateUtils.isProxyEnabled(AppHelper.getContext()));
            jsonObject.put(StringDecoder.decode(""), DeviceStateUtils.isVpnEnabled(AppHelper.getContext()));

            jsonObject.put(StringDecoder.decode(""), LaunchState.isColdStart());
            if (bean.getDeduction() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getDeduction());
            }
            
            // Extra params are merged before putAdExtraFields here, so any key both write ends
            // with the ad extra value. Most other methods merge the extra params last.
            putExtraParams(jsonObject, bean);
            putAdExtraFields(jsonObject, bean, true);

            if (errCode == 200) {
                getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
            } else {
                getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null extra-params object is skipped. Otherwise DeviceUtils.mergeJson combines it with the
     * event object, and because most callers do this last, extras are merged after the fixed
     * fields.
     */
    private static void putExtraParams(JSONObject jsonObject, AdBean adBean) {
        if (adBean.getExtraParams() != null) {
            DeviceUtils.mergeJson(adBean.getExtraParams(), jsonObject);
        }
    }

    /**
     * Writes identity fields, then source, timing, strategy, creative, provider and price fields.
     * Optional strings are written only when non-empty. It catches its own JSONException, so a
     * failing put stops at that field and the caller keeps everything written before it.
     */
    private static void putAdBaseFields(AdBean bean, JSONObject jsonObject) {

        putIdentityFields(bean, jsonObject);

        try {
            jsonObject.put(StringDecoder.decode(""), bean.getSourceType());
            jsonObject.put(StringDecoder.decode(""), bean.getSourceId());
            jsonObject.put(StringDecoder.decode(""), bean.getSourceAppId());
            jsonObject.put(StringDecoder.decode(""), bean.getSourcePlaceId());

            jsonObject.put(StringDecoder.decode(""), bean.getBeginTime());
            jsonObject.put(StringDecoder.decode(""), bean.getEndTime());
            jsonObject.put(StringDecoder.decode(""), bean.getPriority());
            jsonObject.put(StringDecoder.decode(""), bean.getStrategyId());
            jsonObject.put(StringDecoder.decode(""), bean.getStrategyGroup());

            jsonObject.put(StringDecoder.decode(""), bean.getPositionTag());

            long loadStartTime = bean.getLoadStartTime();
            // -1 marks an unknown load start time, and in that case the key is omitted.
            if (loadStartTime != -1) {
                jsonObject.put(StringDecoder.decode(""), loadStartTime);
            }

            if (! TextUtils.isEmpty(bean.getTraceId())) {
                jsonObject.put(StringDecoder.decode(""), bean.getTraceId());
            }

            if (! TextUtils.isEmpty(bean.getAdTitle())) {
                jsonObject.put(StringDecoder.decode(""), bean.getAdTitle());
            }

            if (! TextUtils.isEmpty(bean.getAppId())) {
                jsonObject.put(StringDecoder.decode(""), bean.getAppId());
            }

            if (! TextUtils.isEmpty(bean.getPlaceId())) {
                jsonObject.put(StringDecoder.decode(""), bean.getPlaceId());
            }

            if (! TextUtils.isEmpty(bean.getCodeId())) {
                jsonObject.put(StringDecoder.decode(""), bean.getCodeId());
            }

            if (! TextUtils.isEmpty(bean.getSdkVersionName())) {
                jsonObject.put(StringDecoder.decode(""), bean.getSdkVersionName());
            }

            if (! TextUtils.isEmpty(bean.getPackageName())) {
                jsonObject.put(StringDecoder.decode(""), bean.getPackageName());
            }

            if (! TextUtils.isEmpty(bean.getDownloadUrl())) {
                jsonObject.put(StringDecoder.decode(""), bean.getDownloadUrl());
            }

            if (! TextUtils.isEmpty(bean.getLandingUrl())) {
                jsonObject.put(StringDecoder.decode(""), bean.getLandingUrl());
            }
            
            if (bean.getStyleConfig() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getStyleConfig());
            }

            jsonObject.put(StringDecoder.decode(""), bean.getTierIndex());
            jsonObject.put(StringDecoder.decode(""), bean.getRequestIndex());
            jsonObject.put(StringDecoder.decode(""), bean.getRequestType());

            String openSpread = bean.getOpenSpread();
            if (!TextUtils.isEmpty(openSpread)) {
                jsonObject.put(StringDecoder.decode(""), openSpread);
            }

            jsonObject.put(StringDecoder.decode(""), bean.getBidType());
            jsonObject.put(StringDecoder.decode(""), bean.getCacheState());

            jsonObject.put(StringDecoder.decode(""), bean.getAdProvider());
            jsonObject.put(StringDecoder.decode(""), bean.getProviderVersion());
            jsonObject.put(StringDecoder.decode(""), bean.getStatusDesc());
            jsonObject.put(StringDecoder.decode(""), bean.getStatusDetail());
            jsonObject.put(StringDecoder.decode(""), bean.getRetryCount());

            if (! TextUtils.isEmpty(bean.getUserAgent())) {
                jsonObject.put(StringDecoder.decode(""), bean.getUserAgent());
            }

            // The encryption version is written only together with non-empty encrypted data, so
            // the two keys always appear as a pair. The same holds for the encrypted eCPM below.
            if (! TextUtils.isEmpty(bean.getEncryptData())) {
                jsonObject.put(StringDecoder.decode(""), bean.getEncryptVersion());
                jsonObject.put(StringDecoder.decode(""), bean.getEncryptData());
            }
            
            
            if (! TextUtils.isEmpty(bean.getEncryptedEcpm())) {
                jsonObject.put(StringDecoder.decode(""), bean.getEncryptedEcpmVersion());
                jsonObject.put(StringDecoder.decode(""), bean.getEncryptedEcpm());
            }

            // The raw price is always written. The processed price from ConfigManager is added
            // only when price reporting is enabled and the value is non-null.
            boolean reportPrice = ConfigManager.isPriceReportEnabled();
            jsonObject.put(StringDecoder.decode(""), bean.getPrice());

            if (reportPrice) {
                Double processedPrice = ConfigManager.getReportPrice();
                if (processedPrice != null) {
                    jsonObject.put(StringDecoder.decode(""), processedPrice.doubleValue());
                }
            }

            jsonObject.put(StringDecoder.decode(""), bean.getSecondPrice());

            if (! TextUtils.isEmpty(bean.getSlotId())) {
                jsonObject.put(StringDecoder.decode(""), bean.getSlotId());
            }

            if (!TextUtils.isEmpty(bean.getSlotName())) {
                jsonObject.put(StringDecoder.decode(""), bean.getSlotName());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the fields shared by every ad report: session, position and scene IDs, the random-ID
     * pair, request and strategy IDs, and page, group and entrance. It also writes global hold
     * scene and user mode, position type, optional account and place tags, the user's IP and city
     * when available, and the creation time.
     */
    private static void putIdentityFields(AdBean bean, JSONObject jsonObject) {
        try {
            jsonObject.put(StringDecoder.decode(""), bean.getSessionId());
            jsonObject.put(StringDecoder.decode(""), bean.getPositionId());
            jsonObject.put(StringDecoder.decode(""), bean.getSceneId());

            String constRandomId = bean.getConstRandomId();
            // Without a constant random ID, the same pair of keys is filled from the position ID
            // and request ID. For example, an empty constRandomId with position P and request R
            // writes P and R there.
            if (TextUtils.isEmpty(constRandomId)) {
                jsonObject.put(StringDecoder.decode(""), bean.getPositionId());
                jsonObject.put(StringDecoder.decode(""), bean.getRequestId());
            } else {

                jsonObject.put(StringDecoder.decode(""), constRandomId);
                jsonObject.put(StringDecoder.decode(""), bean.getConstRandomExtra());
            }

            jsonObject.put(StringDecoder.decode(""), bean.getRequestId());
            jsonObject.put(StringDecoder.decode(""), bean.getStgId());
            jsonObject.put(StringDecoder.decode(""), bean.getPageId());

            jsonObject.put(StringDecoder.decode(""), bean.getUserGroup());

            jsonObject.put(StringDecoder.decode(""), bean.getEntrance());

            int holdScene = ConfigManager.getInstance().getHoldScene();
            jsonObject.put(StringDecoder.decode(""), holdScene);
            String userModeId = AppHelper.getAppConfig().getUserModeId();
            jsonObject.put(StringDecoder.decode(""), userModeId);

            int positionType = bean.getPositionType();
            jsonObject.put(StringDecoder.decode(""), positionType);

            if (!TextUtils.isEmpty(bean.getAccountId())) {
                jsonObject.put(StringDecoder.decode(""), bean.getAccountId());
            }

            if (!TextUtils.isEmpty(bean.getPlaceTag())) {
                jsonObject.put(StringDecoder.decode(""), bean.getPlaceTag());
            }

            // The user-info service and its UserInfo are both null-checked here, so IP and city
            // are simply omitted when either is unavailable.
            UserInfoService userInfoService = ServiceRegistry.getService(UserInfoService.class);

            if (userInfoService != null) {
                UserInfo userInfo = userInfoService.getUserInfo();

                if (userInfo != null) {
                    String ip = userInfo.getCurrentIp();
                    String city = userInfo.getCurrentCity();
                    jsonObject.put(StringDecoder.decode(""), ip);
                    jsonObject.put(StringDecoder.decode(""), city);
                }
            }
            jsonObject.put(StringDecoder.decode(""), bean.getCreateTime());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds ad IDs, suppliers and lost suppliers only when non-empty. It declares JSONException, so
     * a failure propagates into the caller's try block.
     */
    private static void putAdListFields(JSONObject jsonObject, AdBean adBean) throws JSONException {
        if (! TextUtils.isEmpty(adBean.getAdIds())) {
            jsonObject.put(StringDecoder.decode(""), adBean.getAdIds());
        }

        if (adBean.getSuppliers() != null && adBean.getSuppliers().size() > 0) {
            jsonObject.put(StringDecoder.decode(""), adBean.getSuppliers());
        }

        if (adBean.getLostSuppliers() != null && adBean.getLostSuppliers().size() > 0) {
            jsonObject.put(StringDecoder.decode(""), adBean.getLostSuppliers());
        }
    }


    /**
     * Base fields plus the error code, with the message and the adn name only when non-empty. It
     * also adds result and fill counts, the match data, and the wait time unless it is the -1
     * sentinel.
     */
    public static void reportAdFailed(AdBean bean, String adn, int errCode, String errMsg) {
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), errCode);

            if (! TextUtils.isEmpty(errMsg)) {
                jsonObject.put(StringDecoder.decode(""), errMsg);
            }

            if (! TextUtils.isEmpty(adn)) {
                jsonObject.put(StringDecoder.decode(""), adn);
            }
            
            if (! TextUtils.isEmpty(bean.getSdkVersion())) {
                jsonObject.put(StringDecoder.decode(""), bean.getSdkVersion());
            }
            
            jsonObject.put(StringDecoder.decode(""), bean.getResultCount());
            jsonObject.put(StringDecoder.decode(""), bean.getResultTarget());
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());

            if (bean.getMatchInfo() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getMatchInfo());
            }

            if (bean.getWaitTime() != -1) {
                jsonObject.put(StringDecoder.decode(""), bean.getWaitTime());
            }
            
            jsonObject.put(StringDecoder.decode(""), bean.getMatchTotal());
            jsonObject.put(StringDecoder.decode(""), bean.getMatchHit());

            putExtraParams(jsonObject, bean);
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * A load report built on identity fields only. There is no null check, so the bean must be
     * non-null. Extra params and the send run after the try, so a failed put still sends the
     * partial object.
     */
    public static void reportAdLoad(AdBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            putIdentityFields(bean, jsonObject);
            
            jsonObject.put(StringDecoder.decode(""), bean.getBeginTime());
            jsonObject.put(StringDecoder.decode(""), bean.getEndTime());
            jsonObject.put(StringDecoder.decode(""), bean.getLoadMode());
            jsonObject.put(StringDecoder.decode(""), bean.getLoadCount());
            jsonObject.put(StringDecoder.decode(""), bean.getLoadCount());
            jsonObject.put(StringDecoder.decode(""), bean.getCacheTime());
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());
            jsonObject.put(StringDecoder.decode(""), bean.getLoadDuration());
            jsonObject.put(StringDecoder.decode(""), bean.getStatusDesc());
            jsonObject.put(StringDecoder.decode(""), bean.getCurrentState());
            jsonObject.put(StringDecoder.decode(""), bean.getReason());
            putAdListFields(jsonObject, bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        putExtraParams(jsonObject, bean);

        getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Builds a play report from identity fields, the ad extra fields with the play flag, and many
     * playback, bid and price fields. The three timing values come from the caller rather than the
     * bean.
     */
    public static void reportAdPlay(AdBean bean, long consumingTime, long playStartTime, long videoStartTime) {

        JSONObject jsonObject = new JSONObject();
        try {
            putIdentityFields(bean, jsonObject);

            putAdExtraFields(jsonObject, bean, true);

            jsonObject.put(StringDecoder.decode(""), bean.getSourceType());
            jsonObject.put(StringDecoder.decode(""), bean.getSourceId());
            jsonObject.put(StringDecoder.decode(""), bean.getBeginTime());
            jsonObject.put(StringDecoder.decode(""), bean.getEndTime());
            jsonObject.put(StringDecoder.decode(""), bean.getPriority());
            jsonObject.put(StringDecoder.decode(""), bean.getStrategyId());
            jsonObject.put(StringDecoder.decode(""), bean.getStrategyGroup());
            jsonObject.put(StringDecoder.decode(""), bean.getPositionTag());

            int adStatus = bean.getAdStatus();
            jsonObject.put(StringDecoder.decode(""), adStatus);
            // An ad status of 0 forces the tier and request indexes to 0. For example, status 0
            // with tier 3 still sends 0 for both indexes.
            if (adStatus == 0) {
                jsonObject.put(StringDecoder.decode(""), 0);
                jsonObject.put(StringDecoder.decode(""), 0);
            } else {
                jsonObject.put(StringDecoder.decode(""), bean.getTierIndex());
                jsonObject.put(StringDecoder.decode(""), bean.getRequestIndex());
            }

            jsonObject.put(StringDecoder.decode(""), bean.getImpressionIndex());
            jsonObject.put(StringDecoder.decode(""), bean.getImpressionTotal());
            jsonObject.put(StringDecoder.decode(""), bean.getAdProvider());
            jsonObject.put(StringDecoder.decode(""), bean.getProviderVersion());
            jsonObject.put(StringDecoder.decode(""), bean.getLoadStartTime());
            jsonObject.put(StringDecoder.decode(""), consumingTime);
            jsonObject.put(StringDecoder.decode(""), playStartTime);
            jsonObject.put(StringDecoder.decode(""), videoStartTime);
            jsonObject.put(StringDecoder.decode(""), bean.getStatusDesc());
            jsonObject.put(StringDecoder.decode(""), bean.getRenderType());
            
            if (! TextUtils.isEmpty(bean.getCountdown())) {
                jsonObject.put(StringDecoder.decode(""), bean.getCountdown());
            }
            
            jsonObject.put(StringDecoder.decode(""), bean.getTimeDown());
            jsonObject.put(StringDecoder.decode(""), bean.getSkipState());
            // -1 is the sentinel for both delay and compare value, and each key is omitted when
            // its value equals it. Detail click time is sent only when positive.
            if (bean.getDelay() != -1d) {
                jsonObject.put(StringDecoder.decode(""), bean.getDelay());
            }
            jsonObject.put(StringDecoder.decode(""), bean.getTimeUp());
            jsonObject.put(StringDecoder.decode(""), bean.getBandwidth());
            jsonObject.put(StringDecoder.decode(""), bean.getWinPrice());
            if (bean.getCompareValue() != -1d) {
                jsonObject.put(StringDecoder.decode(""), bean.getCompareValue());
            }
            jsonObject.put(StringDecoder.decode(""), bean.getIcp());
            if (bean.getDetailClickTime() > 0) {
                jsonObject.put(StringDecoder.decode(""), bean.getDetailClickTime());
            }

            jsonObject.put(StringDecoder.decode(""), bean.getBidPrice());
            if (! TextUtils.isEmpty(bean.getAdIds())) {
                jsonObject.put(StringDecoder.decode(""), bean.getAdIds());
            }

            if (bean.getSuppliers() != null && bean.getSuppliers().size() > 0) {
                jsonObject.put(StringDecoder.decode(""), bean.getSuppliers());
            }

            if (bean.getLostSuppliers() != null && bean.getLostSuppliers().size() > 0) {
                jsonObject.put(StringDecoder.decode(""), bean.getLostSuppliers());
            }

            if (! TextUtils.isEmpty(bean.getLostDetail())) {
                jsonObject.put(StringDecoder.decode(""), bean.getLostDetail());
            }

            jsonObject.put(StringDecoder.decode(""), bean.getNewBidPrice());
            jsonObject.put(StringDecoder.decode(""), bean.getSecondPrice());
            if (!TextUtils.isEmpty(bean.getSlotId())) {
                jsonObject.put(StringDecoder.decode(""), bean.getSlotId());
            }

            if (!TextUtils.isEmpty(bean.getSlotName())) {
                jsonObject.put(StringDecoder.decode(""), bean.getSlotName());
            }
            
            if (bean.getEcpmLevel() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getEcpmLevel());
            }
            

            if (bean.getDeduction() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getDeduction());
            }

            jsonObject.put(StringDecoder.decode(""), bean.getSpecialFlag());

            if (bean.getEcpmLevel() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getEcpmLevel());
            }

            putAdListFields(jsonObject, bean);
            
            putExtraParams(jsonObject, bean);
            
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Declares JSONException to the caller. eCPM is written only when non-negative, so a negative
     * value means unknown. Instance ID and eCPM ID are written together only when the instance ID
     * is non-empty. Current state is always written.
     */
    private static void putAdExtraFields(JSONObject jsonObject, AdBean bean, boolean isPlay) throws JSONException {
        if (! TextUtils.isEmpty(bean.getAbTestId())) {
            jsonObject.put(StringDecoder.decode(""), bean.getAbTestId());
        }

        if (bean.getAdEcpm() >= 0) {
            jsonObject.put(StringDecoder.decode(""), bean.getAdEcpm());
        }

        jsonObject.put(StringDecoder.decode(""), bean.getConvergedState());

        if (! TextUtils.isEmpty(bean.getInstanceId())) {
            jsonObject.put(StringDecoder.decode(""), bean.getInstanceId());
            jsonObject.put(StringDecoder.decode(""), bean.getEcpmId());
        }
        
        if (! TextUtils.isEmpty(bean.getSpId())) {
            jsonObject.put(StringDecoder.decode(""), bean.getSpId());
        }

        if (! TextUtils.isEmpty(bean.getReason())) {
            jsonObject.put(StringDecoder.decode(""), bean.getReason());
        }

        // Only the play-oriented reports, reportAdPlay and reportAdResult, pass true.
        // reportAdErrorDetail passes false and never sends the play flag.
        if (isPlay) {
            jsonObject.put(StringDecoder.decode(""), bean.getPlayFlag());
        }


        jsonObject.put(StringDecoder.decode(""), bean.getCurrentState());
    }

    /**
     * Writes the shared ReportBean fields. Unlike putIdentityFields, the fallback for a missing
     * constant random ID uses the session ID rather than the position ID, together with the
     * request ID.
     */
    private static void putReportFields(ReportBean bean, JSONObject jsonObject) throws JSONException {
        jsonObject.put(StringDecoder.decode(""), bean.getSessionId());
        jsonObject.put(StringDecoder.decode(""), bean.getEventId());
        jsonObject.put(StringDecoder.decode(""), bean.getPositionId());
        jsonObject.put(StringDecoder.decode(""), bean.getRequestId());
        jsonObject.put(StringDecoder.decode(""), bean.getStgId());
        jsonObject.put(StringDecoder.decode(""), bean.getPositionType());
        if (TextUtils.isEmpty(bean.getConstRandomId())) {
            jsonObject.put(StringDecoder.decode(""), bean.getSessionId());
            jsonObject.put(StringDecoder.decode(""), bean.getRequestId());
        } else {
            jsonObject.put(StringDecoder.decode(""), bean.getConstRandomId());
            jsonObject.put(StringDecoder.decode(""), bean.getConstRandomExtra());
        }
        jsonObject.put(StringDecoder.decode(""), bean.getStartTime());
        jsonObject.put(StringDecoder.decode(""), bean.getEndTime());
        jsonObject.put(StringDecoder.decode(""), bean.getUnixTime());
        jsonObject.put(StringDecoder.decode(""), bean.getLogStatus());
        jsonObject.put(StringDecoder.decode(""), bean.getSceneId());
        jsonObject.put(StringDecoder.decode(""), bean.getCategory());
    }
    
    /**
     * Render event: base fields plus extra params, with a null bean ignored.
     */
    public static void reportAdRender(AdBean bean) {
        if (bean == null) {
            return;
        }
        
        JSONObject jsonObject = new JSONObject();
        putAdBaseFields(bean, jsonObject);
        putExtraParams(jsonObject, bean);
        getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
    }
    
    /**
     * Show event with the same payload shape as reportAdRender, under its own event name.
     */
    public static void reportAdShow(AdBean bean) {
        if (bean == null) {
            return;
        }
        
        JSONObject jsonObject = new JSONObject();
        putAdBaseFields(bean, jsonObject);
        putExtraParams(jsonObject, bean);
        getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Base fields, impression and fill counts, and match data. It is the same field set as
     * reportAdRequest, without the request extension.
     */
    public static void reportAdDone(AdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseFields(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(""), bean.getImpressionIndex());
            jsonObject.put(StringDecoder.decode(""), bean.getImpressionTotal());
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());
            if (bean.getMatchInfo() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getMatchInfo());
            }
            jsonObject.put(StringDecoder.decode(""), bean.getMatchCount());
            jsonObject.put(StringDecoder.decode(""), bean.getMatchAdCount());

            putExtraParams(jsonObject, bean);
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Base fields, fill counts and load duration. It is the same shape as reportAdStatus without
     * the status value.
     */
    public static void reportAdInfo(AdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            putAdBaseFields(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());
            jsonObject.put(StringDecoder.decode(""), bean.getLoadDuration());

            putExtraParams(jsonObject, bean);
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores only an error code and message through sendEvent, so the event is never forwarded in
     * real time. A JSONException is swallowed, and because the send is inside the try, nothing is
     * stored in that case.
     */
    public static void reportErrorCode(int code, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), code);
            jsonObject.put(StringDecoder.decode(""), message);
            sendEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
        }
    }

    public static String getSessionId() {
        // Delegates to SessionHelper and does not read anything set by this class.
        return SessionHelper.getSessionId();
    }

    public static void sendEvent(String event, JSONObject jsonObject) {
        // Public entry point for a caller-chosen event name. It goes through sendLog, so the event
        // is stored but never sent in real time.
        getReporter().sendLog(event, jsonObject);
    }

    /**
     * Order matters here. The common params are laid down first, then device ID, city and time,
     * then the event fields are merged in, and finally the device ID and a true flag are written
     * again. Values written after the merge therefore win over same-named event fields.
     */
    private JSONObject buildPayload(String event, JSONObject eventFields) throws JSONException {
        JSONObject fullPayload = new JSONObject(commonParams);

        // Get the device ID
        String deviceId = DeviceIdHelper.getDeviceId(AppHelper.getContext());
        fullPayload.put(StringDecoder.decode(""), deviceId);

        // Get the user's city
        UserInfo userInfo = ServiceRegistry.getService(UserInfoService.class).getUserInfo();
        // The city is null when no user info is available. org.json then drops the key instead of
        // storing a null.
        String userCity = userInfo != null ? userInfo.getCurrentCity() : null;
        fullPayload.put(StringDecoder.decode(""), userCity);

        // event time
        fullPayload.put(StringDecoder.decode(""), new Timestamp(System.currentTimeMillis()).toString());

        // merge the event fields into the payload
        DeviceUtils.mergeJson(eventFields, fullPayload);
        
        // Adds a boolean flag computed by comparing the device ID with a decoded constant.
        fullPayload.put(StringDecoder.decode(""), deviceId.equals(StringDecoder.decode("")));

        // Rewritten after the merge, so whatever the event fields left under this key is replaced
        // by the device ID.
        fullPayload.put(StringDecoder.decode(""), deviceId);
        fullPayload.put(StringDecoder.decode(""), true);
        

        if (AppHelper.isDebug()) {
            JSONObject logJson = new JSONObject();

            // Events whose name starts with the decoded prefix log only their own fields. All
            // others log the full merged payload.
            if (event.startsWith(StringDecoder.decode(""))) {
                logJson.put(event, eventFields);
            } else {
                logJson.put(event, fullPayload);
            }
            
            AdLog.info(TAG, JsonUtils.formatJson(logJson.toString()));
        }

        return fullPayload;
    }

    /**
     * Store-only path. A JSONException from buildPayload is swallowed, so the event is silently
     * dropped and nothing is stored.
     */
    public void sendLog(String event, JSONObject preBuildPayload) {
        try {
            
            JSONObject fullPayload = buildPayload(event, preBuildPayload);
            
            EventStore.getInstance(AppHelper.getContext()).save(event, fullPayload);
        } catch (JSONException e) {

        }
    }

    public void sendAndUpload(String event, JSONObject preBuildPayload) {
        try {
            
            JSONObject fullPayload = buildPayload(event, preBuildPayload);
            // The payload is stored before the real-time check, so events sent in real time are
            // also kept in the local store.
            EventStore.getInstance(AppHelper.getContext()).save(event, fullPayload);

            // Only these two event names reach RealtimeReporter. Every other event name is stored
            // locally only.
            if (event.equals(StringDecoder.decode("")) || event.equals(StringDecoder.decode(""))) {
                RealtimeReporter.getInstance().report(AppHelper.getContext(), event, fullPayload);
            }
            
        } catch (JSONException e) {
            
        }
    }


    /**
     * Base fields plus one key and value pair from adExtraInfo, fill counts and the bid result.
     */
    public static void reportAdExtra(AdBean bean, AdExtraInfo adExtraInfo) {
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseFields(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(""), adExtraInfo.getKey());
            jsonObject.put(StringDecoder.decode(""), adExtraInfo.getValue());
            jsonObject.put(StringDecoder.decode(""), bean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), bean.getFillTarget());
            jsonObject.put(StringDecoder.decode(""), bean.getBidResult());
            
            putExtraParams(jsonObject, bean);
            getReporter().sendAndUpload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Lazy holder for the single EventReporter. Its private constructor keeps it from being
     * instantiated, so getInstance is the only way to reach the instance.
     */
    public static class InstanceHolder {

        /**
         * Created during class initialization of InstanceHolder, which the JVM runs once and
         * thread-safely on the first getInstance call.
         */
        private static final EventReporter instance = new EventReporter();

        private InstanceHolder() {
        }

        public static EventReporter getInstance() {
            return instance;
        }
    }
}
