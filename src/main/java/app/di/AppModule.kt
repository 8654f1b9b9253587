package app.di

import android.content.Context

/** Root of the app's graph: the application context every provider is built from. */
class AppModule(val context: Context)
