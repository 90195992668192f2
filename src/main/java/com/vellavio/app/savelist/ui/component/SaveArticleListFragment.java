/*
 * Saved-articles page: it shows a paged, reorderable list, lets the user select and delete items,
 * opens an article on tap, and shares through an SNS app or the Facebook share dialog. Work is
 * asynchronous: calls on MyArticleRequester come back as Otto events on the injected Bus, and each
 * @Subscribe handler first checks whether the event belongs to this fragment. onCreateView builds
 * the list once and starts the first fetch; onMyArticleListFetched then fills the adapter,
 * replaces readMoreHelper and reports the state to the base class, which drives sibling fragments'
 * delete menus and counts. Dragging a row swaps items in the adapter and saves the new order at
 * once.
 */
package com.vellavio.app.savelist.ui.component;

import android.content.Intent;
import android.net.Uri;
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
import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.savelist.ui.helper.MyArticleListAdapter;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.MyArticle;
import com.vellavio.model.entity.SnsShareItems;
import com.vellavio.model.event.MyArticleEvent;
import com.vellavio.model.event.ShareMainSnsEvent;
import com.vellavio.model.notifievent.SaveArticleListRefreshEvent;
import com.vellavio.model.requester.MyArticleRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.vellavio.model.requester.helper.MyListReadMoreHelper;
import com.vellavio.util.Logger;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.nispok.snackbar.SnackbarManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * 
 * {@link SaveArticleListFragment} does:
 * <ul>
 * <li>Display the list of saved articles
 * <li>Allow delete or sort saved articles
 * <li>Navigate user to article page when click on a saved item
 * <li>Share via SNS when the share items are fetched
 * </ul>
 * 
 */
