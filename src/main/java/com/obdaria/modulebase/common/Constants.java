/*
 * Groups the app's shared values into nested static classes by use: file suffixes and event names,
 * storage directories, activity request codes, intent extra keys, preference keys, date
 * formatters, and push and weekday codes. There are no methods; callers read the fields directly.
 * Most fields are literal compile-time constants that the compiler copies into each class that
 * reads them. FilePath's directory fields and the Date formatters are instead built when their
 * nested class is first initialized, so FilePath needs the application context to be ready at that
 * moment.
 */
package com.obdaria.modulebase.common;

import com.obdaria.modulebase.application.BaseApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 常量
 */
public class Constants {

    /**
     * Mixes file-name suffixes, a MIME wildcard, event identifiers, company and device codes, and
     * chat-group positions; the codes held as String must be compared with equals, not ==.
     */
    public static final class Type {

        /**
         * Extensions carry their leading dot, so they are appended straight to a base name: "a1" +
         * AUDIO_TYPE gives "a1.amr", and adding another dot would double it.
         */
        public static final String AUDIO_TYPE = ".amr";

        public static final String VIDEO_TYPE = ".mp4";

        public static final String IMAGE_TYPE = ".jpg";

        public static final String APK_TYPE = ".apk";

        public static final String DOC_TYPE = ".doc";

        public static final String PPT_TYPE = ".ppt";

        public static final String DOCX_TYPE = ".docx";

        public static final String PPTX_TYPE = ".pptx";

        public static final String XLS_TYPE = ".xls";

        public static final String XLSX_TYPE = ".xlsx";

        public static final String PDF_TYPE = ".pdf";

        public static final String TXT_TYPE = ".txt";


        /**
         * These suffixes already include the separator and the extension: "a1" + FIRST_TYPE gives
         * "a1_first.jpg", and "a1" + FIRST_THUMB_TYPE gives "a1_first_Thumbnail.jpg", with the
         * capital T kept exactly.
         */
        public static final String FIRST_TYPE = "_first.jpg";

        public static final String FIRST_THUMB_TYPE = "_first_Thumbnail.jpg";

        public static final String THUMBNAIL_TYPE = "_Thumbnail.jpg";

        /**
         * MIME wildcard that matches any image subtype, in the form Android intent type filters
         * accept.
         */
        public static final String PICK_TYPE = "image/*";

        /**
         * Device codes are the digit strings "1" and "0"; any other value matches neither
         * constant.
         */
        public static final String DEVICE_TYPE_ZU = "1";

        public static final String DEVICE_TYPE_ZI = "0";

        public static final String IMAGE_TYPE_PNG = ".png";

        public static final String IMAGE_TYPE_JPEG = ".jpeg";

        /**
         * A full file name rather than a suffix, so it goes after a directory separator.
         */
        public static final String TYPE_SIGN_NAME = "sign.png";

        /**
         * Event identifiers are compared as exact text, so changing one breaks any code that still
         * spells the old text out literally.
         */
        public static final String CONTRACT_INIT_FINISH_EVENT = "contract_init_finish_event";

        /**
         * Company codes are the single-digit strings "0" to "8", each used once but declared out
         * of numeric order, so look them up by value, not by position.
         */
        public static final String COMPANY_EIGHT = "8";

        public static final String COMPANY_FIVE = "5";

        public static final String COMPANY_SIX = "6";

        public static final String COMPANY_SEVEN = "7";

        public static final String COMPANY_JL = "4";

        public static final String COMPANY_SJ = "3";

        public static final String COMPANY_JS = "1";

        public static final String COMPANY_KT = "2";

        public static final String COMPANY_YZ = "0";

        public static final String TYPE_LOGIN_ALL = "login_all";

        public static final String CALL_ANDROID_TRANSMIT_INFO_TO_PREVIOUS_VIEW = "call_android_transmit_info_to_previous_view";

        public static final String INSTASHOT_SHORT_CUT_EVENT = "instashot_short_cut_event";

