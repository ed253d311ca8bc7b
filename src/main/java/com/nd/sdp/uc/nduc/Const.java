/*
 * Gathers the SDK's shared constants in one interface: string keys, integer request and result
 * codes, and small enumerations written as nested interfaces of int or String constants. Every
 * field is implicitly public static final and every nested interface is implicitly static, so the
 * values are compile-time constants that get inlined into the class files of whatever code reads
 * them. Changing a value therefore means recompiling those callers as well. Several groups reuse
 * the same literal strings or numbers, so a value on its own does not show which group it came
 * from.
 */
package com.nd.sdp.uc.nduc;

public interface Const {

    int LIMIT = 100;

    /**
     * Most key values are lowercase snake case matching the constant name, but some differ, such
     * as KEY_NODE_ID ("nodeId"), KEY_DEFAULT_ORG ("DEFAULT_ORG") and KEY_CHOOSE_MOBILE_REGION
     * ("RegionCode"), so check the literal value rather than deriving it from the name.
     */
    String KEY_PLATFORM = "platform";
    String KEY_PROGRESS = "progress";
    String KEY_MAX_PROGRESS = "max_progress";
    String KEY_ORG_USER_CODE = "org_user_code";
    String KEY_MOBILR_OR_EMAIL_LOGIN = "mobile_or_email_login";
    String KEY_SMS_LOGIN = "sms_login";
    String KEY_COMPLETE_CHECK_PROCESS = "complete_check_process";
    String KEY_AUTO_LOGINED = "auto_logined";
    String KEY_FRAGMENT_CLASS = "fragment_class";
    String KEY_FRAGMENT_ID = "fragment_id";
    String KEY_VALUE = "value";
    String KEY_NULLABLE = "nullable";
    String KEY_FLAG = "flag";
    String KEY_TITLE = "title";
    String KEY_TEXT = "text";
    String KEY_TYPE = "type";
    String KEY_APPLY_ID = "apply_id";
    String KEY_ACTION_ID = "action_id";
    String KEY_CONTAINER_ID = "container_id";
    String KEY_VISIBLE_ROWS = "visible_rows";
    String KEY_TYPE_NAME = "type_name";
    String KEY_SELECTOR_RESULT = "selector_result";
    String KEY_ITEM_LIST = "item_list";
    String KEY_AREA_CODE_LEVEL_ONE = "area_code_level_one";
    String KEY_AREA_CODE_LEVEL_TWO = "area_code_level_two";
    String KEY_NODE_ID = "nodeId";
    String KEY_NODE_NAME = "nodeName";
    String KEY_TAG_MORE = "tag_more";
    String KEY_LENGTH = "length";
    String KEY_EXTRA_BUNDLE = "extra_bundle";
    String KEY_IDENTIFY_CODE = "identify_code";
    String KEY_CHECK_PROMPT = "check_prompt";
    String KEY_CHECK_RULE = "check_rule";
    String KEY_REAL_NAME = "real_name";
    String KEY_VERIFICATION_CODE = "verification_code";
    String KEY_PASSWORD = "password";
    String KEY_GUARDIAN = "guardian";
    String KEY_GUARDIAN_LIST = "guardian_list";
    String KEY_AGE_GROUP = "age_group";
    String KEY_VIEW_MODEL_CLASS = "view_model_class";
    String KEY_VIEW_MODEL_ID = "view_model_id";
    String KEY_THIRD_LOGIN_INFOS = "third_login_infos";
    String KEY_ND101_LOGIN_NAME = "ND101_login_name";
    String KEY_ACCOUNT_101_LOGIN = "account_101_login";
    /**
     * KEY_EMAIL and KEY_MOBILE hold the same strings as BindMode, PersonAccountBind and
     * Property.EMAIL, so a map keyed by these strings cannot tell those uses apart.
     */
    String KEY_EMAIL = "email";
    String KEY_EMAIL_STATUS = "email_status";
    String KEY_MOBILE = "mobile";
    String KEY_MOBILE_STATUS = "mobile_status";
    String KEY_PARAMS_BEAN = "params_bean";
    String KEY_SOURCE_PLAT = "source_plat";
    String KEY_OPEN_ID = "open_id";
    String KEY_ADULT_STATE = "adult_state";
    String KEY_IS_PERSON_ACCOUNT_BIND_GUARDIAN = "is_person_account_bind_guardian";
    String KEY_IS_GUARDIAN_EXIST = "is_guardian_exist";
    String KEY_IS_PERSON_ACCOUNT_BIND_EMAIL = "is_person_account_bind_email";
    String KEY_IS_PERSON_ACCOUNT_BIND_MOBILE = "is_person_account_bind_mobile";
    String KEY_THIRD_INFO = "third_info";
    String KEY_OP_TYPE = "op_type";
    String KEY_LOGIN_NAME_TYPE = "login_name_type";
    String KEY_THIRD_ACCESS_TOKEN = "third_access_token";
    String KEY_DEFAULT_ORG = "DEFAULT_ORG";
    String KEY_ORG_NAME = "org_name";
    String KEY_ORG_CODE = "org_code";
    String KEY_ORG_ID = "org_id";
    String KEY_LOGIN_USER_INFO = "login_user_info";
    String KEY_DEFAULT_ORG_ID = "default_org_id";
    String KEY_ORG_LOGIN = "org_login";
    String KEY_ACCOUNT = "account";
    String KEY_ACCOUNT_TYPE = "account_type";
    String KEY_DEFAULT_VALUE = "default_value";
    String KEY_DEFAULT_LIST_VALUE = "default_list_value";
    String KEY_LOGIN_INFO = "login_info";
    String KEY_APP_KEY = "app_key";
    String KEY_BOUND_ORG_ACCOUNT_LIST = "bound_org_account_list";
    String KEY_JOINED_ORG_ACCOUNT_LIST = "joined_org_account_list";
    String KEY_LAYOUT_ID = "layout_id";
    String KEY_MOBILE_REGION_CODE = "mobile_region_code";
    String KEY_AGREE_TO_AGREEMENT = "agree_to_agreement";
    String KEY_PERSON_JOIN_TYPE = "person_join_type";
    String KEY_CHOOSE_MOBILE_REGION = "RegionCode";
    String KEY_IS_ORG_ACCOUNT_ORIGIN_PASSWORD = "is_org_account_origin_password";
    String KEY_IS_ORG_ACCOUNT_BIND_GUARDIAN = "is_org_account_bind_guardian";
    String KEY_IS_ORG_BIND_PERSON_ACCOUNT = "is_org_bind_person_account";
    /**
     * RESULT_OK is -1 and RESULT_CANCEL is derived from it: -1 + 1 gives 0, so the two stay
     * adjacent and distinct if RESULT_OK is changed.
     */
    int RESULT_OK = -1;
    int RESULT_CANCEL = RESULT_OK + 1;