public class SaveArticleListFragment extends AbstractSavelistFragment
        implements MyArticleListAdapter.OnClickListener {

    @Inject
    MyArticleRequester articleRequester;

    @Inject
    ShareSNSRequester shareSnsRequester;

    @Inject
    Bus bus;

    @BindView(R.id.recyclerview)
    RecyclerView list;

    @BindView(R.id.common_progress_view)
    CommonProgressLayer progressView;

    @BindView(R.id.list_readmore_footer)
    CommonProgressLayer footer;

    private View rootView;

    /**
     * Created once in onCreateView; only isEditMode checks it for null, the other methods expect
     * the view to exist.
     */
    private MyArticleListAdapter adapter;

    /**
     * SNS target read when share items arrive; any value other than Facebook takes the
     * external-intent path.
     */
    SnsShareItems.SnsType pendingSnsType;

    /**
     * Replaced with a fresh instance on every Facebook share and passed to the dialog's
     * registerCallback.
     */
    private CallbackManager callbackManager;

    public static SaveArticleListFragment newInstance() {
        return new SaveArticleListFragment();
    }

    /**
     * Shows the tutorial image when there is no saved article.
     */
    private void showTutorial() {
        progressView.showImage(R.drawable.save_article_tutorial);
    }

    @Override
    public void onArticleClick(MyArticle article) {
        // Analytics records the click before the article screen opens with the favorite-page
        // screen name.
        getAnalyticsSender().sendMyArticleClick(this, article);
        startActivity(ArticleActivity.newIntentWithArticleIdAndName(getActivity(), getString(R.string.ga_display_favorite_page), article.getArticleId()));
    }

    @Override
    public void refreshList() {
        // Leaves edit mode and restores the original items before re-reading the adapter's helper,
        // so the base scroll listener pages with the adapter's current helper.
        adapter.setEditable(false);
        adapter.restoreOriginalItems();
        SnackbarManager.dismiss();
        this.readMoreHelper = adapter.getReadMoreHelper();
        adapter.notifyDataSetChanged();
        clearListPadding(list);
    }

    @Override
    public void deleteSelected() {
        // Splits the adapter items by selection; only the selected ones are passed to
        // deleteArticleList.
        Set<MyArticle> checkedItems = this.adapter.getSelectedItems();
        List<MyArticle> remainingItem = new ArrayList<>();
        List<MyArticle> deleteItems = new ArrayList<>();
        for (MyArticle item : this.adapter.getItems()) {
            if (!checkedItems.contains(item)) {
                remainingItem.add(item);
            } else {
                deleteItems.add(item);
            }
        }
        articleRequester.deleteArticleList(this, deleteItems);
    }

    @Override
    public boolean isEditMode() {
        // Reports false before onCreateView has built the adapter.
        if (this.adapter == null) {
            return false;
        }
        return this.adapter.isEditable();
    }

    @Override
    void loadMore() {
        getAnalyticsSender().sendEvent(this, R.string.ga_action_read_more);
        footer.show();
        // Marks the helper as loading before the request so later scroll callbacks do not start a
        // second fetch; the flag is cleared on a failed page load or reset when the next page
        // arrives.
        this.readMoreHelper.setLoading(true);
        this.articleRequester.selectArticlesPaging(this, this.readMoreHelper);
    }

    @Override
    public void onDeleteCheckChanged(boolean isEdit) {
        // Maps the checkbox onto base states: TO_EDIT shows sibling delete menus, HAS_LIST hides
        // them.
        this.adapter.setEditable(isEdit);
        onEditableStateChanged(isEdit ? EDITABLE_STATE.TO_EDIT : EDITABLE_STATE.HAS_LIST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView call returns the same view and skips
        // rebuilding, injecting, fetching and bus registration.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_save_list,
                    container, false);
            ButterKnife.bind(this, rootView);
            this.adapter = new MyArticleListAdapter(this.getActivity(),
                    R.layout.list_element_myarticle_list);
            this.adapter.setOnClickListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            addReadMoreListener(layoutManager, list);
            RecyclerViewDragDropManager dragMgr = new RecyclerViewDragDropManager();
            // The list receives the drag-drop wrapper rather than the adapter itself, so
            // notifyItemMoved in onMove goes through the wrapper.
            RecyclerView.Adapter wrappedAdapter = dragMgr.createWrappedAdapter(adapter);
            RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();
            list.setLayoutManager(layoutManager);
            ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                }

                @Override
                public boolean onMove(RecyclerView recyclerView,
                        RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                    // Swaps the two entries in the adapter's backing list, notifies the move, then
                    // saves the whole reordered list; dragging position 3 onto 2 swaps items 3 and
                    // 2.
                    Collections.swap(adapter.getItems(), from.getAdapterPosition(), to.getAdapterPosition());
                    recyclerView.getAdapter().notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());

                    articleRequester.updateArticles(adapter.getItems());

                    // Returning true tells ItemTouchHelper the move was accepted.
                    return true;
                }

                @Override
                public int getMovementFlags(RecyclerView recyclerView,
                        RecyclerView.ViewHolder viewHolder) {
                    return ItemTouchHelper.Callback.makeFlag(2, 51);
                }
            });

            mItemTouchHelper.attachToRecyclerView(list);
            list.addItemDecoration(mItemTouchHelper);
            list.setAdapter(wrappedAdapter);
            list.setItemAnimator(animator);
            footer.clearBackground();
            footer.hide();
            dragMgr.attachRecyclerView(list);
            progressView.showSpinner();
            ((PlatApplication) getActivity().getApplication()).inject(this);
            // A null helper asks for a fresh first page rather than a next page.
            articleRequester.selectArticlesPaging(this, null);
            // Registration is paired with the unregister call in onDestroy.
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
    public void onFetchSnsItems(ShareMainSnsEvent event) {
        // Share results requested by other subscribers are ignored.
        if (!event.isOwnEvent(this)) {
            return;
        }

        SnsShareItems items = event.getTarget();
        // Non-Facebook targets open the item's share URL through ACTION_VIEW; if starting the
        // activity throws, a toast reports the failure instead.
        if (this.pendingSnsType != SnsShareItems.SnsType.Facebook) {
            final SnsShareItems.SnsShareItem item = SnsShareItems.SnsType.getItemFromList(
                    this.pendingSnsType, items.getItems());
            // Analytics records the type, text and URL of the chosen item before it is shared.
            getAnalyticsSender().sendShareSnsDetail(this, item.getType(), item.getText(), item.getUrl());
            String shareUrl = SnsShareItems.SnsType.valueof(item).getShareUrl(item);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
            // FLAG_ACTIVITY_NEW_TASK starts the share target in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (Exception e) {
                ((PlatActivity) this.getActivity())
                        .showToast(R.string.snsshare_failed_error);
            }
        } else {
            final SnsShareItems.SnsShareItem item = SnsShareItems.SnsType.getItemFromList(
                    SnsShareItems.SnsType.Facebook, items.getItems());
            getAnalyticsSender().sendShareSnsDetail(this, item.getType(), item.getText(), item.getUrl());
            callbackManager = CallbackManager.Factory.create();
            ShareDialog shareDialog = new ShareDialog(this);

            shareDialog.registerCallback(
                    callbackManager,
                    new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            Logger.verboseObject(this, result);
                        }

                        @Override
                        public void onCancel() {
                            Logger.verbose(this, "cancel");
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Logger.logException(error);
                        }
                    });

            // Nothing is shown when the share dialog cannot present link content.
            if (ShareDialog.canShow(ShareLinkContent.class)) {

                String title = item.getText();
                String url = item.getUrl();
                try {
                    // Decodes the percent-encoded title and URL, then re-escapes plus signs as %2b
                    // so they are not read as spaces: a URL holding %2B decodes to + and is
                    // written back as %2b; if decoding throws, the raw values are kept.
                    title = URLDecoder.decode(item.getText(), "UTF-8");
                    url = URLDecoder.decode(item.getUrl(), "UTF-8");
                    url = url.replace("+", "%2b");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    URLEncoder.encode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Remaining plus signs are escaped again before the string is parsed into the
                // share URI.
                Uri encodeUri = Uri.parse(url.replaceAll("\\+", "%2b"));

                ShareLinkContent shareWebPageProps = new ShareLinkContent.Builder()
                        .setContentTitle(title)
                        .setContentUrl(encodeUri)
                        .build();
                Logger.verboseObject(this, shareWebPageProps);
                Logger.verbose(this, shareWebPageProps.getContentTitle());
                Logger.verbose(this, shareWebPageProps.getContentDescription());
                Logger.verboseObject(this, shareWebPageProps.getContentUrl());
                shareDialog.show(shareWebPageProps);
            }
        }
    }

    @Subscribe
    public void onForceRefresh(SaveArticleListRefreshEvent event) {
        // Refresh events posted by this fragment itself are skipped; others with isUpdate set
        // reload the first page and put the base state back to FETCHING.
        if (event.isOwnEvent(this)) {
            return;
        }
        if (event.isUpdate()) {
            progressView.showSpinner();
            articleRequester.selectArticlesPaging(this, null);
            onEditableStateChanged(EDITABLE_STATE.FETCHING);
        }
    }

    @Subscribe
    public void onMyArticleListFetched(final MyArticleEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }
        // Both the page spinner and the activity's loading indicator are hidden before the result
        // is examined.
        progressView.hide();
        ((PlatActivity) getActivity()).hideLoading();
        if (!event.isSuccess()) {
            // A failed next-page load keeps the list, shows a toast and clears the loading flag so
            // scrolling can retry; a failed full load instead shows a message with a retry action.
            if (event.hasReadMoreHelper()) {
                ((PlatActivity) getActivity())
                        .showToast(R.string.string_network_error_without_retry);
                this.footer.hide();
                this.readMoreHelper.setLoading(false);
            } else {
                // The ERROR state is reported to the base class, which takes no action for it.
                onEditableStateChanged(EDITABLE_STATE.ERROR);
                progressView
                        .showMessage(
                                R.string.string_network_error_with_retry,
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Retry repeats the failed request, either a first-page
                                        // fetch or a save of the current items; any other fetch
                                        // type returns early and leaves the message without a
                                        // spinner.
                                        switch (event.getFetchType()) {
                                            case SELECT_PAGING:
                                                articleRequester
                                                        .selectArticlesPaging(
                                                                SaveArticleListFragment.this,
                                                                null);
                                                break;
                                            case SAVE_LIST:
                                                articleRequester.updateArticleListWithEvents(
                                                        SaveArticleListFragment.this,
                                                        SaveArticleListFragment.this.adapter.getItems(),
                                                        null,
                                                        readMoreHelper);
                                                break;
                                            default:
                                                return;
                                        }
                                        progressView.showSpinner();
                                    }
                                });
            }
        } else {
            switch (event.getFetchType()) {
                // After a delete the adapter and selection are cleared, edit mode is left, sibling
                // delete menus are hidden, and the first page is fetched again.
                case DELETE_LIST:
                    ((PlatActivity) getActivity()).showToast(R.string.save_list_edit_done);
                    adapter.clearItems();
                    adapter.clearSelection();
                    refreshList();
                    this.refreshFragments();
                    progressView.showSpinner();
                    articleRequester.selectArticlesPaging(this, null);
                    break;
                case SELECT_ALL:
                    List<MyArticle> articles = (List<MyArticle>) event.getTarget();
                    // The count is the size of this result alone, not a running total, and is 0
                    // when the target is null.
                    this.setPageCount(articles != null ? articles.size() : 0);
                    this.notifyFragmentsPageCount();
                    // An empty or null result switches the page to the tutorial image.
                    if (articles == null || articles.size() <= 0) {
                        this.onEditableStateChanged(EDITABLE_STATE.NO_LIST);
                        showTutorial();
                    } else {
                        // A next-page result advances the existing helper and appends; a
                        // first-page result creates a helper from the event's page and clears the
                        // adapter first.
                        if (event.hasReadMoreHelper()) {
                            this.readMoreHelper = MyListReadMoreHelper
                                    .nextOf(this.readMoreHelper);
                        } else {
                            this.readMoreHelper = MyListReadMoreHelper.create(
                                    event.getPage()
                                    );
                            adapter.clearItems();
                        }
                        adapter.addItems((List<MyArticle>) event.getTarget());
                        adapter.notifyDataSetChanged();
                        // The adapter gets the same helper that refreshList later reads back.
                        adapter.setReadMoreHelper(this.readMoreHelper);
                        footer.hide();
                        // When getPage() is at most the item count, loading stays true and the
                        // scroll listener stops paging: a value of 20 with 20 items blocks further
                        // loads, while 20 with 12 items allows another.
                        if (event.getPage() <= adapter.getItemCount()) {
                            this.readMoreHelper.setLoading(true);
                        } else {
                            this.readMoreHelper.setLoading(false);
                        }
                        this.onEditableStateChanged(EDITABLE_STATE.HAS_LIST);
                    }
                    break;
                case SELECT_PAGING:
                    List<MyArticle> articlesPaging = (List<MyArticle>) event.getTarget();
                    // An empty next-page result ends paging: the footer hides, loading stays true
                    // so no further requests start, and the count and list are left unchanged.
                    if ((articlesPaging == null || articlesPaging.size() <= 0)
                            && event.hasReadMoreHelper()) {
                        footer.hide();
                        this.readMoreHelper.setLoading(true);
                        break;
                    }
                    // From here on the handling matches SELECT_ALL.
                    this.setPageCount(articlesPaging != null ? articlesPaging.size() : 0);
                    this.notifyFragmentsPageCount();
                    if (articlesPaging == null || articlesPaging.size() <= 0) {
                        this.onEditableStateChanged(EDITABLE_STATE.NO_LIST);
                        showTutorial();
                    } else {
                        if (event.hasReadMoreHelper()) {
                            this.readMoreHelper = MyListReadMoreHelper
                                    .nextOf(this.readMoreHelper);
                        } else {
                            this.readMoreHelper = MyListReadMoreHelper.create(
                                    event.getPage()
                                    );
                            adapter.clearItems();
                        }
                        adapter.addItems((List<MyArticle>) event.getTarget());
                        adapter.notifyDataSetChanged();
                        adapter.setReadMoreHelper(this.readMoreHelper);
                        footer.hide();
                        if (event.getPage() <= adapter.getItemCount()) {
                            this.readMoreHelper.setLoading(true);
                        } else {
                            this.readMoreHelper.setLoading(false);
                        }
                        this.onEditableStateChanged(EDITABLE_STATE.HAS_LIST);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public MyArticleListAdapter getAdapter() {
        return adapter;
    }

}