        public static final String APP_PAGE_STATE_CHANGE_EVENT = "message_app_page_state_change_event";

        public static final String PAY_NO_INSTALL_EVENT = "message_pay_no_install_event";

        public static final String PAY_SUCCESS_EVENT = "message_pay_success_changed_event";

        public static final String PAY_FAIL_EVENT = "message_pay_fail_changed_event";

        public static final String PAY_CANCEL_EVENT = "message_pay_cancel_changed_event";

        public static final String CLOCK_SUCCESS_EVENT = "message_clock_success_event";

        /**
         * Chat-group values run from 0 to 4 with no gaps, so they fit as consecutive indices or
         * switch cases; a new one would take 5.
         */
        public static final int CHAT_GROUP_SEARCH = 0;

        public static final int CHAT_GROUP_ADD = 1;

        public static final int CHAT_GROUP_CREATE = 2;

        public static final int CHAT_GROUP_ITEM = 3;

        public static final int CHAT_GROUP_MESSAGE = 4;

        public static final int MAX_MSG_COUNT = 99;
    }

    /**
     * Initialized on the first read of any non-constant field. HZY_PATH needs
     * BaseApplication.getContext() to return a usable context at that moment. getExternalFilesDir
     * returns null when shared storage is unavailable, and dereferencing that null throws during
     * class initialization. After that, every later access to this class fails with
     * NoClassDefFoundError.
     */
    public static final class FilePath {

        /**
         * Absolute path of the app-specific external files directory, with no trailing slash, so
         * the subfolders below join it with a leading "/".
         */
        public static final String HZY_PATH = BaseApplication.getContext().getExternalFilesDir(null).getAbsolutePath();

        /**
         * Built from HZY_PATH, so it is not a compile-time constant and reading it triggers
         * FilePath initialization; with an HZY_PATH of "/base" it is "/base/record".
         */
        public static final String AUDIO_PATH = HZY_PATH + "/record";

        public static final String IMAGE_PATH = HZY_PATH + "/image";

        public static final String VIDEO_PATH = HZY_PATH + "/video";

        public static final String OFFICE_PATH = HZY_PATH + "/office";

        public static final String DOWN_PATH = HZY_PATH + "/download";

        /**
         * The fragments from here on are literals, so reading them never initializes FilePath, and
         * they carry no base directory; LOG, SIGN_PATH and UPLOAD have slashes on both sides to
         * sit between a directory and a file name.
         */
        public static final String LOG = "/log/";

        /**
         * A constant expression that folds to "/shooting.jpg": a file name with a leading slash,
         * to be appended to a directory.
         */
        public static final String SHOOTING_PATH = "/shooting" + ".jpg";

        public static final String SIGN_PATH = "/sign/";

        public static final String UPLOAD = "/upload/";

        /**
         * Has no trailing slash, unlike LOG, so a file under it needs its own separator.
         */
        public static final String DATABASE_PATH = "/db";
    }

    /**
     * Holds both status strings and integer request codes. In decimal, 0x8, 0x3, 0x22, 0x21, 0x23,
     * 0x24, 0x2 and 0x3ec are 8, 3, 34, 33, 35, 36, 2 and 1004. These are all distinct from each
     * other and from 1010 and 2100, so each result can be told apart by value.
     */
    public static final class ResultCode {

        /**
         * Status strings "1" and "0"; RequestCode.REVIEW and SAVE use the same two texts, so a
         * bare value cannot show which pair it came from.
         */
        public static final String IS_ONLINE = "1";

        public static final String IS_OFFLINE = "0";

        /**
         * Request codes must stay below 65536, the limit that fragment-based Android activities
         * place on startActivityForResult; every int code in ResultCode and RequestCode is under
         * it, the largest being 10000.
         */
        public static final int REQUEST_CODE_TAKE = 0x8;

        public static final int REQUEST_CODE_PICK_IMAGE = 0x3;

        public static final int REQUEST_CODE_PICK_IMAGE_AND_VIDEO = 0x22;

        public static final int REQUEST_CODE_PICK_IMAGE_RETURN_BASE64 = 0x21;

