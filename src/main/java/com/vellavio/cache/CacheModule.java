/*
 * Dagger module that supplies an EditableTabRequester built from the graph's Context for injection
 * into StrongCacher. Because complete = false, that Context can come from outside this module.
 */
package com.vellavio.cache;

import android.content.Context;

import com.vellavio.model.requester.EditableTabRequester;

import dagger.Module;
import dagger.Provides;

@Module(injects = StrongCacher.class, complete = false, library = true)
public class CacheModule {
    @Provides
    EditableTabRequester provideEditableTabRequester(Context context) {
        return new EditableTabRequester(context);
    }
}
