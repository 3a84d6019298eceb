/*
 * Opens web pages in a Custom Tab and, once the Custom Tabs service connects, warms the browser
 * and hints URLs it may soon load. The constructor binds the service; the connection callback
 * stores the client and calls prefetchContent, which also runs whenever prefetch URLs are set and
 * does work only when both client and URL list are present. Each prefetch replaces the session
 * that createNewBuilder attaches to new tabs. unbindCustomTabsService clears client, session and
 * connection.
 */
package at.norvatix.utilities;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.Arrays;
import java.util.List;

public class A3ChromeCustomTab {

    /**
     * Set by the connection callback and cleared on disconnect or unbind; while null, prefetching
     * is skipped.
     */
    private CustomTabsClient mClient;
    private List<String> mPrefetchUrls;
    /**
     * Null until prefetchContent runs with a connected client, so builders made earlier carry a
     * null session.
     */
    private CustomTabsSession mCustomTabsSession;

    private CustomTabsServiceConnection mConnection = new CustomTabsServiceConnection() {
        @Override
        public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
            mClient = client;
            prefetchContent();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mClient = null;
        }
    };

    /**
     * The application context is used, so this object does not hold an Activity; it launches tabs
     * and unbinds the service.
     */
    private final Context mApplicationContext;

    public A3ChromeCustomTab(Context context) {
        mApplicationContext = context.getApplicationContext();
        bindCustomTabsService();
    }

    public A3ChromeCustomTab(Context context, List<String> prefetchUrls) {
        this(context);
        setPrefetchUrls(prefetchUrls);
    }

    public A3ChromeCustomTab(Context context, String prefetchUrl) {
        this(context, Arrays.asList(prefetchUrl));
    }

    public void setPrefetchUrl(String prefetchUrl) {
        setPrefetchUrls(Arrays.asList(prefetchUrl));
    }

    /**
     * Before the service connects the list is only stored, and the connection callback performs
     * the prefetch later.
     */
    public void setPrefetchUrls(List<String> prefetchUrls) {
        mPrefetchUrls = prefetchUrls;
        prefetchContent();
    }

    public CustomTabsIntent.Builder createNewBuilder() {
        return new CustomTabsIntent.Builder(mCustomTabsSession);
    }

    public boolean openUrl(String url) {
        return openUrl(url, createNewBuilder());
    }

    public boolean openUrl(String url, int toolbarColor) {
        CustomTabsIntent.Builder builder = createNewBuilder();
        builder.setToolbarColor(toolbarColor);

        return openUrl(url, builder);
    }

    /**
     * Returns false only when no activity can handle the launch intent; other exceptions
     * propagate.
     */
    public boolean openUrl(String url, CustomTabsIntent.Builder tabBuilder ) {
        CustomTabsIntent customTabsIntent = tabBuilder.build();

        try {
            // Launched from the application context, so a new task is needed.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.launchUrl(mApplicationContext, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            return false;
        }

        return true;
    }

    public void unbindCustomTabsService() {
        // A null connection marks an earlier unbind, so repeated calls return at once.
        if (mConnection == null || mApplicationContext == null) {
            return;
        }

        mApplicationContext.unbindService(mConnection);
        mClient = null;
        mCustomTabsSession = null;
        mConnection = null;
    }

    private void bindCustomTabsService() {
        String packageName = "com.android.chrome";
        CustomTabsClient.bindCustomTabsService(mApplicationContext, packageName, mConnection);
    }

    private void prefetchContent() {
        if (mClient == null || mPrefetchUrls == null) {
            return;
        }
        mClient.warmup(0L);

        // Each call opens a new session and replaces the previous one; the null check below covers
        // a client that returns none.
        mCustomTabsSession = getSession();

        if (mCustomTabsSession != null) {
            for (String url : mPrefetchUrls) {
                mCustomTabsSession.mayLaunchUrl(Uri.parse(url), null, null);
            }
        }
    }

    private CustomTabsSession getSession() {
        return mClient.newSession(new CustomTabsCallback() {
            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
                super.onNavigationEvent(navigationEvent, extras);
            }
        });
    }

}
