/*
 * Turns network callbacks into one boolean on the monitor's connectivityState: true while the
 * latest capabilities report internet, false once the network is lost.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The default-network callback of ConnectivityMonitor: keeps connectivityState at "the default
 * network has internet".
 */
final class AppState extends ConnectivityManager.NetworkCallback {
    private final ConnectivityMonitor monitor;

    AppState(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        // A capability update without internet also sets false here, not only onLost.
        monitor.connectivityState.setValue(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
    }

    @Override
    public void onLost(Network network) {
        monitor.connectivityState.setValue(false);
    }
}
