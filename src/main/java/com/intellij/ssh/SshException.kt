/*
 * The SSH code's open exception base: a message and an optional cause.
 */
package com.intellij.ssh

open class SshException(message: String?, cause: Throwable? = null) : Exception(message, cause)
