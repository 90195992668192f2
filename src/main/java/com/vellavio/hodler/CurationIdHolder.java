/*
 * Persists a single curation id string in the private "curation_id" preferences file, under a key
 * with the same name.
 */
package com.vellavio.hodler;

import android.content.Context;
import android.content.SharedPreferences;

public class CurationIdHolder {
    private final Context context;

    public CurationIdHolder(Context context) {
        this.context = context;
    }

    public void setCurationId(String curationId) {
        SharedPreferences pref = this.context.getSharedPreferences("curation_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("curation_id", curationId);
        // apply writes to disk asynchronously, but getCurationId sees the new value at once
        // through the in-memory preferences.
        editor.apply();
    }

    public String getCurationId() {
        SharedPreferences pref = this.context.getSharedPreferences("curation_id", Context.MODE_PRIVATE);
        // A missing key yields the empty default rather than null.
        return pref.getString("curation_id", "");
    }

}
