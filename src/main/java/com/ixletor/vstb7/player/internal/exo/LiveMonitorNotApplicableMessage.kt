/*
 * Fixed text stating that live monitoring does not apply.
 */
package com.ixletor.vstb7.player.internal.exo

 object LiveMonitorNotApplicableMessage : Function0<String> {
    override fun invoke(): String = "Live monitor not applicable"
}
