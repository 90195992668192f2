/*
 * Declares the module that lets the article and label share dialog activities be injected; it
 * provides no bindings of its own.
 */
package com.vellavio.app.snsshare;

import com.vellavio.app.snsshare.ui.SnsArticleShareDialogActivity;
import com.vellavio.app.snsshare.ui.SnsLabelShareDialogActivity;

import dagger.Module;

/**
 * complete = false lets the Bus and the ShareSNSRequester come from other modules, and library =
 * true allows entries to go unused without an error.
 */
@Module(
        complete = false,
        library = true,
        injects = {
                SnsArticleShareDialogActivity.class,
                SnsLabelShareDialogActivity.class,
        }
)
public class SnsShareModule {
}