        public static final int REQUEST_CODE_TAKE_IMAGE_RETURN_BASE64 = 0x23;

        public static final int REQUEST_CODE_PICK_IMAGE_TAISHAN = 0x24;

        public static final int REQUEST_CODE_CHOOSE_IMAGE = 1010;

        public static final int CROP_PHOTO = 0x2;

        public static final int CUSTOMER_LIST = 0x3ec;

        public static final int REQUEST_CODE_RELOAD_H5 = 2100;

    }

    /**
     * Extra names for Intent and Bundle data; a sender and its receiver must use the same text.
     * Several fields share one string, and putting two of such a pair into one Intent keeps only
     * the value written last.
     */
    public static final class IntentKey {

        public static final String INTENT_KEY_NOTICE_URL = "notice_no";

        public static final String INTENT_KEY_PUSH_ACTIVITY_TARGET = "activity_target";

        public static final String INTENT_KEY_TYPE = "type";

        public static final String INTENT_CAMERA = "Camera";

        public static final String INTENT_NATIVE_PARAMS = "NativeParams";

        public static final String INTENT_KEY_H5_HAS_NAV = "h5_has_nav";

        public static final String INTENT_KEY_H5_URL = "h5_url";

        public static final String INTENT_KEY_H5_NAME = "h5_name";

        public static final String INTENT_KEY_H5_PARAMS = "h5_params";

        public static final String INTENT_KEY_DEVICE_ID = "device_id";

        public static final String INTENT_KEY_READY_GO = "ready_go";

        public static final String INTENT_KEY_TO_TAB_HOME = "to_tab_home";

        public static final String INTENT_KEY_TO_TAB_MINE = "to_tab_mine";

        public static final String INTENT_KEY_USER_ID = "user_id";

        public static final String INTENT_FROM_SOURCE = "from_source";

        public static final String INTENT_KEY_CREDIT_INFO = "credit_info";

        public static final String INTENT_KEY_ROSTER_INFO = "roster_info";

        /**
         * 人员安全帽
         */
        public static final String INTENT_KEY_TAKE_FLAG = "take_flag";
        /**
         * Key "isHelmet" is camelCase, unlike the snake_case keys around it; extras are looked up
         * by exact, case-sensitive text.
         */
        public static final String INTENT_KEY_ISHELMET = "isHelmet";
        public static final String INTENT_KEY_SAVE_PHOTO_PATH = "photo_path";
        public static final String INTENT_KEY_SAVE_VIDEO_PATH = "video_path";

        public static final String INTENT_KEY_TAKE_PHOTO = "take_photo";
        public static final String INTENT_KEY_TAKE_VIDEO = "take_video";

        public static final String STYPE_TYPE_PRIVATE_CAR = "privateCar";
        public static final String STYPE_TYPE_SERVICE_CAR = "serviceCar";
        public static final String INTENT_STYPE = "stype";
        /**
         * "h5url" differs from INTENT_KEY_H5_URL's "h5_url", so the two name separate extras.
         */
        public static final String INTENT_URL = "h5url";
        public static final String INTENT_URL_NORMAL = "url";
        public static final String INTENT_ITEM = "item";
        public static final String INTENT_CALLBACK = "callback";
        public static final String INTENT_STATE = "state";
        public static final String INTENT_NAME = "name";
        public static final String INTENT_SELECTED_USER = "selectedUser";//人员选择
        public static final String INTENT_SELECTED_COMPANY = "selectedCpy";//单位选择
        public static final String INTENT_SELECTED_DEPT = "selectedDept";//部门选择

        public static final String INTENT_ID = "id";
        /**
         * Same text "type" as INTENT_KEY_TYPE, so either name reads and overwrites the same extra.
         */
        public static final String INTENT_TYPE = "type";

