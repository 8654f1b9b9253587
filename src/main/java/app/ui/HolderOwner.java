package app.ui;

import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle owner that also exposes its BackDispatcher.
 */
public abstract interface HolderOwner extends LifecycleOwner {
    BackDispatcher getBackDispatcher();
}
