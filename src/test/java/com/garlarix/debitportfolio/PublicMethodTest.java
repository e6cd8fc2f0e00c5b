/*
 * Robolectric tests of the `PublicMethod` helpers: field validators, an encoding repair, and
 * helpers that start view, dial and share intents. Validators get real `EditText` fields and must
 * return false and set the expected error on the first failing check. Intent helpers are called on
 * a set-up activity, and their intents are read back in order from the shadow's started-activity
 * queue. The share tests register a fake installed package on the shadow package manager before
 * expecting any share intent.
 */
package com.garlarix.debitportfolio;

import static com.garlarix.debitportfolio.public_package.public_used.PublicMethod.checkTextIsNotEmpty;
import static com.garlarix.debitportfolio.public_package.public_used.PublicMethod.checkValidPassword;
import static com.garlarix.debitportfolio.public_package.public_used.PublicMethod.checkValidPhoneNumber;
import static com.garlarix.debitportfolio.public_package.public_used.PublicMethod.isValidEmail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import com.garlarix.debitportfolio.public_package.public_used.PublicMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublicMethodTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private EditText field(String text) {
        EditText field = new EditText(app);
        field.setText(text);
        return field;
    }

    private String error(EditText field) {
        // Returns null when no error is set, so `assertNull` proves a passing check left the field
        // clean.
        return field.getError() == null ? null : field.getError().toString();
    }

    /** The helpers are called from screens, so they start their intents from an activity. */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent started() {
        // Pops the next queued started intent, or null if none is queued, so each call consumes
        // one intent.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Makes the package look installed with a launcher activity that takes shared text. */
    private void install(String packageName) throws Exception {
        ComponentName share = new ComponentName(packageName, packageName + ".ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        // The send filter lets a text/plain `ACTION_SEND` query resolve to this activity.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, send);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, launcher);
    }

    @Test
    public void inputChecksSetErrorsInOrder() {
        EditText empty = field("");
        // An empty field fails with `required`, but a single space passes, so the check does not
        // trim.
        assertFalse(checkTextIsNotEmpty(app, empty));
        assertEquals(app.getString(R.string.required), error(empty));
        EditText filled = field(" ");
        assertTrue(checkTextIsNotEmpty(app, filled));
        assertNull(error(filled));

        EditText email = field("");
        assertFalse(isValidEmail(app, email));
        assertEquals(app.getString(R.string.please_enter_email), error(email));
        // "ali@" gets past the empty check and fails on the format check, so the error switches to
        // the format message.
        email.setText("ali@");
        assertFalse(isValidEmail(app, email));
        assertEquals(app.getString(R.string.please_enter_valid_email_format), error(email));
        email.setText("ali@example.com");
        assertTrue(isValidEmail(app, email));
        // A null field returns false instead of throwing.
        assertFalse(isValidEmail(app, null));

        EditText phone = field("");
        assertFalse(checkValidPhoneNumber(app, phone));
        assertEquals(app.getString(R.string.required), error(phone));
        // Nine digits fail the length check and ten digits pass.
        phone.setText("055512345");
        assertFalse(checkValidPhoneNumber(app, phone));
        assertEquals(app.getString(R.string.phone_must_be_above_10_number), error(phone));
        phone.setText("0555123456");
        assertTrue(checkValidPhoneNumber(app, phone));
    }

    @Test
    public void passwordChecksRunInOrder() {
        EditText password = field(""), confirm = field("");
        // The checks run in order: empty password, empty confirmation, mismatch, then length. For
        // example, "abc" with a matching "abc" only fails on length.
        assertFalse(checkValidPassword(app, password, confirm));
        assertEquals(app.getString(R.string.please_enter_password), error(password));
        password.setText("abc");
        assertFalse(checkValidPassword(app, password, confirm));
        assertEquals(app.getString(R.string.please_reenter_password), error(confirm));
        confirm.setText("abd");
        assertFalse(checkValidPassword(app, password, confirm));
        assertEquals(app.getString(R.string.password_and_confirm_password_must_be_the_same), error(confirm));
        confirm.setText("abc");
        assertFalse(checkValidPassword(app, password, confirm));
        assertEquals(app.getString(R.string.password_must_be_above_5_character), error(password));
        // With a short password a null confirmation still fails. With "abcdef" it passes, so the
        // confirmation is skipped when it is null.
        assertFalse(checkValidPassword(app, password, null));
        password.setText("abcdef");
        confirm.setText("abcdef");
        assertTrue(checkValidPassword(app, password, confirm));
        assertTrue(checkValidPassword(app, password, null));
    }

    @Test
    public void fixEncodingUnicodeRestoresMisreadUtf8() {
        assertEquals("ç ğ ş", PublicMethod.fixEncodingUnicode("Ã§ ÄŸ ÅŸ"));
        // The HTML entity `&amp;` is also turned back into `&`.
        assertEquals("a & b", PublicMethod.fixEncodingUnicode("a &amp; b"));
    }

    @Test
    public void linkAndDialerHelpersStartTheirIntents() {
        PublicMethod.openUrl(screen, "https://example.com/a");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/a", view.getDataString());
        PublicMethod.shareAppLinkViaFacebook(screen, "https://example.com/b");
        // Only the data string is checked for the link-sharing helper.
        assertEquals("https://example.com/b", started().getDataString());
        PublicMethod.call(screen, "0555123456");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number with a `tel:` scheme.
        assertEquals("tel:0555123456", dial.getDataString());
    }

    @Test
    public void shareHelpersUseOnlyAnInstalledPackage() throws Exception {
        // Before any package is installed no share intent is built and nothing is started.
        assertNull(PublicMethod.getShareIntent(app, "chat", "s", "t"));
        PublicMethod.shareWithSocialMedia(screen, "s", "t", "org.example.chat");
        assertNull(started());

        install("org.example.chat");
        // Once `org.example.chat` is installed, the name fragment "chat" finds it while "mail"
        // still finds nothing.
        assertNull(PublicMethod.getShareIntent(app, "mail", "s", "t"));
        Intent share = PublicMethod.getShareIntent(app, "chat", "subject", "text");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("org.example.chat", share.getPackage());
        assertEquals("text", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("subject", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // From here an unresolvable `startActivity` throws, so the started send intent must
        // resolve to the registered share activity.
        shadowOf(app).checkActivities(true);
        PublicMethod.shareWithSocialMedia(screen, "subject", "text", "org.example.chat");
        Intent sent = started();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("org.example.chat", sent.getPackage());
        assertEquals("text", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
