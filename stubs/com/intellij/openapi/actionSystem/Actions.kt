// Stands in for the host platform's actions: AnAction, its event, toggle actions and action groups.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project
import java.util.function.Supplier

/**
 * The text is dropped here, unlike the platform's AnAction, which keeps it as the action's
 * presentation text.
 */
@Suppress("UNUSED_PARAMETER")
abstract class AnAction(text: Supplier<String>?) {
  constructor(text: String?) : this(text?.let { Supplier { it } })

  abstract fun actionPerformed(e: AnActionEvent)
}

class AnActionEvent(val project: Project?)

abstract class ToggleAction(text: Supplier<String>) : AnAction(text) {
  abstract fun isSelected(e: AnActionEvent): Boolean

  abstract fun setSelected(e: AnActionEvent, state: Boolean)

  override fun actionPerformed(e: AnActionEvent) = setSelected(e, !isSelected(e))
}

@Suppress("UNUSED_PARAMETER")
class DefaultActionGroup(name: String, popup: Boolean) : AnAction(name) {
  private val children = mutableListOf<AnAction>()

  fun getChildren(): List<AnAction> = children

  fun addAll(actions: Collection<AnAction>) {
    children.addAll(actions)
  }

  override fun actionPerformed(e: AnActionEvent) {}
}
