package app.di.providers

import androidx.lifecycle.q0_2
import androidx.lifecycle.y0_2

/**
 * Built through the initializer registered by DefaultProvider kind 1.
 */
class SavedStateViewModel(
    val handle: q0_2,
) : y0_2()
