/*
 * Shows one story as a list of content blocks with a continue button at the bottom. A
 * StoryPresenter built with this activity as its view pushes the story and its blocks into the
 * activity through the two initialize callbacks. Taps on the footer button come back through
 * onContinueButtonClicked to the presenter.
 */
package org.alvilio.android.components.story

import android.annotation.SuppressLint
import android.widget.ListView
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.components.contentblock.ContentBlockListItemView_
import org.alvilio.android.ui.list.adapter.SimpleListAdapter
import org.alvilio.kotlinnative.components.story.StoryPresenter
import org.alvilio.kotlinnative.components.story.StoryView
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.model.database.content.Story
import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock

@EActivity(R.layout.activity_story)
open class StoryActivity : AbstractPresenterActivity<StoryView, StoryPresenter>(),
                                   StoryView {

    override fun createPresenter(): StoryPresenter {
        return StoryPresenter(serviceLocator, this)
    }

    @AfterViews
    override fun create() {
        super.create()
        // The double bang throws if the theme gives this activity no support action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    @SuppressLint("InflateParams")
    override fun initializeStory(story: Story) {
        this.supportActionBar!!.title = story.name
        val listView = this.findViewById<ListView>(R.id.storyListView)
        // StoryContinueButton_ is the subclass that AndroidAnnotations generates. It gets a back
        // reference so its click handler can reach this activity.
        val footerButton = StoryContinueButton_.build(this)
        footerButton.storyActivity = this
        // Each call adds another footer, so calling initializeStory twice would show two continue
        // buttons.
        listView.addFooterView(footerButton)
    }

    override fun initializeContentBlocks(contentBlocks: List<ContentBlock>) {
        val listView: ListView = findViewById(R.id.storyListView)
        // The lambda creates a new ContentBlockListItemView_ each time the adapter asks it for an
        // item view.
        listView.adapter = SimpleListAdapter( this, contentBlocks) {
            ContentBlockListItemView_.build(this)
        }
    }

    fun onContinueButtonClicked() {
        presenter.onContinueButtonClicked()
    }
}
