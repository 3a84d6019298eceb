package net.ut11.ccmp.blaulicht.utils.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;
import net.ut11.ccmp.blaulicht.features.login.LoginActivity;
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser;
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences;
import net.ut11.ccmp.blaulicht.features.settings.preferences.SharedPreferencesDataStore;
import net.ut11.ccmp.blaulicht.features.widget.AvailabilityWidgetProvider;
import net.ut11.ccmp.blaulicht.main.ShowcaseManager;

import timber.log.Timber;

public class IntentUtils {
	/**
	 * @param context Context
	 * @param list    An existing list to add the intents to
	 * @param intent  The intent to resolve
	 * @return The list with new intents added.
	 */
	private static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
		// Each matching activity gets its own copy of the intent pinned to its package, so a
		// chooser shows every app as a separate entry.
		List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : resInfo) {
			String packageName = resolveInfo.activityInfo.packageName;
			Intent newIntent = new Intent(intent);
			newIntent.setPackage(packageName);
			list.add(newIntent);
		}
		return list;
	}

	/**
	 * Quick method to open settings for the APP it self.
	 * Used to info what Permissions it needs and change them if needed
	 *
	 * @param context a context
	 */
	public static void openAppSettingsIntent(Context context) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		// NEW_TASK lets this start from a non-Activity context. NO_HISTORY and
		// EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents
		// list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(intent);
	}

	private static void goToLogin(Context context) {
		Intent intent = LoginActivity.newIntent(context, true);
		// setFlags replaces any flags newIntent may have set. CLEAR_TASK only works together with
		// NEW_TASK, and then login becomes the only activity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);

		AvailabilityWidgetProvider.Companion.refresh(context);
	}

	/**
	 * Clears the user, all preferences and the local tables. Defaults are written after the clears
	 * so they are not wiped. The four tables are cleared in one transaction on the io thread.
	 * Login opens only if the transaction succeeds; an error is only logged.
	 */
	public static void logOutWithDelete(Context context) {
		BlaulichtDatabase db = BlaulichtApp.get().database;

		AppUser.clear();
		ShowcaseManager.reset();

		SharedPreferencesDataStore.getDefault(context).edit().clear().apply();
		PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
		BlaulichtApp.get().mSettings.clearAll();

		BlaulichtModeAndGeneralPreferences.Companion.getDefault().setDefaultSettings();

		Completable.fromRunnable(
				() -> db.runInTransaction(
						() -> {
							db.alarmDao().clearAll();
							db.alarmProfileDao().clearAllSync();
							db.contactDao().clearAllSync();
							db.appointmentDao().clearAllSync();
						}
				)
		)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						() -> goToLogin(context),
						e -> Timber.e(e)
				);
	}

	/**
	 * No flags are set, so the back stack is kept and the context should be an Activity.
	 */
	public static void repeatLogin(Context context) {
		context.startActivity(LoginActivity.newIntent(context, false));
	}

	/**
	 * Unlike logOutWithDelete, this keeps the preferences and the database.
	 */
	public static void logOut(Context context) {
		AppUser.clear();
		ShowcaseManager.reset();
		goToLogin(context);
	}

	public static void shareApp(Context ctx) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");

		share.putExtra(Intent.EXTRA_TEXT, ctx.getString(R.string.marketing_get_app_text) + "\n\nhttps://www.landingpage.example/getapp");

		ctx.startActivity(Intent.createChooser(share, ctx.getString(R.string.tellafriend_share_button)));
	}

	public static void showMaps(Context ctx, LatLng latLng) {
		// Locale.ENGLISH forces '.' as the decimal separator. Under a German locale, 48.137154
		// would become "48,137154" and break the "lat,lng" query. %f prints six decimals.
		Uri geoUri = Uri.parse(String.format(Locale.ENGLISH, "geo:0,0?q=%f,%f", latLng.latitude,
				latLng.longitude));

		Intent intent = new Intent(Intent.ACTION_VIEW, geoUri);

		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// This is reached only when no installed app handles geo URIs. It offers the Google
			// Maps store page instead.
			ctx.startActivity(Intent.createChooser(
					new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.google.android.apps.maps")), ""));
		}
	}

	/**
	 * Adds one phone row, typed TYPE_OTHER, for each msisdns entry. An empty array gives a contact
	 * with only a name.
	 */
	public static Intent getSaveContactIntent(String name, String[] msisdns) {
		// Create new contact
		Intent intent = new Intent(Intent.ACTION_INSERT);
		// Sets the MIME type to match the Contacts Provider
		intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		// Inserts the contact name
		intent.putExtra(ContactsContract.Intents.Insert.NAME, name);

		// add Phone Numbers
		ArrayList<ContentValues> contactData = new ArrayList<>(); // collection for saving the numbers
		for(String msisdn: msisdns) {
			ContentValues row0 = new ContentValues();
			row0.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
			row0.put(ContactsContract.CommonDataKinds.Phone.NUMBER, msisdn);
			row0.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
			contactData.add(row0);
		}

		intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactData);
		return intent;
	}

	/**
     * Check for system feature camera
     *
     * @param context a context
     * @return true if Device has camera feature
     */
	public boolean hasCamera(Context context) {
		return context.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
     * Create an intent to pick a video from Camera or Gallery (implements default Android Selection)
     *
     * @param context an activity context
     * @return video pick chooser intent, or null if no app can handle it
     */
	public Intent getPickVideoIntent(Context context) {
		List<Intent> allIntents = new ArrayList<>();

		// gallery intents
		Intent pickVideoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		addIntentsToList(context, allIntents, pickVideoIntent);

		// camera intents
		Intent captureVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

		// try to set quality for videos
		captureVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

		// 10485760 bytes = 10 × 1024 × 1024, which is 10 MiB.
		captureVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10485760L);

		captureVideoIntent.putExtra("return-data", true);
		// The camera writes to a file in the external cache, shared through the FileProvider.
		captureVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
				context.getPackageName() + ".fileprovider", new File(context.getExternalCacheDir(), "video.mp4")));
		captureVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		allIntents = addIntentsToList(context, allIntents, captureVideoIntent);
		Intent mainIntent = null;
		if (!allIntents.isEmpty()) {
			// Capture intents are added after gallery intents. So the main target is a camera app
			// if one exists, otherwise a gallery app. The rest go into EXTRA_INITIAL_INTENTS, and
			// the result is null when nothing resolves.
			mainIntent = allIntents.remove(allIntents.size() - 1);
			// Create a chooser from the main  intent
			Intent chooserIntent = Intent.createChooser(mainIntent, context.getString(R.string.new_feed_item_choose_video));
			// Add all other intents
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[0]));
			return chooserIntent;
		}
		return mainIntent;
	}
}
