/**
 * The tests run with the JDK's own security providers: Robolectric's Conscrypt breaks the JDK's TLS,
 * which the app's https URLs take to the back-end stand-in.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
package com.zenvorio.carlife;

import org.robolectric.annotation.ConscryptMode;
