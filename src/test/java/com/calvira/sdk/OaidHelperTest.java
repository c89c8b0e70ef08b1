/*
 * Exercises OaidHelper.start, which hands an id and a limited flag to a callback. Each callback is
 * recorded as "id/limited" in a per-test list, so the tests can check when results arrive, how
 * many there are and what they hold.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    @Test
    public void theIdArrivesOnTheMainThreadWithACert() {
        new OaidHelper("oaid_cert.pem", "").start(context, (oaid, limited) -> results.add(oaid + "/" + limited));
        assertEquals(0, results.size());
        // With a readable cert the result is posted to the main looper, so the list stays empty
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        // A result that doesn't begin with a slash has a non-empty id before the separator.
        assertFalse(results.get(0).startsWith("/"));
    }

    @Test
    public void aMissingCertLibraryOrContextGivesAnEmptyIdAtOnce() {
        new OaidHelper("no_such_cert.pem", "").start(context, (oaid, limited) -> results.add(oaid + "/" + limited));
        new OaidHelper("oaid_cert.pem", "no_such_library").start(context, (oaid, limited) -> results.add(oaid + "/" + limited));
        new OaidHelper("oaid_cert.pem", "").start(null, (oaid, limited) -> results.add(oaid + "/" + limited));
        // A missing cert, a missing library and a null context each report at once, without idling
        // the looper, with an empty id and limited false, in call order.
        assertEquals(List.of("/false", "/false", "/false"), results);
    }
}
