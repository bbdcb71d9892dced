/*
 * Shows a paged list of notifications: initialize sets up the adapter and scroll listener, then
 * asks the view model for the first page. A downward scroll that reaches the last row asks for the
 * next page, and the adapter's load-more flag marks that request as in flight. The response
 * observer uses that flag to choose between appending and replacing rows, and the error observer
 * clears it. Tapping a row marks it read and opens its detail screen.
 */
package com.tcs.mobile.mgaa.view.notification

import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.base.BaseFragment
import com.tcs.mobile.mgaa.adapter2.ItemClickListener
import com.tcs.mobile.mgaa.common.view.gone
import com.tcs.mobile.mgaa.event.NotificationData
import com.tcs.mobile.history.NotificationObject
import com.tcs.mobile.mgaa.view.notification.detail.DetailNotificationActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotificationListFragment :
    BaseFragment<NotificationViewModel>(NotificationViewModel::class),
    ItemClickListener<NotificationObject> {

    /**
     * Lateinit, so initAdapter must run before anything reads it, or the read throws.
     */
    private lateinit var notificationAdapter: NotificationAdapter
    override val layoutID: Int = R.layout.fragment_notification_list
    /**
     * Shared with the scroll listener, which uses it to find the last visible row.
     */
    var scrollViewManager: LinearLayoutManager? = null

    /**
     * initAdapter comes before registerListeners and the first request, so the adapter exists
     * before scroll or response callbacks read it.
     */
    override fun initialize() {
        setHasOptionsMenu(true)
        requireActivity().title = getString(R.string.title_notification)
        centerTitle()
        initAdapter()
        registerListeners()
        viewModel.getNotifications(type = "ALL", isRead = 2)
    }

    private fun initAdapter() {
        notificationAdapter = NotificationAdapter().also {
            it.registerItemClickListener(this)
        }
        scrollViewManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvNotifications).layoutManager = scrollViewManager
        requireView().findViewById<RecyclerView>(R.id.rvNotifications).adapter = notificationAdapter
    }

    private fun registerListeners() {
        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // An in-flight page or an upward or zero scroll (dy <= 0) stops here, so one
                // downward swipe cannot send duplicate requests.
                if (notificationAdapter.isLoadMore() || dy <= 0) return
                val hasNextPage = viewModel.currentPage < viewModel.lastPage
                val lastItemVisible =
                    (scrollViewManager?.findLastVisibleItemPosition() ?: 0) >= notificationAdapter.itemCount - 1
                if (hasNextPage && lastItemVisible) {
                    notificationAdapter.onStartLoadMore()
                    // The page counter moves forward before the request is sent, so the observer's
                    // append path relies on isLoadMore() still being set when the result arrives,
                    // and the error observer moves it back.
                    viewModel.currentPage += 1
                    viewModel.getNotifications(
                        type = "ALL", page = viewModel.currentPage, isRead = 2
                    )
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvNotifications).addOnScrollListener(onScrollListener)
    }

    override fun onSubscribeObserver() {
        viewModel.onNotificationResponse.observe(viewLifecycleOwner, {
            // The empty view depends on both the response and the adapter's existing rows, so an
            // empty later page still counts current rows as content.
            requireView().findViewById<View>(R.id.notification_empty).gone(it.isNullOrEmpty() && notificationAdapter.getData().isEmpty())
            // An empty page ends load-more, but currentPage stays advanced.
            if (it.isNullOrEmpty()) notificationAdapter.onStopLoadMore()
            if (!it.isNullOrEmpty()) {
                if (notificationAdapter.isLoadMore()) {
                    notificationAdapter.onStopLoadMore()
                    // A page that arrives while load-more is set is appended; any other page
                    // replaces the list.
                    notificationAdapter.updateData(it)
                } else notificationAdapter.reloadData(it)
            }
        })

        viewModel.onError.observe(viewLifecycleOwner) {
            // A failed next page is asked for again on the next scroll.
            if (notificationAdapter.isLoadMore()) viewModel.currentPage -= 1
            notificationAdapter.onStopLoadMore()
            handleApiError(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first leaves only menu_toolbar's items in the menu.
        menu.clear()
        inflater.inflate(R.menu.menu_toolbar, menu)
    }

    override fun onItemViewClick(item: NotificationObject, position: Int) {
        // A null isRead is not treated as unread, so only an explicit false triggers the update.
        if (item.isRead == false) {
            item.setRead()
            viewModel.updateNotificationAsRead(item.id.toString())
            // Rebinds just this row so it shows the new read state before the detail screen opens,
            // which happens whether or not the item was unread.
            notificationAdapter.notifyItemChanged(position)
        }
        startActivity(
            DetailNotificationActivity.newInstance(
                requireContext(), item.id.toString()
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onReceivedNewPushNotification(event: NotificationData) {
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so events, including sticky ones replayed on register, arrive only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        fun newInstance(): NotificationListFragment = NotificationListFragment()
    }
}
