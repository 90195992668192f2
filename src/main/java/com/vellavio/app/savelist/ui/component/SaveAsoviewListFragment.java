/*
 * Fragment that lists the user's saved asoview entries in a drag-enabled RecyclerView, loads them
 * page by page, lets the user select and delete entries, and shows a tutorial image when the list
 * is empty. onCreateView builds the view only once, injects the requesters and bus, and starts the
 * first fetch. Results come back through the Otto bus as MyAsoviewEvent. onMyAsoviewEvent turns
 * each Base into a MyAsoview and replaces or extends the adapter's items, or shows an error with a
 * retry. readMoreHelper is shared by loadMore, refreshList and the event handler, and it tracks
 * paging. A successful delete clears the list and reloads from the first page.
 */
package com.vellavio.app.savelist.ui.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.asoview.ui.AsoviewActivity;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.savelist.ui.helper.MyAsoviewListAdapter;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.asoview.Base;
import com.vellavio.model.entity.asoview.Coordinate;
import com.vellavio.model.entity.asoview.MyAsoview;
import com.vellavio.model.event.MyAsoviewEvent;
import com.vellavio.model.notifievent.SaveAsoviewListRefreshEvent;
import com.vellavio.model.requester.MyAsoviewRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.vellavio.model.requester.helper.MyListReadMoreHelper;
import com.vellavio.util.BusUtils;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.nispok.snackbar.SnackbarManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SaveAsoviewListFragment extends AbstractSavelistFragment implements MyAsoviewListAdapter.OnClickListener {


    public SaveAsoviewListFragment() {
    }

    /**
     * Called when the first fetch returns no entries, after the state has been set to NO_LIST.
     */
    private void showTutorial() {
        progressView.showImage(R.drawable.save_asoview_tutorial);
    }

    @Override
    public void onDeleteCheckChanged(boolean checked) {
        adapter.setEditable(checked);
        onEditableStateChanged(checked ? EDITABLE_STATE.TO_EDIT : EDITABLE_STATE.HAS_LIST);
    }

    /**
     * @see com.vellavio.app.savelist.ui.helper.MyAsoviewListAdapter.OnClickListener#onAsoviewClick(com.vellavio.model.entity.asoview.MyAsoview)
     */
    @Override
    public void onAsoviewClick(MyAsoview i) {

        // Rebuilds a Base from the stored MyAsoview fields, the reverse of the conversion in
        // onMyAsoviewEvent, so that AsoviewActivity can open the entry.
        Base model = new Base();
        model.setBaseName(i.getAsoviewName());
        model.setAddress(i.getAsoviewAddress());

        model.setBaseId(i.getAsoviewId());
        model.setImageUrl(i.getAsoviewImageUrl());
        model.setBaseUrl(i.getAsoviewUrl());
        model.setMiddleAreaName(i.getAsoviewMiddleArea());
        model.setSmallAreaName(i.getAsoviewSmallArea());

        Coordinate c = new Coordinate();
        // parseDouble throws if the stored string is null or not a number. Values written by
        // onMyAsoviewEvent come from String.valueOf of a double, which parses back.
        c.setLatitude(Double.parseDouble(i.getSpotLat()));
        c.setLongitude(Double.parseDouble(i.getSpotLon()));
        model.setCoordinate(c);

        String ga = getString(R.string.ga_display_favorite_page);
        Intent intent = AsoviewActivity.createIntent(getActivity(), model, ga);
        startActivity(intent);
    }

    @Override
    public void refreshList() {
        onEditableStateChanged(EDITABLE_STATE.HAS_LIST);
        adapter.setEditable(false);
        readMoreHelper = adapter.getReadMoreHelper();
        adapter.restoreOriginalItems();
        SnackbarManager.dismiss();
        adapter.notifyDataSetChanged();
        clearListPadding(list);
    }

    @Override
    public void deleteSelected() {
        // Joins the selected ids with "." and adds a separator only once the builder is non-empty:
        // ids 12, 34 and 56 give "12.34.56". An empty selection sends an empty string.
        StringBuilder sb = new StringBuilder();
        for (MyAsoview s : adapter.getSelectedItems()) {
            if (!"".equals(sb.toString())) {
                sb.append(".");
            }
            sb.append(s.getAsoviewId());
        }
        myAsoviewRequester.deleteAsoview(sb.toString(), this);
    }

    @Override
    public boolean isEditMode() {
        // Returns false before onCreateView has created the adapter.
        return adapter == null ? false : adapter.isEditable();
    }

    @Override
    void loadMore() {
        // Marks the shared helper as loading before requesting the next page. The result handler
        // later sets or clears the flag. readMoreHelper must already be set by an earlier
        // successful fetch.
        footer.show();
        readMoreHelper.setLoading(true);
        myAsoviewRequester.selectAsoviewsPaging(this,
                readMoreHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Because rootView is cached, inflation, injection, the first fetch and bus registration
        // happen once per fragment instance, even if the view is requested again.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_save_list,
                    container, false);

            // Binding must come before any use of list, footer or progressView below.
            ButterKnife.bind(this, rootView);

            adapter = new MyAsoviewListAdapter(getActivity(), R.layout.list_element_myasoview_list);
            adapter.setOnClickListener(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            addReadMoreListener(layoutManager, list);


            RecyclerViewDragDropManager dragDropManager = new RecyclerViewDragDropManager();
            // The list gets the wrapped adapter, while the rest of this class calls notify on the
            // inner adapter.
            final RecyclerView.Adapter wrappedAdapter = dragDropManager.createWrappedAdapter(adapter);
            final RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();

            list.setLayoutManager(layoutManager);
            list.setAdapter(wrappedAdapter);
            list.setItemAnimator(animator);

            footer.clearBackground();
            footer.hide();

            dragDropManager.attachRecyclerView(list);

            progressView.showSpinner();

            ((PlatApplication) getActivity().getApplication()).inject(this);

            // Injection on the line above must come first, because myAsoviewRequester and bus stay
            // null until then. A null helper requests the first page, and its event arrives
            // without a read-more helper.
            myAsoviewRequester.selectAsoviewsPaging(this, null);

            // Registration lets this fragment receive both @Subscribe handlers. It is paired with
            // the unregister in onDestroy.
            bus.register(this);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterQuietly(bus, this);
    }

    @Inject
    MyAsoviewRequester myAsoviewRequester;

    @Inject
    ShareSNSRequester shareSnsRequester;

    @Inject
    Bus bus;

    @Subscribe
    public void onMyAsoviewEvent(final MyAsoviewEvent event) {

        // Ignores events raised for other requesters of the same event type.
        if (!event.isOwnEvent(this)) {
            return;
        }

        // Both loading indicators are hidden whether the request succeeded or failed.
        progressView.hide();
        ((PlatActivity)getActivity()).hideLoading();

        if (!event.isSuccess()) {


            // A failure with a helper is a failed extra page: the list stays, a toast is shown and
            // loading is cleared so another page can be tried. Without a helper the first load
            // failed, so the state becomes ERROR and a retry message is shown.
            if (event.hasReadMoreHelper()) {
                ((PlatActivity) getActivity()).showToast(R.string.string_network_error_without_retry);
                footer.hide();
                readMoreHelper.setLoading(false);
            } else {

                onEditableStateChanged(EDITABLE_STATE.ERROR);

                progressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MyAsoviewRequester requester = null;
                        MyListReadMoreHelper helper = null;

                        // The retry repeats the same kind of request. SELECT_ALL restarts with a
                        // null helper, SELECT_PAGING resumes with the current helper, and any
                        // other fetch type, such as DELETE, makes the click do nothing.
                        switch (event.getFetchType()) {
                            case SELECT_ALL:
                                helper = null;
                                requester = myAsoviewRequester;
                                break;
                            case SELECT_PAGING:
                                helper = readMoreHelper;
                                requester = myAsoviewRequester;
                                break;

                            default:
                                return;
                        }


                        requester.selectAsoviewsPaging(
                                SaveAsoviewListFragment.this,
                                helper);

                        progressView.showSpinner();

                    }
                });
            }

            return;
        }

        switch (event.getFetchType()) {
            case SELECT_ALL:
            case SELECT_PAGING:
                @SuppressWarnings("unchecked")
                List<Base> result = (List<Base>) event.getTarget();
                // An empty extra page hides the footer and leaves the helper flagged as loading,
                // instead of clearing the flag.
                if ((result == null || result.size() <= 0)
                        && event.hasReadMoreHelper()) {
                    footer.hide();
                    readMoreHelper.setLoading(true);
                    break;
                }

                if (result != null) {
                    // The page count is the size of this fetch alone, and it is passed on to the
                    // other fragments.
                    setPageCount(result.size());
                    notifyFragmentsPageCount();
                }

                // An empty first load sets NO_LIST and shows the tutorial instead of the list.
                if (result == null || result.size() <= 0) {
                    onEditableStateChanged(EDITABLE_STATE.NO_LIST);

                    showTutorial();

                    return;
                }

                // An extra page advances the existing helper. A first-page result creates a fresh
                // helper from the event's page and clears the old items, so the list is replaced
                // rather than extended.
                if (event.hasReadMoreHelper()) {
                    // ReadMoreの場合のみ次のREADMOREを作成
                    readMoreHelper = MyListReadMoreHelper
                            .nextOf(readMoreHelper);
                } else {

                    readMoreHelper = MyListReadMoreHelper.create(event
                            .getPage());

                    adapter.clearItems();
                }

                // Copies each Base into a MyAsoview and stores its coordinates as strings. A Base
                // without a coordinate would throw here.
                List<MyAsoview> lt = new ArrayList<MyAsoview>();
                for (Base asoview : result) {

                    MyAsoview i = new MyAsoview();

                    i.setAsoviewAddress(asoview.getAddress());
                    i.setAsoviewId(asoview.getBaseId());
                    i.setAsoviewUrl(asoview.getBaseUrl());
                    i.setAsoviewImageUrl(asoview.getImageUrl());
                    i.setAsoviewMiddleArea(asoview.getMiddleAreaName());
                    i.setAsoviewName(asoview.getBaseName());
                    i.setAsoviewSmallArea(asoview.getSmallAreaName());

                    i.setSpotLat(String.valueOf(asoview.getCoordinate()
                            .getLatitude()));
                    i.setSpotLon(String.valueOf(asoview.getCoordinate()
                            .getLongitude()));

                    lt.add(i);
                }
                adapter.addItems(lt);
                adapter.notifyDataSetChanged();
                adapter.setReadMoreHelper(readMoreHelper);
                footer.hide();

                // Compares getPage() with the total item count after the append. With getPage()
                // 20, 20 items set loading to true and 15 items set it to false. Both branches
                // report HAS_LIST.
                if (event.getPage() <= adapter.getItemCount()) {
                    readMoreHelper.setLoading(true);
                    onEditableStateChanged(EDITABLE_STATE.HAS_LIST);
                } else {
                    readMoreHelper.setLoading(false);
                    onEditableStateChanged(EDITABLE_STATE.HAS_LIST);
                }

                break;

            // After a successful delete: toast, clear the items and selection, leave edit mode,
            // tell the other fragments, and reload from the first page with a spinner.
            case DELETE:

                ((PlatActivity) getActivity())
                        .showToast(R.string.save_list_edit_done);

                adapter.clearItems();
                adapter.clearSelection();
                adapter.notifyDataSetChanged();

                refreshList();
                notifyFragmentsToEdit();

                progressView.showSpinner();

                myAsoviewRequester.selectAsoviewsPaging(
                        this,
                        null);

                break;
        }

    }

    @Subscribe
    public void onSaveAsoviewListRefreshEvent(final SaveAsoviewListRefreshEvent event) {
        // Refresh events raised by this fragment are skipped. Events from elsewhere that carry an
        // update reload from the first page and set the state to FETCHING.
        if (event.isOwnEvent(this)) {
            // 自分自身のイベントは無視
            return;
        }
        if (event.isUpdate()) {
            progressView.showSpinner();
            myAsoviewRequester.selectAsoviewsPaging(this, null);
            onEditableStateChanged(EDITABLE_STATE.FETCHING);
        }
    }

    /**
     * Created in onCreateView; null before that, which isEditMode checks for.
     */
    MyAsoviewListAdapter adapter;

    @Override
    public MyAsoviewListAdapter getAdapter() {
        return adapter;
    }



    /**
     * Assigned by ButterKnife.bind in onCreateView and set back to null by the view binding's
     * unbind.
     */
    @BindView(R.id.recyclerview)
    RecyclerView list;

    @BindView(R.id.common_progress_view)
    CommonProgressLayer progressView;

    @BindView(R.id.list_readmore_footer)
    CommonProgressLayer footer;

    /**
     * Cached inflated view; its being non-null keeps onCreateView from running setup again.
     */
    private View rootView;

}
