package app.legal2

import app.dispatch.AppDispatchers
import rgh.il.b

val legalModule: rgh.dl.a = b {
  val definition: rgh.hl.a.(rgh.el.a) -> LegalViewModel = {
    LegalViewModel(dispatchers = e(AppDispatchers::class, null, null))
  }
  // Same registration shape as the account deletion module: Factory kind, no qualifier, one shared
  // factory object.
  val instanceFactory =
      rgh.bl.a(
          rgh.Zk.a(
              rgh.gl.c.e.a(),
              LegalViewModel::class,
              null,
              definition,
              rgh.Zk.d.Factory,
              emptyList(),
          )
      )
  f(instanceFactory)
  rgh.Zk.e(this, instanceFactory)
}
