/*
 * Provides one app-wide BlaulichtSettings that stores its values in the default SharedPreferences.
 * It serializes them with the Gson singleton bound in ApiModule, so both modules must be installed
 * in the same component.
 */
package net.ut11.ccmp.blaulicht.di

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings
import net.ut11.ccmp.blaulicht.features.settings.settings.SettingPreferences

@InstallIn(SingletonComponent::class)
@Module
object SettingsModule {
    @Provides
    @Singleton
    fun provideSettings(@ApplicationContext context: Context, gson: Gson): BlaulichtSettings = BlaulichtSettings(
        SettingPreferences(PreferenceManager.getDefaultSharedPreferences(context), gson)
    )
}
