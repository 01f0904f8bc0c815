/*
 * Connects to the Play install referrer service, reads the referral details once, and forwards
 * every outcome to Unity as a message. Activate builds a client and starts an asynchronous
 * connection. The listener reports the setup code, and only on OK calls Get. Get reads the
 * details, serializes them to JSON with Gson and sends them, then ends the connection whether the
 * read succeeded or failed.
 */
package com.zaltebex.installreferrer;

import android.content.Context;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

public class ZalteBexInstallReferrer
{
    /**
     * Starts the connection asynchronously. Every outcome reaches Unity as a message to the
     * GameObject named "ZalteBexInstallReferrer", so that name and the OnSetup, OnGet, OnError and
     * OnDisconnect method names must match the Unity side.
     */
    public static void Activate(Context _context)
    {
        Log.d("ZalteBexInstallReferrer", "Activate");

        // Initialize a new instance of the Install Referrer API Client.

        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(_context).build();

        // The callbacks run later, so Activate returns before Unity gets any message.
        referrerClient.startConnection(new InstallReferrerStateListener()
        {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode)
            {
                Log.d("ZalteBexInstallReferrer", "onInstallReferrerSetupFinished:" + responseCode);

                // OnSetup is sent for every response code, including failures, so Unity learns why
                // no OnGet follows.
                UnityPlayer.UnitySendMessage("ZalteBexInstallReferrer", "OnSetup",
                        Integer.toString(responseCode));
                
                // Only the OK response code indicates a successful connection.
                switch (responseCode)
                {
                case InstallReferrerClient.InstallReferrerResponse.OK:

                    // The client is passed along because Get needs the same connected instance to
                    // read from and to close.
                    Get(referrerClient);
                    break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected()
            {
                Log.d("ZalteBexInstallReferrer", "onInstallReferrerServiceDisconnected");

                // The payload is an empty string because a disconnect carries no data.
                UnityPlayer.UnitySendMessage("ZalteBexInstallReferrer", "OnDisconnect",
                        "");

            }
        });
    }

    private static void Get(InstallReferrerClient referrerClient)
    {
        try
        {
            ReferrerDetails response = referrerClient.getInstallReferrer();

            ZalteBexInstallReferrerResult result = new ZalteBexInstallReferrerResult(response);

            String _json = new Gson().toJson(result);

            Log.d("ZalteBexInstallReferrer", "Get: Json: " + _json);

            UnityPlayer.UnitySendMessage("ZalteBexInstallReferrer", "OnGet",
                    _json);

            // Ending the connection after the single read releases the service binding.
            referrerClient.endConnection();
        }
        catch (Throwable e)
        {
            // getMessage can return null, and String.valueOf turns that into the text "null" so
            // the log call gets a message.
            Log.e("ZalteBexInstallReferrer", String.valueOf(e.getMessage()));

            UnityPlayer.UnitySendMessage("ZalteBexInstallReferrer", "OnError",
                    e.getMessage());

            referrerClient.endConnection();
        }
    }
}
