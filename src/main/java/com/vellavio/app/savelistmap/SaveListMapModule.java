/*
 * Declares the saved-list map activities and view models as injection targets without providing
 * any bindings of its own. complete = false lets their dependencies come from other modules, and
 * library = true permits unused bindings.
 */
package com.vellavio.app.savelistmap;

import com.vellavio.app.savelistmap.ui.SaveListArticleMapActivity;
import com.vellavio.app.savelistmap.ui.SaveListArticleMapVM;
import com.vellavio.app.savelistmap.ui.SaveListAsoviewMapActivity;
import com.vellavio.app.savelistmap.ui.SaveListAsoviewMapVM;
import com.vellavio.app.savelistmap.ui.SaveListSpotMapActivity;
import com.vellavio.app.savelistmap.ui.SaveListSpotMapVM;

import dagger.Module;

@Module(complete = false, library = true, injects = {SaveListSpotMapActivity.class,
    SaveListSpotMapVM.class,
    SaveListArticleMapActivity.class,
    SaveListArticleMapVM.class,
    SaveListAsoviewMapActivity.class,
    SaveListAsoviewMapVM.class})
public class SaveListMapModule {

}
