/*
 * Checks message and code handling in the SDK's exceptions: the network-error fallback text,
 * reading state and errMsg from a server JSON answer, and which AuthLoginException codes count as
 * handled.
 */
package com.calvira.sdk.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExceptionsTest {

    @Test
    public void aNetworkErrorWithoutAMessageGetsTheFallback() {
        assertEquals("请求失败，请检测网络是否正常", new XJNetworkException(XJNetworkException.CODE_NET_ERROR, "").getMessage());
        // The fallback text applies only to CODE_NET_ERROR; another code keeps the empty message.
        assertEquals("", new XJNetworkException(XJNetworkException.CODE_APP_CODE_ERROR, "").getMessage());
        // The message-only constructor defaults the error code to CODE_NET_ERROR.
        XJNetworkException plain = new XJNetworkException("timed out");
        assertEquals("timed out", plain.getMessage());
        assertEquals(XJNetworkException.CODE_NET_ERROR, plain.getErrorCode());
    }

    @Test
    public void aServerAnswerGivesMessageAndCode() throws Exception {
        // state becomes the error code, and errMsg becomes the message.
        BaseXJException e = new BaseXJException(new JSONObject("{\"state\":7,\"errMsg\":\"taken\"}"));
        assertEquals("taken", e.getMessage());
        assertEquals(7, e.getErrorCode());
    }

    @Test
    public void handledLoginFailuresAreActivationRemoteAndUnderage() {
        assertTrue(AuthLoginException.isHandledFailure(new AuthLoginException(20005, "code")));
        assertTrue(AuthLoginException.isHandledFailure(new AuthLoginException(20004, "remote")));
        // In the three-argument form, 1001886 in the second position counts as handled. 20006 does
        // not, and null returns false without throwing.
        assertTrue(AuthLoginException.isHandledFailure(new AuthLoginException(1, 1001886, "underage")));
        assertFalse(AuthLoginException.isHandledFailure(new AuthLoginException(20006, "param")));
        assertFalse(AuthLoginException.isHandledFailure(null));
    }
}
