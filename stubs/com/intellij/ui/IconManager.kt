// Stands in for the host platform's IconManager. It finds the icon's resource but draws nothing,
// as the host's renderer is not rebuilt: each icon is a blank 16×16 one.
package com.intellij.ui

import java.awt.Component
import java.awt.Graphics
import java.net.URL
import javax.swing.Icon

class IconManager private constructor() {
  fun loadRasterizedIcon(path: String, classLoader: ClassLoader, cacheKey: Int, flags: Int): Icon {
    val url = classLoader.getResource(path) ?: throw IllegalStateException("Icon cannot be found in '$path'")
    return ResourceIcon(url)
  }

  private class ResourceIcon(val url: URL) : Icon {
    override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}

    override fun getIconWidth(): Int = 16

    override fun getIconHeight(): Int = 16

    override fun toString(): String = url.toString()
  }

  companion object {
    private val instance = IconManager()

    @JvmStatic
    fun getInstance(): IconManager = instance
  }
}
