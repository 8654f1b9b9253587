package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import session.d1_2;
import session.n0_2;
import session.s0_2;

public final class ConnectivityMonitor {
    public final ConnectivityManager         connectivityManager;
    public final d1_2                        connectivityState;
    public final n0_2                        connectivityFlow;

    public ConnectivityMonitor(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        this.connectivityManager = manager;

        // With no active network this is null. getNetworkCapabilities then yields null, which
        // counts as no internet.
        Network activeNetwork = manager.getActiveNetwork();

        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);

        // 12 is NetworkCapabilities.NET_CAPABILITY_INTERNET
        boolean hasInternet = networkCapabilities != null && networkCapabilities.hasCapability(12);

        // The state is seeded with the current value, so collectors see an answer before any
        // callback fires.
        d1_2 state = s0_2.b(hasInternet);

        this.connectivityState = state;
        this.connectivityFlow = new n0_2(state);

        // Registered last, once both fields are set, because the callback receives this monitor.
        manager.registerDefaultNetworkCallback(new AppState(this));
    }

}
