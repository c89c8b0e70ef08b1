/*
 * Drives RegisterDialog inside a Robolectric activity against the SdkServer test server. The tests
 * cover password checks, the agreement screen path to a completed registration, a taken name, the
 * dialog width and the clear and show-password controls. setUp starts the server, shows a dialog
 * prefilled with a fresh account name, and idles the main looper so the dialog's views exist
 * before any lookup. Views are found by resource name through id and view, and every register
 * press goes through clickRegister.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calvira.sdk.dialog.beforelogin.SecondPrivacyAgreementActivity;
import com.calvira.server.SdkServer;
import com.gallelio.Await;
import com.gallelio.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterDialogTest {
    private ActivityController<Activity> host;
    private Activity activity;
    private RegisterDialog dialog;
    private String account;

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        host = Robolectric.buildActivity(Activity.class).setup();
        activity = host.get();
        // The nanosecond suffix keeps the name apart from accounts other tests left in
        // SdkServer.accounts; the modulo caps the suffix at nine digits.
        account = "player_" + System.nanoTime() % 1000000000L;
        dialog = RegisterDialog.newInstance(account);
        dialog.show(activity.getFragmentManager());
        // Showing a dialog fragment commits asynchronously, and idling runs that commit so
        // getDialog returns the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int id(String name) {
        // getIdentifier returns 0 for a name the package doesn't define, and findViewById(0) then
        // yields null.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(String name) {
        // Unchecked cast: the caller's target type fixes T, so a wrong type fails with
        // ClassCastException at the call site.
        return (T) dialog.getDialog().findViewById(id(name));
    }

    /** Register clicks are guarded against repeats within half a second. */
    private void clickRegister() throws InterruptedException {
        // 600 ms is past the 500 ms guard, so back-to-back presses within one test are each
        // handled.
        Thread.sleep(600);
        view("btn_register").performClick();
    }

    @Test
    public void anEmptyOrShortPasswordShowsItsMessageAndSendsNothing() throws Exception {
        assertEquals(account, ((EditText) view("et_account")).getText().toString());
        assertTrue(dialog.getDialog().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // Ticking the agreement box first means only the password checks can stop the press.
        this.<CheckBox>view("cb_select_agreement").setChecked(true);

        clickRegister();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Spaces are dropped from the password field, so "12 3" is kept as "123". That is three
        // characters, under the six-character minimum.
        this.<EditText>view("et_password").setText("12 3");
        assertEquals("123", this.<EditText>view("et_password").getText().toString());
        clickRegister();
        assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());
        // Neither failed press created the account on the server.
        assertFalse(SdkServer.accounts.containsKey(account));
    }

    @After
    public void tearDown() {
        // Resets the static activation-code status that the agreement test sets to "100", so later
        // tests start from "0".
        AppConfig2.gameConfig.gameActivationCodeStatus = "0";
    }

    @Test
    public void agreeingOnTheAgreementScreenThenConfirmingTheAccountRegistersIt() throws Exception {
        // With this status and the agreement box left unticked, pressing register opens
        // SecondPrivacyAgreementActivity for a result.
        AppConfig2.gameConfig.gameActivationCodeStatus = "100";
        this.<EditText>view("et_password").setText("secret1");
        clickRegister();

        // The two screens' lifecycles in Android's order.
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        host.pause();
        ActivityController<SecondPrivacyAgreementActivity> screen = Robolectric.buildActivity(SecondPrivacyAgreementActivity.class, sent.intent).setup();
        host.stop();
        SecondPrivacyAgreementActivity agreement = screen.get();
        Button agree = agreement.findViewById(id("btn_agree"));
        assertEquals("同意并注册", agree.getText().toString());
        agree.performClick();
        assertTrue(agreement.isFinishing());
        screen.pause();
        host.restart();
        // The agreement screen's own result code is handed to the host by hand, between restart
        // and resume.
        shadowOf(activity).receiveResult(sent.intent, shadowOf(agreement).getResultCode(), null);
        host.resume();
        screen.stop().destroy();

        // Accepting on the agreement screen ticks the dialog's agreement box.
        assertTrue(this.<CheckBox>view("cb_select_agreement").isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation step is a TextDialog found by its fragment tag once the looper has run.
        TextDialog confirm = (TextDialog) activity.getFragmentManager().findFragmentByTag("TextDialog");
        confirm.getDialog().findViewById(id("btn_confirm")).performClick();
        // Registration finishes asynchronously, so the test waits until the signed-in user's login
        // name is the new account.
        Await.until(() -> User.getInstance().getUserInfo() != null && account.equals(User.getInstance().getUserInfo().getLoginName()));
        // The server stored the password exactly as typed.
        assertEquals("secret1", SdkServer.accounts.get(account).getString("loginPwd"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the register dialog has been removed from the fragment manager.
        assertNull(activity.getFragmentManager().findFragmentByTag("RegisterDialog"));
    }

    @Test
    public void aTakenNameShowsTheServerMessageAndEnablesTheButtonAgain() throws Exception {
        // Putting the name on the server beforehand makes the server reject the registration.
        SdkServer.accounts.put(account, new JSONObject());
        this.<EditText>view("et_password").setText("secret1");
        this.<CheckBox>view("cb_select_agreement").setChecked(true);

        clickRegister();
        // The button is disabled right after the press and enabled again once the server's answer
        // is handled.
        assertFalse(view("btn_register").isEnabled());
        Await.until(() -> view("btn_register").isEnabled());
        assertEquals("该账号已被注册", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theDialogKeepsItsLayoutsWidth() {
        View root = (View) view("ll_account").getParent();
        // The width is in pixels, so 340 dp is scaled by density. At xxhdpi, density is 3, so the
        // root must be at least 1020 px wide.
        assertTrue(root.getWidth() >= 340 * activity.getResources().getDisplayMetrics().density);
    }

    @Test
    public void theClearAndShowPasswordControls() {
        EditText password = view("et_password");
        password.setText("secret1");
        // The clear icon shows as soon as the field has text.
        assertEquals(View.VISIBLE, view("iv_del_password").getVisibility());

        // Each press toggles the field between visible text and the password mask.
        view("iv_show_password").performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        view("iv_show_password").performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        view("iv_del_password").performClick();
        assertEquals("", password.getText().toString());
        assertEquals(View.GONE, view("iv_del_password").getVisibility());
        password.setText("secret1");
        // Clearing the account field also empties the password field.
        view("iv_del_account").performClick();
        assertEquals("", this.<EditText>view("et_account").getText().toString());
        assertEquals("", password.getText().toString());
    }
}
