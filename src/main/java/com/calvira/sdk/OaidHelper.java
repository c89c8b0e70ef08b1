/*
 * Fetches a device identifier through an MdidSdkHelper SDK that is reached only by reflection, and
 * reports it to an OaidCallback. start optionally loads a native library, finds the listener
 * interface and helper class, and may install a certificate read from assets. It then calls
 * InitSdk with a dynamic proxy as the listener. Every failure ends in callbackOaid(""), which runs
 * on the caller's thread. A real result comes through msaHandler and is posted to the main thread
 * by postResult. oaidType is set during start and read by the proxy to find the argument that
 * holds the id object, so its value depends on which SDK variant was detected.
 */
package com.calvira.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.hcgame.sdk.analysis.bean.OAIDType;
import com.calvira.sdk.util.common.FileUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHelper {
    /**
     * When this is null or empty, no native library is loaded and the API-level check is skipped.
     */
    private String libraryName;
    /**
     * This names an asset file whose content FileUtil.getKeyFromAssets passes to InitCert.
     */
    private String certName;

    public OaidHelper(String certName, String libraryName) {
        this.certName = certName;
        this.libraryName = libraryName;
    }

    /**
     * Replaced on each start call and read by both delivery paths. A proxy result that arrives
     * after a later start therefore goes to the newer callback.
     */
    private OaidCallback callback;

    /**
     * Stays TYPE_1_0_25 unless the fallback listener class sets TYPE_1_0_0 or a successful
     * InitCert sets TYPE_1_0_26. The later assignment wins.
     */
    OAIDType oaidType = OAIDType.TYPE_1_0_25;

    public void start(Context ctx, OaidCallback callback) {
        this.callback = callback;

        Class<?> listenerClass = null;
        Class<?> mdidSdkHelper = null;
        Method initSdk = null;
        SdkLog.info("start MSA!!-101627");
        if (ctx == null) {
            SdkLog.info("context is null! app may be destroyed");
            callbackOaid("");
            return;
        }

        if (!TextUtils.isEmpty(libraryName)) {
            // The native-library path is allowed only from API 29 upward. Below that, an empty id
            // is reported and nothing else runs.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                SdkLog.error("is not emui and android int < 29");
                callbackOaid("");
                return;
            }
            try {
                System.loadLibrary(libraryName);
            } catch (Exception | UnsatisfiedLinkError e) {
                SdkLog.error("OaidLibrary字段异常，请检测");
                callbackOaid("");
                return;
            }
        }

        // If the interface class is absent at run time, the class literal throws
        // NoClassDefFoundError and the older package name is tried. If both fail, listenerClass
        // stays null and start ends with an empty id.
        try {
            listenerClass = IIdentifierListener.class;
        } catch (Exception | NoClassDefFoundError e) {
            try {
                listenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
                oaidType = OAIDType.TYPE_1_0_0;
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
                SdkLog.error(ex.getMessage() + " MdidSdkHelper构建失败，检测oaid aar包是否引用");
            }
        }

        try {
            mdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            SdkLog.error(e.getMessage() + " MdidSdkHelper构建失败，检测oaid aar包是否引用");
            callbackOaid("");
            return;
        }

        try {
            // getMethod throws instead of returning null. An SDK without InitCert lands in the
            // empty NoSuchMethodException branch and keeps its earlier oaidType.
            Method m = mdidSdkHelper.getMethod("InitCert", Context.class, String.class);
            if (m != null) {
                // InitCert is static, so the receiver is null. The type switches to TYPE_1_0_26
                // only if this call does not throw.
                m.invoke(null, ctx, FileUtil.getKeyFromAssets(ctx, certName));
                oaidType = OAIDType.TYPE_1_0_26;
            }
        } catch (NoSuchMethodException e) {

        } catch (IllegalAccessException e) {
            SdkLog.error(e.getMessage() + " oaid读取证书失败");
        } catch (InvocationTargetException e) {
            SdkLog.error(e.getMessage() + " oaid读取证书失败");
        }

        if (listenerClass != null) {
            try {
                // The proxy implements the SDK listener interface, and each call on it is routed
                // to msaHandler.
                Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(),
                        new Class[]{listenerClass}, msaHandler);
                long startTime = System.currentTimeMillis();
                int errCode;
                try {
                    // The three-argument InitSdk is tried first. Any exception, including one
                    // thrown inside that call, moves on to the six-argument overload.
                    initSdk = mdidSdkHelper.getMethod("InitSdk", Context.class, boolean.class, listenerClass);
                    errCode = (int) initSdk.invoke(null, ctx, true, listener);
                } catch (Exception e) {
                    initSdk = mdidSdkHelper.getMethod("InitSdk", Context.class, boolean.class, boolean.class, boolean.class, boolean.class, listenerClass);
                    errCode = (int) initSdk.invoke(null, ctx, true, true, true, true, listener);
                }
                // This measures only the synchronous part of InitSdk, not the time until the
                // listener fires.
                long callCost = System.currentTimeMillis() - startTime;
                // The asynchronous code and the OK code (the listener has already been called)
                // leave delivery to the listener. Every other code, including unknown ones,
                // reports an empty id at once.
                if (errCode == 1008612) {
                    SdkLog.info("不支持的设备");
                    callbackOaid("");
                } else if (errCode == 1008613) {
                    SdkLog.info("加载配置文件出错");
                    callbackOaid("");
                } else if (errCode == 1008611) {
                    SdkLog.info("不支持的设备厂商");
                    callbackOaid("");
                } else if (errCode == 1008615) {
                    SdkLog.info("反射调用出错");
                    callbackOaid("");
                } else if (errCode == 1008616) {
                    SdkLog.info("oaid证书异常");
                    callbackOaid("");
                } else if (errCode == 1008614) {
                    SdkLog.info("获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程!!!");
                } else if (errCode == 1008610) {
                    SdkLog.info("oaid INIT_INFO_RESULT_OK");
                } else {
                    SdkLog.info("unknown code of msa init:" + errCode);
                    callbackOaid("");
                }
                SdkLog.info("consume time:" + callCost + "ms");
                SdkLog.info("return value: " + errCode);
            } catch (Throwable e) {
                SdkLog.error(e.getMessage());
                e.printStackTrace();
                callbackOaid("");
            }
        } else {
            // No listener interface could be found, so InitSdk is never attempted.
            callbackOaid("");
        }
    }

    private InvocationHandler msaHandler = new InvocationHandler() {

        @Override
        public Object invoke(Object o, Method method, Object[] objects) {
            // Every call on the proxy arrives here, and it may run on a worker thread.
            SdkLog.info("msa回调成功" + libraryName);
            try {
                // The id object is chosen by position. After a successful InitCert it is the first
                // argument; otherwise it is the second.
                Object idObj = (oaidType == OAIDType.TYPE_1_0_26) ? objects[0] : objects[1];
                // Both getOAID and isLimited are looked up on the runtime class, so no
                // compile-time SDK type is needed.
                Method getID = idObj.getClass().getMethod("getOAID");
                String oaid = (String) getID.invoke(idObj);
                boolean isLimitTrackingEnabled = false;
                // isLimited is optional: if it is missing or fails, the result is reported as not
                // limited.
                try {
                    Method isLimited = idObj.getClass().getMethod("isLimited");
                    isLimitTrackingEnabled = (boolean) isLimited.invoke(idObj);
                } catch (Exception e) {
                }
                postResult(oaid, isLimitTrackingEnabled);
                SdkLog.info("获取oaid:" + oaid);
            } catch (Exception e) {
                // Unlike the success path, this failure path calls the callback directly on the
                // current thread.
                callbackOaid("");
            }
            return null;
        }
    };

    /**
     * Delivers immediately on the caller's thread, always with limited set to false. A null
     * callback drops the result.
     */
    private void callbackOaid(String oaid) {
        if (callback != null) {
            callback.onResult(oaid, false);
        }
    }

    private void postResult(final String oaid, final boolean limited) {
        // Posting to the main looper makes success callbacks run on the main thread later.
        // callback is read when the runnable runs, not when it is posted.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(oaid, limited);
                }
            }
        });
    }
}
