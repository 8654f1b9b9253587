/*
 * ViewModel exposing the SavedStateHandle it was constructed with.
 */
package app.di.providers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(
    val handle: SavedStateHandle,
) : ViewModel()
