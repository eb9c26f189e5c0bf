package app.accountdeletion

import app.account.AccountService2
import app.dispatch.AppDispatchers
import rgh.message.MessageApi
import app.navigation2.NavigationService
import rgh.il.b

/**
 * Each constructor argument is fetched by class alone, with a null qualifier and null parameters.
 */
val accountDeletionModule: rgh.dl.a = b {
  val definition: rgh.hl.a.(rgh.el.a) -> AccountDeletionViewModel = {
    AccountDeletionViewModel(
        navigationService = e(NavigationService::class, null, null),
        accountService = e(AccountService2::class, null, null),
        messageService = e(MessageApi::class, null, null),
        dispatchers = e(AppDispatchers::class, null, null),
    )
  }
  // Registered under the Factory kind, keyed by AccountDeletionViewModel::class with no qualifier.
  val instanceFactory =
      rgh.bl.a(
          rgh.Zk.a(
              rgh.gl.c.e.a(),
              AccountDeletionViewModel::class,
              null,
              definition,
              rgh.Zk.d.Factory,
              emptyList(),
          )
      )
  // Both calls take the same factory object, so keep them paired.
  f(instanceFactory)
  rgh.Zk.e(this, instanceFactory)
}
