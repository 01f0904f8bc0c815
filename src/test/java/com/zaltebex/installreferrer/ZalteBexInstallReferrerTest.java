/*
 * Each test builds any PlayStore first, then captures System.out while UnityExample.Activate runs.
 * It compares the exact lines printed to Unity and, where a store is bound, checks that no service
 * connection stays bound afterwards. ReleaseUnity restores the original stream after every test,
 * so one test's capture cannot swallow another's output.
 */
package com.zaltebex.installreferrer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.PlayStore;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZalteBexInstallReferrerTest
{
    private final PrintStream out = System.out;
    /**
     * JUnit makes a new instance for each test, so this buffer holds only that test's output.
     */
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();

    // What the UnityPlayer stand-in printed for Unity.
    private String Activate()
    {
        // Autoflush makes each println reach the buffer before toString reads it.
        System.setOut(new PrintStream(unity, true));
        UnityExample.Activate();
        return unity.toString();
    }

    @After
    public void ReleaseUnity()
    {
        System.setOut(out);
    }

    @Test
    public void SetupThenReferrerReachUnity()
    {
        new PlayStore("a=b&c", 1, 2, true);
        assertEquals("ZalteBexInstallReferrer OnSetup 0\nZalteBexInstallReferrer OnGet {\"referrerUrl\":"
                + "\"a\\u003db\\u0026c\",\"referrerClickTime\":1,\"appInstallTime\":2,"
                + "\"instantExperienceLaunched\":true}\n", Activate());
        assertEquals(0, shadowOf(getApplication()).getBoundServiceConnections().size());
    }

    @Test
    public void NoPlayStoreGivesSetupAlone()
    {
        // No PlayStore means no store package is installed, and the only message is setup with
        // code 2.
        assertEquals("ZalteBexInstallReferrer OnSetup 2\n", Activate());
    }

    @Test
    public void FailedReadAndDroppedServiceReachUnity()
    {
        new PlayStore("", 0, 0, false)
        {
            @Override
            public Bundle c(Bundle _request) throws RemoteException
            {
                // Dropping the only bound connection inside the call and then throwing checks the
                // order OnDisconnect (empty message) then OnError with the exception text.
                shadowOf(getApplication()).getBoundServiceConnections().get(0).onServiceDisconnected(null);
                throw new RemoteException("store failed");
            }
        };
        assertEquals("ZalteBexInstallReferrer OnSetup 0\nZalteBexInstallReferrer OnDisconnect \n"
                + "ZalteBexInstallReferrer OnError store failed\n", Activate());
        assertEquals(0, shadowOf(getApplication()).getBoundServiceConnections().size());
    }
}
