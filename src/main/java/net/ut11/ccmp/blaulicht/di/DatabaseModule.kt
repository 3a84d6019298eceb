/*
 * Gives Hilt one app-wide BlaulichtDatabase, created once from the application context, not an
 * activity context.
 */
package net.ut11.ccmp.blaulicht.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase

@InstallIn(SingletonComponent::class)
@Module
object DatabaseModule {
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): BlaulichtDatabase = BlaulichtDatabase.create(context)
}
