/*
 * Shows a two-page pager of post lists under tabs, lets a signed-in user pick a photo to upload,
 * and can ask for an app rating on the way out. The upload button leads to showAdUnlockDialog,
 * which either opens the photo folder at once or offers a rewarded ad. The ad's reward listener
 * only sets isRewarded, and onResume consumes that flag to call pickPhotoFolder, whose launcher
 * passes a valid path on to SareeUploadActivity. The activity hands itself to the upload and login
 * screens' setListener, and setupTabs and setupUploadedTabs rebuild the pager on page 0.
 */
package com.callavex.sexlady.saree.sareeactivities

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.callavex.sexlady.saree.R
import com.callavex.sexlady.saree.e.TabSetupCallback
import com.callavex.sexlady.saree.e.UploadedTabSetupCallback
import com.callavex.sexlady.saree.f.PostPagerAdapter
import com.callavex.sexlady.saree.utils.AppHelper
import com.callavex.sexlady.saree.utils.RecyclerUtils
import java.io.File

class SareePostActivity : AppCompatActivity(), TabLayout.OnTabSelectedListener, UploadedTabSetupCallback, TabSetupCallback {
    private var session: AppHelper? = null
    var uploadIV: ImageView? = null
    private var backIV: ImageView? = null
    private var pager: ViewPager2? = null
    private var adapter: PostPagerAdapter? = null
    private var rewardedAd: RewardedAd? = null
    /**
     * Set by rewardListener while the ad is showing and cleared by onResume, so a reward opens the
     * folder picker once.
     */
    private var isRewarded = false
    /**
     * While true, both the system back press and the back icon show the rate dialog instead of
     * closing; showRateDialog resets it.
     */
    private var isUploaded = false
    /**
     * The same Bundle instance goes to every PostPagerAdapter built here, and nothing in this
     * class adds entries to it.
     */
    private val fragmentParams = Bundle()
    /**
     * Used both as the SharedPreferences file name and as the key inside it.
     */
    private val RATE_PREFKEY = "ratePref"

    override fun onBackPressed() {
        if (isUploaded) {
            showRateDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sareeactivity_post)
        SareeUploadActivity.setListener(this)
        SareeLoginActivity.setListener(this)
        // "notification" and "folder" (compared ignoring case) open page 0; any other value, null
        // included, opens page 1.
        val from = intent.getStringExtra("from")
        session = AppHelper(this)
        session!!.trackScreen("Feed Activity")
        val viewPager = findViewById<ViewPager2>(R.id.pager)
        pager = viewPager
        if (viewPager != null) {
            // The cast in findRecyclerView relies on a ViewPager2's first child being its internal
            // RecyclerView.
            val rv = findRecyclerView(viewPager)
            if (rv != null) RecyclerUtils.setupRecyclerView(rv)
        }
        uploadIV = findViewById(R.id.iv_upload)
        backIV = findViewById(R.id.iv_back)
        adapter = PostPagerAdapter(supportFragmentManager, 2, fragmentParams, this)
        pager?.adapter = adapter
        // With two pages, a limit of 2 keeps both fragments alive when switching tabs.
        pager?.offscreenPageLimit = 2
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(applicationContext, R.color.textLightIndigo))
        // Tab 0 gets the my_post label and every other position gets all.
        TabLayoutMediator(tabLayout, pager!!) { tab, position ->
            tab.text = getString(if (position == 0) R.string.my_post else R.string.all)
        }.attach()
        tabLayout.addOnTabSelectedListener(this)
        if ("notification".equals(from, ignoreCase = true))
            pager?.currentItem = 0
        else if ("folder".equals(from, ignoreCase = true)) {
            // A return from the folder screen can carry isUploaded, which arms the rate dialog for
            // the next back press.
            isUploaded = intent.getBooleanExtra("isUploaded", false)
            pager?.currentItem = 0
        } else pager?.currentItem = 1
        uploadIV?.setOnClickListener {
            // A non-null userDetail is the only login test; without it the user gets a toast and
            // the login screen.
            if (session!!.userDetail != null) {
                showAdUnlockDialog(session!!.userDetail)
            } else {
                session!!.showToast(getString(R.string.please_login_first))
                startActivity(Intent(this, SareeLoginActivity::class.java))
            }
        }
        backIV?.setOnClickListener {
            if (isUploaded) showRateDialog() else finish()
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            session!!.destroy()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()

        // بعد کلوزِ ad جب واپس آئیں تو فولڈر دوبارہ کھولیں
        if (isRewarded) {
            isRewarded = false
            pickPhotoFolder()
        }

        // Refreshes the pages each time the activity comes back to the front, then makes sure a
        // rewarded ad is cached for the next unlock.
        adapter?.notifyDataSetChanged()
        loadRewardedAd()
    }

