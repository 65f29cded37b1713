// Stands in for the host platform's SimpleToolWindowPanel: a panel showing one content component.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

open class SimpleToolWindowPanel : JPanel(BorderLayout()) {
  fun setContent(content: JComponent) {
    add(content, BorderLayout.CENTER)
  }
}
