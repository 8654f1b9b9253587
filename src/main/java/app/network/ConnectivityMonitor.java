/*
 * Publishes, as a StateFlow, whether the default network has internet capability. The constructor
 * seeds the value from the active network's capabilities. It then registers an AppState holding
 * this monitor as the default-network callback. Readers get connectivityFlow, a read-only view of
 * connectivityState.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ConnectivityMonitor {
    public final ConnectivityManager         connectivityManager;
    public final MutableStateFlow<Boolean>   connectivityState;
    public final StateFlow<Boolean>          connectivityFlow;

    public ConnectivityMonitor(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        this.connectivityManager = manager;

        Network activeNetwork = manager.getActiveNetwork();

        // With no active network the capabilities come back null, which counts as offline.
        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);

        // 12 is NetworkCapabilities.NET_CAPABILITY_INTERNET
        boolean hasInternet = networkCapabilities != null && networkCapabilities.hasCapability(12);

        MutableStateFlow<Boolean> state = StateFlowKt.MutableStateFlow(hasInternet);

        this.connectivityState = state;
        this.connectivityFlow = FlowKt.asStateFlow(state);

        // Registered after every field is assigned, so the callback never sees a half-built
        // monitor.
        manager.registerDefaultNetworkCallback(new AppState(this));
    }

}
