/*
 * Stand-in for com.google.android.gms:play-services-oss-licenses (OssLicensesMenuActivity), which
 * Maven Central does not serve (and whose Gradle plugin, which collects the licences at build time,
 * does not run in this Maven build). A plain screen that lists the open-source libraries the app is
 * built with and their licences; tapping an entry opens the licence text.
 * Needs a manifest entry: <activity android:name="com.google.android.gms.oss.licenses.OssLicensesMenuActivity" />
 */
package com.google.android.gms.oss.licenses;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OssLicensesMenuActivity extends AppCompatActivity {

    private static final String APACHE_2 = "Apache License 2.0";
    private static final String APACHE_2_URL = "https://www.apache.org/licenses/LICENSE-2.0.txt";
    private static final String ANDROID_SDK = "Android Software Development Kit License";
    private static final String ANDROID_SDK_URL = "https://developer.android.com/studio/terms";
    private static final String PLAY_CORE = "Play Core Software Development Kit Terms of Service";
    private static final String PLAY_CORE_URL = "https://developer.android.com/guide/playcore/license";

    /** Library, licence, licence text: the libraries of the app's build (pom.xml). */
    private static final String[][] LIBRARIES = {
            {"AndroidX (Core, AppCompat, Activity, Fragment, RecyclerView, ConstraintLayout, Preference, "
                    + "WorkManager, Room, Paging, Lifecycle, ViewPager2, Browser, Emoji2 and others)", APACHE_2, APACHE_2_URL},
            {"Material Components for Android", APACHE_2, APACHE_2_URL},
            {"Firebase Cloud Messaging, Firebase Crashlytics", APACHE_2, APACHE_2_URL},
            {"Firebase Analytics", ANDROID_SDK, ANDROID_SDK_URL},
            {"Google Play services (Maps, Location, Auth, SMS Retriever)", ANDROID_SDK, ANDROID_SDK_URL},
            {"Google Play In-App Review, In-App Updates", PLAY_CORE, PLAY_CORE_URL},
            {"Dagger, Hilt", APACHE_2, APACHE_2_URL},
            {"Kotlin standard library, kotlinx.coroutines", APACHE_2, APACHE_2_URL},
            {"Retrofit, OkHttp, Okio", APACHE_2, APACHE_2_URL},
            {"Gson", APACHE_2, APACHE_2_URL},
            {"Guava", APACHE_2, APACHE_2_URL},
            {"Glide", "BSD, part MIT and Apache 2.0", "https://raw.githubusercontent.com/bumptech/glide/master/LICENSE"},
            {"Lottie", APACHE_2, APACHE_2_URL},
            {"Epoxy", APACHE_2, APACHE_2_URL},
            {"RxJava, RxAndroid, RxKotlin", APACHE_2, APACHE_2_URL},
            {"Timber", APACHE_2, APACHE_2_URL},
            {"libphonenumber", APACHE_2, APACHE_2_URL},
            {"FlexboxLayout", APACHE_2, APACHE_2_URL},
            {"ShowcaseView", APACHE_2, APACHE_2_URL},
            {"android-ago", APACHE_2, APACHE_2_URL},
    };

    @Nullable
    private static String sActivityTitle;

    /** Title of the next screens opened; null keeps the activity's label. */
    public static void setActivityTitle(@Nullable String title) {
        sActivityTitle = title;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sActivityTitle != null) {
            setTitle(sActivityTitle);
        }

        List<Map<String, String>> rows = new ArrayList<>();
        for (String[] library : LIBRARIES) {
            Map<String, String> row = new HashMap<>();
            row.put("name", library[0]);
            row.put("licence", library[1]);
            rows.add(row);
        }
        ListView list = new ListView(this);
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "licence"}, new int[]{android.R.id.text1, android.R.id.text2}));
        list.setOnItemClickListener((parent, view, position, id) -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LIBRARIES[position][2])));
            } catch (ActivityNotFoundException ignored) {
                // no browser: the list stays
            }
        });
        setContentView(list);
    }
}
