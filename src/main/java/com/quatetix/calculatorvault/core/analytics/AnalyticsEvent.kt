/*
 * Fixed set of user actions that can be reported, each with its string id.
 */
package com.quatetix.calculatorvault.core.analytics

/**
 * The id, not the constant name, is what UmengAnalyticsTracker sends as the event name.
 */
enum class AnalyticsEvent(val id: String) {
    AppDisguiseClick("app_disguise_click"),
    AppLockClick("app_lock_click"),
    AppLockEnable("app_lock_enable"),
    PrivateAlbumClick("private_album_click"),
    PrivateMediaImportClick("private_media_import_click"),
    PrivateFolderCreateClick("private_folder_create_click"),
    PrivateMediaRestoreClick("private_media_restore_click"),
    ChangePasswordClick("change_password_click"),
    PermissionSettingsClick("permission_settings_click"),
    PrivacyDocumentsClick("privacy_documents_click"),
}
