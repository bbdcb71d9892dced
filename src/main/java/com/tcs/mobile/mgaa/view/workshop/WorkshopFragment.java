/*
 * Screen listing maintenance workshops: the view model's loaded list fills a RecyclerView, the
 * toolbar search narrows it by name or address, and tapping a row opens the phone dialer with that
 * workshop's number. initialize must run before any list update, because it creates
 * workshopAdapter, and both the observer and the search go through loadWorkShops, which throws
 * while the adapter is unset. The observer on onWorkShopResponse carries each loaded list to the
 * adapter and toggles the empty view. Errors go to handleApiError.
 */
package com.tcs.mobile.mgaa.view.workshop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.adapter2.BaseRecyclerAdapter;
import com.tcs.mobile.mgaa.adapter2.ItemClickListener;
import com.tcs.mobile.mgaa.base.BaseFragment;
import com.tcs.mobile.mgaa.common.view.ViewExtensionsKt;
import com.tcs.mobile.service.model.WorkShop;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class WorkshopFragment extends BaseFragment<WorkshopViewModel> implements ItemClickListener<WorkShop> {

    /**
     * Companion holder whose only member is newInstance.
     */
    public static final WorkshopFragmentCompanion Companion = new WorkshopFragmentCompanion(null);

    private final int layoutID = R.layout.fragment_workshop;

    private WorkshopListAdapter workshopAdapter;

    public WorkshopFragment() {
        super(Reflection.getOrCreateKotlinClass(WorkshopViewModel.class));
    }

    private void initToolbar() {
        // The options menu must be enabled for onCreateOptionsMenu, and with it the search field,
        // to run.
        setHasOptionsMenu(true);
        requireActivity().setTitle(getString(R.string.maintenance_workshops));
        // centerTitle finds the title view by its text, so the title is set first.
        centerTitle();
    }

    private void initWorkshops() {
        WorkshopListAdapter adapter = new WorkshopListAdapter();
        adapter.registerItemClickListener(this);
        this.workshopAdapter = adapter;
        View view = getView();
        ((RecyclerView) (view == null ? null : view.findViewById(R.id.rvWorkshop))).setLayoutManager(new LinearLayoutManager(requireContext()));
        WorkshopListAdapter workshopAdapter = this.workshopAdapter;
        if (workshopAdapter != null) {
            ((RecyclerView) (view == null ? null : view.findViewById(R.id.rvWorkshop))).setAdapter(workshopAdapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("workshopAdapter");
            throw null;
        }
    }

    private void loadWorkShops(List<WorkShop> list) {
        BaseRecyclerAdapter workshopAdapter = this.workshopAdapter;
        // The adapter is set only in initWorkshops; before that, this throws
        // UninitializedPropertyAccessException.
        if (workshopAdapter != null) {
            workshopAdapter.reloadData(list);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("workshopAdapter");
            throw null;
        }
    }

    public void _$_clearFindViewByIdCache() {
    }

    @Override
    protected int getLayoutID() {
        return layoutID;
    }

    @Override
    protected void initialize() {
        initWorkshops();
        // The adapter is built first, then the request starts; its result arrives through the
        // observer set in onSubscribeObserver.
        getViewModel().getAllWorkShop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu, so only the search menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_with_search, menu);
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Filters on every keystroke; returning true marks the change as handled.
                searchWorkShops(query);
                return true;
            }
        });
    }

    /** Shows the workshops loaded whose name or address holds the query, in any case; an empty query shows them all. */
    private void searchWorkShops(String query) {
        // Filters the full list held by the view model, not the rows on screen, so deleting
        // characters widens the result again. Nothing happens before the first load.
        List<WorkShop> all = getViewModel().getOnWorkShopResponse().getValue();
        if (all == null) return;
        // Query and texts are lowercased with Locale.ROOT, so the query "Motor" matches "MOTORS".
        // A null name or address is skipped.
        String q = query.toLowerCase(Locale.ROOT);
        List<WorkShop> found = new ArrayList<>();
        for (WorkShop workShop : all) {
            for (String text : new String[]{workShop.getNameLoc(), workShop.getAddress()}) {
                if (text != null && text.toLowerCase(Locale.ROOT).contains(q)) {
                    // break stops at the first match, so a workshop matching both name and address
                    // is added once.
                    found.add(workShop);
                    break;
                }
            }
        }
        loadWorkShops(found);
    }

    @Override
    public void onItemViewClick(WorkShop item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        // ACTION_DIAL opens the dialer with the number filled in but places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(Intrinsics.stringPlus("tel:", item.getPhoneNo())));
        startActivity(intent);
    }

    @Override
    protected void onSubscribeObserver() {
        WorkshopViewModel viewModel = getViewModel();
        // Tied to the view lifecycle, so the observer stops when the view is destroyed.
        viewModel.getOnWorkShopResponse().observe(getViewLifecycleOwner(), (list) -> {
            View view = getView();
            View emptyView;
            if (view == null) {
                emptyView = null;
            } else {
                emptyView = view.findViewById(R.id.view_empty);
            }
            Intrinsics.checkNotNullExpressionValue(emptyView, "view_empty");
            // The empty view is shown when the list is empty or null (gone(view, true) makes it
            // visible); the following non-null assertion then throws on a null list.
            ViewExtensionsKt.gone(emptyView, list == null || list.isEmpty());
            Intrinsics.checkNotNullExpressionValue(list, "it");
            loadWorkShops(list);
        });
        viewModel.getOnError().observe(getViewLifecycleOwner(), (error) -> {
            // Errors published on the view model's onError go to the shared handleApiError.
            Intrinsics.checkNotNullExpressionValue(error, "it");
            handleApiError(error);
        });
    }

    public static final class WorkshopFragmentCompanion {
        private WorkshopFragmentCompanion() {
        }public WorkshopFragmentCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final WorkshopFragment newInstance() {
            return new WorkshopFragment();
        }
    }
}
