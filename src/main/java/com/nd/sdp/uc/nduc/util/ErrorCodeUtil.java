/*
 * Maps UC service error code strings to string resource ids for user messages, and recognizes the
 * codes that mean a graphic verification code is needed. The table is filled once in a static
 * block and only read after that.
 */
package com.nd.sdp.uc.nduc.util;

import com.nd.app.factory.yhxy.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * UC 错误码与提示文字
 */
public class ErrorCodeUtil {
    private static final Map<String, Integer> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("UC/PASSWORD_NOT_CORRECT", R.string.nduc_error_password_not_correct);
        MESSAGES.put("UC/ACCOUNT_NOT_EXIST", R.string.nduc_error_account_not_exist);
        MESSAGES.put("UC/ORG_NOT_EXIST", R.string.nduc_error_org_not_exist);
        MESSAGES.put("UC/ORG_FORBID_JOIN", R.string.nduc_add_new_org_account_forbidden_tip);
    }

    public ErrorCodeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 需要图形验证码
     */
    public static boolean needIdentifyCode(String errorCode) {
        // Putting the constant first means a null code just returns false.
        return "UC/IDENTIFY_CODE_REQUIRED".equals(errorCode) || "UC/IDENTIFY_CODE_INVALID".equals(errorCode);
    }

    /**
     * 错误码对应的提示，未知的错误码用 defaultId
     */
    public static int getMessageId(String errorCode, int defaultId) {
        Integer id = MESSAGES.get(errorCode);
        // Unknown or null codes fall back to defaultId; for example "UC/ORG_FORBID_JOIN" gives the
        // forbidden tip, while an unlisted code gives defaultId back unchanged.
        return id == null ? defaultId : id;
    }
}
