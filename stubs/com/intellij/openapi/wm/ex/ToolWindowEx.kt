// Stands in for the host platform's ToolWindowEx: a tool window with extra actions in its gear menu.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.wm.ToolWindow

class ToolWindowEx(id: String) : ToolWindow(id) {
  private var gearActions: DefaultActionGroup? = null

  val additionalGearActions: DefaultActionGroup? get() = gearActions

  fun setAdditionalGearActions(group: DefaultActionGroup?) {
    gearActions = group
  }
}
