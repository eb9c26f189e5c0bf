/*
 * Describes the app configuration that arrives as JSON and is cached locally. Gson maps the
 * snake_case JSON keys to Kotlin properties through SerializedName; properties without it, such as
 * general, mvpds and more, are read from keys that match their names. Room stores Config as a row
 * in the config table, and flattens its Embedded groups into that table's columns. ExternalLink,
 * Mvpd and More are separate entities, each with its own table and primary key.
 */
package com.pelveria.msggo.data

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The JSON has no id key, so id keeps its value of 0. This gives every parsed Config the same
 * primary key.
 */
@Entity(tableName = "config")
data class Config(
    @PrimaryKey val id: Int = 0,
    @SerializedName("refresh_interval")
    val refreshInterval: Int?,
    @SerializedName("app_sponsor_id")
    val appSponsorAdId: String?,
    @SerializedName("knicks_only")
    val knicksOnly: Boolean?,
    @SerializedName("adobe_concurrency_monitoring_enabled")
    val concurrencyEnabled: Boolean?,
    @SerializedName("endpoints")
    @Embedded
    val endpoints: Endpoints?,
    @SerializedName("copy_text")
    @Embedded
    val copyText: CopyText?,
    @Embedded val general: General?,
    @SerializedName("version_control")
    @Embedded
    val versionControl: VersionControl,
    @SerializedName("external_links")
    val externalLinks: List<ExternalLink>,
    val mvpds: List<Mvpd>,
    val more: More?
) {
    /**
     * These columns sit beside the other embedded groups in the config table, so each column name
     * must be unique across all of them. Where ColumnInfo is present it sets the column name;
     * otherwise the property name is used. For example, the game_details key is held in modules
     * and stored in the modulesEndpoint column.
     */
    data class Endpoints(
        @SerializedName("watch")
        @ColumnInfo(name = "watchEndpoint")
        val watch: String?,
        @SerializedName("schedule")
        @ColumnInfo(name = "scheduleEndpoint")
        val schedule: String?,
        @SerializedName("user")
        val user: String,
        @SerializedName("game_details")
        @ColumnInfo(name = "modulesEndpoint")
        val modules: String?,
        @SerializedName("menus")
        val menus: String?,
        @SerializedName("certificate")
        val certificate: String,
        @SerializedName("create_user")
        val createUser: String,
        @SerializedName("zone_lookup")
        val zoneLookup: String,
        @SerializedName("msgn")
        @ColumnInfo(name = "msgnEndpoint")
        val msgn: String?,
        @SerializedName("teams")
        val teams: String?,
        @SerializedName("team")
        val team: String?,
        @SerializedName("privacy_policy")
        val privacyPolicy: String,
        @SerializedName("terms_of_use")
        val termsOfUse: String,
        @SerializedName("faqs")
        val faqs: String,
        @SerializedName("about")
        val about: String
    )

    /**
     * Column names here do not always follow the property names. For example,
     * social_sharing_copy_text is stored as socialSharingUrlCopy, and the top and bottom provider
     * notification texts are stored as preProviderLoginNotification and
     * postProviderLoginNotification.
     */
    data class CopyText(
        @SerializedName("login_copy_text")
        @ColumnInfo(name = "loginCopy")
        val loginCopyText: String,
        @SerializedName("blackout_copy_text")
        val blackoutCopyText: String,
        @SerializedName("social_sharing_url")
        val socialSharingUrl: String,
        @SerializedName("social_sharing_copy_text")
        @ColumnInfo(name = "socialSharingUrlCopy")
        val socialSharingCopyText: String,
        @SerializedName("profile_page_copy_text")
        val profilePageCopyText: String,
        @SerializedName("mvpd_authorization_copy_text")
        val mvpdAuthorizationCopyText: String,
        @SerializedName("profile_page_submit_terms_copy_text")
        val profilePageSubmitTermsCopyText: String,
        @SerializedName("mvpd_provider_notification_top_copy_text")
        @ColumnInfo(name = "preProviderLoginNotification")
        val mvpdProviderNotificationTopCopyText: String,
        @SerializedName("mvpd_provider_notification_bottom_copy_text")
        @ColumnInfo(name = "postProviderLoginNotification")
        val mvpdProviderNotificationBottomCopyText: String

    )
    /**
     * Its only column is supportEmail, read from support_email inside the JSON object named
     * general.
     */
    data class General(
        @SerializedName("support_email")
        val supportEmail: String
    )

    /**
     * android and ios are not marked Embedded, so neither is flattened. Each maps to a single
     * config column, named versionControlItem and versionControlIos by ColumnInfo.
     */
    data class VersionControl(
        @ColumnInfo(name = "versionControlItem") val android: VersionControlItem,
        @ColumnInfo(name = "versionControlIos") val ios: VersionControlItem
    )

    /**
     * id has no SerializedName and defaults to 0. The required and suggested version numbers are
     * integers, and each comes with its own copy text.
     */
    data class VersionControlItem(
        val id: Int = 0,
        @SerializedName("required")
        val requiredVersionNumber: Int,
        @SerializedName("required_copy")
        val requiredCopy: String,
        @SerializedName("upgrade_url")
        val upgradeUrl: String,
        @SerializedName("suggested")
        val suggestedVersionNumber: Int,
        @SerializedName("suggested_copy")
        val suggestedCopy: String
    )

    /**
     * Rows are keyed by the id that the server sends, so two links with the same id share one
     * primary key value in the link table.
     */
    @Entity(tableName = "link")
    data class ExternalLink(
        @SerializedName("id")
        @PrimaryKey
        val id: Int,
        @SerializedName("position")
        val position: Int,
        @SerializedName("title")
        val title: String,
        @SerializedName("cloudinary_id")
        val cloudinaryId: String?,
        @SerializedName("url")
        val url: String
    )

    /**
     * weight defaults to 0 when it is not passed to the constructor. Besides the general url there
     * are separate nullable urls for Android and iOS.
     */
    @Entity(tableName = "mvpd")
    data class Mvpd(
        @SerializedName("id")
        @PrimaryKey
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("external_id")
        val externalId: String,
        @SerializedName("active")
        val active: Boolean,
        @SerializedName("url")
        val url: String?,
        @SerializedName("url_android")
        val urlAndroid: String?,
        @SerializedName("url_ios")
        val urlIos: String?,
        @SerializedName("cloudinary_id")
        val cloudinaryId: String?,
        @SerializedName("freewheel_hash")
        val freewheelHash: String?,
        @SerializedName("weight")
        val weight: Int = 0
    )

    /**
     * The table is named web_links, but it holds More, which has a default id of 0. Each row pairs
     * the webLinks list with an optional feedbackEmail.
     */
    @Entity(tableName = "web_links")
    data class More(
        @PrimaryKey val id: Int = 0,
        @SerializedName("web_links")
        val webLinks: List<WebLink>,
        @SerializedName("feedback_email")
        val feedbackEmail: FeedbackEmail?
    )

    /**
     * The properties carry a webLink prefix, while SerializedName still reads the plain id, title
     * and url keys.
     */
    data class WebLink(
        @SerializedName("id")
        val webLinkId: Int,
        @SerializedName("position")
        val position: Int,
        @SerializedName("title")
        val webLinkTitle: String,
        @SerializedName("url")
        val webLinkUrl: String
    )

    /**
     * Holds a url together with the recipient, subject and body fields for the feedback email.
     */
    data class FeedbackEmail(
        @SerializedName("id")
        val id: Int,
        @SerializedName("position")
        val position: Int,
        @SerializedName("title")
        val title: String,
        @SerializedName("menu_item_type")
        val menuItemType: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("email_to")
        val emailTo: String,
        @SerializedName("email_subject")
        val emailSubject: String,
        @SerializedName("email_body")
        val emailBody: String
    )
}
