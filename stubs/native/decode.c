/*
 * Stand-in for the maker's native library "decode", which util2.AppPaths loads at start.
 * It exports nothing: the Java stand-in com.android.dooland.AndroidCode does its calls.
 */
int decode_stand_in;
