/*
 * Delivers connectivity changes to one listener as integer network-type values through a single
 * process-wide instance. registerNetChange checks the CHANGE_NETWORK_STATE permission, stores the
 * listener and registers a ConnectivityManager callback whose availability and loss events forward
 * to that listener. unRegisterNetChange clears both. The listener, manager and callback fields are
 * the state shared between those two calls and the callback.
 */
package com.callerex.gsl.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class NetToolsUtil {
    /**
     * Lists the permissions registerNetChange checks before it registers anything.
     */
    private final String[] permissionsREAD = {Manifest.permission.CHANGE_NETWORK_STATE};
    NetChangeListener mListener;
    ConnectivityManager mManager;
    ConnectivityManager.NetworkCallback mCallback;

    /**
     * The instance is created when InstanceHolder is first loaded, which the JVM does once, on the
     * first call here.
     */
    public static NetToolsUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns true as soon as any one permission is denied, and false for an empty array.
     */
    private boolean lacksPermissions(Context context, @NonNull String[] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Returns without storing the listener when CHANGE_NETWORK_STATE is denied, so the caller gets
     * no events and no error. Each successful call replaces the previous system callback, so only
     * one is registered at a time, reporting to the current listener.
     */
    public void registerNetChange(Context context, @NonNull NetChangeListener listener) {
        if (lacksPermissions(context, permissionsREAD)) {
            return;
        }

        mListener = listener;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If no ConnectivityManager is returned, the listener is still stored but no callback is
        // registered, so the listener receives nothing.
        if (null != manager) {
            // Removes the previous callback through the manager saved along with it, which has to
            // happen before mManager is overwritten below.
            if (null != mCallback) {
                mManager.unregisterNetworkCallback(mCallback);
            }
            mManager = manager;
            // The new callback is stored in mCallback inside the call, so a later registration or
            // unRegisterNetChange can remove it.
            manager.requestNetwork(new NetworkRequest.Builder().build(), mCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    // A callback already in flight may run after unRegisterNetChange clears the
                    // listener, so the listener may be null here.
                    if (null != mListener) {
                        // Reports the type that NetworkUtils reads at this moment, not one derived
                        // from the network argument.
                        mListener.onNetChange(NetworkUtils.getNetworkType().value);
                    }
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    if (null != mListener) {
                        // Reports NETWORK_NO for whichever network was lost.
                        mListener.onNetChange(NetworkUtils.NetworkType.NETWORK_NO.value);
                    }
                }

                // The remaining overrides only call super and send no event to the listener.
                @Override
                public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                }

                @Override
                public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                }

                @Override
                public void onLosing(@NonNull Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                }
            });
        }
    }

    /**
     * Drops the listener and removes the system network callback.
     */
    public void unRegisterNetChange() {
        mListener = null;
        if (null != mCallback) {
            mManager.unregisterNetworkCallback(mCallback);
            // Clearing the reference makes a repeated call skip the system unregister.
            mCallback = null;
        }
    }

    public interface NetChangeListener {
        void onNetChange(int networkType);
    }

    private static class InstanceHolder {
        public static NetToolsUtil instance = new NetToolsUtil();
    }
}
