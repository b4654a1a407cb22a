/*
 * The home screen shows a readings-completion dashboard, a list of articles, a messages button, a
 * navigation drawer of information, privacy and meter links, and one popup card that shows the
 * current warning. A presenter injected through Koin drives it. The presenter is attached at the
 * end of onCreate and detached in onDestroy. On each onResume it is asked for a UI update and a
 * full sync, unless the consent screen must come first. The presenter answers through the
 * HubContracts.View callbacks below, which only change views. The security confirmation dialog
 * reports back through onSecurityConfirmed, which starts another UI update.
 */
package com.galtavo.gdmhealth.hub

import android.app.AlertDialog
import android.app.Dialog
import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.galtavo.gdmhealth.BuildConfig
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.articles.ArticleActivity
import com.galtavo.gdmhealth.articles.model.Article
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics
import com.galtavo.gdmhealth.common.util.BaseFabActivity
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.databinding.ActivityHubBinding
import com.galtavo.gdmhealth.diary.DiaryActivity
import com.galtavo.gdmhealth.hub.activation.ActivateActivity
import com.galtavo.gdmhealth.messages.MessagesActivity
import com.galtavo.gdmhealth.meters.MeterActivity
import com.galtavo.gdmhealth.meters.SetupActivity
import com.galtavo.gdmhealth.startup.OnboardActivity
import com.galtavo.gdmhealth.survey.SurveyActivity
import org.koin.java.KoinJavaComponent
import java.util.Locale

/**
 * Implements three callback roles: article taps from the adapter, the presenter's view contract,
 * and the answer from the security-confirmation dialog.
 */
