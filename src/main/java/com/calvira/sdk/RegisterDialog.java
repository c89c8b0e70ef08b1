/*
 * Dialog fragment for normal account registration. onCreateView inflates the layout by name, reads
 * the preset account, and injects the annotated views. The account field is then locked, so only
 * the password can be edited. On a register click, the dialog validates the account and password
 * and checks the agreement box; if the box is unchecked, it opens SecondPrivacyAgreementActivity
 * and resumes in onActivityResult on RESULT_OK. submitOrVerify debounces the submit and either
 * sends a RegisterRequest to the LoginService or first shows an account dialog when the game
 * config status is "100". The register button is disabled while a submit is pending and turned
 * back on through enableRegisterButton. bindListeners and unbindListeners attach and detach the
 * same listeners in pairs.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.beforelogin.SecondPrivacyAgreementActivity;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.function.login.LoginManager;
import com.calvira.sdk.function.login.LoginService;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ClickGuard;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ViewUtil;

public class RegisterDialog extends BaseDialog implements View.OnClickListener, DialogLifecycle {

    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("tv_panel_title")
    private TextView tvPanelTitle;

    @Inject("ll_account")
    private LinearLayout llAccount;
    @Inject("et_account")
    private EditText etAccount;
    @Inject("iv_del_account")
    private ImageView ivDelAccount;
    @Inject("et_password")
    private EditText etPassword;
    @Inject("iv_del_password")
    private ImageView ivDelPassword;
    @Inject("iv_show_password")
    private ImageView ivShowPassword;

    @Inject("cb_select_agreement")
    private CheckBox cbSelectAgreement;
    @Inject("tv_user_agreement")
    private TextView tvUserAgreement;
    @Inject("tv_privacy_policy")
    private TextView tvPrivacyPolicy;

    @Inject("btn_register")
    private Button btnRegister;

    @Inject("tv_version")
    private TextView tvVersion;
    @Inject("imageView6")
    private ImageView ivLogo;

    /**
     * Taken from the "string" argument and null when no arguments were set. initViews maps null to
     * an empty field.
     */
    private String initialAccount;
    /**
     * Starts hidden and is flipped by each tap on the eye icon.
     */
    private boolean passwordVisible;
    /**
     * The watchers are kept as fields so unbindListeners can remove the same instances it added.
     */
    private CloseableTextWatcher accountWatcher, passwordWatcher;

    public RegisterDialog() {
        this.passwordVisible = false;
    }

    /**
     * The key "string" must match the one read in readArguments.
     */
    public static RegisterDialog newInstance(String account) {
        Bundle args = new Bundle();
        args.putString("string", account);
        RegisterDialog dialog = new RegisterDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        ivBack.setOnClickListener(this);
        ivDelAccount.setOnClickListener(this);
        ivDelPassword.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        // Each watcher is given the clear icon of its own field.
        accountWatcher = new CloseableTextWatcher(ivDelAccount);
        passwordWatcher = new CloseableTextWatcher(ivDelPassword);
        etAccount.addTextChangedListener(accountWatcher);
        etPassword.addTextChangedListener(passwordWatcher);
    }

    @Override
    public void unbindListeners() {
        super.unbindListeners();
        ivDelAccount.setOnClickListener(null);
        ivBack.setOnClickListener(null);
        ivDelPassword.setOnClickListener(null);
        ivShowPassword.setOnClickListener(null);
        tvUserAgreement.setOnClickListener(null);
        tvPrivacyPolicy.setOnClickListener(null);
        btnRegister.setOnClickListener(null);

        // Removing the stored watcher instances undoes exactly what bindListeners added.
        etAccount.removeTextChangedListener(accountWatcher);
        etPassword.removeTextChangedListener(passwordWatcher);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code matches the one used when launching the agreement activity. Only
        // RESULT_OK ticks the box and submits; a cancel leaves the box unchecked and sends
        // nothing.
        if (requestCode == 1000002) {
            if (resultCode == Activity.RESULT_OK) {
                cbSelectAgreement.setChecked(true);
                submitOrVerify();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every view, so the clicked view is told apart by its id.
        if (v.getId() == ivBack.getId()) {
            closeDialog();
        } else if (v.getId() == ivDelAccount.getId()) {
            ActionTracker.StatsTracker.getInstance().trackAction(
                    ActionTracker.ActionType.ACTION_TYPE_CLICK,
                    "清除账号", "register_dialog_click_clear_account",
                    ""
            );

            // Clearing the account also clears the password, because a password without its
            // account is dropped as well.
            ViewUtil.clearInput(etAccount);
            ViewUtil.clearInput(etPassword);
        } else if (v.getId() == ivDelPassword.getId()) {
            ActionTracker.StatsTracker.getInstance().trackAction(
                    ActionTracker.ActionType.ACTION_TYPE_CLICK,
                    "清除密码", "register_dialog_click_clear_pwd",
                    ""
            );
            ViewUtil.clearInput(etPassword);
        } else if (v.getId() == ivShowPassword.getId()) {
            togglePasswordVisibility();
        } else if (v.getId() == btnRegister.getId()) {
            ActionTracker.StatsTracker.getInstance().trackAction(
                    ActionTracker.ActionType.ACTION_TYPE_CLICK,
                    "点击注册", "register_dialog_click_register",
                    ""
            );

            // A non-empty message means the input is invalid, and the first failing check stops
            // the click. Both values are trimmed, the same way submitRegister trims them.
            String accountError = CheckUtil.checkNomalAccountVaild(etAccount.getText().toString().trim());
            if (!TextUtils.isEmpty(accountError)) {
                showToast(accountError);
                return;
            }
            String passwordError = CheckUtil.checkPasswdVaild(etPassword.getText().toString().trim());
            if (!TextUtils.isEmpty(passwordError)) {
                showToast(passwordError);
                return;
            }

            // An unchecked agreement does not block registration. It sends the user to an
            // agreement screen whose OK result continues in onActivityResult.
            if (!cbSelectAgreement.isChecked()) {
                Intent intent = SecondPrivacyAgreementActivity.createIntent(
                        ActivityTracker.getInstance().getActivity(),
                        "同意并注册"
                );
                startActivityForResult(intent, 1000002);
            } else {
                submitOrVerify();
            }
        } else if (v.getId() == tvUserAgreement.getId()) {
            showUserAgreement();
        } else if (v.getId() == tvPrivacyPolicy.getId()) {
            showPrivacyPolicy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout is looked up by name. readArguments must run before initViews, so initialAccount
        // is already set when the account field is filled.
        this.rootView = ReflectResource.getInstance(ActivityTracker.getInstance().getActivity()).getLayoutView("dialog_register_normal");
        readArguments();
        initViews();
        initExtra();

        ActionTracker.StatsTracker.getInstance().trackAction(
                ActionTracker.ActionType.ACTION_TYPE_SHOW,
                "显示注册弹窗",
                "register_dialog_show",
                ""
        );

        return this.rootView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                closeDialog();
            }
            // Consuming both back key events routes the release through closeDialog once, so the
            // close event is tracked once.
            return true;
        }
        // Only the back key is consumed; every other key falls through to default handling.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void enableRegisterButton() {
        // Guards against calls made before injection, when btnRegister is still null.
        if (btnRegister != null) {
            btnRegister.setEnabled(true);
        }
    }

    private void closeDialog() {
        dismissDialog();
        ActionTracker.StatsTracker.getInstance().trackAction(
                ActionTracker.ActionType.ACTION_TYPE_CLOSE,
                "关闭注册弹窗", "register_dialog_close",
                ""
        );
    }

    /**
     * The account dialog is created from the trimmed account and "1". Any result it reports,
     * whatever the tag or object, disables the button and submits.
     */
    private void verifyAccountThenSubmit() {
        BaseDialog dialog = AccountDialogFactory.create(
                etAccount.getText().toString().trim(), "1"
        );
        dialog.setActionCallBack(new ActionCallBack() {
            @Override
            public void onActionResult(String actionTag, Object obj) {
                btnRegister.setEnabled(false);
                submitRegister();
            }
        });
        dialog.show(ActivityTracker.getInstance().getActivity().getFragmentManager());
    }

    /**
     * The same trimmed password is sent both as the login password and as YwPwd.
     */
    private void submitRegister() {
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        RegisterRequest request = new RegisterRequest();
        request.setLoginName(account);
        request.setLoginPwd(password);
        request.setYwPwd(password);
        request.setVisitor("101");
        request.setTypeId(LoginType.NORMAL.getLoginType());

        // The button is disabled before the service lookup. If no service is available, nothing is
        // sent and the button stays disabled until enableRegisterButton runs.
        btnRegister.setEnabled(false);
        LoginService service = LoginManager.getService();
        if (service != null) {
            service.register(request);
        }
    }

    private void submitOrVerify() {
        // The click path and the agreement-result path share this guard key, so a second submit in
        // quick succession is dropped.
        if (ClickGuard.isFastClick("register_submit")) {
            return;
        }
        // The config value is read on every submit. The status "100" adds the account dialog step
        // before the request goes out.
        if ("100".equals(AppConfig2.gameConfig.gameActivationCodeStatus)) {
            verifyAccountThenSubmit();
            return;
        }
        submitRegister();
    }

    private void togglePasswordVisibility() {
        // The flag is flipped first so the helper receives the new state. For example, false
        // becomes true, which shows the password.
        this.passwordVisible = !this.passwordVisible;
        ViewUtil.isShowPassword(
                ActivityTracker.getInstance().getActivity(),
                etPassword,
                this.passwordVisible,
                ivShowPassword
        );
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Missing arguments leave initialAccount null.
        if (args == null) {
            return;
        }
        this.initialAccount = args.getString("string");
    }

    private void initViews() {
        // Injection has to come first, because every view field used below is null until it runs.
        ReflectResource.getInstance(ActivityTracker.getInstance().getActivity()).inject(rootView, this);
        tvPanelTitle.setText("账号注册");

        String initial = TextUtils.isEmpty(initialAccount) ? "" : initialAccount;
        etAccount.setText(initial);

        CheckUtil.inputFilterSpace(etAccount);
        CheckUtil.inputFilterSpace(etPassword);
        ViewUtil.setFocusable(etAccount, etPassword);

        // Focus goes to the password, because the account field is made non-focusable below.
        etPassword.requestFocus();

        // The account stays as preset. Tapping it only shows a toast.
        etAccount.setCursorVisible(false);
        etAccount.setFocusable(false);
        etAccount.setFocusableInTouchMode(false);
        etAccount.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("不可编辑");
                    }
                }
        );

        // The "100" check here matches the one in submitOrVerify, so the button reads as a next
        // step whenever the extra account dialog will follow.
        if ("100".equals(AppConfig2.gameConfig.gameActivationCodeStatus)) {
            btnRegister.setText("下一步");
        }

        tvVersion.setText(XJGame.getSDKVersion());
        Drawable dw = DrawableFactory.getInstance().getDrawable(
                ActivityTracker.getInstance().getActivity(),
                "lq_icon_logo"
        );
        ivLogo.setImageDrawable(dw);
    }

    private void showPrivacyPolicy() {
        PrivacyPolicyDialogFactory.create(0).show(ActivityTracker.getInstance().getActivity().getFragmentManager());
    }

    private void showUserAgreement() {
        UserAgreementDialogFactory.create(0).show(ActivityTracker.getInstance().getActivity().getFragmentManager());
    }

    private void initExtra() {
    }

}