        public static final String INTENT_ATTACHMENT_TYPE = "attachmentType";
        public static final String INTENT_PHOTO_PATH_LIST = "photoPathList";
        public static final String INTENT_PHOTO_POSITION = "photoListPosition";
        public static final String INTENT_LIST = "list";
        public static final String INTENT_ISNEW = "is_new";
        public static final String INTENT_CODE = "code";
        public static final String INTENT_CID = "cid";
        public static final String INTENT_BIM = "bim";//BIM面板
        public static final String INTENT_ADDORDETEIL = "addordetail";//BIM面板
        public static final String INTENT_FORM = "form";//BIM面板
        public static final String INTENT_BACKTOH5RESULTBEAN = "BackToH5ResultBean";//BIM面板
        public static final String INTENT_PROJECT_ID = "project_id";
        public static final String INTENT_KEY_BUSINESS_ROUTER = "BusinessRouter";
        public static final String INTENT_KEY_CREATE_TIME = "CreateTime";
        public static final String INTENT_KEY_FUNCTIONSCOPE_INFO = "FunctionScope_Info";
        /**
         * The text "image_video" does not follow the field name, and it differs from
         * INTENT_KEY_SAVE_VIDEO_PATH's "video_path", so the two are separate extras.
         */
        public static final String INTENT_KEY_VIDEO_PATH = "image_video";
        public static final String INTENT_KEY_VALUE = "value";
        public static final String INTENT_KEY_MIN_TIME = "min_time";
        public static final String INTENT_KEY_MAX_TIME = "max_time";
        public static final String INTENT_KEY_LOCATION_X = "locationX";
        public static final String INTENT_KEY_LOCATION_Y = "locationY";
        public static final String INTENT_KEY_IMAGE_PATH = "image_path";//视频截图路径
        public static final String INTENT_KEY_HELMET_ID = "helmet_id";//安全帽设备号
        /**
         * Same text "id" as INTENT_ID, so only one of the two values survives in a single Intent.
         */
        public static final String INTENT_KEY_HEMLMATE_WORKER_ID = "id";//安全帽所属人id
        public static final String INTENT_KEY_SUBRESOURCENODEBEAN = "subResourceNodeBean";
        public static final String INTENT_MAX_COUNT = "maxCount";
        public static final String INTENT_START_TIEM = "start_time";
        public static final String INTENT_END_TIME = "end_time";
        public static final String INTENT_ONLY_CHOOSE_PROJECT = "only_choose_project";
        public static final String INTENT_KEY_FROM = "from";
        public static final String INTENT_KEY_SHORTCUT_INSTA_SHOT_TARGET = "insta_shot_target";
        public static final String INTENT_KEY_FILENAME = "fileName";
        public static final String INTENT_KEY_FILEPATH = "filePath";
        public static final String INTENT_KEY_FILEURL = "fileUrl";
        /**
         * Same text "fileUrl" as INTENT_KEY_FILEURL, so the two fields are interchangeable.
         */
        public static final String INTENT_KEY_FILE_URL = "fileUrl";
        public static final String INTENT_KEY_FILE_LOCAL = "fileLocal";
        public static final String INTENT_KEY_HEIGHT = "height";
        public static final String INTENT_KEY_WIDTH = "width";
        public static final String INTENT_KEY_TITLE = "title";
        /**
         * These two keys carry an "intent_" prefix in their text, so the text cannot be rebuilt
         * from the field name.
         */
        public static final String INTENT_KEY_CHECK_STATUS = "intent_check_status";
        public static final String INTENT_KEY_REMARK_TEXT = "intent_remark_text";
        public static final String INTENT_STANDARD_CATEGORY_CODE = "standardCategoryCode";
        public static final String INTENT_KEY_CREDENTIAL_IMG_PATHS = "credential_img_paths";//人员认证
        public static final String INTENT_KEY_CREDENTIAL_NAMES = "credential_names";
        public static final String INTENT_KEY_CAMERA_TYPE = "camera_type";//BIM面板
        public static final String INTENT_KEY_TEMPPATH = "tempPath";//BIM缓存路径
        public static final String INTENT_KEY_MENU_BEAN = "menu_bean";
        public static final String INTENT_KEY_JOB_NATURE = "jobNature";//工作性质
        public static final String INTENT_PART_JOB = "partJob";
        public static final String INTENT_KEY_ADAPTER_CHECK = "check";
        public static final String INTENT_ATTACHMENT_LIST = "attachmentList";//附件列表
        public static final String INTENT_ATTACHMENT_COUNT = "attachmentCount";//附件列表个数
        public static final String INTENT_ARTIFICIAL_BEAN_LIST = "mArtificialBeanList";//人力的列表
        public static final String CONTACT_LIST = "Contact_List";//选择人员列表
        public static final String DIRECTIONWIND_UP = "direction_wind_up";
        /**
         * Same text "height" as INTENT_KEY_HEIGHT, so both name one extra.
         */
        public static final String HEIGHT = "height";


    }