    @interface ResultCode {
    }

    /**
     * 第三方未添加sdk，如：微信、QQ等
     */
    int CODE_THIRD_PLATFORM_NOT_INSTALLED = 16;

    /**
     * KEY_FORGET_PASSWORD has the same value, "forget_password", as Property.FORGET_PASSWORD.
     */
    interface Page {
        String KEY_LOGIN = "login";
        String KEY_FORGET_PASSWORD = "forget_password";
        String KEY_SECURITY_CENTER = "account_security";
        String KEY_USER_AGREEMENT = "user_agreement";

    }

    /**
     * Codes 1 to 15 run without gaps, and NO_SPECIAL is set apart at 100. The next sequential
     * value, 16, already equals the top-level CODE_THIRD_PLATFORM_NOT_INSTALLED, although that
     * constant belongs to no group.
     */
    interface RequestCode {
        int NO_SPECIAL = 100;
        int VERIFY_IDENTIFY_CODE = 1;
        int CHOOSE_REGION = 2;
        int CHOOSE_ORG = 3;
        int LOGINED_CHECK = 4;
        int START_LOGINED_CHECK = 5;
        int REGISTER = 6;
        int THIRD_LOGIN = 7;
        int THIRD_LOGIN_LIST = 8;
        int BIND_PERSON_ACCOUNT = 9;
        int BIND_EMAIL = 10;
        int BIND_MOBILE = 11;
        int BIND_MODIFY_WEAK_PASSWORD = 12;
        int BIND_SIMPLE_LOGIN = 13;
        int BIND_GUARDIAN = 14;
        int COPY_GUARDIAN = 15;
    }

    /**
     * Holds the same two strings as PersonAccountBind below, in the opposite order.
     */
    interface BindMode {
        String MOBILE = "mobile";
        String EMAIL = "email";
    }

