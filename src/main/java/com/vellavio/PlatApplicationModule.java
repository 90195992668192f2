/*
 * Dagger module that ties the application instance into the graph. It provides the application as
 * Context, one shared Otto Bus, and a new CurationIdHolder built from that Context on each
 * request, and it pulls in AppModule, ModelModule and CacheModule. complete = false lets these
 * bindings depend on types bound elsewhere.
 */
package com.vellavio;

import android.content.Context;

import com.vellavio.app.AppModule;
import com.vellavio.cache.CacheModule;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.ModelModule;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = {
        AppModule.class,
        ModelModule.class,
        CacheModule.class
    },
    injects = {PlatApplication.class},
    complete = false
)

public class PlatApplicationModule {

    private final PlatApplication application;

    public PlatApplicationModule(PlatApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Bus provideBus() {
        return new Bus();
    }


    @Provides
    Context provideContext() {
        return this.application;
    }

    @Provides CurationIdHolder provideCurationIdHolder(Context context){
        return new CurationIdHolder(context);
    }

}
