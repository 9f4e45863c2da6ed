package com.TorroBex.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.datatypes.UserType;
import com.TorroBex.typeadapter.UserTypeSerializerDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class AppUtil {

    private static final String TAG = "TorroBex";

    private AppUtil() {
    }

    /**
     * Decodes the local image file with the options; the file is closed again whatever the outcome.
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the local image sampled down to about the width in pixels: the bounds are read
     * first, so that a full-size photo is never held for a small tile.
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options, int width) throws FileNotFoundException {
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        options.inSampleSize = Math.max(1, options.outWidth / width);
        options.inJustDecodeBounds = false;
        return decodeFile(path, options);
    }

    /**
     * The password's salted PBKDF2 hash, which the device keeps to check the password again
     * instead of the password itself.
     */
    public static String passwordHash(String password, String salt) {
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt.getBytes(), 10000, 256)).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * The transition of a screen that opens from the right; called right after startActivity or
     * in the new screen's onCreate.
     */
    public static void StartActivityWithAnimationRight(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void finishActivityWithAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static void StartActivityWithDownToUpAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.new_slide_up, R.anim.new_stay);
    }

    public static void finishActivityWithUpToDownAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.new_stay, R.anim.slide_down);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The JSON object of the given fields, as the request bodies take it.
     */
    public static String createJson(HashMap<String, String> values) {
        return getCustomGson().toJson(values);
    }

    /**
     * The fields as a URL-encoded query or form body: key=value pairs joined by "&".
     */
    public static String getPostDataString(HashMap<String, String> values) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * A server date ("2016-05-24" or "2016-05-24 10:15:00") as "May 24, 2016"; other text is
     * given back as it is.
     */
    public static String createDate(String serverDate) {
        if (serverDate == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(serverDate);
            return new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(date);
        } catch (ParseException e) {
            return serverDate;
        }
    }

    /**
     * A ten-digit number as "(514) 555-0199"; anything else is given back as it is.
     */
    public static String phoneNumber(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.length() != 10) {
            return number;
        }
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }

    /**
     * The part of a name before its first dot.
     */
    public static String splitNameByDot(String name) {
        if (name == null) {
            return "";
        }
        return name.split("\\.")[0];
    }

    public static String setPropertyPrice(String price) {
        return "$ " + price;
    }

    /**
     * Applies the primary typeface that the view's layout names, if any.
     */
    public static void setTypeface(AttributeSet attrs, TextView view) {
        TypedArray values = view.getContext().obtainStyledAttributes(attrs, R.styleable.CustomCheckedTextView);
        String typeface = values.getString(1);
        values.recycle();
        if (!TextUtils.isEmpty(typeface)) {
            setTypeface(typeface, view);
        }
    }

    /**
     * Applies the font of that name from the app's assets.
     */
    public static void setTypeface(String typeface, TextView view) {
        view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), typeface));
    }

    public static Gson getCustomGson() {
        return new GsonBuilder().registerTypeAdapter(UserType.class, new UserTypeSerializerDeserializer()).create();
    }

    public static void LogMsg(String tag, String message) {
        Log.d(tag, message);
    }

    public static void LogError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void LogException(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
