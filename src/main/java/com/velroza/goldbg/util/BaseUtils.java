/*
 * Static helpers shared across the app for toasts, analytics events, logout, permission prompts,
 * masking of ID and phone numbers, password and user-name rules, launching other apps, text spans
 * and LaTeX rendering. Shared state is the Context stored by init and two word lists loaded from
 * raw JSON resources. init must run before any method that shows a toast, logs an event or starts
 * an activity. sensitiveWords and initBriefnessPassWord must run before checkUserName or
 * checkPassword, because those iterate the lists. dataLatex prepares mixed HTML/LaTeX text, and
 * setLatex renders its output with Markwon.
 */
package com.velroza.goldbg.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.service.MyWsManager;
import com.velroza.goldbg.ui.user_login.UserLoginActivity;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.analytics.MobclickAgent;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.ImagesPlugin;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseUtils {

    /**
     * Set only by init and null until then, so any method that dereferences it throws
     * NullPointerException if called earlier.
     */
    public static Context mContext;

    /**
     * Built by initBriefnessPassWord; stays null until a successful parse, and isBriefnessPassWord
     * iterates it without a null check.
     */
    public static List<String> mBriefnessPassWordList;

    /**
     * Built by sensitiveWords; like the password list, it must be loaded before isSensitiveWords
     * runs.
     */
    public static List<String> mSensitiveWordsList;

    /**
     * Stores the given context as-is; call once at startup before using the rest of this class.
     */
    public static void init(Context context) {
        mContext = context;
    }

    /**
     * 显示黑色Toast
     */
    public static void showToast(String describe) {
        // Every toast message is also written to the log at error level.
        LogUtils.e(describe);
        // Colors are resolved through mContext, so this throws if init has not run.
        ToastUtils.make()
                .setBgColor(mContext.getColor(R.color.black))
                .setTextColor(mContext.getColor(R.color.white))
                .setLeftIcon(R.drawable.icon_course_card_notice)
                .show(describe);
    }

    /**
     * 各种点的自定义事件
     *
     * @param funcPoint 埋点名称
     */
    public static void umBurialPoint(String funcPoint) {
        // Each event carries only the stored userId as its attribute, under the event name passed
        // in.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("userId", SPStaticUtils.getString("userId"));
        MobclickAgent.onEventObject(mContext, funcPoint, eventValue);
    }

    /**
     * 退出登录
     */
    public static void logOutDialog(String describe) {
        // A null or empty message skips the toast but still logs out.
        if (!StringUtils.isEmpty(describe)) showToast(describe);
        //清除登录信息
        SPStaticUtils.remove("token");
        // Removes the session token, per-user course and setting keys and the saved login name and
        // password. isLogin is written as false rather than removed.
        SPStaticUtils.remove("userId");
        SPStaticUtils.remove("courseId");
        SPStaticUtils.remove("courseName");
        SPStaticUtils.remove("isAutoShowAnswer");
        SPStaticUtils.remove("isAutoSwitchExercise");
        SPStaticUtils.remove("isQuestion");
        SPStaticUtils.remove("qryFeedback");
        SPStaticUtils.remove("loginUserName");
        SPStaticUtils.remove("loginPassword");
        SPStaticUtils.put("isLogin", false);
        // The session socket belongs to the login that ends here.
        MyWsManager.getInstance().disconnect();

        // The login screen is requested first. When called on the main thread, its launch
        // completes later, so it is not yet among the activities that finishAllActivities closes.
        ActivityUtils.startActivity(UserLoginActivity.class);
        ActivityUtils.finishAllActivities();
    }

    /**
     * 获取存储权限
     */
    public static boolean getStorePermissions(Activity activity) {
        // Returns false when access is already held and true when a dialog was shown. On API 30+,
        // either all-files access or the legacy read/write grants count as held.
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager() || PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return false;
            }
        } else {
            if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return false;
            }
        }
        String content = "为了您的能够正常使用课件下载、视频缓存、上传图片、保存图片等功能，需要同意“存储权限”";
        // On confirm, below API 30 the runtime permissions are requested; on 30+ the
        // all-files-access settings page for this package opens with request code 100, so the
        // caller's onActivityResult sees code 100.
        BaseDialog.showDialog(content, new OnConfirmListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onConfirm() {
                if (Build.VERSION.SDK_INT < 30) {
                    PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE).request();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    intent.setData(uri);
                    activity.startActivityForResult(intent, 100);
                }
            }
        });
        // True comes back at once, before the user answers; the outcome is not reported through
        // this method.
        return true;
    }

    /**
     * Same return rule as getStorePermissions: API 33+ checks READ_MEDIA_IMAGES, older versions
     * READ_EXTERNAL_STORAGE.
     */
    public static boolean getMediaPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                return false;
            }
        } else {
            if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return false;
            }
        }
        String content = "为了您的能够正常使用头像上传、题目上传、提问上传、问题反馈、活体检测功能，需要同意“媒体权限”";
        // The request has no callback, so the caller must check again later to learn the result.
        BaseDialog.showDialog(content, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (Build.VERSION.SDK_INT < 33) {
                    PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE).request();
                } else {
                    PermissionUtils.permission(Manifest.permission.READ_MEDIA_IMAGES).request();
                }
            }
        });
        return true;
    }

    /**
     * 生成16位随机十六进制字符串
     */
    public static String getUUId() {
        // Builds two 8-hex-digit chunks, giving 16 lowercase hex characters.
        Random random = new Random();
        StringBuilder uid = new StringBuilder();
        // nextInt(99999999) yields 0..99999998, and the loop rejects values up to 10000000, so
        // each chunk comes from 10000001..99999998.
        for (int i = 0; i < 2; i++) {
            int randomI;
            do {
                randomI = random.nextInt(99999999);
            } while (randomI <= 10000000);

            // Those values need at most 7 hex digits, so %08X zero-pads: 10000001 becomes
            // "00989681" and 99999998 becomes "05F5E0FE".
            uid.append(String.format("%08X", randomI));
        }
        // %X produces uppercase, so the result is lowercased at the end.
        return uid.toString().toLowerCase();
    }


    /**
     * Returns the whole body as text without consuming it. The response must have a body, since
     * body() is dereferenced directly.
     */
    public static String getResponseBody(Response response) {
        Charset UTF8 = StandardCharsets.UTF_8;
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        try {
            // Asking for Long.MAX_VALUE bytes makes okio buffer until the stream ends. An
            // IOException is only printed, and whatever was buffered is still decoded.
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // Uses the charset declared in Content-Type, or keeps UTF-8 when none is declared.
                UTF8 = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        // Reading from a clone leaves the source buffer intact, so the body can still be read by
        // other code.
        return buffer.clone().readString(UTF8);
    }

    /**
     * 学生证件号脱敏
     */
    public static String studentIdentityDesensitization(String studentIdentity) {
        if (StringUtils.isEmpty(studentIdentity)) {
            return "";
        }
        // Masks the middle 8 of 18 consecutive digits: "123456789012345678" →
        // "123456********5678". The final character may also be X or x.
        String regular = "(\\d{6})\\d{8}(\\d{3}[\\dXx])";
        // replaceAll masks every such 18-character run anywhere in the text, not only a
        // whole-string match.
        return studentIdentity.replaceAll(regular, "$1********$2");
    }

    /**
     * 手机号脱敏
     */
    public static String mobileDesensitization(String mobile) {
        if (StringUtils.isEmpty(mobile)) {
            return "";
        }
        // Masks the first run of 10 digits as 3 kept, 4 starred, 3 kept, and leaves the rest
        // as-is: "13800001111" gives "138****1111", where the final 1 follows the match.
        String regular = "(\\d{3})\\d{4}(\\d{3})";
        return mobile.replaceAll(regular, "$1****$2");
    }

    /**
     * 获取脱敏名字
     */
    public static String getDesensitizationUserName() {
        // The nickname wins when set; otherwise the stored user name is used.
        String userName = StringUtils.isEmpty(SPStaticUtils.getString("nickName")) ?
                SPStaticUtils.getString("userName") : SPStaticUtils.getString("nickName");
        // Names longer than two characters keep only their first and last characters: "Alice"
        // becomes "A***e". Shorter names are returned unmasked.
        return userName.length() > 2 ? userName.substring(0, 1) + "***" + userName.substring(userName.length() - 1) : userName;
    }


    /**
     * Despite the length-3 guard, every alternative is five characters, so shorter input never
     * matches. Runs do not wrap from z to a or from 9 to 0.
     */
    public static boolean hasContinuousLetters(String str) {
        if (str == null || str.length() < 3) {
            return false;
        }

        String regex = "(abcde|bcdef|cdefg|defgh|efghi|fghij|ghijk|hijkl|ijklm|jklmn|klmno|lmnop|mnopq|nopqr|opqrs|pqrst|qrstu|rstuv|stuvw|tuvwx|uvwxy|vwxyz|ABCDE|BCDEF|CDEFG|DEFGH|EFGHI|FGHIJ|GHIJK|HIJKL|IJKLM|JKLMN|KLMNO|LMNOP|MNOPQ|NOPQR|OPQRS|PQRST|QRSTU|RSTUV|STUVW|TUVWX|UVWXY|VWXYZ|01234|12345|23456|34567|45678|56789)";

        // CASE_INSENSITIVE also lets mixed case such as "aBcDe" match, and find() searches
        // anywhere in the string.
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(str);

        return matcher.find();
    }

    /**
     * Descending counterpart of hasContinuousLetters: five characters such as "54321" or "edcba",
     * with the same case-insensitive search anywhere.
     */
    public static boolean hasThreeContinuousDecreasingChars(String str) {
        if (str == null || str.length() < 3) {
            return false;
        }

        String regex = "(zyxwv|yxwvu|xwvut|wvuts|vutsr|utsrq|tsrqp|srqpo|rqpon|qponm|ponml|onmlk|nmlkj|mlkji|lkjih|kjihg|jihgf|ihgfe|hgfed|gfedc|fedcb|edcba|ZYXWV|YXWVU|XWVUT|WVUTS|VUTSR|UTSRQ|TSRQP|SRQPO|RQPON|QPONM|PONML|ONMLK|NMLKJ|MLKJI|LKJIH|KJIHG|JIHGF|IHGFE|HGFED|GFEDC|FEDCB|EDCBA|98765|87654|76543|65432|54321|43210)";

        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(str);

        return matcher.find();
    }

    /**
     * 检测是否有五位及以上密码连续递增/递减字符
     */
    public static boolean hasThreeSequential(String str) {
        // True when either an ascending or a descending five-character run is present.
        return hasContinuousLetters(str) || hasThreeContinuousDecreasingChars(str);
    }

    /**
     * 检测是否有连续3位及以上相同字符
     */
    public static boolean hasThreeConsecutiveChars(String str) {
        if (str == null) {
            return false;
        }

        // (.)\1{2,} needs one character followed by at least two more copies, so "xaaay" matches
        // and "aab" does not.
        String regex = ".*(.)\\1{2,}.*";
        return str.matches(regex);
    }

    /**
     * 检测是否不足三种“数字、大写字母、小写字母、特殊符号”，不足时返回true
     */
    public static boolean isContainThreeCharacter(String path) {
        // The result is inverted: true means fewer than three of the four classes are present.
        // "abcdEFGH" has two, giving true; "Abc12345" has three, giving false. A null argument
        // throws.
        int count = 0;
        if (path.matches(".*[a-z].*")) {
            count++; // 小写字母
        }
        if (path.matches(".*[A-Z].*")) {
            count++; // 大写字母
        }
        if (path.matches(".*\\d.*")) {
            count++; // 数字
        }
        // Only the listed ASCII punctuation counts as special. Space, backtick, tilde and
        // full-width symbols add nothing.
        if (path.matches(".*[!@#$%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>\\/?].*")) {
            count++;
        }
        return count < 3;
    }

    /**
     * 是否包含数字
     */
    public static boolean isContainsNumber(String str) {
        // Null-safe; \d here means ASCII 0-9 only.
        return str != null && str.matches(".*\\d.*");
    }

    /**
     * 是否包含大写字母
     */
    public static boolean isContainsMajuscule(String str) {
        return str != null && str.matches(".*[A-Z].*");
    }

    /**
     * 是否包含小写字母
     */
    public static boolean isContainsLowercase(String str) {
        return str != null && str.matches(".*[a-z].*");
    }

    /**
     * find() accepts a match anywhere, so "user13912345678x" counts, as does any 11-digit run
     * inside a longer number.
     */
    public static boolean containsPhoneNumberDetailed(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        // 正则表达式，匹配11位手机号，并考虑不同运营商的号段
        // 这个正则表达式考虑了各大运营商的号段，并要求后面跟着8位数字
        String regex = "1(?:3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);

        // 查找字符串中是否存在匹配项
        return matcher.find();
    }

    /**
     * 密码合规性校验
     */
    public static boolean checkPassword(String newPassWord) {
        // Checks run in a fixed order, and only the first failure is toasted. True means the
        // password passed every check. The password must be non-null, and the simple-password list
        // must be loaded.
        if (newPassWord.length() < 8) {
            BaseUtils.showToast("密码长度不足8位，请输入8-20位密码");
            return false;
        }
        if (isBriefnessPassWord(newPassWord)) {
            BaseUtils.showToast("设置的密码过于简单，请重新输入密码");
            return false;
        }
        if (hasThreeConsecutiveChars(newPassWord)) {
            BaseUtils.showToast("密码不允许出现连续5位及以上相同字符，请重新设置");
            return false;
        }
        if (BaseUtils.hasThreeSequential(newPassWord)) {
            BaseUtils.showToast("密码不允许出现连续5位及以上递增/递减字符，请重新设置");
            return false;
        }
        if (BaseUtils.isContainThreeCharacter(newPassWord)) {
            BaseUtils.showToast("需包含大写字母、小写字母、数字及特殊字符中的至少三种，请重新设置");
            return false;
        }
        return true;
    }

    /**
     * 用户名合规性校验
     */
    public static boolean checkUserName(String userName) {
        // The result is inverted relative to checkPassword: true means the name was rejected and a
        // toast was shown, and false means it is acceptable.
        if (StringUtils.isEmpty(userName)) {
            BaseUtils.showToast("请输入用户名");
            return true;
        }
        if (isSensitiveWords(userName)) {
            BaseUtils.showToast("用户名中包含敏感字，请重新设置用户名!");
            return true;
        }
        if (userName.contains(" ")) {
            BaseUtils.showToast("用户名中不能包含空格符号");
            return true;
        }
        // Empty input was already rejected above, so this only catches non-empty all-digit names.
        if (TextUtils.isDigitsOnly(userName)) {
            BaseUtils.showToast("用户名不允许设置纯数字");
            return true;
        }
        if (containsPhoneNumberDetailed(userName)) {
            BaseUtils.showToast("用户名不能包含手机号码");
            return true;
        }
        if (RegexUtils.isIDCard18Exact(userName)) {
            BaseUtils.showToast("用户名不能包含身份证号码");
            return true;
        }
        return false;
    }

    /**
     * 应用是否安装
     */
    public static boolean isAppInstalled(String packageName) {
        // A NameNotFoundException leaves packageInfo null, which is reported as not installed.
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 查看pdf文件
     */
    public static void openDocument(String filePath) {
        // NEW_TASK lets the viewer start from a non-Activity context. The MIME type is always PDF,
        // whatever the file.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        File file = new File(filePath);
        // The FileProvider authority is the app's package name, so the manifest provider must
        // declare that authority and cover the file's folder, otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(mContext
                , AppUtils.getAppPackageName(), file);

        intent.setDataAndType(uri, "application/pdf");
        mContext.startActivity(intent);
    }

    /**
     * 延时1秒后启动指定包名的应用
     */
    public static void openDingDing(String packageName) {
        // The one-second CountDownTimer serves only as a delay, with an empty onTick. It must be
        // constructed on a thread with a Looper.
        new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                PackageManager packageManager = mContext.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(packageName);
                // Takes the first launcher activity of the package; when none resolves, nothing
                // happens and no message is shown.
                List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
                ResolveInfo resolveInfo = resolveInfoList.isEmpty() ? null : resolveInfoList.iterator().next();
                if (resolveInfo != null) {
                    String className = resolveInfo.activityInfo.name;
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName cn = new ComponentName(packageName, className);
                    i.setComponent(cn);
                    mContext.startActivity(i);
                }
            }
        }.start();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user places the call. Here
     * it is started only once CALL_PHONE is granted.
     */
    public static void call(String phone) {
        if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(dialIntent);
            return;
        }
        // On denial the callback is empty, so the dialer simply does not open.
        PermissionUtils.permission(Manifest.permission.CALL_PHONE)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(dialIntent);
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {

                    }
                })
                .request();
    }

    /**
     * 打开QQ
     */
    public static void qq(String qq) {
        // A URI with this custom scheme throws when no app handles it; the catch turns any failure
        // into the install hint.
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            //调起QQ
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            showToast("请检查是否安装QQ");
        }

    }

    /**
     * 打开企业微信
     */
    public static void qywx(String qywx) {
        // The intent names only a package and the VIEW action, so it is resolved first to show a
        // hint instead of throwing.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.tencent.wework");

        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        } else {
            showToast("请检查是否安装企业微信");
        }
    }

    /*去除list里重复的内容*/
    public static void removeDuplicate(List list) {
        // Removes duplicates in place and keeps each first occurrence, using equals. [a,b,a,c,b]
        // becomes [a,b,c].
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    // j counts down, so removing at j never shifts the elements still to be
                    // checked below it.
                    list.remove(j);
                }
            }
        }
    }

    public static void setEditTextInhibitInputSpeChat(EditText editText) {

        // Returning "" drops the whole incoming chunk, and null accepts it unchanged.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The limit is checked against the existing text only. Once it has 18 or more
                // characters, every insertion is rejected, while a shorter field still accepts a
                // multi-character paste.
                if (dest.toString().length() >= 18) {
                    return "";
                }

                // The class lists ASCII and full-width punctuation plus a space; a single listed
                // character anywhere rejects the entire insertion.
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find())
                    return "";
                else
                    return null;
            }
        };
        // setFilters replaces any filters the EditText already had, including a length filter.
        editText.setFilters(new InputFilter[]{inputFilter});
    }


    /**
     * 自动填充/在字符串头
     */
    public static String setCorrectPath(String path) {
        // Null or empty input comes back unchanged; "a/b" becomes "/a/b".
        if (!StringUtils.isEmpty(path)) {
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
        }
        return path;
    }

    /**
     * Keeps the first occurrence of each character in order: "banana" gives "ban". The input must
     * be non-null.
     */
    public static String removeRepeatedChar(String str) {
        int len = str.length();
        char[] arr = new char[len];
        for (int i = 0; i < len; i++) {
            arr[i] = str.charAt(i);
        }
        int count = 0;
        // count tracks how many slots at the end are now stale copies, so j stops at len - count.
        // j-- re-checks the character shifted into position j.
        for (int i = 0; i < len; i++) {
            for (int j = i + 1; j < len - count; j++) {
                if (arr[i] == arr[j]) {
                    for (int k = j; k < len - 1; k++) {
                        arr[k] = arr[k + 1];
                    }
                    count++;
                    j--;
                }
            }
        }
        str = "";
        for (int b = 0; b < len - count; b++) {
            str += String.valueOf(arr[b]);
        }
        return str;
    }

    /**
     * 保留两位小数
     */
    public static String deleteZero(double value) {
        // "#.##" keeps at most two decimals and drops trailing zeros: 3.50 gives "3.5", 2.0 gives
        // "2" and 3.456 gives "3.46". The decimal separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(value);
    }

    /**
     * The span runs from the first "." to the end, so in "12.50" the ".50" is drawn at 70 percent.
     */
    public static SpannableString changPriceSize(String price) {
        SpannableString spannableString = new SpannableString(price);
        if (price.contains(".")) {
            RelativeSizeSpan sizeProportion = new RelativeSizeSpan(0.7f);//设置为70%字体
            spannableString.setSpan(sizeProportion, price.indexOf("."),
                    price.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置为小数点后面的字体变小
        }
        return spannableString;
    }

    /**
     * Double.parseDouble throws on null or non-numeric input. The value is then formatted with
     * zero fraction digits.
     */
    public static String DeleteRMBZero(String value) {
        double priceDouble = Double.parseDouble(value);
        return NumberUtils.format(priceDouble, 0);
    }

    /**
     * Shrinks from the first occurrence of content to the end. An empty content matches at index
     * 0, so the whole text is shrunk.
     */
    public static SpannableString changTextSize(String text, String content) {
        SpannableString spannableString = new SpannableString(text);
        if (text.contains(content)) {
            RelativeSizeSpan sizeProportion = new RelativeSizeSpan(0.6f);//设置为60%字体
            spannableString.setSpan(sizeProportion, text.indexOf(content),
                    text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置为content及后面的字体变小
        }
        return spannableString;
    }

    /**
     * Cuts before the last ch: ("a/b/c", '/') gives "a/b". Text without ch is returned whole.
     */
    public static String getCharactersBefore(String text, char ch) {
        int index = text.lastIndexOf(ch);
        if (index != -1) {
            return text.substring(0, index);
        } else {
            return text;
        }
    }

    public static String getCharactersAfter(String text, char ch) {
        // Cuts after the last ch: ("a/b/c", '/') → "c". Text without ch comes back whole.
        if (text.contains(String.valueOf(ch))) {
            int index = text.lastIndexOf(ch);
            if (index != -1) {
                return text.substring(index + 1);
            }
        }
        return text;
    }

    // 乱序检测
    public static boolean derangement(List<String> first, List<String> second) {
        // Each equal pair across the two lists adds one to tag. With distinct elements, tag
        // reaches the size only when every element of first also appears in second, in any order.
        if (first.size() != second.size()) {
            return false;
        }
        int tag = 0;
        for (int i = 0; i < first.size(); i++) {
            for (int j = 0; j < second.size(); j++) {
                if (first.get(i).equals(second.get(j))) {
                    tag++;
                }
            }
        }
        return tag == first.size();
    }

    public static boolean containsLatex(String input) {
        // Matches $$…$$, $…$, \(…\) or \[…\]. Matching is non-greedy, and "." does not cross line
        // breaks, so a formula split over lines is not detected, while "costs $5 or $6" is.
        String regex = "\\$\\$.*?\\$\\$|\\$.*?\\$|\\\\\\(.*?\\\\\\)|\\\\\\[.*?\\\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        return matcher.find();
    }

    public static String dataLatex(String originalString) {
        // k and m walk two-character windows of the original, and i indexes sb. Each insertion
        // adds 4 to i to keep the two aligned. An odd-numbered "$$" gets "#br#" before it and an
        // even one after: "a$$x$$b" gives "a#br#$$x$$#br#b".
        int stringLength = originalString.length();
        StringBuilder sb = new StringBuilder(originalString);
        int k = 0;
        int m = 2;
        int count = 0;
        for (int i = 0; i < stringLength; i++) {
            if (originalString.length() >= m) {
                String substring = originalString.substring(k, m);
                k++;
                m++;

                // stringLength grows with each insertion so the loop covers the lengthened
                // builder; the length guard stops windows beyond the original.
                if (substring.equals("$$")) {
                    count++;
                    if (count % 2 != 0) sb.insert(i, "#br#");
                    else sb.insert(i + 2, "#br#");
                    stringLength += 4;
                    i += 4;
                }
            }
        }

        String str = sb.toString();

        // Only a leading \( is affected; an ideographic space is put in front of it, so the text
        // no longer begins with the delimiter.
        if (str.startsWith("\\(")) {
            str = str.replace("\\(", "　" + "\\(");
        }

        // Escaped dollars are hidden as a full-width ＄ so they survive the delimiter rewrite.
        // \(…\) and \[…\] both become $…$, and paragraph tags become spaces.
        String replaceParenthesisStr = str.replace("\\$", "＄")
                .replace("\\(", "$")
                .replace("\\)", "$")
                .replace("\\[", "$")
                .replace("\\]", "$")
                .replace("<p>", " ")
                .replace("</p>", " ");

        String replaceDollarStr = replaceParenthesisStr;
        if (containsLatex(replaceParenthesisStr)) {
            // A lone $ with no $ beside it becomes $$: "$x^2$" turns into "$$x^2$$", while
            // existing $$ pairs stay as they are.
            Pattern pattern = Pattern.compile("(?<!\\$)\\$(?!\\$)");
            Matcher matcher = pattern.matcher(replaceParenthesisStr);
            replaceDollarStr = matcher.replaceAll("\\$\\$");

            // Hidden escaped dollars come back as \$ only in this branch; otherwise the full-width
            // ＄ remains in the output.
            replaceDollarStr = replaceDollarStr.replace("＄", "\\$");
        }

        // Order matters here. Escaped sup tags are first turned into real <sup>, so they get the
        // #sup# placeholder rather than #&lt#. The placeholders carry tags, entities and newlines
        // through fromHtml, and the chain at 728 reverses them.
        String replaceStr = replaceDollarStr.replace("&lt;sup&gt;", "<sup>")
                .replace("&lt;/sup&gt;", "</sup>")
                .replace("<img", "#img#")
                .replace("\n", "#br#")
                .replace("<br>", "#br#")
                .replace("&lt;", "#&lt#")
                .replace("&gt;", "#&gt#")
                .replace("<sup>", "#sup#")
                .replace("</sup>", "#/sup#")
                .replace("<sub>", "#sub#")
                .replace("</sub>", "#/sub#")
                .replace("<u>", "#u#")
                .replace("</u>", "#/u#");

        // The kept tags are already placeholders here, so only other "<" characters get spaces,
        // which stops fromHtml from reading comparisons such as a<b inside formulas as tags.
        if (containsLatex(replaceStr)) {
            replaceStr = replaceStr.replace("<", " < ");
        }
        // fromHtml decodes entities and strips tags, returning plain text; the #…# placeholders
        // pass through as ordinary text.
        String htmlString = Html.fromHtml(replaceStr, Html.FROM_HTML_MODE_COMPACT).toString();

        // Worked example: "a&lt;b" became "a#&lt#b", survived fromHtml and is restored to
        // "a&lt;b", whereas an unprotected &lt; would have been decoded to "<". Newlines end up as
        // <br>.
        String resultString = htmlString.replace("#img#", "<img")
                .replace("#br#", "<br>")
                .replace("#&lt#", "&lt;")
                .replace("#&gt#", "&gt;")
                .replace("#sup#", "<sup>")
                .replace("#/sup#", "</sup>")
                .replace("#sub#", "<sub>")
                .replace("#/sub#", "</sub>")
                .replace("#u#", "<u>")
                .replace("#/u#", "</u>");

        return resultString;
    }

    /**
     * LaTeX-bearing text goes through dataLatex and then Markwon; all other text goes to
     * HtmlFromUtils. Formula size follows the TextView's text size.
     */
    public static void setLatex(TextView textView, String context) {
        if (containsLatex(context)) {
            String data = dataLatex(context);

            JLatexMathPlugin.BuilderConfigure latexMath = new JLatexMathPlugin.BuilderConfigure() {
                @Override
                public void configureBuilder(@NonNull JLatexMathPlugin.Builder builder) {
                    // Inline formulas depend on the MarkwonInlineParserPlugin registered below.
                    builder.inlinesEnabled(true);
                    builder.blocksLegacy(true);
                    builder.blocksEnabled(true);
                    // Returning null means a formula that fails to parse gets no error drawable.
                    builder.errorHandler(new JLatexMathPlugin.ErrorHandler() {
                        @Override
                        public Drawable handleError(String s, Throwable throwable) {
                            return null;
                        }
                    });
                    // Each setLatex call builds its own Markwon instance and a new cached thread
                    // pool for formula rendering.
                    builder.executorService(Executors.newCachedThreadPool());
                }
            };
            Markwon markwonLatex = Markwon.builder(mContext)
                    .usePlugin(HtmlPlugin.create())
                    .usePlugin(ImagesPlugin.create())
                    .usePlugin(MarkwonInlineParserPlugin.create())
                    .usePlugin(JLatexMathPlugin.create(textView.getTextSize(), latexMath))
                    .build();

            // The entities preserved by dataLatex are turned back into raw < and > so the HTML
            // plugin sees the tags and formulas see literal comparison signs.
            String result = data.replace("&lt;", "<").replace("&gt;", ">");
            // Logs the full text to be rendered at error level.
            LogUtils.e("需要渲染的Latex：" + result);
            markwonLatex.setMarkdown(textView, result);
        } else {
            HtmlFromUtils.setTextFromHtml(textView, context);
        }
    }


    /**
     * Reads the resource as UTF-8 line by line and appends "\n" after every line, so CRLF endings
     * are normalized. On any exception it returns whatever was read so far, possibly "".
     */
    public static String getRawTxtFileContent(Context context, int rawResId) {
        String line;
        StringBuilder content = new StringBuilder();
        try {
            InputStream inputStream = context.getResources().openRawResource(rawResId);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            // readLine strips line terminators, which is why a newline is re-added for each line.
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line).append("\n");
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * 初始化敏感词汇
     */
    public static void sensitiveWords(Context context) {
        // Expects a JSON array of strings. If parsing throws, the field keeps its previous value,
        // which is null on the first call.
        String badWordsJsonString = getRawTxtFileContent(context, R.raw.default_badword);
        try {
            JSONArray jsonArray = new JSONArray(badWordsJsonString);
            // A new list is created on each successful call, so reloading replaces the words
            // rather than appending.
            mSensitiveWordsList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                String word = jsonArray.getString(i);
                mSensitiveWordsList.add(word);
            }

            if (!mSensitiveWordsList.isEmpty()) {
                LogUtils.e("初始化敏感字成功");
            }
        } catch (JSONException e) {
            LogUtils.e("初始化敏感字失败");
        }
    }

    /**
     * 敏感词轮询校验
     */
    public static boolean isSensitiveWords(String content) {
        // For each word, every window of the word's length is checked, which amounts to a
        // case-sensitive content.contains(word). For the list ["abc"], "xxabcx" matches at index
        // 2. Empty content never matches, and a null content or unloaded list throws.
        boolean isSensitive = false;

        for (int i = 0; i < mSensitiveWordsList.size(); i++) {
            for (int j = 0; j < content.length(); j++) {
                String ss = "";
                // Content shorter than the word falls back to a plain contains, which can only
                // match an empty word.
                if (content.length() >= mSensitiveWordsList.get(i).length()) {
                    int end = j + mSensitiveWordsList.get(i).length();
                    if (end > content.length()) end = content.length();
                    ss = content.substring(j, end);
                    if (ss.contains(mSensitiveWordsList.get(i))) {
                        isSensitive = true;
                    }
                } else {
                    if (content.contains(mSensitiveWordsList.get(i))) {
                        isSensitive = true;
                    }
                }
            }
        }

        return isSensitive;
    }


    /**
     * 初始化简单密码
     */
    public static void initBriefnessPassWord(Context context) {
        // Same loading rule as sensitiveWords: a new list only after the JSON parses, otherwise
        // the previous value stays.
        String badWordsJsonString = getRawTxtFileContent(context, R.raw.briefness_password);
        try {
            JSONArray jsonArray = new JSONArray(badWordsJsonString);
            // Replaced wholesale on each successful load.
            mBriefnessPassWordList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                String word = jsonArray.getString(i);
                mBriefnessPassWordList.add(word);
            }

            if (!mBriefnessPassWordList.isEmpty()) {
                LogUtils.e("初始化简单密码成功");
            }
        } catch (JSONException e) {
            LogUtils.e("初始化简单密码成失败");
        }
    }

    /**
     * 简单密码校验
     */
    public static boolean isBriefnessPassWord(String passWord) {
        // Exact, case-sensitive equality against each entry; the list must be loaded first.
        boolean isBriefness = false;
        for (int i = 0; i < mBriefnessPassWordList.size(); i++) {
            if (mBriefnessPassWordList.get(i).equals(passWord)) {
                isBriefness = true;
            }
        }
        return isBriefness;
    }

    /**
     * 获取Device的唯一标识
     */
    public static String getUUID() {
        // "35" plus one digit per Build field, each being that field's length mod 10, from 13
        // fields, giving 15 characters. A 12-character BOARD contributes 2.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) +
                (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) +
                (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        String serial;
        try {
            // Build.getSerial throws SecurityException without the required permission, and the
            // catch turns that into the fallback below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            } else {
                @SuppressLint({"MissingPermission", "HardwareIds"})
                String SERIAL = Build.SERIAL;
                serial = SERIAL;
            }
            // Both halves are int hash codes widened to long, so the same Build values and serial
            // always give the same string.
            UUID uuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
            return uuid.toString();
        } catch (Exception exception) {
            // The fallback takes its second half from a constant string, so the result then
            // depends only on the Build-derived digits.
            UUID uuid = new UUID(m_szDevIDShort.hashCode(), "serial".hashCode());
            return uuid.toString();
        }
    }
}
