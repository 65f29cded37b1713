// Stands in for the host platform's AllIcons: the icons called, as plain blank ones.
package com.intellij.icons

import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

object AllIcons {
  object Actions {
    @JvmField
    val MenuOpen: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
  }

  object Toolwindows {
    @JvmField
    val ToolWindowProfiler: Icon = ImageIcon(BufferedImage(13, 13, BufferedImage.TYPE_INT_ARGB))
  }
}
