/*
 * Base for saved-list pages: subclasses supply the adapter, refresh, delete, edit-mode query and
 * paging load, while this class turns state changes into calls on every SavelistFragment found in
 * the fragment manager. TO_EDIT shows each such fragment's delete menu, HAS_LIST hides it, and
 * notifyFragmentsPageCount pushes the stored count to them. addReadMoreListener adds a scroll
 * listener that, once a subclass has set readMoreHelper, records the last child's bottom as the
 * page position and calls loadMore only when the helper is not loading and the adapter is not in
 * edit mode.
 */
package com.vellavio.app.savelist.ui.component;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.savelist.ui.SavelistFragment;
import com.vellavio.model.requester.helper.MyListReadMoreHelper;
import com.vellavio.oss.recycleview.EditableRecyclerAdapter;
import com.vellavio.oss.recycleview.RecyclerViewReadMoreScrollListener;
import com.vellavio.util.Logger;

/**
 * {@link AbstractSavelistFragment} does:
 * <ul>
 * <li>Mandatory function to refresh list and load more
 * <li>Placeholder to manage edit mode
 * <li>Toggle edit mode for all children pages
 * </ul>
 * 
 */
public abstract class AbstractSavelistFragment extends PlatFragment {

    /**
     * Paging state shared with subclasses; it stays null until a subclass assigns it, and while it
     * is null the scroll listener returns without loading.
     */
    MyListReadMoreHelper readMoreHelper;

    /**
     * Values passed to onEditableStateChanged to describe where the list currently is.
     */
    enum EDITABLE_STATE {
        FETCHING,
        HAS_LIST,
        TO_EDIT,
        ERROR,
        NO_LIST
    }

    public AbstractSavelistFragment() {
        EDITABLE_STATE state = EDITABLE_STATE.FETCHING;
    }

    private boolean listReady;

    /**
     * Subclasses report state changes here; FETCHING, ERROR and NO_LIST match neither branch and
     * have no effect in this base class.
     */
    protected void onEditableStateChanged(EDITABLE_STATE state) {
        if (state == EDITABLE_STATE.TO_EDIT) {
            notifyFragmentsToEdit();
        } else if (state == EDITABLE_STATE.HAS_LIST) {
            refreshFragments();
        }
    }

    /**
     * Count last set through setPageCount and sent to sibling fragments by
     * notifyFragmentsPageCount; it starts at 0.
     */
    private int pageCount;

    public abstract void refreshList();

    public abstract void deleteSelected();

    public abstract RecyclerView.Adapter getAdapter();

    /**
     * Hides the delete menu on every SavelistFragment in this fragment's manager; null entries and
     * other fragment types are skipped.
     */
    public void refreshFragments() {
        if (this.getFragmentManager().getFragments() != null) {
            for (Fragment fragment : this.getFragmentManager().getFragments()) {
                if (fragment != null && fragment instanceof SavelistFragment) {
                    ((SavelistFragment) fragment).hideDeleteMenu();
                }
            }
        }
    }

    public abstract boolean isEditMode();

    /**
     * Hook called from the scroll listener to fetch the next page.
     */
    abstract void loadMore();

    /**
     * Zeroes the padding of the list's parent, so the list must already sit inside a ViewGroup.
     */
    public void clearListPadding(RecyclerView listView) {
        ((ViewGroup) listView.getParent()).setPadding(0, 0, 0, 0);
    }

    /**
     * HAS_LIST is announced only on a false-to-true change: true, true notifies once, while true,
     * false, true notifies twice.
     */
    public void setHasList(boolean hasList) {
        if (hasList && !this.listReady) {
            this.listReady = hasList;
            onEditableStateChanged(EDITABLE_STATE.HAS_LIST);
        } else {
            this.listReady = hasList;
        }
    }

    public void setPageCount(int count) {
        this.pageCount = count;
    }

    public void addReadMoreListener(final LinearLayoutManager linearLayoutManager, final RecyclerView list) {
        list.addOnScrollListener(new RecyclerViewReadMoreScrollListener(
                linearLayoutManager) {

            @Override
            public void loadMore() {
                Logger.debug(this, "onReadMore");
                RecyclerView.Adapter adapter = AbstractSavelistFragment.this.getAdapter();

                boolean isEditable = false;
                if (adapter != null && adapter instanceof EditableRecyclerAdapter) {
                    isEditable = ((EditableRecyclerAdapter) adapter).isEditable();
                }

                if (readMoreHelper == null) {
                    return;
                }
                Logger.debug(this, "onReadMore:" + isEditable);
                Logger.debug(this, "onReadMore:" + readMoreHelper.isPageChanged());
                Logger.debug(this, "onReadMore:" + readMoreHelper.isLoading());
                // Stores the bottom pixel of the last attached child as the helper's page position
                // before deciding whether to load.
                readMoreHelper.setPage(list.getChildAt(list.getChildCount() - 1).getBottom());
                // A fetch already in flight or an adapter in edit mode suppresses paging, so
                // scrolling while picking items to delete does not append rows.
                if (!readMoreHelper.isLoading() && !isEditable) {
                    AbstractSavelistFragment.this.loadMore();
                }
            }
        });
    }

    public void notifyFragmentsToEdit() {
        if (this.getFragmentManager().getFragments() != null) {
            for (Fragment fragment : this.getFragmentManager().getFragments()) {
                if (fragment != null && fragment instanceof SavelistFragment) {
                    ((SavelistFragment) fragment).showDeleteMenu();
                }
            }
        }
    }

    /**
     * Hands the stored count and this fragment to each SavelistFragment's updateSaveCount.
     */
    public void notifyFragmentsPageCount() {
        if (this.getFragmentManager().getFragments() != null) {
            for (Fragment fragment : this.getFragmentManager().getFragments()) {
                if (fragment != null && fragment instanceof SavelistFragment) {
                    ((SavelistFragment) fragment).updateSaveCount(this.pageCount, AbstractSavelistFragment.this);
                }
            }
        }
    }
}