    /**
     * LAND is 0 and PORT is 1, and UNSPECIFIED uses -1 so it can never equal either fixed
     * orientation.
     */
    interface ScreenOrientation {
        int LAND = 0;
        int PORT = 1;
        int UNSPECIFIED = -1;
    }

    /**
     * TO_B and TO_C are 0 and 1, the same numbers as LOGIN_SCENE_ORG and LOGIN_SCENE_PERSON. Both
     * groups are plain ints, so the compiler will not stop a value from one group being passed
     * where the other is expected.
     */
    interface BusinessType {
        int TO_B = 0;
        int TO_C = 1;
    }

    /**
     * Type names are CamelCase strings ending in BizField; matching on them by value is
     * case-sensitive.
     */
    interface AttributeType {
        String STRING_BIZ_FIELD = "StringBizField";
        String INTEGER_BIZ_FIELD = "IntegerBizField";
        String NUMERIC_BIZ_FIELD = "NumericBizField";
        String TEXT_AREA_BIZ_FIELD = "TextAreaBizField";
        String DATE_BIZ_FIELD = "DateBizField";
        String DATETIME_BIZ_FIELD = "DatetimeBizField";
        String IMAGE_BIZ_FIELD = "ImageBizField";
        String CHECKBOX_BIZ_FIELD = "CheckboxBizField";
        String SINGLE_SELECT_BIZ_FIELD = "SingleSelectBizField";
        String MULTI_SELECT_BIZ_FIELD = "MultiSelectBizField";
    }

    /**
     * Property names are snake_case strings. FORGET_PASSWORD and EMAIL have the same values as
     * Page.KEY_FORGET_PASSWORD and KEY_EMAIL.
     */
    interface Property {
        String LOGIN_MODE = "login_mode";
        String LOGIN_SUCCESS_PAGE = "login_success_page";
        String AGREEMENT_SUCCESS_PAGE = "agreement_success_page";
        String GUEST_MODE_LOGIN_SUCCESS_PAGE = "guest_mode_login_success_page";
        String FORGET_PASSWORD = "forget_password";
        String REGISTER = "register";
        String OPEN_GUEST_MODE = "open_guest_mode";
        String SKIP_LOGIN_PAGE_IN_GUEST_MODE = "skip_login_page_in_guest_mode";
        String PERSON_ACCOUNT_BIND = "person_account_bind";
        String ORG_BIND_PERSON_ACCOUNT = "org_bind_person_account";
        String BIND_PERSON_ACCOUNT_MODE = "bind_person_account_mode";
        String LOGIN_RECORDS = "login_records";
        String ONLY_ORG_CODE = "only_org_code";
        String AUTO_SWITCH_ORG_ACCOUNT_TIP = "auto_switch_org_account_tip";
        String FIND_ORG_ACCOUNT_PASSWORD_MODE = "find_org_account_password_mode";
        String ONLY_APPLY_FOR_DEFAULT_ORG = "only_apply_for_default_org";
        String SCREEN_ORIENTATION = "screen_orientation";
        String BUSINESS_TYPE = "business_type";
        String THIRD_AUTOMATICALLY_GENERATE_PERSON_ACCOUNT = "third_automatically_generate_person_account";
        String MINOR_ACCOUNT_MANDATORY_BINDING_GUARDIANSHIP = "minor_account_mandatory_binding_guardianship";
        String MOBILE_REGION = "mobile_region";
        String FORCE_ORG_ACCOUNT_BEFORE_LOGIN = "force_org_account_before_login";
        String HOTLINE = "hotline";
        String EMAIL = "email";
        String ADDING_ORG_ACCOUNT_MODE = "adding_org_account_mode";
        String BIND_ORG_ACCOUNT_MODE = "bind_org_account_mode";
        String THIRD_BIND = "third_bind";
        String LOGIN_DEVICES = "login_devices";
        String VIRTUAL_ORG_CODE = "virtual_org_code";
        String SWITCH_ORG_ACCOUNT_MODE = "switch_org_account_mode";

    }

    interface PersonAccountBind {
        String EMAIL = "email";
        String MOBILE = "mobile";
    }

    /**
     * Values run from -1 to 6 with no gaps. Because COMPATIBLE (-1) sits below UNSPECIFIED (0), a
     * plain non-zero test treats COMPATIBLE as a specific login type.
     */
    interface LoginNameType {

        /**
         * 兼容模式
         */
        int COMPATIBLE = -1;

