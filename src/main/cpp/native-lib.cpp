// The native library that MainActivity loads; no Java code declares a native method, so it holds none.
