package com.calvira.sdk.dialog.beforelogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.calvira.sdk.resource.ReflectResource;

/**
 * Shows the agreement; agree answers RESULT_OK, decline or back RESULT_CANCELED.
 */
public class SecondPrivacyAgreementActivity extends Activity {
    private static final String EXTRA_AGREE_TEXT = "agree_text";

    public static Intent createIntent(Activity activity, String agreeText) {
        Intent intent = new Intent(activity, SecondPrivacyAgreementActivity.class);
        intent.putExtra(EXTRA_AGREE_TEXT, agreeText);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReflectResource resource = ReflectResource.getInstance(this);
        setContentView(resource.getLayoutView("activity_second_privacy_agreement"));
        Button agree = (Button) resource.getWidgetView(getWindow().getDecorView(), "btn_agree");
        agree.setText(getIntent().getStringExtra(EXTRA_AGREE_TEXT));
        agree.setOnClickListener(v -> answer(RESULT_OK));
        resource.getWidgetView(getWindow().getDecorView(), "btn_decline").setOnClickListener(v -> answer(RESULT_CANCELED));
        setResult(RESULT_CANCELED);
    }

    private void answer(int result) {
        setResult(result);
        finish();
    }
}
