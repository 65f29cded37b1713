// Stands in for the host platform's progress indicator and its cancellation exception.
package com.intellij.openapi.progress

class ProcessCanceledException : RuntimeException()

interface ProgressIndicator {
  fun isCanceled(): Boolean

  /** Throws ProcessCanceledException once canceled. */
  fun checkCanceled()

  fun setText(text: String?)
}
