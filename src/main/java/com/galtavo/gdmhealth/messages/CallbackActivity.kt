/*
 * Lets a user request or cancel a phone callback and shows the numbers they can dial. In onCreate
 * the screen subscribes to CallbackViewModel. Each CallbackState goes to render, which switches
 * between the loader, the request form and the requested panel. One-off CallbackSideEffects either
 * close the screen or show a snackbar. A click records an analytics event and checks connectivity
 * before calling newCallback or cancelCallback; when offline, a snackbar is shown locally instead.
 * The nested adapter holds the phone number list and opens the dialer for a tapped number.
 */
package com.galtavo.gdmhealth.messages

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics
import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.common.util.mvi.BaseVMActivity
import com.galtavo.gdmhealth.databinding.ActivityDialogCallmeBinding
import com.galtavo.gdmhealth.hub.model.PhoneNumber
import com.galtavo.gdmhealth.messages.model.Message
import com.galtavo.gdmhealth.messages.model.MessageType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.orbitmvi.orbit.viewmodel.observe

class CallbackActivity : BaseVMActivity<CallbackViewModel>() {

    companion object {
        private val TAG = CallbackActivity::class.java.simpleName
    }

    private lateinit var binding: ActivityDialogCallmeBinding
    /**
     * Koin resolves this lazily, and the overriding viewModel property reads its value on first
     * use.
     */
    private val viewModelLazy: Lazy<CallbackViewModel> = viewModel()

    /**
     * This is null until onCreate assigns it, and showPhoneNumbers dereferences it with !!, so a
     * render before onCreate would throw.
     */
    private var phoneNumberAdapter: PhoneNumberAdapter? = null


    /**
     * The event is recorded before the connectivity check, so offline taps are counted as requests
     * too.
     */
    private fun onCallClick(view: View) {
        analytics.value.record(GdmAnalytics.Event.REQUESTED_CALLBACK)
        val isInternetAvailable = Utils.isInternetAvailable(this@CallbackActivity)

        if (isInternetAvailable) {
            // Disabling the button blocks repeat requests, and only render turns it back on, on an
            // Active or NotFound state.
            setCallButtonEnabled(false)
            viewModel.newCallback()
        } else {
            // The flag is always false on this branch, so this only shows the offline snackbar and
            // never reaches the requested state.
            showRequestResult(isInternetAvailable)
        }
    }


    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onCancelClick(view: View) {
        showCancelConfirmDialog()
    }

    private fun setCallButtonEnabled(enabled: Boolean) {
        binding.callmeButton.isEnabled = enabled
    }

    private fun showRequestResult(success: Boolean) {
        if (!success) {
            val snackbar = Snackbar.make(
                binding.callmeContainer,
                R.string.callback_request_errorinternet,
                Snackbar.LENGTH_LONG
            )
            snackbar.show()
        } else {
            // hides callmeContainer only if successful
            binding.callmeContainer.visibility = View.GONE
            showRequestedState()
        }
    }

    private fun showNotFoundState() {
        binding.callmeLoader.visibility = View.GONE
        binding.callmeContainer.visibility = View.VISIBLE
        binding.callmeRequestedContainer.visibility = View.GONE
    }

    private fun showPhoneNumbers(phoneNumbers: List<PhoneNumber>) {
        // setData only swaps the list reference without computing a diff, so the whole list is
        // redrawn.
        phoneNumberAdapter!!.setData(phoneNumbers)
        phoneNumberAdapter!!.notifyDataSetChanged()
    }

    /**
     * Active hides the form and shows the requested panel with its numbers, and NotFound shows the
     * form. Idle only disables the button and leaves the visibility of every view as it was.
     */
    private fun render(state: CallbackState) {
        when (state) {
            is CallbackState.Active -> {
                showActiveCallback(state.message)
                showPhoneNumbers(state.phoneNumbers)
                setCallButtonEnabled(true)
            }
            CallbackState.NotFound -> {
                showNotFoundState()
                setCallButtonEnabled(true)
            }
            CallbackState.Idle -> {
                setCallButtonEnabled(false)
            }
        }
    }

    private fun showCancelConfirmDialog() {
        val builder = AlertDialog.Builder(this@CallbackActivity, R.style.GlobalAlertDialog)
        builder.setTitle(R.string.callback_cancel_confirm_title)
        builder.setMessage(R.string.callback_cancel_confirm_message)
        builder.setPositiveButton(R.string.callback_cancel_confirm_positive) { _: DialogInterface?, _: Int ->
            onCancelConfirmed()
        }
        // With a null listener, the negative button just dismisses the dialog and no cancel
        // request is sent.
        builder.setNegativeButton(R.string.callback_cancel_confirm_negative, null)
        builder.create().show()
    }

