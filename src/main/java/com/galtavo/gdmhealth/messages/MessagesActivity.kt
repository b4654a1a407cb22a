/*
 * Shows the patient's messages as a list grouped by calendar day, with a placeholder when there
 * are none. The Koin-injected view model pushes MessagesState into render, which builds adapter
 * items and marks the first message of each day as a header. One-off MessagesSideEffect events
 * become snackbars. Adapter button clicks either open the call-me dialog or ask the view model to
 * confirm a message.
 */
package com.galtavo.gdmhealth.messages

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.common.util.mvi.BaseVMFabActivity
import com.galtavo.gdmhealth.databinding.ActivityMessagesBinding
import com.galtavo.gdmhealth.messages.model.Message
import java.util.ArrayList
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.orbitmvi.orbit.viewmodel.observe

class MessagesActivity : BaseVMFabActivity(), MessagesAdapter.OnMessageButtonClickListener {

    /**
     * The base activity requires this override; Koin resolves MessagesViewModel lazily on first
     * access.
     */
    override val viewModel: MessagesViewModel by viewModel()

    private lateinit var binding: ActivityMessagesBinding

    /**
     * This stays null until onCreate, which creates it before observing state, so the !! in render
     * holds.
     */
    private var adapter: MessagesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessagesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Analytics
        analytics.value.record(GdmAnalytics.Event.VIEWED_MESSAGES)

        // Setup toolbar
        setSupportActionBar(binding.messagesToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }
        // The adapter starts with an empty list, and render replaces its items on each state
        // update.
        adapter = MessagesAdapter(ArrayList(), this, analytics.value, false)

        // Setup recycler view
        binding.messagesList.layoutManager = LinearLayoutManager(this)
        binding.messagesList.adapter = adapter
        // This is called after the adapter is attached so that render, which can run immediately,
        // finds it ready.
        viewModel.observe(this, state = ::render, sideEffect = ::handleSideEffects)

    }

    private fun handleSideEffects(sideEffect: MessagesSideEffect) {
        // The when is exhaustive over the sealed class, so adding a side effect type will not
        // compile until it is handled here.
        return when (sideEffect) {
            is MessagesSideEffect.Snackbar -> Snackbar.make(binding.messagesCoordinator, sideEffect.message, Snackbar.LENGTH_SHORT).show()
        }
    }

    fun render(state: MessagesState) {
        if (state.messages.isEmpty()) binding.messagesNomessages.visibility = View.VISIBLE
        else {
            binding.messagesNomessages.visibility = View.GONE
            binding.messagesNomessages.visibility = View.GONE
            val mList = ArrayList<MessagesAdapter.MessageItem>()
            val thisDate = Calendar.getInstance()
            val lastDate = Calendar.getInstance()
            // Starting from epoch time means the first message gets a header unless it falls on
            // that same local day.
            lastDate.timeInMillis = 0
            thisDate.time = Utils.iso8601ToDate(state.messages[0].created)
            // Grouping assumes messages arrive in date order, because unsorted input could give
            // one day several headers. For example, messages at 09:00 and 17:00 on one day, then
            // one the next day, produce header, no header, header.
            for (m in state.messages) {
                thisDate.time = Utils.iso8601ToDate(m.created)
                // A header starts each new calendar day
                val isHeader = lastDate[Calendar.DAY_OF_YEAR] != thisDate[Calendar.DAY_OF_YEAR] || lastDate[Calendar.YEAR] != thisDate[Calendar.YEAR]
                mList.add(MessagesAdapter.MessageItem(m, isHeader))
                // This is updated only after the comparison, so the next message is checked
                // against this one's day.
                lastDate.time = Utils.iso8601ToDate(m.created)
            }
            // recordOpen goes to the adapter alongside the items, and notifyDataSetChanged redraws
            // every row.
            adapter!!.setItems(mList, state.recordOpen)
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun onCallMeClick() {
        showCallMeDialog()
    }

    override fun onConfirmClick(message: Message) {
        viewModel.confirmMessage(message)
    }
}
