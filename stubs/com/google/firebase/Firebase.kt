/*
 * Stand-in for the Firebase SDK's entry point (com.google.firebase.Firebase), not the real SDK: the
 * object the app's code reaches Crashlytics through (`Firebase.crashlytics`). The real SDK sends crash
 * reports to its vendor's servers, which no run here may reach.
 */
package com.google.firebase

object Firebase
