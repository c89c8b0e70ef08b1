/*
 * Checks that LoginType.getLoginTypeForType maps code 8 to GOOGLE and that an unmapped code, 16,
 * falls back to NORMAL.
 */
package com.calvira.sdk.entity.type;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoginTypeTest {

    @Test
    public void mapsAServerCodeAndFallsBackToNormal() {
        assertEquals(LoginType.GOOGLE, LoginType.getLoginTypeForType(8));
        assertEquals(LoginType.NORMAL, LoginType.getLoginTypeForType(16));
    }
}