    /**
     * "userId" is camelCase, while IntentKey.INTENT_KEY_USER_ID is "user_id", so the two are not
     * interchangeable.
     */
    public static final class Param {

        public static final String PARAM_CONTENT = "content";
        public static final String PARAM_URL = "url";
        public static final String USER_ID = "userId";
    }

    /**
     * The int codes here are, in decimal, 4358, 4369, 4370, 4368, 4361, 4360, 1024 and 10000. None
     * repeats a ResultCode value, so both sets can be handled in one result callback.
     */
    public static final class RequestCode {

        public static final int GPS_REQUEST_CODE = 0X1106;

        /**
         * REVIEW and SAVE are Strings, not ints, so they cannot be passed as request codes and
         * must be compared with equals.
         */
        public static final String REVIEW = "1";//复核道闸

        public static final String SAVE = "0";//通行道闸

        public static final int CODE_LOGIN = 0X1111;

        public static final int CODE_WITNESS_VIDEO = 0X1112;//见证人视频

        public static final int CODE_SCAN = 0X1110;//扫码

        public static final int CODE_VERSION = 0X1109;//扫码安装apk

        public static final int CODE_BOND = 0X1108;//绑定

        /**
         * 0X00000400 is 1024; the leading zeros do not change the value.
         */
        public static final int CODE_LOCATION = 0X00000400;//定位

        public static final int NAVIGATION = 10000;//监测设备导航

    }

    /**
     * Keys under which values are stored in SharedPreferences. Saved data stays under the old
     * text, so changing a value here loses what existing installs stored until it is written
     * again.
     */
    public static final class SharedPreferencesKey {

        public static final String SP_KEY_TENANT_ID = "tenant-id";

        /**
         * The short key "w" is stored exactly as written; keys are case-sensitive and must stay
         * unique within one preferences file.
         */
        public static final String SP_KEY_PROJECT_NAME = "w";

        public static final String SP_KEY_PROJECT_SIMPLE_NAME = "project_simple_name";

        public static final String SP_KEY_PROJECT_STATUS = "project_status";

        public static final String SP_KEY_PROJECT_SELECT_RECORD = "project_select_record";

        public static final String LOCATION = "location";

        public static final String SP_WEB_DEFAULT = "web_default";

        public static final String SP_MENU_CHECK = "menu_check";

        public static final String SP_KEY_PASSWORD = "password";

        public static final String FIRSTBOOT = "firstboot";

        public static final String SP_KEY_OAUTH_ID = "oauth_user_id";

        public static final String SP_KEY_OAUTH_ACCOUNT_TOKEN = "oauth_account_token";

        public static final String SP_KEY_LOGIN_STATE = "login_state";

        public static final String SP_KEY_UUID = "uuid";

        public static final String SP_KEY_PROJECT_ID = "projectId";

        public static final String SP_KEY_PHONE_NUM = "phone_num";

        public static final String SP_KEY_BINDING_INFO = "binding_info";

        public static final String SP_KEY_ROLE_PERMISSION = "role_permission";

        public static final String SP_KEY_APP_PERMISSION = "app_permission";

        public static final String SP_KEY_CERTIFICATION_STATUS = "certification_status";

