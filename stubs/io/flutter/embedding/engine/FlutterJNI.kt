// Stand-in for the Flutter engine's native interface (no engine here): reports what it was made with.
package io.flutter.embedding.engine

class FlutterJNI(private val surfaceControlEnabled: Boolean) {
    fun IsSurfaceControlEnabled() = surfaceControlEnabled
}
