/*
 * Checks that Md5Util.md5 returns the digest of a string's UTF-8 bytes as uppercase hex, for
 * ASCII, non-ASCII and empty input.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilTest {

    @Test
    public void givesUppercaseHexOfTheUtf8Bytes() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Util.md5("abc"));
        assertEquals("FE0E8BF76839940DAC08C7941E6F98F2", Md5Util.md5("注册"));
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", Md5Util.md5(""));
    }
}
