/*
 * Empty event class with no fields or methods, so only its type carries meaning.
 */
package com.wm.chargingpile.event;

public class LoginEvent {
}