class HubActivity : BaseFabActivity(), HubArticlesAdapter.OnArticleClickListener, HubContracts.View,
    SecurityConfirmationFragment.SecurityConfirmationListener {
    /**
     * Resolved lazily from Koin on first access, which happens at presenter.attachView in
     * onCreate.
     */
    val presenter: HubContracts.Presenter by KoinJavaComponent.inject(HubContracts.Presenter::class.java)

    private lateinit var binding: ActivityHubBinding
    /**
     * Nullable, but assigned in onCreate before presenter.attachView, so the non-null assertions
     * in onArticlesFound hold for any callback that arrives after attach.
     */
    private var articlesAdapter: HubArticlesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any listener below is wired, because every one of them
        // reads views through it.
        binding = ActivityHubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.hubToolbar)
        // The null check is the guard for the non-null assertions on the next three lines.
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.icon_hamburger_dark)
            supportActionBar!!.title = ""
        }

        // The patient help entry is hidden
        binding.drawer.drawerInfoPatientHelp.visibility = View.GONE
        // The toggle is used here only as a DrawerListener. Each open or close invalidates the
        // options menu, so the menu is rebuilt for the new drawer state.
        binding.hubContainer.addDrawerListener(object : ActionBarDrawerToggle(
            this, binding.hubContainer, binding.hubToolbar,
            R.string.hub_drawer_open, R.string.hub_drawer_close
        ) {
            /** Invalidate the options menu to refresh them on drawer close. */
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                invalidateOptionsMenu()
            }

            /** Invalidate the options menu to hide them when the drawer is open. */
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                invalidateOptionsMenu()
            }
        })

        // Closes the drawer without any navigation or analytics event.
        binding.drawer.drawerClose.setOnClickListener {
            binding.hubContainer.closeDrawer(binding.drawer.drawerContainer)
        }

        // Most drawer entries follow the same order: record the analytics event, close the drawer,
        // start the screen, then call overridePendingTransition. That last call has to come after
        // startActivity so it applies to that transition.
        binding.drawer.drawerInfoAbout.setOnClickListener {
            analytics.value.record(GdmAnalytics.Event.ABOUT_MENU_ITEM_TAPPED)
            binding.hubContainer.closeDrawer(binding.drawer.drawerContainer)
            startActivity(Intent(this@HubActivity, AboutActivity::class.java))
            overridePendingTransition(R.anim.slide_up, R.anim.fade_to_background)
        }

        binding.drawer.drawerInfoIntro.setOnClickListener {
            analytics.value.record(GdmAnalytics.Event.INTRO_MENU_ITEM_TAPPED)
            binding.hubContainer.closeDrawer(binding.drawer.drawerContainer)
            startActivity(Intent(this@HubActivity, OnboardActivity::class.java))
        }

        // Opens the URL from the patient_help_link string with ACTION_VIEW, so another app that
        // can view it handles it.
        binding.drawer.drawerInfoPatientHelp.setOnClickListener {
            analytics.value.record(GdmAnalytics.Event.PATIENT_HELP_MENU_ITEM_TAPPED)
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.patient_help_link))
                )
            )
            overridePendingTransition(R.anim.slide_up, R.anim.fade_to_background)
        }

        binding.drawer.drawerInfoTrouble.setOnClickListener {
            analytics.value.record(GdmAnalytics.Event.TROUBLESHOOTING_MENU_ITEM_TAPPED)
            binding.hubContainer.closeDrawer(binding.drawer.drawerContainer)
            startActivity(Intent(this@HubActivity, TroubleshootActivity::class.java))
            overridePendingTransition(R.anim.slide_up, R.anim.fade_to_background)
        }

        // Opens the about_eu_ifu_link URL externally. This entry records no analytics event.
        binding.drawer.drawerInfoInstructionManual.setOnClickListener {
            binding.hubContainer.closeDrawer(binding.drawer.drawerContainer)
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.about_eu_ifu_link))
                )
            )
            overridePendingTransition(R.anim.slide_up, R.anim.fade_to_background)
        }

        binding.drawer.drawerPrivacyTermsOfUse.setOnClickListener {
            analytics.value.record(GdmAnalytics.Event.TERMS_OF_USE_MENU_ITEM_TAPPED)
            binding.hubContainer.closeDrawer(binding.drawer.drawerContainer)
            // TermsActivity.start builds the intent, and the AgreementType argument selects which
            // agreement is shown.
            startActivity(TermsActivity.start(this@HubActivity, AgreementType.TERMS_OF_USE))
            overridePendingTransition(R.anim.slide_up, R.anim.fade_to_background)
        }

        binding.drawer.drawerPrivacyPatientNotice.setOnClickListener {
            analytics.value.record(GdmAnalytics.Event.PATIENT_NOTICE_MENU_ITEM_TAPPED)
            binding.hubContainer.closeDrawer(binding.drawer.drawerContainer)
            startActivity(TermsActivity.start(this@HubActivity, AgreementType.NOTICE_TO_PATIENT))
            overridePendingTransition(R.anim.slide_up, R.anim.fade_to_background)
        }

        binding.drawer.drawerPrivacyConsent.setOnClickListener {
            analytics.value.record(GdmAnalytics.Event.CONSENT_MENU_ITEM_TAPPED)
            binding.hubContainer.closeDrawer(binding.drawer.drawerContainer)
            startActivity(Intent(this@HubActivity, ConsentActivity::class.java))
            overridePendingTransition(R.anim.slide_up, R.anim.fade_to_background)
        }

        // Opens the meter screen without a custom transition. updateFunctionalityVisibility hides
        // this entry while functionality is off.
        binding.drawer.drawerPair.setOnClickListener {
            analytics.value.record(GdmAnalytics.Event.MY_METER_MENU_ITEM_TAPPED)
            binding.hubContainer.closeDrawer(binding.drawer.drawerContainer)
            startActivity(Intent(this@HubActivity, MeterActivity::class.java))
        }

        // The debug screen is only reachable in debug builds
        if (BuildConfig.DEBUG) {
            // In non-debug builds the version label has no click listener at all.
            binding.drawer.drawerVersion.setOnClickListener {
                startActivity(Intent(this@HubActivity, DebugActivity::class.java))
            }
        }
        // Both version labels are fixed strings and do not come from BuildConfig.
        binding.drawer.drawerVersion.text = String.format("v%s", "20.1.26")
        binding.appVersion.text = String.format(
            "v%s", "20.1.26-(22)"
        )
        // The whole dashboard card is a shortcut to the diary.
        binding.hubDashboardContainer.setOnClickListener { v: View? ->
            startActivity(Intent(this@HubActivity, DiaryActivity::class.java))
        }
        // The spinner keeps rotating until onReadingsCompletionFound hides its container and
        // clears the animation.
        val loadAnim = AnimationUtils.loadAnimation(
            this, R.anim.rotate_ccw
        )
        binding.hubDashboardLoader.startAnimation(loadAnim)
        // Starts with an empty list. onArticlesFound fills it later.
        articlesAdapter = HubArticlesAdapter(ArrayList(), this)
        binding.hubArticlesContainer.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        binding.hubArticlesContainer.adapter = articlesAdapter
        // Nested scrolling is off so that the list scrolls with the outer mainScroll and not on
        // its own.
        binding.hubArticlesContainer.isNestedScrollingEnabled = false
        binding.hubToolbarMessages.setOnClickListener { v: View? ->
            analytics.value.record(GdmAnalytics.Event.VIEWED_MESSAGES)
            startActivity(Intent(this@HubActivity, MessagesActivity::class.java))
        }
        // Reset to 0 so that the first completion value greater than 0.01 animates up from zero.
        binding.hubDashboardProgress.progress = 0f
        binding.hubProgressValue.text = "0"
        // Attached only after the adapter, listeners and progress views are set up, because
        // presenter callbacks write to all of them.
        presenter.attachView(this)
        setUpFab()
        // The loader overlay stays visible until the first completion percentage arrives.
        binding.hubDashboardLoaderContainer.visibility = VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into a destroyed activity's views.
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. Example: activated with consent not yet seen opens
        // ConsentActivity and skips the sync. When the user returns, this check runs again, and
        // once the flag is set it falls through to the update and sync.
        if (presenter.preferences.isActivated && !presenter.preferences.isAnalyticsConsentSeen) {
            startActivity(Intent(this, ConsentActivity::class.java))
            overridePendingTransition(R.anim.slide_up, R.anim.fade_to_background)
        } else {
            presenter.requestUiUpdate()
            presenter.requestFullSync()
        }
    }

    override fun updateFabVisibility(visible: Boolean) {
        setFabVisibility(visible)
    }

    /**
     * One flag toggles the dashboard, the messages button, the up/hamburger indicator, the drawer
     * lock and the meter entry together. Example: false hides both views, removes the indicator,
     * locks the drawer closed and hides "my meter".
     */
    override fun updateFunctionalityVisibility(visible: Boolean) {
        binding.hubDashboardContainer.visibility = if (visible) VISIBLE else GONE
        binding.hubToolbarMessages.visibility = if (visible) VISIBLE else GONE
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(visible)
        }
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and also blocks opening it with a swipe.
        binding.hubContainer.setDrawerLockMode(if (visible) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.drawer.drawerPair.visibility = if (visible) View.VISIBLE else GONE
    }

    /**
     * Connectivity is checked first and overrides the result. For example, success=true while
     * offline gives hub_sync_failure_no_conn, and success=false while online gives
     * hub_sync_failure.
     */
    override fun onSync(success: Boolean) {
        val message = if (Utils.isInternetAvailable(this)) {
            when (success) {
                true -> R.string.hub_sync_success
                else -> R.string.hub_sync_failure
            }
        } else {
            R.string.hub_sync_failure_no_conn
        }
        // Duration depends only on success, so the offline message from a successful sync still
        // shows for LENGTH_SHORT.
        Snackbar.make(binding.hubCoordinator, message, if (success) Snackbar.LENGTH_SHORT else Snackbar.LENGTH_LONG)
            .show()
        // Call the presenter to update UI
        presenter.requestUiUpdate()
    }

    /**
     * Swaps the toolbar envelope icon. The click target and listener stay the same.
     */
    override fun onUnreadMessageStatus(unread: Boolean) {
        val icon = if (unread) R.drawable.icon_email_unread else R.drawable.icon_email
        binding.hubToolbarMessages.setImageResource(icon)
    }

    /**
     * Replaces the whole list and triggers a full rebind instead of item-level change
     * notifications.
     */
    override fun onArticlesFound(articles: List<Article>?) {
        articlesAdapter!!.setList(articles)
        articlesAdapter!!.notifyDataSetChanged()
    }

    override fun onReadingsCompletionFound(percentage: Float) {
        // Only animate when the value has changed noticeably
        if (Math.abs(percentage - binding.hubDashboardProgress.progress) > 0.01) {
            binding.hubDashboardProgress.setProgressWithAnimation(percentage)
        }
        // "%.0f" rounds to a whole number, so 66.6 shows as "67", with digits formatted for the
        // default locale.
        binding.hubProgressValue.text = String.format(Locale.getDefault(), "%.0f", percentage)
        // Any completion result, even an unchanged one, removes the loading overlay and stops the
        // spinner.
        binding.hubDashboardLoaderContainer.visibility = GONE
        binding.hubDashboardLoader.clearAnimation()
    }

    override fun onMeterStatusUpdated(isMeterSetUp: Boolean) {
        setMeterStatus(isMeterSetUp)
    }

    override fun showDeactivatedMessage(isVisible: Boolean) {
        binding.deactivatedMessage.visibility = if (isVisible) View.VISIBLE else GONE
    }

    /**
     * After the user confirms in the security dialog, the popup is not hidden here. The presenter
     * is asked for a UI update, and that decides which warning shows next.
     */
    override fun onSecurityConfirmed() {
        presenter.requestUiUpdate()
    }

    /**
     * The article is passed to ArticleActivity only by its uuid, under the literal
     * "extra_article_uuid" key.
     */
    override fun onArticleClick(uuid: String) {
        val intent = Intent(this, ArticleActivity::class.java)
        intent.putExtra("extra_article_uuid", uuid)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_up, R.anim.fade_to_background)
    }

    override fun promptForReview() {
        // The review request runs asynchronously. The flow is launched only when the request task
        // succeeds, and failures are ignored.
        val manager: ReviewManager = ReviewManagerFactory.create(this)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        request.addOnCompleteListener { task: Task<ReviewInfo> ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo? = task.result
                manager.launchReviewFlow(this, reviewInfo)
            }
        }
    }

    override fun promptForUpgrade(url: String) {
        // Full-screen and non-cancelable, so back cannot close it. The update button opens the URL
        // and does not dismiss the dialog.
        val dialog = Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_upgrade, null, false)
        val btnUpdate = view.findViewById<Button>(R.id.updateButton)
        val title = view.findViewById<TextView>(R.id.title)

        // The update_app_title resource is used as a format string that takes the app name as its
        // argument.
        title.text = String.format(getString(R.string.update_app_title), getString(R.string.app_name))

        btnUpdate.setOnClickListener {
            val i = Intent()
            i.action = Intent.ACTION_VIEW
            i.data = Uri.parse(url)
            startActivity(i)
        }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun showWarning(warning: HubWarning) {
        // All warnings share one popup. The decline button is hidden first and shown again only
        // for SECURITY_REQUIRED. Each branch sets its own click listener, so the previous
        // warning's action is replaced.
        binding.hubPopupButtonDecline.visibility = GONE
        when (warning) {
            HubWarning.FEEDBACK_REQUESTED -> {
                binding.hubPopupTitle.setText(R.string.hub_warning_feedback_title)
                binding.hubPopupDescription.setText(R.string.hub_warning_feedback_description)
                binding.hubPopupButton.setText(R.string.hub_warning_feedback_button)
                binding.hubPopupButton.setOnClickListener { v: View? ->
                    // Only go to survey if online
                    if (presenter.remoteDataSource.isDataSourceAccessible()) {
                        startActivity(
                            Intent(
                                this@HubActivity,
                                SurveyActivity::class.java
                            )
                        )
                    } else {
                        Snackbar.make(binding.hubCoordinator, R.string.hub_internet_required, Snackbar.LENGTH_SHORT).show()
                    }
                }
                binding.hubPopupContainer.visibility = VISIBLE
            }
            HubWarning.SECURITY_REQUIRED -> {
                binding.hubPopupButtonDecline.visibility = VISIBLE
                binding.hubPopupTitle.setText(R.string.hub_warning_security_recommended_title)
                binding.hubPopupDescription.setText(R.string.hub_warning_security_recommended_description)
                binding.hubPopupButton.setText(R.string.hub_warning_security_button)
                binding.hubPopupButton.setOnClickListener {
                    showSetPasswordScreen()
                }
                // Any dialog already added under the same tag, for example one kept across a
                // restart, is removed before a new one is shown, so two confirmation dialogs do
                // not stack.
                binding.hubPopupButtonDecline.setOnClickListener {
                    // Find the retained fragment on activity restarts
                    val fragmentManager = supportFragmentManager
                    var dialog = fragmentManager.findFragmentByTag("fragment_security_confirmation")
                    if (dialog != null) {
                        // First, remove the previous dialog
                        fragmentManager.beginTransaction().remove(dialog).commit()
                    }
                    // Prompt the user if they want to decline security setup
                    dialog = SecurityConfirmationFragment.newInstance()
                    dialog.show(fragmentManager, "fragment_security_confirmation")
                }
                binding.hubPopupContainer.visibility = VISIBLE
            }
            HubWarning.ACTIVATION_REQUIRED -> {
                binding.hubPopupTitle.setText(R.string.hub_warning_activate_title)
                binding.hubPopupDescription.setText(R.string.hub_warning_activate_description)
                binding.hubPopupButton.setText(R.string.hub_warning_activate_button)
                binding.hubPopupButton.setOnClickListener { v: View? ->
                    startActivity(
                        Intent(
                            this@HubActivity,
                            ActivateActivity::class.java
                        )
                    )
                    overridePendingTransition(R.anim.slide_up, R.anim.fade_to_background)
                }
                binding.hubPopupContainer.visibility = VISIBLE
            }
            HubWarning.TERMS_REQUIRED -> {
                binding.hubPopupTitle.setText(R.string.hub_warning_terms_title)
                binding.hubPopupDescription.setText(R.string.hub_warning_terms_description)
                binding.hubPopupButton.setText(R.string.hub_warning_terms_button)
                binding.hubPopupButton.setOnClickListener { v: View? ->
                    startActivity(
                        TermsActivity.start(
                            this@HubActivity,
                            AgreementType.AUTOMATIC
                        )
                    )
                    overridePendingTransition(R.anim.slide_up, R.anim.fade_to_background)
                }
                binding.hubPopupContainer.visibility = VISIBLE
            }
            HubWarning.CALLBACK_REQUESTED -> {
                binding.hubPopupTitle.setText(R.string.hub_warning_callback_title)
                binding.hubPopupDescription.setText(R.string.hub_warning_callback_description)
                binding.hubPopupButton.setText(R.string.hub_warning_callback_button)
                // The callback warning's button calls showCallMeDialog.
                binding.hubPopupButton.setOnClickListener { v: View? -> showCallMeDialog() }
                binding.hubPopupContainer.visibility = VISIBLE
            }
            // Opens meter setup without a custom transition.
            HubWarning.METER_MISSING -> {
                binding.hubPopupTitle.setText(R.string.hub_warning_meter_title)
                binding.hubPopupDescription.setText(R.string.hub_warning_meter_description)
                binding.hubPopupButton.setText(R.string.hub_warning_meter_button)
                binding.hubPopupButton.setOnClickListener {
                    startActivity(
                        Intent(
                            this@HubActivity,
                            SetupActivity::class.java
                        )
                    )
                }
                binding.hubPopupContainer.visibility = VISIBLE
            }
            HubWarning.INCOMPLETE_READINGS -> {
                binding.hubPopupTitle.setText(R.string.hub_warning_incomplete_title)
                binding.hubPopupDescription.setText(R.string.hub_warning_incomplete_description)
                binding.hubPopupButton.setText(R.string.hub_warning_incomplete_button)
                // Sends the user to the diary to add the missing readings.
                binding.hubPopupButton.setOnClickListener {
                    startActivity(Intent(this@HubActivity, DiaryActivity::class.java))
                }
                binding.hubPopupContainer.visibility = VISIBLE
            }
            // NONE only hides the container. The previous warning's texts and listeners stay on
            // the hidden views.
            HubWarning.NONE -> binding.hubPopupContainer.visibility = GONE
        }

        // Expand the appbar and scroll to top to ensure popup is seen
        binding.appbarLayout.setExpanded(true)
        binding.mainScroll.fullScroll(View.FOCUS_UP)
        // Posted so it runs after the visibility change has been laid out. The large negative
        // offset is clamped at the top of the scroll view.
        binding.mainScroll.post { binding.mainScroll.smoothScrollBy(0, -10000000) }
    }

    /**
     * Tries the system screen for setting a device password. If no activity handles that action,
     * the ActivityNotFoundException is caught and a non-cancelable dialog is shown. Its button
     * opens a help URL built from menu_google_uri with the device manufacturer and model filled
     * in.
     */
    private fun showSetPasswordScreen() {
        try {
            val intent = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)
            startActivity(intent)
        } catch (notFound: ActivityNotFoundException) {
            AlertDialog.Builder(this, R.style.GlobalAlertDialog)
                .setTitle(R.string.dialog_no_security_settings_title)
                .setMessage(R.string.dialog_no_security_settings_message)
                .setPositiveButton(R.string.dialog_no_security_settings_positive) { dialogInterface: DialogInterface?, i: Int ->
                    // Forward the user to the web help page here
                    val url = getString(
                        R.string.menu_google_uri, Build.MANUFACTURER, Build.MODEL
                    )
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                }
                .setCancelable(false).create().show()
        }
    }

    /**
     * The warning the presenter picks for the single popup card. NONE means the card is hidden.
     */
    enum class HubWarning {
        FEEDBACK_REQUESTED, SECURITY_REQUIRED, ACTIVATION_REQUIRED, TERMS_REQUIRED, CALLBACK_REQUESTED, METER_MISSING, INCOMPLETE_READINGS, NONE
    }
}
