// Stands in for the host platform's RemoteCredentials: how to log in to a remote host.
package com.intellij.remote

class RemoteCredentials(
  val host: String,
  val port: Int,
  val userName: String,
  val privateKeyFile: String? = null,
  val password: String? = null,
  val passphrase: String? = null,
)
