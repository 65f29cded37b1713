// Stands in for the host platform's ExecutionException: a process could not be run as asked.
package com.intellij.execution

open class ExecutionException : Exception {
  constructor(message: String?) : super(message)
  constructor(message: String?, cause: Throwable?) : super(message, cause)
}
