// Stand-in for the Flutter engine's accessibility bridge (no engine here).
package io.flutter.view

class k_2
