/*
 * Opens the share dialog for a single label or a group of labels. onCreate sets up the base
 * dialog, retitles it, injects the Bus and the ShareSNSRequester, registers on the bus and starts
 * the share request. The ShareMainSnsEvent reply is handed to the base class.
 */
package com.vellavio.app.snsshare.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Label;
import com.vellavio.model.event.ShareMainSnsEvent;
import com.vellavio.model.requester.ShareSNSRequester;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class SnsLabelShareDialogActivity extends SnsShareDialogActivity {

    @Inject
    Bus bus;

    @Inject
    ShareSNSRequester shareRequester;

    /**
     * An array under "intent_labels" takes priority over a single label under "intent_label"; the
     * single label is shared only when the array is absent.
     */
    void shareLabels() {
        Label singleLabel = (Label) getIntent().getSerializableExtra("intent_label");
        Object[] arrayLabl = (Object[]) getIntent().getSerializableExtra("intent_labels");
        if (arrayLabl != null) {
            // Each element is cast into a new Label array. For example, an extra holding three
            // labels gives a three-element array passed to shareLabels, and an element that is not
            // a Label throws ClassCastException.
            Label[] objects = new Label[arrayLabl.length];
            for (int ii = 0; ii < objects.length; ii++) {
                objects[ii] = (Label) arrayLabl[ii];
            }
            shareRequester.shareLabels(this, objects);
        } else {
            shareRequester.shareLabel(this, singleLabel);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView txtTitle = findViewById(R.id.sns_share_dialog_title);
        txtTitle.setText(R.string.sns_share_saved_label);

        ((PlatApplication) getApplication()).inject(this);

        // The fields are injected above, before this line needs bus; registration comes before the
        // request so the reply can be received.
        bus.register(this);
        shareLabels();
    }

    @Override
    @Subscribe
    public void onFetchSnsItems(ShareMainSnsEvent e) {
        super.onFetchSnsItems(e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }
}
