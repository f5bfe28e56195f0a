/*
 * Static helpers for strings: blank and empty checks, regex validation of email, phone, password
 * and integer input, timestamped media file names, and split-and-trim. Validators compile their
 * pattern on every call. The file-name builders share one static date formatter.
 */
package com.lw.mylibrary.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Suppresses the lint warning raised because dateFormat is built without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class StringUtil {
	/**
	 * 邮箱正则表达式
	 */
	public static final String PATTERN_EMAIL = "^\\w+([-.]\\w+)*@\\w+([-]\\w+)*\\.(\\w+([-]\\w+)*\\.)*[a-z]{2,3}$";

	/**
	 * 注册手机号码正则表达式
	 */
	public static final String PATTERN_PHONENUMBER = "^[1][34587][0-9]{9}$";

	/**
	 * 密码正则表达式
	 */
	private static final String PATTERN_PASSWORD = "^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,22}$";

	/**
	 * 整数正则表达式
	 */
	private static final String PATTERN_INTEGER = "^[+-]?\\d+$";

	public static final String MD5_KEY = "YOUR_MD5_KEY";

	/**
	 * 判断字符串是否为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		// Whitespace counts as blank here, so "  " gives true, unlike the isEmpty overloads.
		return str == null || str.trim().length() == 0 ? true : false;
	}

	/**
	 * 多个字符串是否有一个为空
	 * 
	 * @param values
	 * @return
	 */
	public static boolean isEmpty(String... values) {
		// A null array returns true; an empty array skips the loop and returns false. For example,
		// ("a", "") gives true and ("a", " ") gives false.
		boolean result = true;
		if (values != null) {
			for (String str : values) {
				if (str == null || str.equals("")) {
					return result;
				}
			}
			result = false;
		}
		return result;
	}

	/**
	 * 多个字符串是否都为空
	 * 
	 * @param values
	 * @return
	 */
	public static boolean allIsEmpty(String... values) {
		// Returns false at the first string that is neither null nor ""; a null array or zero
		// arguments gives true.
		boolean result = false;
		if (values != null) {
			for (String str : values) {
				if (str != null && !"".equals(str)) {
					return result;
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * 多个Object是否为null
	 * 
	 * @param values
	 * @return true: 有一个为null <br/>
	 *         false: 都不为null
	 */
	public static boolean isEmpty(Object... values) {
		boolean result = false;
		for (Object obj : values) {
			// equals("") is true only for an empty String, so an empty-string argument counts like
			// null.
			if (obj == null || obj.equals("")) {
				return true;
			}
		}
		return result;
	}

	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyyMMdd_HHmmss");

	public static String creatImageFileName() {
		return creatImageFileName(System.currentTimeMillis());
	}

	public static String creatImageFileName(long date) {
		// Produces "IMG_" plus eight date digits, "_", six time digits and ".jpg"; two calls in
		// the same second give the same name.
		return "IMG_" + dateFormat.format(new Date(date)) + ".jpg";
	}
	
	public static String createImageFileNameByUserId(long userId) {
		return createImageFileNameByUserId(userId, true);
	}

	public static String createImageFileNameByUserId(long userId,
			boolean isImage) {
		// With isImage false the name becomes "NOTE_<userId>_<time>.png"; the time is always the
		// current moment.
		return (isImage ? "IMG_" : "NOTE_") + userId + "_"
				+ dateFormat.format(new Date()) + (isImage ? ".jpg" : ".png");
	}

	public static String createAudioFileNameByUserId(long userId) {
		// Defaults to isArm false, so the name ends in ".mp3".
		return createAudioFileNameByUserId(userId, false);
	}

	public static String createAudioFileNameByUserId(long userId, boolean isArm) {
		return "AUDIO_" + userId + "_" + dateFormat.format(new Date())
				+ (isArm ? ".amr" : ".mp3");
	}

	public static String getAvailableAudioPath(String path) {
		String realUrl = null;
		if (path != null) {
			// Web URLs and paths under "/ewebeditor/" pass through unchanged; any other path gets
			// "file:" in front, so "/sdcard/a.mp3" becomes "file:/sdcard/a.mp3".
			if (path.startsWith("/ewebeditor/") || path.startsWith("http://")
					|| path.startsWith("https://")
					|| path.startsWith("ftp://")) {
				realUrl = path;
			} else {
				realUrl = "file:" + path;
			}
		}
		return realUrl;
	}

	/**
	 * 验证邮箱是否可用
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		Pattern pattern = Pattern.compile(PATTERN_EMAIL);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * 验证手机号码是否合法
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isMobile(String str) {
		boolean b = false;
		if (str == null || "".equals(str)) {
			b = false;
		} else {
			// Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
			Pattern p = Pattern.compile(PATTERN_PHONENUMBER);
			Matcher m = p.matcher(str);
			b = m.matches();
		}
		return b;
	}

	/**
	 * 验证密码是否可用
	 * 
	 * @param password
	 * @return
	 */
	public static boolean isPassword(String password) {
		// Allows 6 to 22 characters taken from letters, digits and the listed symbols; a space or
		// any other character fails the match.
		Pattern pattern = Pattern.compile(PATTERN_PASSWORD);
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

	/**
	 * 判断字符串是否是整数
	 */
	public static boolean isIntegerStr(String value) {
		// An optional sign followed by digits, with no length limit, so "+12" matches, "1.0" does
		// not, and a match may still overflow int.
		Pattern pattern = Pattern.compile(PATTERN_INTEGER);
		Matcher matcher = pattern.matcher(value);
		return matcher.matches();
	}

	/**
	 * 对一个字符串进行拆分，并去空格操作。
	 * 
	 * @param str
	 *            要拆分的字符串
	 * @param regularExpression
	 *            拆分用的正则表达式
	 * @return 返回拆分后的字符数组
	 */
	public static String[] splitAndTrimStr(String str, String regularExpression) {
		String[] strs = null;
		// A String argument resolves to the String varargs overload of isEmpty; if either argument
		// is null or "", the method returns null instead of an array.
		if (!StringUtil.isEmpty(str) && !StringUtil.isEmpty(regularExpression)) {
			strs = str.split(regularExpression);
			int i = 0;
			for (String item : strs) {
				// The index walks in step with the for-each loop, so each trimmed piece replaces
				// its original slot in place.
				strs[i++] = item.trim();
			}
		}
		return strs;
	}
}
