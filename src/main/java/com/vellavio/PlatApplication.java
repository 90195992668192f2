/*
 * Application entry point that sets up process-wide state before any screen runs. It installs
 * MultiDex, keeps the application context in a static field, creates the analytics sender and HTTP
 * client, builds the Dagger object graph from getModules, and then initialises the Facebook,
 * DBFlow, Firebase and TreasureData libraries. Screens cast getApplication to this class and call
 * inject to fill their @Inject fields from the shared graph. That only works once onCreate has
 * finished.
 */
package com.vellavio;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.oss.analytics.AnalyticsSender;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.Logger;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.sysazo.uuid.UuidProperty;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.treasuredata.android.TreasureData;

import dagger.ObjectGraph;

public class PlatApplication extends Application {
    /**
     * Built once in onCreate and null before that, so inject throws NullPointerException if it is
     * called earlier.
     */
    private ObjectGraph objectGraph;

    AnalyticsSender analyticsSender;

    /**
     * Set in onCreate, so getAppContext returns null until the application has been created.
     */
    private static Context applicationContext;

    public static Context getAppContext(){
        return applicationContext;
    }

    public static PlatApplication from(Context context) {
        // Throws ClassCastException if the application context is not an instance of this class.
        return (PlatApplication) context.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by everything that
        // follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate(){
        super.onCreate();

        applicationContext = getApplicationContext();

        analyticsSender = new AnalyticsSender(applicationContext);

        Logger.logWarn(this, "onCreate");

        BaseHttpRequester.initClient();

        // The graph must exist before inject is called. Screens call inject from their own
        // onCreate, which runs after this.
        objectGraph = ObjectGraph.create(getModules());
        objectGraph.inject(this);

        UuidProperty.updateUuidFromResource(getApplicationContext(), R.string.project_keyword);

        FacebookSdk.sdkInitialize(getApplicationContext());
        FlowManager.init(new FlowConfig.Builder(this).build());

        FirebaseApp.initializeApp(this);

        TreasureData.F("https://in.treasuredata.com");
        TreasureData.G(getString(R.string.td_random_encypt_key));
        TreasureData.q();
        TreasureData.H(this, getString(R.string.td_api_key));

        TreasureData.sharedInstance().P(getString(R.string.td_app_name));
        TreasureData.sharedInstance().Q(getString(R.string.td_event_name));
        TreasureData.sharedInstance().u();
        TreasureData.sharedInstance().t();
        TreasureData.sharedInstance().r();
        TreasureData.sharedInstance().s();
    }

    /**
     * The returned module instances go straight to ObjectGraph.create, so a subclass can override
     * this to supply different modules.
     */
    protected Object[] getModules() {
        return PlatModules.createModules(this);
    }

    public AnalyticsSender getAnalyticsSender(){
        return analyticsSender;
    }

    public <T> T inject(T target) {
        return objectGraph.inject(target);
    }
}