        public static final String SP_KEY_HELMET_MAP_STYLE = "helmet_map_style";//安全帽地图展示模式

        public static final String SP_KEY_HMS_TOKEN = "zhj_temp_del_hms_token";

        // 登录人的基本信息字段
        public static final String SP_KEY_INFORMATION_MEMBERIMAGE = "information_memberImage";

        public static final String SP_KEY_INFORMATION_USERNAME = "information_userName";

        public static final String SP_KEY_INFORMATION_TOKENID = "information_tokenId";

        public static final String SP_KEY_INFORMATION_PASSWORD = "information_password";

        public static final String SP_KEY_INFORMATION_CERTIFICATENO = "information_certificateNo";

        public static final String SP_KEY_INFORMATION_SEX = "information_sex";

        public static final String SP_KEY_INFORMATION_PHONE = "information_phone";

        public static final String SP_KEY_INFORMATION_ALIAS = "information_alias";


        public static final String SP_VERSION_CODE = "version_code";

        public static final String SP_VERSION_FOURCE = "version_fource";

        // 消息推送
        public static final String SP_PUSH_TOKEN_FAIL = "push_token_fail";

        public static final String SP_PUSH_USER_STATE = "push_user_state";

        public static final String SP_DEVICE_CODE = "device_push_code";

        public static final String SP_CLOCK_IN = "clock_auto_in";

        public static final String SP_CLOCK_OUT = "clock_auto_out";

        public static final String SP_KEY_CID = "cid";

    }


    /**
     * SharedPreferences名
     */
    public static final class SharedPreferencesNames {
        /**
         * Name of the preferences file, created under this name on first write; renaming it starts
         * an empty file and leaves the old data unread.
         */
        public static final String SP_NAME_OAUTH = "sp_oauth_info";
    }

    /**
     * ICON_COUNT is an int while NEGATIVEONE is the string "-1", so comparing NEGATIVEONE with an
     * int needs parsing first; Integer.parseInt(NEGATIVEONE) gives -1.
     */
    public static final class Value {

        public static final int ICON_COUNT = 200;

        public static final String NEGATIVEONE = "-1";

        /**
         * Equals the text Java builds for null + "-" + null, because string concatenation renders
         * a null reference as "null".
         */
        public static final String NULL_NULL = "null-null";
    }


    /**
     * Each formatter is built once, when Date is first initialized. Those without an explicit
     * Locale take the default locale at that moment, so a later locale change does not affect
     * them. They are shared objects, so calling a setter such as setTimeZone on one changes it for
     * every caller.
     */
    public static final class Date {

        public static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

        /**
         * Single letters print without padding: month 3 and day 7 come out as "3" and "7" here but
         * as "03" and "07" with DEFAULT_FORMAT. When parsing these separated fields, either width
         * is accepted.
         */
        public static final DateFormat DEFAULT_FORMAT_MD = new SimpleDateFormat("yyyy-M-d");

        /**
         * HH is the 0-23 hour, so afternoon hours print as 13 to 23, not 1 to 12.
         */
        public static final DateFormat DEFAULT_FORMAT_ALL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        /**
         * The Chinese characters are not pattern letters, so SimpleDateFormat copies them as-is.
         * There is no year field, so a parsed result keeps the calendar's default year.
         */
        public static final DateFormat MM_DD_HH_MM_FORMAT = new SimpleDateFormat("MM月dd日 HH:mm");

        /**
         * The fields are adjacent with no separators, so parsing splits the digits by pattern
         * width: four for the year, then two and two.
         */
        public static final DateFormat YYYYMMDD_FORMAT = new SimpleDateFormat("yyyyMMdd");

        /**
         * Month and day only; as with MM_DD_HH_MM_FORMAT, a parsed result takes no year from the
         * input.
         */
        public static final DateFormat MMDD_FORMAT = new SimpleDateFormat("MM-dd");

        public static final DateFormat HHMM_FORMAT = new SimpleDateFormat("HH:mm");

        public static final DateFormat YYYYMMDD_FORMAT_ZH = new SimpleDateFormat("yyyy年MM月dd日");

