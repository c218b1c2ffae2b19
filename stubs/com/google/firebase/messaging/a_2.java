// Stand-in for Firebase Cloud Messaging's internal a_2, the type of FirebaseMessaging.m.
package com.google.firebase.messaging;

public class a_2 {
}
