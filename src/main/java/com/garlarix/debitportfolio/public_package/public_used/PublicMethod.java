/*
 * Static helpers for screens: text re-encoding, input checks, and intents for dialing, opening
 * links and sending text to a chosen app. Each check stops at the first failing rule, puts an
 * error message on the offending field, requests focus on it and returns false; it returns true
 * only when every rule passes. call, openUrl and shareAppLinkViaFacebook swallow any exception
 * from startActivity. getShareIntent returns null when no matching app is found, and
 * shareWithSocialMedia does nothing when the package has no launch intent.
 */
package com.garlarix.debitportfolio.public_package.public_used;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.garlarix.debitportfolio.R;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PublicMethod {

    public static String fixEncodingUnicode(String in) {

        String out = "";
        try {
            // Turns the string into windows-1254 bytes and reads those bytes back as UTF-8, then
            // Html.fromHtml strips markup and resolves entities; if a charset is unsupported, out
            // stays "" and an empty string comes back.
            byte ptext[] = in.getBytes("windows-1254");
            out = new String(ptext, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        out = Html.fromHtml(out).toString();
        return out;
    }

    public static boolean checkTextIsNotEmpty(Context context, TextView tv) {
        String required = context.getResources().getString(R.string.required);
        // Only a truly empty string fails; whitespace-only text passes.
        if (tv.getText().toString().equalsIgnoreCase("")) {
            tv.setError(required);
            tv.requestFocus();
            return false;
        } else {
            // Clears an error left by an earlier failed check.
            tv.setError(null);
            return true;
        }
    }

    public final static boolean isValidEmail(Context context, EditText email) {
        // A null field returns false without setting any error.
        if (email == null)
            return false;
        if (email.getText().toString().equalsIgnoreCase("")) {
            email.setError(context.getResources().getString(R.string.please_enter_email));
            email.requestFocus();
            return false;
        } else if (Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches()) {
            return true;
        } else {
            email.setError(context.getResources().getString(R.string.please_enter_valid_email_format));
            email.requestFocus();
            return false;
        }
    }

    /**
     * Rules run in order: empty password, empty confirmation, mismatch, then length; passing null
     * as editText2 checks only the first field.
     */
    public static boolean checkValidPassword(Context context, EditText editText1, EditText editText2) {
        if (editText1.getText().toString().equalsIgnoreCase("")) {
            editText1.setError(context.getResources().getString(R.string.please_enter_password));
            editText1.requestFocus();
            return false;
        } else if (editText2 != null && editText2.getText().toString().equalsIgnoreCase("")) {
            editText2.setError(context.getResources().getString(R.string.please_reenter_password));
            editText2.requestFocus();
            return false;
        } else if (editText2 != null && !(editText1.getText().toString().equals(editText2.getText().toString()))) {
            // Both fields are marked, and the mismatch message goes on the confirmation field.
            editText1.setError("");
            if (editText2 != null)
                editText2.setError(context.getResources().getString(R.string.password_and_confirm_password_must_be_the_same));
            editText1.requestFocus();
            return false;
        } else if (editText1.getText().toString().length() < 6) {
            editText1.setError(context.getResources().getString(R.string.password_must_be_above_5_character));
            if (editText2 != null)

                editText2.setError("");

            editText1.requestFocus();
            return false;
        }

        return true;
    }


    public static boolean checkValidPhoneNumber(Context context, EditText phoneEditText) {

        if (phoneEditText.getText().toString().equalsIgnoreCase("")) {
            phoneEditText.setError(context.getResources().getString(R.string.required));
            phoneEditText.requestFocus();
            return false;
        } else if (phoneEditText.getText().toString().length() < 10) {
            phoneEditText.setError(context.getResources().getString(R.string.phone_must_be_above_10_number));
            phoneEditText.requestFocus();
            return false;
        }
        return true;
    }

    public static void call(Context context, String phone) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent i = new Intent(Intent.ACTION_DIAL);
            i.setData(Uri.parse("tel:" + phone));
            context.startActivity(i);

        } catch (Exception e) {

        }
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);

        } catch (Exception e) {

        }
    }

    /**
     * @param context     The current Context of the application.
     * @param packageName The String of the package name of the application which
     *                    will be handling the intent and act upon it. Ex.
     *                    "com.facebook.katana".
     * @param subject     The String which you want to use to subject of an email
     *                    to be sent.
     * @param text        The String of the text which you want to be used to pre-
     *                    fill the text field of the app specified by the package
     *                    name.
     * @return An Intent with the pre-filled String and package name.
     */
    public static Intent getShareIntent(Context context, String packageName,
                                        String subject, String text) {
        boolean found = false;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        final PackageManager packageManager = context.getPackageManager();
        // Lists every activity that can handle a text/plain send.
        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(share, 0);

        System.out.println("resinfo: " + resInfos);

        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                // The first activity whose lower-cased package or activity name contains
                // packageName wins, and the intent is bound to its package.
                if (resInfo.activityInfo.packageName.toLowerCase().contains(packageName)
                        || resInfo.activityInfo.name.toLowerCase().contains(packageName)) {
                    share.putExtra(Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    share.setPackage(resInfo.activityInfo.packageName);
                    found = true;
                    break;
                }
            }

            // Returns null when no activity matches, and also when the list is empty.
            if (!found)
                return null;

            return share;
        }

        return null;
    }


    public static void shareWithSocialMedia(Context context, String subject, String text, String socialName
    ) {

        PackageManager pm = context.getPackageManager();
        // The launch intent only proves the package is installed and launchable; it is then
        // replaced by a send intent bound to that package.
        Intent shareIntent = pm.getLaunchIntentForPackage(socialName);
        if (shareIntent != null) {
            shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.setPackage(socialName);
            // Here the subject goes in EXTRA_TITLE, whereas getShareIntent uses EXTRA_SUBJECT.
            shareIntent.putExtra(Intent.EXTRA_TITLE, subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);

            context.startActivity(shareIntent);
        }

    }


    public static void shareAppLinkViaFacebook(Context context, String url
    ) {
        try {
            // Opens the url through ACTION_VIEW, like openUrl; exceptions are swallowed.
            Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(shareIntent);
        } catch (Exception e) {

        }

    }

}