        public static final DateFormat YYYYMM_FORMAT = new SimpleDateFormat("yyyy-MM");

        public static final DateFormat DEFAULT_FORMAT_NO_SECOND = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        /**
         * Same pattern as DEFAULT_FORMAT_ALL, but the locale is fixed, so the output does not
         * depend on the device setting.
         */
        public static final DateFormat DEFAULT_FORMAT_FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);

        /**
         * yyyy prints at least four digits; DEFAULT_ONLY_MONTH pads to two, so month 3 gives "03".
         */
        public static final DateFormat DEFAULT_ONLY_YEAR = new SimpleDateFormat("yyyy");

        public static final DateFormat DEFAULT_ONLY_MONTH = new SimpleDateFormat("MM");

        //H5回传的时间格式
        public static final DateFormat TASK_FORMAT = new SimpleDateFormat("yyyy/MM/dd");
    }


    /***  格式提示 */
    public static class CodeFormat {

        public static final int CODE_YYYYMMDD = 10;

        public static final int CODE_YYYYMMDDHHMM = 16;

        public static final int MIN_INPUT_SIZE = 5;

        public static final int MAX_PIC = 9;

        /**
         * CODE_LAST_Y and MIN_INPUT_SIZE are both 5, so a bare 5 cannot show which of the two it
         * came from.
         */
        public static final int CODE_LEND_OUT = 3;

        public static final int CODE_LAST_Y = 5;
    }

    /**
     * These String literals are compile-time constants, so each value is copied into every class
     * that reads it; a changed value takes effect only in classes compiled afterwards.
     */
    public static class Keys {
        public static final String MI_APP_ID = "YOUR_MI_APP_ID";
        public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";

        public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
        public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";

        public static final String SHARE_APP_KEY = "YOUR_SHARE_APP_KEY";

        public static final String SHARE_APP_CHANNEL = "channel_hzy_common";

        public static final String BUGLY_ID = "YOUR_BUGLY_ID";

        public static final String WECHAT_KEY = "YOUR_WECHAT_APP_ID";

        public static final String WECHAT_SECRET = "YOUR_WECHAT_SECRET";

        public static final String WECHAT_GZH_KEY = "YOUR_WECHAT_GZH_ID";

        public static final String SHORT_CUT_ID = "hzy_photo_picture_id";

        public static final String CHAT_PWD = "YOUR_CHAT_PASSWORD";

    }

    /**
     * Type codes are two-character strings with a leading zero, so they must be compared as text:
     * "1", or Integer.parseInt("01") giving 1, never equals "01".
     */
    public static class PushType {

        public static final String TYPE_OFFLINE = "01";

        public static final String TYPE_NEW_NOTI_MESSAGE = "02";

        public static final String TYPE_NEW_CHAT_MESSAGE = "03";

        /**
         * TC_TYPE and TC_DATA are field names, not type codes, so they never equal the "01" to
         * "03" values above.
         */
        public static final String TC_TYPE = "tcType";

        public static final String TC_DATA = "tcData";

        public static final String NEW_NOTI_MESSAGE_EVENT = "new_noti_message_event";

    }


    /**
     * Lower-case words; String.equals is case-sensitive, so "Exit" matches none of them.
     */
    public static class ForceType {

        public static final String NORMAL = "normal";

        public static final String BACK = "back";

        public static final String EXIT = "exit";
    }

    /**
     * Numbering matches java.util.Calendar, where SUNDAY is 1 and SATURDAY is 7, so
     * Calendar.get(Calendar.DAY_OF_WEEK) compares with these directly. java.time.DayOfWeek starts
     * at MONDAY = 1 instead.
     */
    public static class Weeks {

        public static final int SUN = 1;

        public static final int MON = 2;

        public static final int TUE = 3;

        public static final int WED = 4;

        public static final int THU = 5;

        public static final int FRI = 6;

        /**
         * SAT is the largest value at 7, and no day uses 0.
         */
        public static final int SAT = 7;
    }
}