    private fun pickPhotoFolder() {
        // listFiles() returns null when the path is missing or is not a directory, so both that
        // case and an empty folder lead to the dialog.
        val folderPath = session!!.getPhotoFolderPath()
        val folderFile = File(folderPath)

        if (folderFile.listFiles() == null || folderFile.listFiles().isEmpty()) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.attention))
            builder.setMessage(getString(R.string.please_create_at_least_one_photo))
            builder.setPositiveButton(getString(R.string.ok), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    // Pressing OK closes this whole activity, not just the dialog.
                    finish()
                }
            })
            builder.show()
            return
        }

        // فولڈر خالی نہیں → SareeFolderActivity کھولو
        val intent = Intent(this@SareePostActivity, SareeFolderActivity::class.java)
        intent.putExtra("from", "Post")
        filePickerLauncher.launch(intent)
    }

    /**
     * Registered as a field initializer because an activity result launcher must be registered
     * before the activity reaches STARTED.
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val intent = result.data
        val filePath = intent?.getStringExtra("filePath")

        // A cancelled pick gives null data, hence a null path, so it ends with the invalid-image
        // toast. Only a non-empty path containing "WSPSE" moves on to the upload screen.
        if (filePath.isNullOrEmpty() || !filePath.contains("WSPSE")) {
            session!!.showToast(getString(R.string.invalid_image))
            return@registerForActivityResult
        } else {
            val i = Intent(this@SareePostActivity, SareeUploadActivity::class.java)
            i.putExtra("filePath", filePath)
            startActivity(i)
        }
    }


    fun findRecyclerView(viewPager: ViewPager2): RecyclerView {
        return viewPager[0] as RecyclerView
    }

    /**
     * Closes the given dialog only if it is still showing, so repeated clicks do nothing.
     */
    private class DismissListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (dialog.isShowing) dialog.dismiss()
        }
    }

    private fun showRateDialog() {
        val preferences = getSharedPreferences(RATE_PREFKEY, MODE_PRIVATE)
        val ratePref = preferences.getString(RATE_PREFKEY, "")!!
        // A stored choice of no_thanks or rate_now suppresses the dialog for good and just
        // finishes. remind_me_later is stored too but does not match, so the dialog comes back
        // next time.
        if (!ratePref.isNullOrEmpty() &&
            (ratePref.equals(getString(R.string.no_thanks), ignoreCase = true) ||
                    ratePref.equals(getString(R.string.rate_now), ignoreCase = true))) {
            finish()
            return
        }
        // Cleared before showing, so after the dialog a further back press closes the screen
        // normally. None of the buttons finish the activity themselves.
        isUploaded = false
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.rate_message))
        builder.setCancelable(true)
        builder.setNeutralButton(getString(R.string.rate_now)) { _, _ ->
            val editor = preferences.edit()
            editor.putString(RATE_PREFKEY, getString(R.string.rate_now))
            editor.apply()
            // Tries the store app's market URI first; if no app handles it, the
            // ActivityNotFoundException falls back to the web listing for the same package.
            val uri = Uri.parse("market://details?id=" + packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
            }
        }
        builder.setNegativeButton(getString(R.string.no_thanks)) { dialog, _ ->
            dialog?.let {
                val editor = preferences.edit()
                editor.putString(RATE_PREFKEY, getString(R.string.no_thanks))
                editor.apply()
                try {
                    it.dismiss()
                } catch (e: Exception) {
                }
            }
        }
        builder.setPositiveButton(getString(R.string.remind_me_later)) { dialog, _ ->
            dialog.dismiss()
            val editor = preferences.edit()
            editor.putString(RATE_PREFKEY, getString(R.string.remind_me_later))
            editor.apply()
        }
        builder.create().show()
    }

    private fun showAdUnlockDialog(userDetail: sareedbmodel.UserDetail?) {
        userDetail?.let { user ->
            try {
                // A user whose uploads value is "0" (compared as a string) goes straight to the
                // folder picker; anyone else must watch an ad first.
                if (user.uploads.equals("0", ignoreCase = true)) {
                    pickPhotoFolder()
                } else {
                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // Not cancelable, so only the cancel icon or the watch row closes it.
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.sareelayout_dialog)
                    val ivCancel: ImageView = dialog.findViewById(R.id.iv_cancel)
                    val ivFeature: ImageView = dialog.findViewById(R.id.iv_feature)
                    val tvTitle: TextView = dialog.findViewById(R.id.tv_title)
                    val tvMessage: TextView = dialog.findViewById(R.id.tv_message)
                    val llWatch: LinearLayout = dialog.findViewById(R.id.ll_watch)
                    ivFeature.setImageResource(R.drawable.ic_upload_white)
                    val message = getString(R.string.upload_ad_message)
                    val title = getString(R.string.unlock) + " " + getString(R.string.upload)
                    tvMessage.text = message
                    tvTitle.text = title
                    ivCancel.setOnClickListener(DismissListener(dialog))
                    llWatch.setOnClickListener {
                        if (dialog.isShowing) dialog.dismiss()
                        // The dialog is closed before any check, so a missing network or a missing
                        // ad leaves the user back on the post list with a toast.
                        if (!session!!.isNetworkConnected()) {
                            session!!.showToast(getString(R.string.no_internet))
                        } else if (rewardedAd != null) {
                            rewardedAd!!.show(this@SareePostActivity, rewardListener)
                        } else {
                            // Starts loading when no ad is cached, so a later tap may find one
                            // ready.
                            loadRewardedAd()
                            session!!.showToast(getString(R.string.no_video_available))
                        }
                    }
                    dialog.show()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Keeps at most one ad cached: a load starts only while rewardedAd is null. The load callback
     * stores the ad and attaches a callback that clears the field once the ad is dismissed, so the
     * next onResume loads a fresh one. A failed load leaves the field null.
     */
    private fun loadRewardedAd() {
        val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                rewardedAd = null
            }

            override fun onAdShowedFullScreenContent() {}
        }
        if (rewardedAd == null) {
            RewardedAd.load(this, getString(R.string.reward_ad_id), AppHelper.getAdRequest(), object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    rewardedAd!!.setFullScreenContentCallback(fullScreenContentCallback)
                }
            })
        }
    }

    /**
     * Opens nothing itself; the folder picker runs from onResume once the ad has closed and the
     * activity is back in front.
     */
    private val rewardListener: OnUserEarnedRewardListener = OnUserEarnedRewardListener { _ ->
        isRewarded = true
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        pager!!.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
    /**
     * Swaps in a new adapter, attaches a new tab mediator and jumps to page 0, leaving isUploaded
     * as it was.
     */
    override fun setupTabs() {
        adapter = PostPagerAdapter(supportFragmentManager, 2, fragmentParams, this)
        pager!!.adapter = adapter
        pager!!.offscreenPageLimit = 2
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(applicationContext, R.color.textLightIndigo))
        TabLayoutMediator(tabLayout, pager!!) { tab, position ->
            tab.text = getString(if (position == 0) R.string.my_post else R.string.all)
        }.attach()
        tabLayout.addOnTabSelectedListener(this)
        pager!!.currentItem = 0
    }

    /**
     * Same rebuild as setupTabs, but it also arms the rate dialog for when the user leaves this
     * screen.
     */
    override fun setupUploadedTabs() {
        isUploaded = true
        adapter = PostPagerAdapter(supportFragmentManager, 2, fragmentParams, this)
        pager!!.adapter = adapter
        pager!!.offscreenPageLimit = 2
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(applicationContext, R.color.textLightIndigo))
        TabLayoutMediator(tabLayout, pager!!) { tab, position ->
            tab.text = getString(if (position == 0) R.string.my_post else R.string.all)
        }.attach()
        tabLayout.addOnTabSelectedListener(this)
        pager!!.currentItem = 0
    }
}
