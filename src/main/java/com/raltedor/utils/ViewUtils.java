/*
 * Shows strings in Android text views after URL-decoding them and reads their trimmed text back.
 * Each setText overload swaps a null or empty value for an empty string or the given fallback and
 * passes the result to objView. objView's isEncoder flag decides whether percent escapes and '+'
 * in the value are decoded or kept as written.
 */
package com.raltedor.utils;

import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ViewUtils {

	public static void setText(Object object, String value) {
		if (value != null && !"".equals(value)) {
			objView(object, value, false);
		} else {
			objView(object, "", false);
		}
	}

	public static void setText(Object object, String value, boolean isEncoder) {
		if (value != null && !"".equals(value)) {
			objView(object, value, isEncoder);
		} else {
			objView(object, "", isEncoder);
		}
	}

	public static void setText(Object object, String value, String noDefaultValue) {
		if (value != null && !"".equals(value)) {
			objView(object, value, false);
		} else {
			objView(object, noDefaultValue, false);
		}
	}

	/**
	 * For example, value null and fallback "a%20b" with isEncoder true shows "a b".
	 */
	public static void setText(Object object, String value, String noDefaultValue, boolean isEncoder) {
		if (value != null && !"".equals(value)) {
			objView(object, value, isEncoder);
		} else {
			objView(object, noDefaultValue, isEncoder);
		}
	}

	/**
	 * With isEncoder false, each % and + is first escaped to %25 and %2B so it survives decoding. For
	 * example, "50%off" becomes "50%25off" and decodes back to "50%off". With isEncoder true,
	 * "a%20b" is shown as "a b" and a '+' as a space.
	 */
	public static void objView(Object object, String value, boolean isEncoder) {
		try {
			// Objects that are not text views are left untouched. With isEncoder true, a malformed
			// escape such as a trailing '%' makes URLDecoder throw IllegalArgumentException, which
			// this catch does not handle.
			if (object instanceof TextView) {
				if (isEncoder) {
					((TextView) object).setText(URLDecoder.decode(value, "utf-8"));
				} else {
					((TextView) object).setText(URLDecoder.decode(value.replaceAll("%", "%25").replace("+", "%2B"), "utf-8"));
				}
			} else if (object instanceof EditText) {
				if (isEncoder) {
					((EditText) object).setText(URLDecoder.decode(value, "utf-8"));
				} else {
					((EditText) object).setText(URLDecoder.decode(value.replaceAll("%", "%25").replace("+", "%2B"), "utf-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string for null or for any object that is not a text view. Otherwise it
	 * returns the displayed text with leading and trailing whitespace removed.
	 */
	public static String getViewValue(Object object) {
		String dataString = "";
		if (object instanceof TextView) {
			dataString = ((TextView) object).getText().toString().trim();
		} else if (object instanceof EditText) {
			dataString = ((EditText) object).getText().toString().trim();
		}
		return dataString;
	}

}
