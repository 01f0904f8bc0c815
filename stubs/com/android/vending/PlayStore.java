// Stand-in for the Play Store: once made, it serves its referrer in Robolectric's host.
package com.android.vending;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class PlayStore extends IGetInstallReferrerService.Stub
{
    private final Bundle referrer = new Bundle();

    public PlayStore(String _referrer, long _clickSeconds, long _installSeconds, boolean _instant)
    {
        referrer.putString("install_referrer", _referrer);
        referrer.putLong("referrer_click_timestamp_seconds", _clickSeconds);
        referrer.putLong("install_begin_timestamp_seconds", _installSeconds);
        referrer.putBoolean("google_play_instant", _instant);
        Application _host = RuntimeEnvironment.getApplication();
        PackageInfo _package = new PackageInfo();
        _package.packageName = "com.android.vending";
        _package.versionCode = 80837300;
        ShadowPackageManager _packages = shadowOf(_host.getPackageManager());
        _packages.installPackage(_package);
        ComponentName _service = new ComponentName(_package.packageName,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        _packages.addServiceIfNotPresent(_service);
        _packages.addIntentFilterForService(_service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(_host).setComponentNameAndServiceForBindService(_service, this);
        // On a device unbindService calls no onServiceDisconnected.
        shadowOf(_host).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    @Override
    public Bundle c(Bundle _request) throws RemoteException
    {
        // The request is ignored and this same referrer bundle is returned on every call, whereas
        // the Play Store service answers for the package named in the request.
        return referrer;
    }
}