        /**
         * 未指定
         */
        int UNSPECIFIED = 0;

        /**
         * 短信验证码
         */
        int SMS = 1;

        /**
         * 移动电话号码
         */
        int MOBILE = 2;

        /**
         * 组织用户代码
         */

        int ORG_USER_CODE = 3;

        /**
         * 101 账号
         */
        int ACCOUNT_101 = 4;

        /**
         * 邮箱地址
         */
        int EMAIL = 5;

        /**
         * 第三方登录
         */
        int THIRD = 6;

    }

    /**
     * Holds exactly the same two values as FindPasswordAccountMode, and ORG_USER_CODE also equals
     * KEY_ORG_USER_CODE.
     */
    interface OrgAccountMode {
        String ACCOUNT_101 = "account_101";
        String ORG_USER_CODE = "org_user_code";
    }

    interface FindPasswordAccountMode {
        String ACCOUNT_101 = "account_101";
        String ORG_USER_CODE = "org_user_code";

    }

    /**
     * Uses ints, 0 for manual and 1 for auto, unlike the string-valued OrgAccountMode and
     * FindPasswordAccountMode above.
     */
    interface SwitchOrgAccountMode {

        /**
         * 手动切换关联组织账户
         */
        int MANUAL_SWITCH = 0;

        /**
         * 自动切换优先级最高的关联组织账户
         */
        int AUTO_SWITCH = 1;

    }

    int LOGIN_SCENE_ORG = 0;
    int LOGIN_SCENE_PERSON = 1;

    /**
     * Tags 1 to 12 are distinct, one per item kind. They do not line up with SelectorType: there
     * SINGLE is 1 and MULTI is 2, while the single and multi selector tags here are 11 and 12.
     */
    interface ItemTag {

        /**
         * 切换组织账户方式
         */
        int SELECTOR_ORG_ACCOUNT_MODE = 1;

        /**
         * 用户账户
         */
        int TEXT_INPUT_ACCOUNT = 2;

        /**
         * 进度条
         */
        int PROGRESS_BAR = 3;

        /**
         * 组织
         */
        int SELECTOR_ORG = 4;

        /**
         * 密码
         */
        int TEXT_INPUT_PASSWORD = 5;

        /**
         * 标题
         */
        int TITLE = 6;

        /**
         * 是否自动添加组织账户
         */
        int SELECTOR_ADDING_ORG_ACCOUNT = 7;

        /**
         * 完成按钮
         */
        int BUTTON_COMPLETE = 8;

        /**
         * 单一的输入框
         */
        int TEXT_INPUT_SINGLE = 9;

        /**
         * 组合的输入框
         */
        int TEXT_INPUT_MULTI = 10;

        /**
         * 单选列表
         */
        int SELECTOR_SINGLE = 11;

        /**
         * 多选列表
         */
        int SELECTOR_MULTI = 12;
    }

    interface SelectorType {

        int SINGLE = 1;

        int MULTI = 2;

    }

    interface AddingOrgAccountMode {

        /**
         * 不需要添加组织账号
         */
        String WITHOUT_ORG_ACCOUNT = "without_org_account";

        /**
         * 需要选择自动添加或手动添加
         */
        String WITH_ORG_ACCOUNT = "with_org_account";

    }

    /**
     * 个人账号加入组织方式
     */
    interface PersonJoinType {

        /**
         * 需要审批
         */
        int APPLY = 0;

        /**
         * 无需审批，直接加入
         */
        int JOIN = 1;

        /**
         * 禁止加入
         */
        int FORBID = 2;

    }

    /**
     * 错误消息
     */
    interface ErrorMsg {

        /**
         * 参数错误
         */
        String PARAMS_ERROR = "The params error!!!";

        /**
         * 用户拦截
         */
        String PARAMS_USER_INTERCEPT = "Intercepted by user!!!";

        /**
         * 拦截回调错误
         */
        String INTERRUPTED_CALLBACK_ERROR = "The callback of interrupte error!!!";

    }

    /**
     * The dialling prefix includes the leading plus sign, so it is a string to compare or prepend
     * as written, not a bare number.
     */
    String CHINESE_MOBILE_REGION = "+86";

    /**
     * A component-scheme URI rather than a web address, whose pageid query parameter selects the
     * tab page of the main component.
     */
    String MAIN_TAB_PAGE = "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=tab";

}
