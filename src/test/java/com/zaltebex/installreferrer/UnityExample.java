/*
 * Running Run with the system property "referrer" set creates a PlayStore serving it, together
 * with "click", "install" and "instant", before activation. Without that property no store exists.
 * Activate then hands the Robolectric application to ZalteBexInstallReferrer.
 */
package com.zaltebex.installreferrer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Does Unity's part.
@RunWith(RobolectricTestRunner.class)
public class UnityExample
{
    static void Activate()
    {
        ZalteBexInstallReferrer.Activate(RuntimeEnvironment.getApplication());
        // Idling runs everything queued on the main looper, so callbacks finish before Activate
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void Run()
    {
        String _referrer = System.getProperty("referrer");
        if (_referrer != null)
        {
            // A missing or unparsable "click" or "install" gives 0, and "instant" is true only
            // when the property reads "true" in any case.
            new PlayStore(_referrer, Long.getLong("click", 0), Long.getLong("install", 0),
                    Boolean.getBoolean("instant"));
        }
        Activate();
    }
}
