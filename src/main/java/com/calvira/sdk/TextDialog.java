package com.calvira.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;

/**
 * A dialog with a title, a text, a confirm button that fires its ActionCallBack, and a close
 * control.
 */
public class TextDialog extends BaseDialog implements View.OnClickListener {
    @Inject("tv_title")
    private TextView tvTitle;
    @Inject("tv_content")
    private TextView tvContent;
    @Inject("btn_confirm")
    private Button btnConfirm;
    @Inject("iv_close")
    private ImageView ivClose;

    static TextDialog newInstance(String title, String content, String button, String actionTag) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("button", button);
        args.putString("action_tag", actionTag);
        TextDialog dialog = new TextDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ReflectResource resource = ReflectResource.getInstance(getActivity());
        rootView = resource.getLayoutView("dialog_text");
        resource.inject(rootView, this);
        tvTitle.setText(getArguments().getString("title"));
        tvContent.setText(getArguments().getString("content"));
        btnConfirm.setText(getArguments().getString("button"));
        return rootView;
    }

    @Override
    public void bindListeners() {
        btnConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        btnConfirm.setOnClickListener(null);
        ivClose.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        dismissDialog();
        if (v == btnConfirm && actionCallBack != null) {
            actionCallBack.onActionResult(getArguments().getString("action_tag"), null);
        }
    }
}
