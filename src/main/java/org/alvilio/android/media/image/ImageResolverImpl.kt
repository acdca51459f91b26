/*
 * Turns image keys into drawable resource ids. Most keys come from a fixed table of avatar,
 * dashboard, stimulus, favorite category, task and introduction screen images, and any key not in
 * the table falls back to the shared name lookup. Keys are matched exactly and case-sensitively,
 * so a key in different letter case misses the table. Several keys share one drawable. The
 * stimulus keys reuse the avatar circle images, and the Parkinson rehasport introduction pages
 * reuse the phoenix pages.
 */
package org.alvilio.android.media.image

import org.alvilio.android.R
import org.alvilio.android.media.MediaFileResolver
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.media.image.ImageResolver

/**
 * Holds no state of its own. It uses the context and logger from MediaFileResolver only when the
 * fallback lookup runs.
 */
internal class ImageResolverImpl(serviceLocator: ServiceLocator) : MediaFileResolver(serviceLocator), ImageResolver {

    /**
     * A listed key returns its drawable directly. For example,
     * "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_2" gives introduction_screens_phoenix_page_2,
     * and "AVATAR_BEN_CIRCLE" and both content block keys on that branch give avatar_ben_circle.
     * An unlisted key goes to getMediaFile with prefix "image" and type "drawable". If it is 36
     * characters long, its hyphens become underscores and the drawable "image_<key>" is looked up,
     * giving null when no such drawable exists. An unlisted key of any other length, such as the
     * 19-character "FAVORITE_TASK_VIDEO", is logged as not found and gives null. New fixed images
     * must be added above the else branch.
     */
    override fun getImage(key: String): Int? = when (key) {
        //Avatar Images
        "AVATAR_MONICA" -> R.drawable.avatar_monica
        "AVATAR_MONICA_CIRCLE" -> R.drawable.avatar_monica_circle
        "AVATAR_MONICA_CELEBRATION" -> R.drawable.avatar_monica_celebration

        "AVATAR_ERICA" -> R.drawable.avatar_erica
        "AVATAR_ERICA_CIRCLE" -> R.drawable.avatar_erica_circle
        "AVATAR_ERICA_CELEBRATION" -> R.drawable.avatar_erica_celebration

        "AVATAR_RITA" -> R.drawable.avatar_rita
        "AVATAR_RITA_CIRCLE" -> R.drawable.avatar_rita_circle
        "AVATAR_RITA_CELEBRATION" -> R.drawable.avatar_rita_celebration

        "AVATAR_BEN" -> R.drawable.avatar_ben
        "AVATAR_BEN_CIRCLE", "custom_uuid_contentblock_00000000020", "custom_uuid_contentblock_00000000150" -> R.drawable.avatar_ben_circle
        "AVATAR_BEN_CELEBRATION" -> R.drawable.avatar_ben_celebration

        "AVATAR_TOM" -> R.drawable.avatar_tom
        "AVATAR_TOM_CIRCLE" -> R.drawable.avatar_tom_circle
        "AVATAR_TOM_CELEBRATION" -> R.drawable.avatar_tom_celebration

        "AVATAR_CHARLES" -> R.drawable.avatar_charles
        "AVATAR_CHARLES_CIRCLE" -> R.drawable.avatar_charles_circle
        "AVATAR_CHARLES_CELEBRATION" -> R.drawable.avatar_charles_celebration

        //Dashboard Action Images
        "DASHBOARD_ACTION_COACH" -> R.drawable.dashboard_action_coach
        "DASHBOARD_ACTION_FAVORITES" -> R.drawable.dashboard_action_favorites
        "DASHBOARD_ACTION_MOTIVATION" -> R.drawable.dashboard_action_motivation
        "DASHBOARD_ACTION_ABSTINENCE_COUNTER" -> R.drawable.dashboard_action_abstinence_counter
        "DASHBOARD_ACTION_THERAPY_PLAN" -> R.drawable.dashboard_action_therapy_plan
        "DASHBOARD_ACTION_QUESTIONNAIRE" -> R.drawable.dashboard_action_favorites
        "DASHBOARD_ACTION_FOLLOW_UP_ACTION" -> R.drawable.dashboard_action_follow_up_action

        //Stimulus Images
        "custom_uuid_stimulus_000000000000010" -> R.drawable.avatar_monica_circle
        "custom_uuid_stimulus_000000000000020" -> R.drawable.avatar_erica_circle
        "custom_uuid_stimulus_000000000000030" -> R.drawable.avatar_rita_circle
        "custom_uuid_stimulus_000000000000040" -> R.drawable.avatar_ben_circle

        //Favorite Categories Images
        "FAVORITE_TASK_TEXT" -> R.drawable.favorite_task_text
        "FAVORITE_TASK_PHOTO" -> R.drawable.favorite_task_photo
        "FAVORITE_TASK_AUDIO" -> R.drawable.favorite_task_audio
        "FAVORITE_TASK_RATING" -> R.drawable.favorite_task_rating
        "FAVORITE_TASK_GAME" -> R.drawable.favorite_task_game
        "FAVORITE_TASK_QUIZ" -> R.drawable.favorite_task_quiz
        "FAVORITE_TASK_NO_ACTION" -> R.drawable.favorite_task_no_action
        "FAVORITE_TASK_NUMBERED_LIST" -> R.drawable.favorite_task_numbered_list

        //Task Images
        "task_image_nachdenken_01" -> R.drawable.task_image_nachdenken_01
        "task_image_smartphone_01" -> R.drawable.task_image_smartphone_01
        "task_image_smartphone_02" -> R.drawable.task_image_smartphone_02
        "task_image_konversation_01" -> R.drawable.task_image_konversation_01
        "task_image_kopfhoerer_01" -> R.drawable.task_image_kopfhoerer_01
        "task_image_schreiben_01" -> R.drawable.task_image_schreiben_01
        "task_image_entspannen_01" -> R.drawable.task_image_entspannen_01
        "task_image_sport_01" -> R.drawable.task_image_sport_01
        "task_image_sport_02" -> R.drawable.task_image_sport_02
        "task_image_sport_03" -> R.drawable.task_image_sport_03

        //Introduction Screens Images
        "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_1", "INTRODUCTION_SCREENS_PHOENIX_PAGE_1" -> R.drawable.introduction_screens_phoenix_page_1
        "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_2", "INTRODUCTION_SCREENS_PHOENIX_PAGE_2" -> R.drawable.introduction_screens_phoenix_page_2
        "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_3", "INTRODUCTION_SCREENS_PHOENIX_PAGE_3" -> R.drawable.introduction_screens_phoenix_page_3
        "INTRODUCTION_SCREENS_SAE_PAGE_1" -> R.drawable.introduction_screens_sae_page_1
        "INTRODUCTION_SCREENS_SAE_PAGE_2" -> R.drawable.introduction_screens_sae_page_2
        "INTRODUCTION_SCREENS_SAE_PAGE_3" -> R.drawable.introduction_screens_sae_page_3
        "INTRODUCTION_SCREENS_SAE_PAGE_4" -> R.drawable.introduction_screens_sae_page_4

        else -> getMediaFile(key, "image", "drawable")
    }
}
