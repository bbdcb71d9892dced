/*
 * Shows a list of history requests fetched through HistoryViewModel. initialize asks the view
 * model to load the requests, and onSubscribeObserver watches its response and error LiveData. An
 * empty or null result only updates the empty-state view, while a non-empty one builds a fresh
 * HistoryAdapter on the RecyclerView. onCreate sets up the toolbar title and the options menu, and
 * instances come from the Companion factory.
 */
package com.tcs.mobile.mgaa.view.history;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.base.BaseFragment;
import com.tcs.mobile.mgaa.adapter2.ItemClickListener;
import com.tcs.mobile.mgaa.common.view.ViewExtensionsKt;
import com.tcs.mobile.history.HistoryRequest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import java.util.List;

public final class HistoryFragment extends BaseFragment<HistoryViewModel> implements ItemClickListener<HistoryRequest> {
	public static final Factory Companion = new Factory(null);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initToolbar();
	}

	@Override
	protected void onSubscribeObserver() {
		getViewModel().getOnHistoryRequestResponse().observe(getViewLifecycleOwner(), it -> {
			View view = HistoryFragment.this.getView();
			// The empty-state view's visibility follows whether the list is null or empty. The
			// same test then stops an empty result before any adapter is built, so the
			// RecyclerView keeps whatever adapter it already had.
			ViewExtensionsKt.gone(((view == null) ? null : view.findViewById(R.id.view_empty)), it == null ? true : it.isEmpty());
			if (it == null ? true : it.isEmpty()) {
				return;
			}
			HistoryFragment.this.initHistory(it);
		});
		getViewModel().getOnError().observe(getViewLifecycleOwner(), it -> {
			HistoryFragment.this.handleApiError(it);
		});
	}

	/**
	 * Each call makes a new adapter with this fragment as its click listener, then sets it and a
	 * vertical LinearLayoutManager on rvHistory, replacing any adapter from an earlier response.
	 */
	private final void initHistory(List<HistoryRequest> list) {

		HistoryAdapter adapter = new HistoryAdapter();
		adapter.registerItemClickListener(this);

		historyAdapter = adapter;
		View view = HistoryFragment.this.getView();
		((RecyclerView) (view != null ? view.findViewById(R.id.rvHistory) : null)).setLayoutManager(new LinearLayoutManager(HistoryFragment.this.requireContext()));
		((RecyclerView) (view != null ? view.findViewById(R.id.rvHistory) : null)).setAdapter(historyAdapter);

		historyAdapter.reloadData(list);

	}

	@Override
	public void onItemViewClick(HistoryRequest item, int position) {
		// Items in this list have no click action.
	}

	private void initToolbar() {
		setHasOptionsMenu(true);
		requireActivity().setTitle(getString(R.string.title_history));
		centerTitle();
	}

	@Override
	protected void initialize() {
		getViewModel().getHistoryRequests();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.menu_toolbar, menu);
	}


	private HistoryAdapter historyAdapter;

	private final int layoutID;

	public HistoryFragment() {
		// The view model type goes to the base fragment as a Kotlin class reference.
		super(Reflection.getOrCreateKotlinClass(HistoryViewModel.class));
		this.layoutID = R.layout.fragment_history;
	}

	@Override
	protected int getLayoutID() {
		return this.layoutID;
	}

	/**
	 * Created with Kotlin's default-constructor marker as Companion. newInstance returns a
	 * fragment with no arguments, because the constructor only sets the layout.
	 */
	public static final class Factory {
		public final HistoryFragment newInstance() {
			return new HistoryFragment();
		}

		private Factory() {
		}

		public Factory(DefaultConstructorMarker marker) {
			this();
		}
	}
}
