/*
 * Stores one alarm profile's settings, looked up by uid, behind both the PreferenceDataStore and
 * SharedPreferences interfaces. initialize() must be subscribed first; until then every getter
 * returns the caller's default. Reads come from an in-memory map. Writes through put, the put
 * methods and Editor replace that map at once and schedule a database save, disposing any earlier
 * save still pending. Change listeners are not supported.
 */
package net.ut11.ccmp.blaulicht.features.settings.preferences

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceDataStore

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.database.dao.AlarmProfileDao

import timber.log.Timber

class ProfileDBDataStore(context: Context, private val uid: String)
    : PreferenceDataStore(), SharedPreferences {

    private val alarmProfileDao = BlaulichtApp.get(context).database.alarmProfileDao()

    private val updateLock = "updateLock"

    /**
     * Holds the latest save's subscription so the next save can dispose it.
     */
    private var saveDisposable: Disposable? = null

    // Missing or null entries fall back to the default value passed by the caller.
    private var settings: Map<String, Any?>? = null
    /**
     * Passed to the DAO with each save and kept in step with the "profile_name" entry.
     */
    private var name: String? = null

    /**
     * Nothing runs until the returned Completable is subscribed, and no scheduler is set here. If
     * no row is found, settings is reset to null; otherwise the row's map and name are loaded.
     */
    fun initialize(): Completable {
        return alarmProfileDao.findOneByUid(uid)
                .doOnComplete { settings = null }
                .doOnSuccess { updateSettings(it?.settings, it?.name) }
                .ignoreElement()
    }

    /**
     * Runs on the io scheduler and calls onDelete on the main thread whether the delete succeeds
     * or fails; failures are only logged.
     */
    fun delete(onDelete: () -> Unit) {
        alarmProfileDao.deleteByUid(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onDelete() }, {
                    Timber.e(it)
                    onDelete()
                })
    }

    fun updateSettings(values: Map<String, Any?>?, name: String?) {
        // A null map becomes empty, and "profile_name" is always set from name. For example, {a=1}
        // with "X" gives {a=1, profile_name=X}; a null name leaves a null entry, which get treats
        // as missing.
        this.settings = (values ?: mapOf()) + ("profile_name" to name)
        this.name = name
    }

    /**
     * Merges one key into a new copy of the current map. A "profile_name" value that is not a
     * String fails the cast.
     */
    private fun put(key: String, value: Any?) {
        if (key == "profile_name") {
            name = value as String?
        }
        Timber.v("put $key=$value")
        saveSettings((settings ?: mapOf()) + (key to value))
    }

    /**
     * Replaces the whole map instead of merging. If the map lacks "profile_name", name becomes
     * null.
     */
    private fun putAll(settings: Map<String, Any?>) {
        name = settings["profile_name"] as String?
        Timber.v("putAll $settings")
        saveSettings(settings)
    }

    private fun saveSettings(settings: Map<String, Any?>) {
        synchronized(updateLock) {
            // Only the newest save stays subscribed. A previous pending save is disposed before
            // the next one starts; saves run one after another, so one already running can't
            // finish after the newest and leave an older map stored.
            saveDisposable?.dispose()
            Timber.v("saving $settings")
            saveDisposable = Completable
                    .create { alarmProfileDao.saveByUid(uid, name, settings) }
                    .subscribeOn(Schedulers.single())
                    .subscribe({ }, { Timber.e(it) })
            // The map is replaced before the database write finishes, so reads see the new values
            // at once.
            this.settings = settings
        }
    }

    /**
     * Missing keys and null values both give defValue. The unchecked cast only fails at the
     * caller, for example an Int stored under a key and read with getBoolean.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> get(key: String, defValue: T): T {
        val value = settings?.get(key)
        if (value != null) {
            return value as T
        } else {
            return defValue
        }
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return get(key, defValue)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        // Going through Number accepts any numeric type that was stored. A stored 3 reads as 3.0f,
        // and in getInt a stored 2.7 reads as 2.
        return (get<Number>(key, defValue)).toFloat()
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String> {
        // A null default with no stored value gives a new empty set, never null.
        return get(key, defValues) ?: mutableSetOf()
    }

    override fun getInt(key: String, defValue: Int): Int {
        return (get<Number>(key, defValue)).toInt()
    }

    override fun getLong(key: String, defValue: Long): Long {
        return (get<Number>(key, defValue)).toLong()
    }

    override fun getString(key: String, defValue: String?): String? {
        return get(key, defValue)
    }

    override fun putBoolean(key: String, value: Boolean) {
        put(key, value)
    }

    override fun putFloat(key: String, value: Float) {
        put(key, value)
    }

    override fun putStringSet(key: String, values: MutableSet<String>?) {
        put(key, values)
    }

    override fun putInt(key: String, value: Int) {
        put(key, value)
    }

    override fun putLong(key: String, value: Long) {
        put(key, value)
    }

    override fun putString(key: String, value: String?) {
        put(key, value)
    }

    /**
     * Simple unified interface for editing settings map.
     * Not guaranteed to be thread safe.
     */
    override fun edit(): SharedPreferences.Editor = Editor()

    /**
     * Stages a copy of the map taken when edit() is called. Because putAll replaces the whole map,
     * writes made by other code after edit() are lost on commit. commit returns true without
     * waiting for the database write.
     */
    inner class Editor : SharedPreferences.Editor {
        private var stagedSettings = settings?.toMutableMap() ?: mutableMapOf()

        override fun remove(key: String): SharedPreferences.Editor {
            stagedSettings.remove(key)
            return this
        }

        override fun clear(): SharedPreferences.Editor {
            stagedSettings.clear()
            return this
        }

        override fun commit(): Boolean {
            putAll(stagedSettings)
            return true
        }

        override fun apply() {
            putAll(stagedSettings)
        }

        override fun putLong(key: String, value: Long): Editor {
            stagedSettings[key] = value
            return this
        }

        override fun putInt(key: String, value: Int): Editor {
            stagedSettings[key] = value
            return this
        }

        override fun putBoolean(key: String, value: Boolean): Editor {
            stagedSettings[key] = value
            return this
        }

        override fun putFloat(key: String, value: Float): Editor {
            stagedSettings[key] = value
            return this
        }

        override fun putString(key: String, value: String?): Editor {
            stagedSettings[key] = value
            return this
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): Editor {
            stagedSettings[key] = values
            return this
        }
    }

    /**
     * OnSharedPreferenceChangeListeners are not supported
     */
    override fun getAll(): MutableMap<String, Any?> {
        // Returns a copy, so changing the result leaves the stored map unchanged.
        return settings?.toMutableMap() ?: mutableMapOf()
    }

    override fun contains(key: String): Boolean {
        // A key with a null value, such as a null profile name, still counts as present.
        return settings?.containsKey(key) ?: false
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // Both listener methods always throw.
        throw UnsupportedOperationException("not implemented")
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        throw UnsupportedOperationException("not implemented")
    }
}
