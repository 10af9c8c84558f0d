package com.zenvebex.proximity.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The proximity SDK signs its requests with this HMAC: RFC 4231 test case 2. */
public class StringUtilsTest {

    private static final String DATA = "what do ya want for nothing?";

    @Test
    public void hmacGivesLowerHexByDefaultAndUpperHexWhenAsked() {
        String expected = "5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843";
        assertEquals(expected, StringUtilsKt.hmac(DATA, "Jefe", "HmacSHA256", false));
        assertEquals(expected.toUpperCase(), StringUtilsKt.hmac(DATA, "Jefe", "HmacSHA256", true));
    }
}
