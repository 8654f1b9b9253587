/*
 * Lifecycle owner that also exposes an OnBackPressedDispatcher.
 */
package app.ui;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

public abstract interface HolderOwner extends LifecycleOwner {
    OnBackPressedDispatcher getBackDispatcher();
}
