/*
 * Binds UserPushTopicRequester for RootTabLayoutActivity, building a new instance from a Context;
 * complete = false lets that Context come from another module.
 */
package com.vellavio.app.roottab;

import android.content.Context;

import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.model.requester.UserPushTopicRequester;

import dagger.Module;
import dagger.Provides;

@Module(
		injects = RootTabLayoutActivity.class,
		library = true,
		complete = false
)
public class RootTabLayoutModule
{
    @Provides
    UserPushTopicRequester provideUserPushTopicRequester(Context context) {
        return new UserPushTopicRequester(context);
    }
}
