/*
 * Lets the user pick an avatar from a horizontally snapping, endlessly scrolling list and enter a
 * username, acting as the view for an AvatarSelectionPresenter. The presenter calls initialize
 * with the avatars and any stored username and index, and show then scrolls to that index and
 * reveals the list after a short delay. Snap changes update the selected avatar and index. The
 * presenter reads the selection back through getAvatarNameFromSelection, and text edits and
 * continue clicks are forwarded to it.
 */
package org.alvilio.android.components.avatar

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.delay

import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.ui.HorizontalSnapRecyclerView
import org.alvilio.android.ui.InfiniteScrollingAdapter
import org.alvilio.kotlinnative.components.avatar.AvatarSelectionPresenter
import org.alvilio.kotlinnative.components.avatar.AvatarSelectionView
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.media.image.ImageResolver
import org.alvilio.kotlinnative.model.Avatar

open class AvatarSelectionActivity : AbstractPresenterActivity<AvatarSelectionView,
        AvatarSelectionPresenter>(), AvatarSelectionView, CoroutineAware {

    private val imageResolver: ImageResolver by serviceLocator.get(ImageResolver::class)

    /**
     * Index to snap to in show. It is set in initialize and then kept in step with snap changes.
     */
    private var selectedAvatarIndex: Int? = null
    /**
     * Stays null until the list reports a snap, so getAvatarNameFromSelection throws if it is
     * called before then.
     */
    private var selectedAvatar: Avatar? = null

    val recyclerView: HorizontalSnapRecyclerView<Avatar, AvatarViewHolder>
        get() = findViewById(R.id.avatarSelection)

    override fun createPresenter(): AvatarSelectionPresenter {
        return AvatarSelectionPresenter(serviceLocator, this)
    }

    override fun create() {
        super.create()

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        findViewById<EditText>(R.id.usernameInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onUsernameTextChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        findViewById<Button>(R.id.continueButton).setOnClickListener {
            presenter.onContinueClicked()
        }
    }

    override fun initialize(editMode: Boolean, avatars: List<Avatar>, username: String?,
                            avatarIndex: Int?) {
        // Up navigation is shown only in edit mode, and this line throws if the activity has no
        // action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(editMode)

        findViewById<EditText>(R.id.usernameInput).setText(username)
        // Puts the cursor after the last character, so a five-letter name gives selection index 5.
        findViewById<EditText>(R.id.usernameInput).setSelection(findViewById<EditText>(R.id.usernameInput).text.length)

        // A missing stored index falls back to the first avatar.
        selectedAvatarIndex = avatarIndex ?: 0

        recyclerView.infiniteScrollingAdapter = AvatarAdapter(avatars)
        recyclerView.onSnapPositionChangeListener = { index: Int, _: Int, avatar: Avatar ->
            selectedAvatar = avatar
            selectedAvatarIndex = index
        }

        recyclerView.initialize()
    }

    override fun show() {
        super.show()

        // Snaps to the remembered index while the list is still hidden.
        recyclerView.scrollAndSnapToCenter(selectedAvatarIndex ?: 0)

        // The 300 ms wait runs in the background and only the visibility change returns to the UI
        // context, so the UI thread is not blocked during the delay.
        background {
            delay(300)
            withUIContext {
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    override fun getUsernameFromInputField(): String {
        return findViewById<EditText>(R.id.usernameInput).text.toString()
    }

    override fun getAvatarNameFromSelection(): String {
        return selectedAvatar!!.name
    }

    override fun setUsernameTextFieldEnabled(enabled: Boolean) {
        findViewById<EditText>(R.id.usernameInput).isEnabled = enabled
    }

    override fun setAvatarSelectionEnabled(enabled: Boolean) {
        val overlay = findViewById<View>(R.id.avatarSelectionOverlay)

        // Disabling selection shows an overlay above the list rather than disabling the list
        // itself.
        overlay.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    override fun setContinueButtonEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.continueButton).isEnabled = enabled
    }

    inner class AvatarViewHolder(var container: View) : RecyclerView.ViewHolder(container)

    inner class AvatarAdapter(
            avatars: List<Avatar>
    ) : InfiniteScrollingAdapter<Avatar, AvatarViewHolder>(avatars) {

        override fun doCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
            return AvatarViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_avatar_selection_image, parent, false))
        }

        /**
         * Each image is looked up in the resolver by the avatar's image key, and a key with no
         * image makes the non-null assertion throw. Clicks on the image go to the listener
         * supplied by the base adapter.
         */
        override fun doBindViewHolder(holder: AvatarViewHolder, item: Avatar, clickListener: (View) -> Unit) {
            holder.container.findViewById<ImageView>(R.id.avatarSelectionImage).apply {
                setImageResource(imageResolver.getImage(item.imageKey)!!)
                setOnClickListener(clickListener)
            }
        }
    }
}
