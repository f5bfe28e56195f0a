/*
 * Static string helpers. They cover emptiness checks, regex checks for passwords, mobile numbers,
 * email and integers, and timestamped names for image, note and audio files. They also normalize
 * audio paths, split and trim text, and hash text through MD5.encode. The validators compile their
 * pattern on each call. The file-name builders share one static formatter.
 */
package com.lw.a59wrong_s.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class StringUtil {

    /**
     * Accepts 6 to 22 characters drawn from letters, digits and the symbols @ ! # $ % ^ & * . ~
     * only.
     */
    private static final String PATTERN_PASSWORD = "^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,22}$";
    /**
     * Eleven digits starting with 1, then a second digit of 3, 4, 5, 7 or 8.
     */
    public static final String PATTERN_PHONENUMBER = "^[1][34587][0-9]{9}$";
    /**
     * The top-level domain must be 2 or 3 lowercase letters, so an uppercase ending such as .COM
     * fails.
     */
    public static final String PATTERN_EMAIL = "^\\w+([-.]\\w+)*@\\w+([-]\\w+)*\\.(\\w+([-]\\w+)*\\.)*[a-z]{2,3}$";
    /**
     * An optional sign followed by digits: "+12" and "-3" pass, while "1.0" and "" fail.
     */
    private static final String PATTERN_INTEGER = "^[+-]?\\d+$";

    public static final String MD5_KEY = "YOUR_MD5_KEY";
    public static boolean isBlank(String str) {
        // Unlike isEmpty, whitespace-only text such as "  " counts as blank.
        return (str == null) || (str.trim().length() == 0);
    }

    /*判断字符串是否为null或空字符串*/
    public static boolean isEmpty(String... args) {
        // True if any argument is null or "", or if the array itself is null. A call with no
        // arguments returns false.
        boolean flag = false;
        if (args != null) {
            for (String str : args) {
                if (str == null || str.equals("")) {
                    flag = true;
                    break;
                }
            }
        } else {
            flag = true;
        }

        return flag;
    }

    /*所有是否为空*/
    public static boolean allIsEmpty(String... args) {
        // True only when every argument is null or "". Zero arguments or a null array also give
        // true.
        boolean flag = true;
        if (args != null) {
            for (String str : args) {
                if (str == null || "".equals(str)) {
                } else {
                    flag = false;
                    break;
                }
            }
        } else {
            flag = true;
        }
        return flag;
    }


    /*判断字符串是否为null或空字符串*/
    public static boolean isEmpty(Object... args) {
        boolean flag = false;
        for (Object str : args) {
            if (str == null || str.equals("")) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    // file name
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    public static String creatImageFileName() {
        return creatImageFileName(System.currentTimeMillis());
    }

    public static String creatImageFileName(long date) {
        String timestamp = dateFormat.format(new Date(date));
        String imageFileName = "IMG_" + timestamp + ".jpg";

        return imageFileName;
    }

    public static String createImageFileNameByUserId(long userId) {
        return createImageFileNameByUserId(userId, true);
    }

    /**
     * 根据用户名和时间获取文件名称
     *
     * @param userId
     * @param photoImage 是否是照片 false为笔记
     */
    public static String createImageFileNameByUserId(long userId, boolean photoImage) {
        String timestamp = dateFormat.format(new Date());
        // Photos become IMG_<userId>_<stamp>.jpg and notes become NOTE_<userId>_<stamp>.png.
        String imageFileName = (photoImage ? "IMG" : "NOTE") + "_" + userId + "_" + timestamp + (photoImage ? ".jpg" : ".png");
        return imageFileName;
    }

    public static String createAudioFileNameByUserId(long userId) {
        return createAudioFileNameByUserId(userId, false);
    }

    /**
     * 根据用户名和时间获取音频文件名称
     *
     * @param userId
     * @param isArm 是否为arm格式 false为mp3
     */
    public static String createAudioFileNameByUserId(long userId, boolean isArm) {
        String timestamp = dateFormat.format(new Date());
        // AUDIO_<userId>_<stamp> with .amr when isArm is true, otherwise .mp3, which is also the
        // one-argument default.
        String imageFileName = "AUDIO" + "_" + userId + "_" + timestamp + (isArm ? ".amr" : ".mp3");
        return imageFileName;
    }

    public static String getAvailableAudioPath(String path) {
        String audioSource = null;
        if (path != null) {
            // Paths with these prefixes pass through unchanged. Other paths get a file: prefix, so
            // /sdcard/a.mp3 becomes file:/sdcard/a.mp3, and null stays null.
            if (path.startsWith("/ewebeditor/") || path.startsWith("http://")
                    || path.startsWith("https://")
                    || path.startsWith("ftp://")) {
                audioSource = path;
            } else {
                audioSource = "file:" + path;
            }
        }
        return audioSource;

    }

    /*判断email格式是否正确*/
    public static boolean isEmail(String email) {
        Pattern pattern = Pattern.compile(PATTERN_EMAIL);
        // Pattern.matcher throws on null input, so callers must pass a non-null string here and in
        // isPassword and isIntegerStr.
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /*判断手机格式是否正确*/
    public static boolean isMobile(String str) {
        Boolean isMobile = false;
        // Null or empty input gives false without running the pattern.
        if (str != null && !"".equals(str)) {
            isMobile = Pattern.compile(PATTERN_PHONENUMBER).matcher(str).matches();
        }
        return isMobile;
    }

    /*判断密码格式是否正确*/
    public static boolean isPassword(String passwordStr) {
        Pattern pattern = Pattern.compile(PATTERN_PASSWORD);
        Matcher matcher = pattern.matcher(passwordStr);
        return matcher.matches();
    }

    /*判断整数格式*/
    public static boolean isIntegerStr(String intStr) {
        Pattern pattern = Pattern.compile(PATTERN_INTEGER);
        Matcher matcher = pattern.matcher(intStr);
        return matcher.matches();
    }


    /*去除字符串多余的空格符号*/
    public static String[] splitAndTrimStr(String str, String expression) {
        String[] strs = null;
        // Returns null when either argument is empty. The expression is a regex, so "." splits on
        // every character and "\\." is needed for a literal dot.
        if (!isEmpty(str) && !isEmpty(expression)) {
            strs = str.split(expression);
            int i = 0;
            for (String s : strs) {
                // Trimmed parts are written back into the array that split returned.
                strs[i++] = s.trim();
            }
        }
        return strs;
    }

    /*加密字符串*/
    public static String enciphermentWithMD5(String pswdStr) {
        // Hashes the input through MD5.encode, passing UTF-8 as the charset name.
        String pswdDecipherStr = MD5.encode(pswdStr, "UTF-8");
        return pswdDecipherStr;
    }
}
