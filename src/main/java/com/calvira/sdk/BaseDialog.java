package com.calvira.sdk;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.callback.ActionCallBack;

/**
 * The SDK's dialogs, with no title: listeners bound while the view lives, key events passed to
 * onKey.
 */
public class BaseDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    protected View rootView;
    protected ActionCallBack actionCallBack;

    public void bindListeners() {
    }

    public void unbindListeners() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        unbindListeners();
        super.onDestroyView();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    public void showToast(String msg) {
        ToastUtil.showToast(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    public void setActionCallBack(ActionCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
