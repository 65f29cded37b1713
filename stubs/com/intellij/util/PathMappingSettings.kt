// Stands in for the host platform's PathMappingSettings: pairs of a local and a remote root.
package com.intellij.util

class PathMappingSettings {
  class PathMapping(val localRoot: String, val remoteRoot: String)
}
