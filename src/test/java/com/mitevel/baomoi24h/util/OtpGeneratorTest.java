/*
 * Checks that OtpGenerator turns counters into 6-digit HOTP codes through an HMAC-SHA1
 * MacFunction, and that TimeStepCounter maps times to step indexes.
 */
package com.mitevel.baomoi24h.util;

import static org.junit.Assert.assertEquals;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtpGeneratorTest {

    /**
     * Each computeMac call makes a fresh HmacSHA1 Mac keyed with the given bytes, so calls share
     * no Mac state.
     */
    private static OtpGenerator.MacFunction hmacSha1(final byte[] key) {
        return new OtpGenerator.MacFunction() {
            @Override
            public byte[] computeMac(byte[] data) throws GeneralSecurityException {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(key, "RAW"));
                return mac.doFinal(data);
            }
        };
    }

    @Test
    public void countersGiveTheHotpCodesOfRfc4226() throws GeneralSecurityException {
        OtpGenerator generator = new OtpGenerator(hmacSha1("12345678901234567890".getBytes()), 6);
        assertEquals("755224", generator.generateFromCounter(0));
        assertEquals("287082", generator.generateFromCounter(1));
        assertEquals("520489", generator.generateFromCounter(9));
    }

    @Test
    public void timeStepsRoundDownBeforeTheOffset() {
        // With steps of 30 from 100: 100 gives 0, 130 gives 1, and 95 gives (95 - 100) / 30
        // rounded down to -1, where plain integer division would give 0.
        TimeStepCounter counter = new TimeStepCounter(30, 100);
        assertEquals(0, counter.getStepIndex(100));
        assertEquals(1, counter.getStepIndex(130));
        assertEquals(-1, counter.getStepIndex(95));
    }
}
