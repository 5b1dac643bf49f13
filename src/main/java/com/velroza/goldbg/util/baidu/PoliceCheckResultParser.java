/*
 * Turns the face SDK's result string into a LivenessVsIdcardResult in one pass. Blank input ends
 * early with null, and a non-zero error code ends with a FaceException. Otherwise each result
 * field is copied with a default of 0 or empty text. JSON failures are rethrown as FaceException,
 * so callers handle a single checked type.
 */
package com.velroza.goldbg.util.baidu;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the answer of the face check's cloud verification (the "resultJson" the face SDK hands
 * back): {"error_code":0, "error_msg":"...", "log_id":"...", "result":{"score", "face_liveness",
 * "risk_level", "verify_status", "dec_image"}}. A non-zero error_code is thrown as a FaceException
 * carrying that code; an empty answer gives null.
 */
public class PoliceCheckResultParser {

    public PoliceCheckResultParser() {
    }

    public LivenessVsIdcardResult parse(String resultJson) throws FaceException {
        if (resultJson == null || resultJson.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(resultJson);
            // A missing error_code counts as 0, which means success.
            int errorCode = json.optInt("error_code", 0);
            if (errorCode != 0) {
                throw new FaceException(errorCode, json.optString("error_msg"));
            }
            JSONObject result = json.optJSONObject("result");
            // This branch is also taken when result is present but is not an object.
            if (result == null) {
                throw new FaceException(FaceException.ERROR_NO_RESULT, "no result");
            }
            LivenessVsIdcardResult out = new LivenessVsIdcardResult();
            out.setLogId(json.optString("log_id"));
            out.setScore(result.optDouble("score", 0));
            out.setFaceliveness(result.optDouble("face_liveness", 0));
            out.setRiskLevel(result.optInt("risk_level", 0));
            out.setVerifyStatus(result.optInt("verify_status", 0));
            out.setDecImage(result.optString("dec_image"));
            return out;
        } catch (JSONException e) {
            throw new FaceException(FaceException.ERROR_JSON, "unreadable result: " + e.getMessage());
        }
    }
}
