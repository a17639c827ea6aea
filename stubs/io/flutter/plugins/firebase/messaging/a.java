// Stands in for the firebase_messaging Flutter plugin's object (its class renamed `a`) that
// MultiHandler's kind-24 constructor keeps. Nothing is called on it.
package io.flutter.plugins.firebase.messaging;

public class a {
}
