/*
 * Saved-state provider whose saveState builds a Bundle from one of five targets, picked by kind.
 * The default kind reads a SaveableRegistry, 1 a FragmentHostActivity, 2 a FragmentManager, 3 a
 * SavedStateStore, and 0 a BaseActivity's result registry. The target's runtime type must match
 * its kind, or the cast throws ClassCastException. Each case reads its target's state when
 * saveState is called.
 */
package app.ui;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import app.collections.Maps;

import app.fragment.FragmentHostActivity;
import app.fragment.FragmentManager;
import app.fragment.HostCallbacks;

import app.icons.CachedIcons;

import app.lang.Pair;

import app.saveable.SaveableRegistry;

import app.savedstate.SavedStateProvider;

import app.state.SavedStateStore;

import session.MutableFlow;
import session.ValueFlow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BundleSaver implements SavedStateProvider {
    public final int kind;
    public final Object target;

    public BundleSaver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            default: {
                // Each saved key maps to a list that is stored as a parcelable array list; a list
                // that is not already an ArrayList is copied into one.
                final Map map = ((SaveableRegistry)this.target).performSave();
                final Bundle bundle = new Bundle();
                for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    final String key = (String) entry.getKey();
                    final List list = (List) entry.getValue();
                    ArrayList value;
                    if (list instanceof ArrayList) {
                        value = (ArrayList) list;
                    }
                    else {
                        value = new ArrayList(list);
                    }
                    bundle.putParcelableArrayList(key, value);
                }
                return bundle;
            }
            case 3: {
                final SavedStateStore store = (SavedStateStore)this.target;
                // Each flow's current value is passed to store.set under its key, and then each
                // nested provider's bundle is, both before regular is read.
                for (final Map.Entry entry : (Set<Map.Entry>) Maps.toMap((LinkedHashMap) store.flows).entrySet()) {
                    final String key = (String) entry.getKey();
                    store.set(((MutableFlow) (ValueFlow) entry.getValue()).getValue(), key);
                }
                for (final Map.Entry entry : (Set<Map.Entry>) Maps.toMap((LinkedHashMap) store.providers).entrySet()) {
                    final String key = (String) entry.getKey();
                    store.set(((SavedStateProvider) entry.getValue()).saveState(), key);
                }
                final LinkedHashMap regular = (LinkedHashMap) store.regular;
                Pair[] array;
                // An empty regular map yields a zero-length pair array.
                if (regular.isEmpty()) {
                    array = new Pair[0];
                }
                else {
                    // The pairs follow the LinkedHashMap's insertion order.
                    final ArrayList list = new ArrayList<>(regular.size());
                    for (final Map.Entry entry : (Set<Map.Entry>) regular.entrySet()) {
                        final String key = (String) entry.getKey();
                        final Object value = entry.getValue();
                        list.add(new Pair(key, value));
                    }
                    array = (Pair[]) list.toArray(new Pair[0]);
                }
                return CachedIcons.toBundle(Arrays.copyOf(array, array.length));
            }
            case 2: {
                return ((FragmentManager)this.target).saveAllState();
            }
            case 1: {
                final FragmentHostActivity activity = (FragmentHostActivity)this.target;
                FragmentManager manager;
                // The fragment manager is re-read from the host on each pass, and the loop repeats
                // while markState returns true.
                do {
                    manager = ((HostCallbacks) activity.fragments.host).fragmentManager;
                    final Lifecycle.State destroyed = Lifecycle.State.DESTROYED;
                } while (FragmentHostActivity.markState(manager));
                // ON_STOP reaches the activity's lifecycle registry only after the marking loop
                // ends; the bundle returned is empty.
                activity.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                return new Bundle();
            }
            case 0: {
                final BaseActivity activity = (BaseActivity)this.target;
                final Bundle bundle2 = new Bundle();
                final ResultRegistry registry = activity.resultRegistry;
                // Request codes and keys come from the same keyToRc map as two separate lists, so
                // their positions line up; launched keys and pending results are saved beside
                // them.
                bundle2.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList((Collection)registry.keyToRc.values()));
                bundle2.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList((Collection)registry.keyToRc.keySet()));
                bundle2.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList((Collection)registry.launchedKeys));
                bundle2.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(registry.pendingResults));
                return bundle2;
            }
        }
    }
}
