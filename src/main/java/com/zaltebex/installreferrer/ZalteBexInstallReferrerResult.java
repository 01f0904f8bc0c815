/*
 * Copies four referral values out of ReferrerDetails into public fields. Gson serializes these
 * fields by name, so the field names become the JSON keys that Unity parses.
 */
package com.zaltebex.installreferrer;

import android.util.Log;

import com.android.installreferrer.api.ReferrerDetails;

public class ZalteBexInstallReferrerResult
{
    public String referrerUrl;
    public long referrerClickTime;
    public long appInstallTime;
    public boolean instantExperienceLaunched;
    
    public ZalteBexInstallReferrerResult(ReferrerDetails _details)
    {
        referrerUrl = _details.getInstallReferrer();
        // Both timestamps are whole seconds, as the library getters return them.
        referrerClickTime = _details.getReferrerClickTimestampSeconds();
        appInstallTime = _details.getInstallBeginTimestampSeconds();
        instantExperienceLaunched = _details.getGooglePlayInstantParam();
        
        Log.d("ZalteBexInstallReferrer", "Get: ReferrerUrl" + referrerUrl + ": ReferrerClickTime: " + referrerClickTime
                + ": AppInstallTime: " + appInstallTime + ": InstantExperienceLaunched: " + instantExperienceLaunched);


    }
}
