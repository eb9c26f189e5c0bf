/*
 * Holds the single event the account deletion screen sends, a delete button click.
 */
package app.accountdeletion

sealed class AccountDeletionEvent {
  data object DeleteButtonClick : AccountDeletionEvent()
}
