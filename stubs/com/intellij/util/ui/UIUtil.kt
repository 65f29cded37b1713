// Stands in for the host platform's UIUtil: running code on the Swing event thread.
package com.intellij.util.ui

import javax.swing.SwingUtilities

object UIUtil {
  /** Runs [runnable] at once on the event thread, else posts it there. */
  @JvmStatic
  fun invokeLaterIfNeeded(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
  }
}
