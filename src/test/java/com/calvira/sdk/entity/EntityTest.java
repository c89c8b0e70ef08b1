/*
 * Checks UserInfo's equality, printing, copying and defaults, building a UserInfo from an
 * XJUserInfo login answer, and VoiceCheat's elapsed-time text. The user helper sets only a login
 * name and password, the two fields the equality tests vary.
 */
package com.calvira.sdk.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvira.sdk.base.login.XJUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EntityTest {

    private static UserInfo user(String name, String password) {
        UserInfo user = new UserInfo();
        user.setLoginName(name);
        user.setLoginPwd(password);
        return user;
    }

    @Test
    public void usersAreEqualOnNameAndPassword() {
        assertEquals(user("player01", "secret"), user("player01", "secret"));
        assertNotEquals(user("player01", "secret"), user("player01", "other"));
        assertNotEquals(user("player01", "secret"), user("player02", "secret"));
    }

    @Test
    public void aUserPrintsWithoutItsPassword() {
        String printed = user("player01", "secret").toString();
        assertTrue(printed.contains("player01"));
        assertFalse(printed.contains("secret"));
    }

    @Test
    public void aCopyWithoutThePasswordStillMatchesAndTakesItsLoginTypeFromTypeId() {
        UserInfo source = user("player01", "secret");
        source.setTypeId("3");
        source.setLoginType("9");
        source.accessToken = "token";

        // The false flag leaves the copy's password null, yet the copy still compares equal to the
        // source.
        UserInfo copy = new UserInfo(source, false);
        assertNull(copy.getLoginPwd());
        assertEquals(copy, source);
        // The copy's login type comes from the source's typeId "3", not from its login type "9".
        assertEquals("3", copy.getLoginType());
        assertEquals("token", copy.accessToken);
        // Passing true carries the password into the copy.
        assertEquals("secret", new UserInfo(source, true).getLoginPwd());
    }

    @Test
    public void aLoginAnswerBecomesAUser() {
        XJUserInfo answer = new XJUserInfo();
        answer.userNo = "100001";
        answer.loginName = "player01";
        answer.typeId = 1;
        answer.token = "t0k";
        answer.nickName = "Hero";

        UserInfo user = new UserInfo(answer);
        assertEquals("100001", user.getUserNo());
        // The answer's int typeId 1 becomes the string "1".
        assertEquals("1", user.getTypeId());
        // The answer's token goes to accessToken, and getToken stays null.
        assertEquals("t0k", user.accessToken);
        assertNull(user.getToken());
        assertEquals("Hero", user.getNickname());
    }

    @Test
    public void areaCodeDefaultsTo86AndTheTextNullIsNoBoundMobile() {
        UserInfo user = new UserInfo();
        user.setAreaCode(null);
        // A null area code reads back as "86", while a set code is returned unchanged.
        assertEquals("86", user.getAreaCode());
        user.setAreaCode("852");
        assertEquals("852", user.getAreaCode());

        // The literal text "null" counts as no bound mobile number.
        user.setNewBindMobileNo("null");
        assertFalse(user.hasBindMobileNo());
        user.setNewBindMobileNo("13800000000");
        assertTrue(user.hasBindMobileNo());
    }

    @Test
    public void aVoiceChannelShowsTheTimeSinceItWasCreated() {
        VoiceCheat channel = new VoiceCheat();
        // 3725 s is 1 h 2 min 5 s, so the expected text is 01:02:05. The pattern also accepts :06
        // in case a second passes between formatting and the call.
        channel.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 3725_000L));
        assertTrue(channel.getChannelTimeShow().matches("01:02:0[56]"));
    }
}
