/*
 * Stand-in for the native library "platinmods" that LibraryLoaderActivity loads through
 * System.loadLibrary. The real library is not part of this project; the code calls none of its
 * members, so this one has none: it only lets the load succeed.
 */
