package com.gallelio.plugin.stub;

import android.content.Context;

import com.gallelio.BaseCallBack;
import com.gallelio.plugin.IPlugin;
import com.gallelio.plugin.PluginNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in plug-in (plug-ins are add-ons such as ad SDKs): it keeps what it is dispatched and
 * answers each callback with the node and arguments it got.
 */
public class StubPlugin implements IPlugin {
    /** Each dispatch received: the node, then its arguments. */
    public static final List<List<Object>> received = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void init(Context context) {
    }

    @Override
    public void onDispatch(PluginNode node, BaseCallBack callBack, Object... args) {
        List<Object> dispatch = new ArrayList<>();
        dispatch.add(node);
        dispatch.addAll(Arrays.asList(args));
        received.add(dispatch);
        if (callBack != null) {
            callBack.onSuccess(dispatch.toArray());
        }
    }
}
