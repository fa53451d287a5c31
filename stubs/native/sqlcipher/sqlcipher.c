/* Stand-in for SQLCipher's native library (Android-only): empty, so that System.loadLibrary("sqlcipher") succeeds; the Java stand-in uses the platform SQLite. */
