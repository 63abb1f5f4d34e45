/*
 * Records a failed config load of one request as plain fields. It turns them into the JSON extra
 * params of its report, put after the base bean's own params are merged in.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A failed config load of an ad request, reported with EventReporter.reportAdLoad. */
public class AdLoadEvent extends AdBean {

    private int requestHash;
    private String requestPositionId;
    private long startTime;
    private String stage;
    private int errorCode;
    private String errorMessage;
    private String extra;
    private String stateFlags;

    public void setRequestHash(int requestHash) { this.requestHash = requestHash; }
    public void setRequestPositionId(String requestPositionId) { this.requestPositionId = requestPositionId; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setStage(String stage) { this.stage = stage; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public void setExtra(String extra) { this.extra = extra; }
    public void setStateFlags(String stateFlags) { this.stateFlags = stateFlags; }

    /**
     * Stores the number as text through the base bean's String setter.
     */
    public void setLoadMode(int loadMode) {
        setLoadMode(String.valueOf(loadMode));
    }

    /** The event's own fields go into its report with the bean's extra params. */
    @Override
    public JSONObject getExtraParams() {
        JSONObject params = new JSONObject();
        try {
            // The null check means a bean without base params just skips the merge.
            if (super.getExtraParams() != null) {
                DeviceUtils.mergeJson(super.getExtraParams(), params);
            }
            // These puts come after the merge, so params ends with the event's values for these
            // names.
            params.put("requestHash", requestHash);
            params.put("requestPositionId", requestPositionId);
            params.put("startTime", startTime);
            params.put("stage", stage);
            params.put("errorCode", errorCode);
            params.put("errorMessage", errorMessage);
            // A null string field leaves its key out of the JSON, because org.json's put with a
            // null value removes the name.
            params.put("extra", extra);
            params.put("stateFlags", stateFlags);
        } catch (JSONException e) {
            AdLog.error(null, e.getMessage());
        }
        return params;
    }
}
