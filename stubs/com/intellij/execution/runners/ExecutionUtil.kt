// Stands in for the host platform's ExecutionUtil: the live indicator, an icon marked as running.
package com.intellij.execution.runners

import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

object ExecutionUtil {
  /** [base] with a green dot in its lower right corner. */
  @JvmStatic
  fun getLiveIndicator(base: Icon): Icon = object : Icon {
    override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
      base.paintIcon(c, g, x, y)
      g.color = Color.GREEN
      g.fillOval(x + iconWidth / 2, y + iconHeight / 2, iconWidth / 2, iconHeight / 2)
    }

    override fun getIconWidth(): Int = base.iconWidth

    override fun getIconHeight(): Int = base.iconHeight
  }
}
