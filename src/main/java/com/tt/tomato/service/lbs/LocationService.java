/*
 * Runs as a started, unbound service that requests location updates from the network provider,
 * falling back to GPS. Each fix is handed to a ThreadHelper background task, reverse-geocoded with
 * Geocoder, saved through LocationRepo and posted as a LocationEvent on the default EventBus.
 * onCreate must run before onStartCommand so that the manager and listener exist. onDestroy
 * unregisters the listener, so updates stop together with the service.
 */
package com.tt.tomato.service.lbs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tt.tomato.data.repository.LocationRepo;
import com.tt.tomato.event.LocationEvent;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.ThreadHelper;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 定位服务
 */
public class LocationService extends Service {

    private static final String TAG = "LocationService";

    private LocationManager locationManager;
    private LocationListener locationListener;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LocationService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // One listener is created per service instance and reused for every start command, which
        // lets stopLocating remove it by identity.
        locationListener = new LocationListener() {

            private void notifyLocation(Location location) {
                dispatchLocation(LocationService.this, location);
            }

            @Override
            public void onLocationChanged(@NonNull Location location) {
                LogUtil.logWarning(TAG, "onLocationChanged");
                // Geocoder lookups can block on network I/O, so resolving moves off the callback
                // thread.
                ThreadHelper.getInstance().execute(() -> notifyLocation(location));
            }

            @Override
            public void onProviderEnabled(@NonNull String provider) {
                LogUtil.logWarning(TAG, String.format("onProviderEnabled, provider:%s", provider));
            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {
                LogUtil.logError(TAG, String.format("onProviderDisabled, provider:%s", provider));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                LogUtil.logWarning(TAG, String.format("onStatusChanged, provider:%s, status:%d", provider, status));
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocating();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command registers the same listener again; LocationManager replaces the
        // earlier request for that listener instead of adding a second one.
        startLocating();
        // The default return value asks the system to recreate the service after it has been
        // killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("MissingPermission")
    private void startLocating() {
        // Either fine or coarse permission is enough. With neither one granted, the service keeps
        // running but never registers for updates.
        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            LogUtil.logError(TAG, "location failed: permission not granted");
            return;
        }

        String provider = chooseProvider(locationManager);
        // Also covers the null that chooseProvider returns when no suitable provider is enabled.
        if (TextUtils.isEmpty(provider)) {
            LogUtil.logError(TAG, "location failed: provider not found");
            return;
        }
        // 10 * 60 * 1000 is 600000 ms, which is ten minutes, and 10 is metres; these are the
        // minimum time and distance between callbacks.
        locationManager.requestLocationUpdates(provider, 10 * 60 * 1000, 10, locationListener);
        locationManager.getLastKnownLocation(provider);
    }

    private void stopLocating() {
        // Guards against removing updates when the manager was never set.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Each call builds, saves and posts a fresh LocationInfo, and the geocoder lookup runs
     * synchronously on the calling background thread. On IOException only the raw coordinates are
     * published, and the method returns normally.
     */
    private void resolveLocation(Location location) {
        Geocoder geocoder = new Geocoder(this);
        List<Address> addressList;
        try {
            // A maxResults of 1 keeps only the first match.
            addressList = geocoder.getFromLocation(
                location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            LogUtil.logError(TAG, "getAddress:" + e.getMessage());

            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setLatitude(location.getLatitude());
            locationInfo.setLongitude(location.getLongitude());
            LogUtil.logWarning(TAG, locationInfo.toString());
            new LocationRepo().save(locationInfo);
            EventBus.getDefault().post(new LocationEvent(locationInfo));
            return;
        } catch (Throwable e) {
            // the raw coordinates are still published before the error is passed on
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setLatitude(location.getLatitude());
            locationInfo.setLongitude(location.getLongitude());
            LogUtil.logWarning(TAG, locationInfo.toString());
            new LocationRepo().save(locationInfo);
            EventBus.getDefault().post(new LocationEvent(locationInfo));
            throw e;
        }

        LocationInfo locationInfo = new LocationInfo();
        // With a match, the address coordinates replace those of the fix. A null or empty list
        // falls back to the raw coordinates, and every name field stays null.
        if (addressList != null && !addressList.isEmpty()) {
            Address address = addressList.get(0);
            locationInfo.setLatitude(address.getLatitude());
            locationInfo.setLongitude(address.getLongitude());
            locationInfo.setCountryCode(address.getCountryCode());
            locationInfo.setCountryName(address.getCountryName());
            // Admin area maps to province, locality to city and thoroughfare to street; any of
            // these can be null for a given address.
            locationInfo.setProvince(address.getAdminArea());
            locationInfo.setCity(address.getLocality());
            locationInfo.setStreet(address.getThoroughfare());
        } else {
            locationInfo.setLatitude(location.getLatitude());
            locationInfo.setLongitude(location.getLongitude());
        }
        LogUtil.logWarning(TAG, locationInfo.toString());
        new LocationRepo().save(locationInfo);
        EventBus.getDefault().post(new LocationEvent(locationInfo));
    }

    /**
     * Only enabled providers count, and network is preferred over GPS. For example, enabled [gps,
     * passive] yields gps, while [passive] alone yields null.
     */
    @SuppressLint("MissingPermission")
    private String chooseProvider(LocationManager locationManager) {
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    /**
     * Static bridge that lets the anonymous listener's background task call the private
     * resolveLocation on the owning service.
     */
    static void dispatchLocation(LocationService locationService, Location location) {
        locationService.resolveLocation(location);
    }
}