    private fun onCancelConfirmed() {
        analytics.value.record(GdmAnalytics.Event.CANCELED_CALLBACK)
        val isInternetAvailable = Utils.isInternetAvailable(this@CallbackActivity)
        if (isInternetAvailable) {
            viewModel.cancelCallback()
        } else {
            // The flag is always false on this branch, so this shows the cancel-offline snackbar
            // and the screen stays open.
            handleCancelResult(isInternetAvailable)
        }
    }

    private fun showRequestedState() {
        binding.callmeRequestedContainer.visibility = View.VISIBLE
        binding.callmeRequestedDesc.setText(R.string.callme_requested_desc)
        binding.callmeRequestedTitle.setText(R.string.callme_requested_title)
        // Flavor checks, resolved for the "dbm" build
        if ("dbm" == "gdm") {
            binding.callmeRequestedFooter.visibility = View.VISIBLE
        }
        if ("dbm" == "dbm") {
            binding.callmeRequestedFooter.visibility = View.GONE
        }
    }

    private fun handleSideEffects(sideEffect: CallbackSideEffects) {
        when (sideEffect) {
            CallbackSideEffects.Finish -> finish()
            is CallbackSideEffects.Snackbar -> {
                val snackbar = Snackbar.make(
                    binding.callmeContainer,
                    sideEffect.text,
                    Snackbar.LENGTH_LONG
                )
                snackbar.show()
            }
        }
    }

    private fun showActiveCallback(callback: Message) {
        // A message of any other type is logged and ignored, so no view changes here, though
        // render still fills the numbers and enables the button.
        if (callback.messageType.type != MessageType.Type.CALLBACK) {
            GdmLog.e(TAG, "Unexpected callback type %s", callback.messageType.type.toString())
            return
        }
        binding.callmeLoader.visibility = View.GONE
        binding.callmeContainer.visibility = View.GONE
        showRequestedState()
    }

    private fun handleCancelResult(success: Boolean) {
        if (!success) {
            val snackbar = Snackbar.make(
                binding.callmeContainer,
                R.string.callback_cancel_errorinternet,
                Snackbar.LENGTH_LONG
            )
            snackbar.show()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the listeners are attached and before observe is called,
        // because render and handleSideEffects both read it.
        binding = ActivityDialogCallmeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.callmeButton.setOnClickListener { onCallClick(it) }
        binding.callmeClose.setOnClickListener { onCloseClick(it) }
        binding.callmeRequestedCancel.setOnClickListener { onCancelClick(it) }

        phoneNumberAdapter = PhoneNumberAdapter()
        binding.callmeRequestedPhoneNumbers.layoutManager =
            LinearLayoutManager(this@CallbackActivity, LinearLayoutManager.VERTICAL, false)
        binding.callmeRequestedPhoneNumbers.adapter = phoneNumberAdapter
        // States are routed to render and one-off events to handleSideEffects, both tied to this
        // activity as lifecycle owner.
        viewModel.observe(this@CallbackActivity, ::render, ::handleSideEffects)
    }

    override fun onPause() {
        super.onPause()
        // The exit animation is applied on every pause, including the pause that follows finish.
        overridePendingTransition(R.anim.fade_to_foreground, R.anim.fade_out)
    }

    override val viewModel: CallbackViewModel get() = viewModelLazy.value

    inner class PhoneNumberAdapter :
        RecyclerView.Adapter<PhoneNumberAdapter.PhoneNumberViewHolder>() {
        private var phoneNumbers: List<PhoneNumber>? = null
        private fun dialNumber(
            phoneNumber: PhoneNumber,
            activity: CallbackActivity,
            v: View
        ) {
            val intent = Intent(Intent.ACTION_DIAL)
            // For a number "123", the data becomes "tel:123", and ACTION_DIAL opens the dialer
            // prefilled with it without placing the call.
            intent.data = Uri.parse(String.format("tel:%s", phoneNumber.number))
            activity.startActivity(intent)
        }

        override fun getItemCount(): Int {
            // The list is null before the first setData, and that counts as empty.
            return if (phoneNumbers == null) 0 else phoneNumbers!!.size
        }

        fun setData(data: List<PhoneNumber>?) {
            phoneNumbers = data
        }

        override fun onBindViewHolder(holder: PhoneNumberViewHolder, position: Int) {
            // A position is always below the list size reported by getItemCount, and a null list
            // reports zero items, so this line is not reached with a null list.
            val phoneNumber = phoneNumbers!![position]
            holder.label.text = phoneNumber.label
            holder.number.text = phoneNumber.number
            // The listener is replaced on every bind, so a recycled row dials the number it
            // currently shows.
            holder.number.setOnClickListener { v: View ->
                dialNumber(phoneNumber, this@CallbackActivity, v)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PhoneNumberViewHolder {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_phone_number, parent, false)
            return PhoneNumberViewHolder(v)
        }

        inner class PhoneNumberViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            /**
             * Both views are looked up once when the holder is created and then reused across
             * binds.
             */
            var label: TextView = itemView.findViewById(R.id.item_phone_number_label)
            var number: Button = itemView.findViewById(R.id.item_phone_number)

        }
    }
}
