/*
 * Tells Dagger which two splash screens it injects and supplies them an AppPreferenceRequester
 * built from a Context that another module must provide, hence complete = false.
 */
package com.vellavio.app.splash;

import android.content.Context;

import com.vellavio.app.splash.ui.ConfirmPrivateInfoFragment;
import com.vellavio.app.splash.ui.SplashActivity;
import com.vellavio.model.requester.AppPreferenceRequester;

import dagger.Module;
import dagger.Provides;

@Module(
    library = true,
    injects = {
        SplashActivity.class,
        ConfirmPrivateInfoFragment.class,
    },
    complete = false
)
public class SplashModule {
    @Provides
    AppPreferenceRequester provideAppPreferenceRequester(Context context){
        return new AppPreferenceRequester(context);
    }
}
