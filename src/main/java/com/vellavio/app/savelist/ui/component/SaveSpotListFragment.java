/*
 * Shows saved spots in a RecyclerView with paged loading, drag reordering and a delete mode.
 * onCreateView builds the views and adapter once, injects the requester and bus, asks for the
 * first page and registers on the bus; onDestroy unregisters. Requests go through MySpotRequester
 * with this fragment as sender, and each result comes back as a MySpotEvent that
 * onMyArticleListFetched handles by fetch type. The inherited readMoreHelper field carries paging
 * state between loadMore, the event handler and refreshList.
 */
package com.vellavio.app.savelist.ui.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.savelist.ui.helper.MySpotListAdapter;
import com.vellavio.app.spot.ui.EventSpotDetailActivity;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.MySpot;
import com.vellavio.model.event.MySpotEvent;
import com.vellavio.model.notifievent.SaveSpotListRefreshEvent;
import com.vellavio.model.requester.MySpotRequester;
import com.vellavio.model.requester.helper.MyListReadMoreHelper;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.nispok.snackbar.SnackbarManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class SaveSpotListFragment extends AbstractSavelistFragment implements MySpotListAdapter.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView list;
    @BindView(R.id.list_readmore_footer)
    CommonProgressLayer footer;
    @BindView(R.id.common_progress_view)
    CommonProgressLayer progressView;

    @Inject
    MySpotRequester requester;
    @Inject
    Bus bus;

    /**
     * Kept across calls so a later onCreateView returns the same view without rebuilding the
     * adapter, re-requesting data or registering on the bus again.
     */
    private View rootView;
    private MySpotListAdapter adapter;

    public static SaveSpotListFragment newInstance() {
        return new SaveSpotListFragment();
    }

    private void showTutorial() {
        progressView.showImage(R.drawable.savelist_spot_tutorial);
    }

    @Override
    public void onDeleteModeChanged(boolean enabled) {
        adapter.setEditable(enabled);
        onEditableStateChanged(enabled ? EDITABLE_STATE.TO_EDIT : EDITABLE_STATE.HAS_LIST);
    }

    @Override
    public void onSpotClicked(MySpot myspot) {
        // Event spots open EventSpotDetailActivity with the spot converted to an event spot; other
        // spots open SpotDetailActivity with the converted spot.
        getAnalyticsSender().sendMySpotClick(this, myspot);
        startActivity(myspot.isEventFlg() ?
                EventSpotDetailActivity.createIntent(getActivity(), myspot.convertToEventSpot()) :
                SpotDetailActivity.createIntent(getActivity(), myspot.convertToSpot(), true));
    }

    @Override
    public void refreshList() {
        // Leaves edit mode: takes back the read-more helper kept on the adapter, restores the
        // adapter's original items, dismisses any snackbar and redraws the whole list.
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
        // Walks the adapter items in display order and keeps the selected ones, so the request
        // lists them in list order and omits selected entries no longer shown; an empty selection
        // sends an empty list.
        Set<MySpot> selected = adapter.getSelectedItems();
        List<MySpot> myArticles = new ArrayList<>();
        for (MySpot myArticle : adapter.getItems()) {
            if (selected.contains(myArticle)) {
                myArticles.add(myArticle);
            }
        }
        requester.deleteSpotList(this, myArticles);
    }

    @Override
    public boolean isEditMode() {
        // Returns false before onCreateView has created the adapter.
        if (adapter == null) return false;
        return adapter.isEditable();
    }

    @Override
    void loadMore() {
        getAnalyticsSender().sendEvent(this, R.string.ga_action_read_more);
        footer.show();
        readMoreHelper.setLoading(true);
        requester.selectSpotPaging(this, readMoreHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_save_list, container, false);
            ButterKnife.bind(this, rootView);

            adapter = new MySpotListAdapter(getActivity(), R.layout.list_element_myspot_list);
            adapter.setClickListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            addReadMoreListener(layoutManager, list);
            final RecyclerViewDragDropManager dragdropMgr = new RecyclerViewDragDropManager();
            final RecyclerView.Adapter wrappedAdapter = dragdropMgr.createWrappedAdapter(adapter);
            final RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();

            list.setLayoutManager(layoutManager);

            ItemTouchHelper itemTouchHelper;
            itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Movement flags come from a fixed makeFlag call; onSwiped is empty, so swipes
                    // change nothing.
                    return ItemTouchHelper.Callback.makeFlag(2, 3);
                }

                @Override
                public boolean onMove(final RecyclerView recyclerView,
                                      final RecyclerView.ViewHolder source,
                                      final RecyclerView.ViewHolder target) {
                    // Swaps the two entries in the adapter's backing list, tells the list's
                    // adapter about the move, then sends the whole reordered list to
                    // updateSpotList, which happens on every step of a drag.
                    Collections.swap(adapter.getItems(), source.getAdapterPosition(), target.getAdapterPosition());
                    recyclerView.getAdapter().notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                    requester.updateSpotList(adapter.getItems());
                    return true;
                }

                @Override
                public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int position) {

                }
            });
            itemTouchHelper.attachToRecyclerView(list);
            list.addItemDecoration(itemTouchHelper);

            list.setAdapter(wrappedAdapter);  // adapter wrapped by the drag and drop manager
            list.setItemAnimator(animator);

            footer.clearBackground();
            footer.hide();

            dragdropMgr.attachRecyclerView(list);

            // The spinner stays until the first result arrives; injection must come before the
            // request, since requester and bus are null until then, and a null helper asks for the
            // first page.
            progressView.showSpinner();
            ((PlatApplication) getActivity().getApplication()).inject(this);
            requester.selectSpotPaging(this, null);
            bus.register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Subscribe
    public void onForceRefresh(SaveSpotListRefreshEvent event) {
        // Ignores refresh events this fragment sent itself; otherwise an update reloads from the
        // first page and reports FETCHING while waiting.
        if (event.isOwnEvent(this)) return;
        if (event.isUpdate()) {
            progressView.showSpinner();
            requester.selectSpotPaging(this, null);
            onEditableStateChanged(EDITABLE_STATE.FETCHING);
        }
    }

    @Subscribe
    public void onMyArticleListFetched(final MySpotEvent event) {
        // Only results of this fragment's own requests are handled; the spinner and the activity's
        // loading indicator are hidden before any branch.
        if (!event.isOwnEvent(this)) return;
        progressView.hide();
        ((PlatActivity) getActivity()).hideLoading();
        if (!event.isSuccess()) {
            // A failed request that carried a helper was a page load: a toast appears and the
            // loading flag is cleared so a later scroll can try again, and the list stays. Without
            // a helper the list gives way to an error message with a retry button.
            if (event.hasReadMoreHelper()) {
                ((PlatActivity) getActivity()).showToast(R.string.string_network_error_without_retry);
                footer.hide();
                readMoreHelper.setLoading(false);
            } else {
                onEditableStateChanged(EDITABLE_STATE.ERROR);
                progressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reloads from the first page for both select types, reruns
                        // deleteSelected with the current selection for DELETE_LIST, and for any
                        // other type returns before the spinner is shown.
                        switch (event.getFetchType()) {
                            case SELECT_ALL:
                                requester.selectSpotPaging(SaveSpotListFragment.this, null);
                                break;
                            case SELECT_PAGING:
                                requester.selectSpotPaging(SaveSpotListFragment.this, null);
                                break;
                            case DELETE_LIST:
                                SaveSpotListFragment.this.deleteSelected();
                                break;
                            default:
                                return;
                        }
                        progressView.showSpinner();
                    }
                });
            }
            return;
        }

        List<MySpot> items;
        switch (event.getFetchType()) {
            case SELECT_ALL:
                items = (List<MySpot>) event.getTarget();
                if (items != null) {
                    // The page count is the size of this batch, not the total, and is reported
                    // even when the batch is empty.
                    setPageCount(items.size());
                    notifyFragmentsPageCount();
                }
                if (items != null && items.size() > 0) {
                    // A helper on the event means a following page: the helper advances and items
                    // are appended. Without one the helper is created from the total count and the
                    // old items are cleared first.
                    if (event.hasReadMoreHelper()) {
                        readMoreHelper = MyListReadMoreHelper.nextOf(readMoreHelper);
                    } else {
                        readMoreHelper = MyListReadMoreHelper.create(event.getCount());
                        adapter.clearItems();
                    }

                    adapter.addItems((List) event.getTarget());
                    adapter.notifyDataSetChanged();
                    adapter.setReadMoreHelper(this.readMoreHelper);
                    footer.hide();

                    // With 25 spots in total and 20 loaded, 25 > 20 clears the loading flag so
                    // another page can be read; with 20 of 20 the flag stays set, the same state
                    // loadMore uses during a request.
                    if (event.getCount() > adapter.getItemCount()) {
                        readMoreHelper.setLoading(false);
                        onEditableStateChanged(EDITABLE_STATE.HAS_LIST);
                    } else {
                        readMoreHelper.setLoading(true);
                        onEditableStateChanged(EDITABLE_STATE.HAS_LIST);
                    }
                    return;
                }
                // A null or empty full result falls out of the switch to NO_LIST and the tutorial
                // image.
                break;
            case SELECT_PAGING:
                items = (List<MySpot>) event.getTarget();
                // An empty page reply that carried a helper means no more items: the footer hides,
                // the flag stays set and the loaded list is kept. An empty reply without a helper
                // goes on to the tutorial.
                if ((items == null || items.size() <= 0)
                        && event.hasReadMoreHelper()) {
                    footer.hide();
                    readMoreHelper.setLoading(true);
                    return;
                }
                if (items != null) {
                    setPageCount(items.size());
                    notifyFragmentsPageCount();
                }
                if (items != null && items.size() > 0) {
                    if (event.hasReadMoreHelper()) {
                        readMoreHelper = MyListReadMoreHelper.nextOf(readMoreHelper);
                    } else {
                        readMoreHelper = MyListReadMoreHelper.create(event.getCount());
                        adapter.clearItems();
                    }

                    adapter.addItems((List) event.getTarget());
                    adapter.notifyDataSetChanged();
                    adapter.setReadMoreHelper(this.readMoreHelper);
                    footer.hide();

                    if (event.getCount() > adapter.getItemCount()) {
                        readMoreHelper.setLoading(false);
                        onEditableStateChanged(EDITABLE_STATE.HAS_LIST);
                    } else {
                        readMoreHelper.setLoading(true);
                        onEditableStateChanged(EDITABLE_STATE.HAS_LIST);
                    }
                    return;
                }
                break;
            case DELETE_LIST:
                ((PlatActivity) getActivity()).showToast(R.string.save_list_edit_done);
                // After a delete, items and selection are cleared, edit mode is left through
                // refreshList, the other fragments are told, and the list reloads from the first
                // page.
                adapter.clearItems();
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
                refreshList();
                notifyFragmentsToEdit();
                progressView.showSpinner();
                requester.selectSpotPaging(SaveSpotListFragment.this, null);

                return;
            default:
                return;
        }
        onEditableStateChanged(EDITABLE_STATE.NO_LIST);
        showTutorial();
    }

    @Override
    public MySpotListAdapter getAdapter() {
        return adapter;
    }
}
